/*
 * Static helpers that turn a user badge into web page URLs and image URLs. Image lookups read the
 * zone configuration from FireBaseConfigs and index one of its per-kind resource maps with a key
 * built from the badge id. They then pick a variant from the badge status or state flags, profile
 * versus mini size, and Configs.IsRTL. A missing config, map or entry, or a badge id of -1, yields
 * null, so callers must handle null URLs. getBadgeByType and isBcmAndActive search a profile's
 * used badges.
 */
package fentario.mchatcore.ui.dialog.badge;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.BadegeRes;
import fentario.mchatcore.firebase.database.entity.BcmBadegeRes;
import fentario.mchatcore.firebase.database.entity.HighLevelBadgeRes;
import fentario.mchatcore.firebase.database.entity.KingBadgeRes;
import fentario.mchatcore.firebase.database.entity.ResourceBean;
import fentario.mchatcore.firebase.database.entity.ResourceUrlWraper;
import fentario.mchatcore.firebase.database.entity.TribeBadgeRes;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.net.retrofit.entities.BadgesProfile;
import fentario.mchatcore.util.Util;

/**
 * Abstract with only static members, so it is used as a holder of helpers and cannot be
 * instantiated directly.
 */
public abstract class BadgeSourceManager {

    /**
     * Badge types 1, 2 and 3 each get their own page, and any other type falls back to the level
     * page. A null badge or a negative id returns null. Example: type 3 with id 12 gives the bcm
     * path with the query enter=profile&badgeId=12.
     */
    public static String getBadgeStatusUrl(BadgesProfile.UserBadge badge) {
        if (badge == null || badge.getId() < 0) {
            return null;
        }
        String path;
        switch (badge.getType()) {

            case 1:
                path = "loops-svip/svip?enter=profile";
                break;
            case 2:
                path = "badge-vip/hostbadge.html";
                break;
            case 3:
                path = "loops-svip/bcm?enter=profile";
                break;
            default:
                path = "badge-vip/badgelevel.html";
                break;
        }
        // Parsing the joined string keeps any "?enter=..." as the query, so the badgeId parameter
        // is appended after it.
        return Uri.parse("https://www.app.example/web/" + path).buildUpon().appendQueryParameter("badgeId", String.valueOf(badge.getId())).build().toString();
    }

    /**
     * appendEncodedPath adds the segments without escaping their slash, so the result is the base
     * path, then loops-svip/svip, with enter=svipGameDialog as the query.
     */
    public static String getSvipUrl() {
        Uri uri = Uri.parse("https://www.app.example/web");
        return uri.buildUpon().appendEncodedPath("loops-svip/svip").appendQueryParameter("enter", "svipGameDialog").build().toString();
    }

    /**
     * Built the same way as getSvipUrl, pointing to the about page with the giftpanel entry value.
     */
    public static String getAboutSvipUrl() {
        Uri uri = Uri.parse("https://www.app.example/web");
        return uri.buildUpon().appendEncodedPath("loops-svip/about-svip").appendQueryParameter("enter", "giftpanel").build().toString();
    }

    /**
     * Rules page URL. Unlike the two helpers above, it adds no query.
     */
    public static String getKingsUrl() {
        Uri uri = Uri.parse("https://www.app.example/web");
        return uri.buildUpon().appendEncodedPath("loops-king/rule").build().toString();
    }

    /**
     * Returns the chat mini image when svipMiniForChat is true and the regular svip image
     * otherwise. Either is returned only when the badge status is 2 and the chosen field is
     * non-empty; every other path returns null.
     */
    public static String getSvipBadgeRes(BadgesProfile.UserBadge mBadgeTop, boolean svipMiniForChat) {
        ZoneConfigBean mZoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();

        if (mZoneConfigBean != null) {
            Map<String, BadegeRes> svipResls = mZoneConfigBean.getAndroid_badge_res();
            if (svipResls != null) {
                int badgeId = mBadgeTop.getId();
                int status = mBadgeTop.getStatus();
                if (badgeId == -1) {
                    return null;
                }
                // Keys are the id with an underscore in front, so id 5 is looked up as "_5".
                BadegeRes svipRes = svipResls.get("_" + badgeId);
                if (svipRes != null) {
                    if (svipMiniForChat) {
                        if (!TextUtils.isEmpty(svipRes.svip_mini_for_chat) && status == 2) {
                            return svipRes.svip_mini_for_chat;
                        }
                    } else {
                        if (!TextUtils.isEmpty(svipRes.svip)
                                && status == 2) {
                            return svipRes.svip;
                        }

                    }
                }
            }
        }
        return null;
    }

