/*
 * Holds one zone's configuration as plain fields, and Lombok supplies the accessors. Most getters
 * return the stored object as it is. The four list getters written below build a fresh ArrayList
 * on every call and drop null entries, and the recommended-clubs getter also sorts by weight.
 * Callers therefore always get a non-null list they can change without touching the bean.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ZoneConfigBean {
    private ResourceBean resource;
    private CommonBean common;
    private LevelupPopupBean levelup_popup;
    private SkinResourceAndroidBean skin_resource_android;
    private SkinResourceIosBean skin_resource_ios;
    private SystemConfigBean system_config;
    private TitleMapBean title_map;
    private String display;
    private HomePageTabsBean homepage_tab;
    private GameBean game;
    private InboxBean inbox;
    private ReferralBean referral;
    private LoginBean login;
    private LotteryBean lottery;
    private LuckyBuyCouponsBean lucky_buy_coupons;
    private GuestAudioFrameBean guest_audio_frame;
    private GuestVideoFrameBean guest_video_frame;
    private TopFansWallBean top_fans_wall;
    private Map<String, TopupDialogBean> topup_dialog;
    private GiftConfigBean gift_config;
    private Map<String, ResourceBean> privilege_resource;
    private RecommendBean recommend;
    private ProfileBean profile;
    private List<MemberShipPackage> membership_subscription;
    private List<MemberShipPackage> membership_subscription2;
    private SpecialGiftBean special_gift;
    private RedPacketConfigBean red_packet;
    private Map<String, DialogConfigBean> new_user_flow;
    private List<RecommendClubBean> recommend_clubs;
    private Map<String, BadegeRes> android_badge_res;
    private Map<String, BannerRes> diamond_convert_banner;
    private Map<String, BcmBadegeRes> bcm_res;
    private Map<String, TribeBadgeRes> tribe_res;
    private Map<String, KingBadgeRes> kings_badge_res;
    private PKSettingConfigBean pk;
    private BeautyFuncTipsBean beauty;
    private ClubConfigBean club_config;
    private ArrayList<RankTab> rank_tab;
    private ArrayList<RankTab> red_packet_rank_tab;
    private HomeNavBean homeNav;
    private ExplorePageBean explore_page;

    // Built from membership_subscription2, skipping null entries
    public List<MemberShipPackage> getMembership_subscription() {
        // Each call makes a new list, so two reads give two distinct lists, and a null or empty
        // source gives an empty list, never null.
        List<MemberShipPackage> packageList = new ArrayList<>();

        if (membership_subscription2 != null && !membership_subscription2.isEmpty()) {
            for (MemberShipPackage memberShipPackage : membership_subscription2) {
                if (memberShipPackage != null) {
                    packageList.add(memberShipPackage);
                }
            }
        }
        return packageList;
    }

    public List<RecommendClubBean> getRecommend_clubs() {
        List<RecommendClubBean> clubBeanList = new ArrayList<>();
        if (recommend_clubs != null) {
            for (RecommendClubBean clubBean : recommend_clubs) {
                if (clubBean != null) {
                    clubBeanList.add(clubBean);
                }
            }
        }
        // Sorts ascending by weight, so weights 5, 2, 9 come out as 2, 5, 9; Collections.sort is
        // stable, so clubs with equal weight keep their configured order.
        Collections.sort(clubBeanList, new Comparator<RecommendClubBean>() {
            @Override
            public int compare(RecommendClubBean o1, RecommendClubBean o2) {
                return o1.getWeight() - o2.getWeight();
            }
        });
        return clubBeanList;
    }

    /**
     * Copies rank_tab without its null entries and keeps the configured order; a null field gives
     * an empty list.
     */
    public ArrayList<RankTab> getSafetyRankTab() {
        ArrayList<RankTab> tabs = new ArrayList<>();

        if (rank_tab != null) {
            for (RankTab tab : rank_tab) {
                if (tab != null) tabs.add(tab);
            }
        }
        return tabs;
    }

    /**
     * Filters red_packet_rank_tab the same way getSafetyRankTab filters rank_tab.
     */
    public ArrayList<RankTab> getSafetyRedPacketRankTab() {
        ArrayList<RankTab> tabs = new ArrayList<>();

        if (red_packet_rank_tab != null) {
            for (RankTab tab : red_packet_rank_tab) {
                if (tab != null) tabs.add(tab);
            }
        }
        return tabs;
    }
}