    /**
     * Pixel width for a mini host badge. Ids 6, 7 and 8 get 16, 24 and 28 dp, and every other id
     * gets 20 dp. The badge must be non-null.
     */
    public static int getMiniHostBadegWidth(BadgesProfile.UserBadge mUserBadge) {
        if (mUserBadge.getId() == 6) {
            return Util.getPxFromDp(16);
        }
        if (mUserBadge.getId() == 7) {
            return Util.getPxFromDp(24);
        }

        if (mUserBadge.getId() == 8) {
            return Util.getPxFromDp(28);
        }
        return Util.getPxFromDp(20);
    }

    /**
     * Resolves the mini icon through the mini_icon entry. Only status 2 selects the getActivite
     * entry, so any other status ends in null. getAr or getEn is then chosen by Configs.IsRTL.
     */
    public static String getMiniBadgeRes(BadgesProfile.UserBadge mBadge) {
        ZoneConfigBean mZoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (mZoneConfigBean == null) {

            return null;
        }
        Map<String, BadegeRes> svipResls = mZoneConfigBean.getAndroid_badge_res();
        if (svipResls == null) {

            return null;
        }
        int badgeId = mBadge.getId();
        int status = mBadge.getStatus();
        if (badgeId == -1) {
            return null;
        }
        BadegeRes mBadgeRes = svipResls.get("_" + badgeId);
        if (mBadgeRes != null) {
            BadegeRes.MiniIcon mMiniIcon = mBadgeRes.getMini_icon();
            if (mMiniIcon != null) {
                BadegeRes.MiniIconStatus iconStatus = null;
                if (status == 2) {
                    iconStatus = mMiniIcon.getActivite();
                }
                if (iconStatus != null) {
                    ResourceBean res;
                    if (Configs.IsRTL()) {
                        res = iconStatus.getAr();
                    } else {
                        res = iconStatus.getEn();
                    }
                    // suitableResource picks among the resource's variants using the app
                    // Resources. If it finds nothing, the method falls through to null.
                    ResourceUrlWraper wraper = ResourceUrlWraper.suitableResource(CoreApp.getInst().getResources(), res);
                    if (wraper != null) {
                        return wraper.url;
                    }
                }
            }

        }
        return null;
    }


    /**
     * Profile-area image for SVIP or BCM badges. Once an "_" + id entry exists, BCM badges, active
     * or inactive, are handed to getBCM at the large size whatever isProfile says. For other
     * badges, an empty svip_profile field means nothing is returned. With status 2: isProfile
     * gives svip_big; otherwise a positive maintain count gives svip_profile_with_maintain;
     * otherwise svip_profile. Any other status gives svip_big_inactive or svip_profile_inactive.
     */
    public static String getSvipOrBcmBadges(BadgesProfile.UserBadge mBadgeTop, Boolean isProfile) {
        ZoneConfigBean mZoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();

        if (mZoneConfigBean != null) {
            Map<String, BadegeRes> svipResls = mZoneConfigBean.getAndroid_badge_res();
            if (svipResls != null) {
                int badgeId = mBadgeTop.getId();
                int status = mBadgeTop.getStatus();
                if (badgeId == -1) {
                    return null;
                }
                BadegeRes svipRes = svipResls.get("_" + badgeId);
                if (svipRes != null) {
                    // This BCM branch is reached only when the SVIP map also holds an entry for
                    // the id, because it sits inside the svipRes null check.
                    if (mBadgeTop.isBCM() || mBadgeTop.isBcmInactive()) {

                        return getBCM(mBadgeTop, true);
                    }
                    if (!TextUtils.isEmpty(svipRes.svip_profile)) {
                        if (status == 2) {
                            if (isProfile) {
                                return svipRes.svip_big;
                            } else if (mBadgeTop.getSvipMaintainTimes() > 0) {
                                return svipRes.svip_profile_with_maintain;
                            }
                            return svipRes.svip_profile;

                        } else {
                            if (isProfile) {
                                return svipRes.svip_big_inactive;
                            }
                            return svipRes.svip_profile_inactive;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * King resources are keyed "king_no_" plus the id. Only status 2 returns anything: the badge
     * icon for a profile and the mini icon otherwise. An empty field gives null rather than
     * falling back to the other size.
     */
    public static String getKingsBadges(BadgesProfile.UserBadge mBadgeTop, Boolean isProfile) {
        ZoneConfigBean mZoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (mZoneConfigBean != null) {
            Map<String, KingBadgeRes> kingBdgeResMap = mZoneConfigBean.getKings_badge_res();
            if (kingBdgeResMap != null) {
                int badgeId = mBadgeTop.getId();
                int status = mBadgeTop.getStatus();
                if (badgeId == -1) {
                    return null;
                }
                KingBadgeRes mKingBadge = kingBdgeResMap.get("king_no_" + badgeId);
                if (mKingBadge != null) {

                    if (status == 2) {
                        if (isProfile) {
                            if (!TextUtils.isEmpty(mKingBadge.kings_badge_icon)) {
                                return mKingBadge.kings_badge_icon;
                            }
                        } else {
                            if (!TextUtils.isEmpty(mKingBadge.kings_mini_icon)) {
                                return mKingBadge.kings_mini_icon;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads level_res from the zone profile, keyed "level" plus the id, and uses getAr or getEn
     * depending on Configs.IsRTL.
     */
    public static String getHighLevelBadges(BadgesProfile.UserBadge mBadgeTop) {
        ZoneConfigBean mZoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();

        if (mZoneConfigBean != null
                && mZoneConfigBean.getProfile() != null) {
            Map<String, HighLevelBadgeRes> highLevelBadgeResMap = mZoneConfigBean.getProfile().getLevel_res();
            if (highLevelBadgeResMap != null) {
                int badgeId = mBadgeTop.getId();
                if (badgeId == -1) {
                    return null;
                }
                HighLevelBadgeRes mHighBadgeRes = highLevelBadgeResMap.get("level" + badgeId);
                if (mHighBadgeRes != null) {
                    // The inactive check runs first, so a badge reporting both states gets
                    // mini_inactive. If that check fails, including when mini_inactive is null,
                    // level_badge is tried when isHighLevel holds; otherwise the result is null.
                    if (mBadgeTop.isHighLevelInactive() && mHighBadgeRes.mini_inactive != null) {
                        if (Configs.IsRTL()) {
                            return mHighBadgeRes.mini_inactive.getAr();
                        } else {
                            return mHighBadgeRes.mini_inactive.getEn();
                        }
                    } else if (mBadgeTop.isHighLevel() && mHighBadgeRes.level_badge != null) {
                        if (Configs.IsRTL()) {
                            return mHighBadgeRes.level_badge.getAr();
                        } else {
                            return mHighBadgeRes.level_badge.getEn();
                        }
                    }

                }
            }
        }
        return null;
    }

    /**
     * Tribe resources are keyed "tribe" plus the id, and the inactive state takes precedence over
     * the active one. With isProfile set, the choice is big_inactive or big_active; otherwise it
     * is mini_inactive or tribe_badge. Each is read through getAr or getEn by layout direction,
     * and a badge in neither state gives null.
     */
    public static String getTribeBadges(BadgesProfile.UserBadge mBadgeTop, Boolean isProfile) {
        ZoneConfigBean mZoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (mZoneConfigBean != null) {
            Map<String, TribeBadgeRes> tribeResMap = mZoneConfigBean.getTribe_res();
            if (tribeResMap != null) {
                int badgeId = mBadgeTop.getId();
                int status = mBadgeTop.getStatus();
                if (badgeId == -1) {
                    return null;
                }
                TribeBadgeRes mTR = tribeResMap.get("tribe" + badgeId);
                if (mTR != null) {
                    if (mBadgeTop.isTribeInactive()) {
                        if (isProfile) {
                            if (Configs.IsRTL()) {
                                return mTR.big_inactive.getAr();
                            } else {
                                return mTR.big_inactive.getEn();
                            }
                        } else {
                            if (Configs.IsRTL()) {
                                return mTR.mini_inactive.getAr();
                            } else {
                                return mTR.mini_inactive.getEn();
                            }
                        }
                    } else if (mBadgeTop.isTribe()) {
                        if (isProfile) {
                            if (Configs.IsRTL()) {
                                return mTR.big_active.getAr();
                            } else {
                                return mTR.big_active.getEn();
                            }
                        } else {
                            if (Configs.IsRTL()) {
                                return mTR.tribe_badge.getAr();
                            } else {
                                return mTR.tribe_badge.getEn();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same shape as getTribeBadges but for BCM, keyed "bcm" plus the id. isProfile chooses
     * big_inactive or big_active versus mini_inactive or bcm_badge, and layout direction chooses
     * getAr or getEn. A badge that is neither inactive nor BCM gives null.
     */
    public static String getBCM(BadgesProfile.UserBadge mBcmBadge, boolean isProfile) {
        ZoneConfigBean mZoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();

        if (mZoneConfigBean != null) {
            Map<String, BcmBadegeRes> bcmResls = mZoneConfigBean.getBcm_res();
            if (bcmResls != null) {
                int badgeId = mBcmBadge.getId();
                if (badgeId == -1) {
                    return null;
                }
                BcmBadegeRes bcmRes = bcmResls.get("bcm" + badgeId);
                // isBcmInactive is tested before isBCM, so it wins when both flags hold.
                if (bcmRes != null && mBcmBadge.isBcmInactive()) {
                    if (isProfile) {
                        if (Configs.IsRTL()) {
                            return bcmRes.big_inactive.getAr();
                        } else {
                            return bcmRes.big_inactive.getEn();
                        }
                    } else {
                        if (Configs.IsRTL()) {
                            return bcmRes.mini_inactive.getAr();
                        } else {
                            return bcmRes.mini_inactive.getEn();
                        }

                    }
                } else if (bcmRes != null && mBcmBadge.isBCM()) {
                    if (isProfile) {
                        if (Configs.IsRTL()) {
                            return bcmRes.big_active.getAr();
                        } else {
                            return bcmRes.big_active.getEn();
                        }
                    } else {
                        if (Configs.IsRTL()) {
                            return bcmRes.bcm_badge.getAr();
                        } else {
                            return bcmRes.bcm_badge.getEn();
                        }

                    }

                }
            }
        }
        return null;
    }

    /**
     * True only when the profile has a used badge of type 3 whose status is 2. A missing profile,
     * an empty list or no badge of that type gives false.
     */
    public static boolean isBcmAndActive(BadgesProfile mHbadges) {
        BadgesProfile.UserBadge bcmBadge = getBadgeByType(mHbadges, 3);
        if (bcmBadge != null) {
            if (bcmBadge.getStatus() == 2) {
                return true;
            }
        }

        return false;
    }

    /**
     * Scans the used badges in order and returns the first one of the given type, so when several
     * share a type the earlier one wins. A null profile, or a list that Util.isNullOrEmpty
     * rejects, returns null.
     */
    public static BadgesProfile.UserBadge getBadgeByType(BadgesProfile mBadges, int type) {
        if (mBadges != null) {
            ArrayList<BadgesProfile.UserBadge> used_badges = mBadges.getUsed_badges();
            if (!Util.isNullOrEmpty(used_badges)) {
                for (BadgesProfile.UserBadge mUserBadge : used_badges) {
                    if (mUserBadge.getType() == type) {
                        return mUserBadge;
                    }
                }
            }
        }
        return null;
    }
}
