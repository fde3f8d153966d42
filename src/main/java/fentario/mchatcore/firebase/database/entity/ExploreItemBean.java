/*
 * Carries one explore-section entry: its type code, weight, video type, a more-items flag, and
 * titles with optional per-language versions. The title getters return the translation for
 * Configs.getLanguage() when it is present and non-empty, and the plain field otherwise.
 * isDuo_live derives its answer from video_type.
 */
package fentario.mchatcore.firebase.database.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

import fentario.mchatcore.Configs;

public class ExploreItemBean implements Serializable {
    /**
     * Values compared against type; isExploreCommonLive tests for 7.
     */
    public static final int EXPLORE_TYPE_ACTIVITY = 1;
    public static final int EXPLORE_TYPE_ADD_PEOPLE = 2;
    public static final int EXPLORE_TYPE_COUNTRIES = 3;
    public static final int EXPLORE_TYPE_HOT_TAGS = 4;
    public static final int EXPLORE_TYPE_TOP_RANKING = 5;
    public static final int EXPLORE_TYPE_UPCOMING = 6;
    public static final int EXPLORE_TYPE_COMMON_LIVE = 7;
    public static final int EXPLORE_TYPE_TOP_CLUBS = 8;
    public static final int EXPLORE_TYPE_RECOMMEND_CLUBS = 9;
    public static final int EXPLORE_TYPE_COINS = 10;
    public static final int EXPLORE_TYPE_DIAMONDS = 11;
    public static final int EXPLORE_TYPE_GUARDIANS = 12;
    public static final int EXPLORE_TYPE_WHATS_NEW = 13;
    public static final int EXPLORE_TYPE_FAMILY_PK = 14;
    public static final int EXPLORE_TYPE_TASK_MANAGER = 15;
    public static final int EXPLORE_TYPE_HOT_RANKING = 16;

    /**
     * The video_type value that isDuo_live treats as duo live.
     */
    private static int VIDEO_TYPE_DUO_LIVE = 12;

    private boolean has_more;
    /**
     * Keyed by the value Configs.getLanguage() returns, and checked before the plain title fields.
     */
    private Map<String, String> localizable_sub_title;
    private Map<String, String> localizable_title;
    private String sub_title;
    private String title;
    private int type;
    private int weight;
    private int video_type;
    private boolean duo_live;

    public Map<String, String> getLocalizable_sub_title() {
        return localizable_sub_title;
    }

    public Map<String, String> getLocalizable_title() {
        return localizable_title;
    }

    public String getSub_title() {
        // For example, a map {"en":"Top"} with language "fr" finds null, so sub_title is returned;
        // a null map or an empty entry falls back the same way.
        String subTitle = localizable_sub_title != null ? localizable_sub_title.get(Configs.getLanguage()) : null;
        return TextUtils.isEmpty(subTitle) ? sub_title : subTitle;
    }

    public String getTitle() {
        String localizableTitle = localizable_title != null ? localizable_title.get(Configs.getLanguage()) : null;
        return TextUtils.isEmpty(localizableTitle) ? title : localizableTitle;
    }

    public int getType() {
        return type;
    }

    public int getVideo_type() {
        return video_type;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Reads video_type, not the duo_live field set by setDuo_live, so setting that field alone
     * does not change this result.
     */
    public boolean isDuo_live() {
        return video_type == VIDEO_TYPE_DUO_LIVE;
    }

    public boolean isExploreCommonLive() {
        return type == EXPLORE_TYPE_COMMON_LIVE;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setDuo_live(boolean duo_live) {
        this.duo_live = duo_live;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public void setLocalizable_sub_title(Map<String, String> localizable_sub_title) {
        this.localizable_sub_title = localizable_sub_title;
    }

    public void setLocalizable_title(Map<String, String> localizable_title) {
        this.localizable_title = localizable_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "ExploreItemBean{" +
                "has_more=" + has_more +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", weight=" + weight +
                ", video_type=" + video_type +
                ", duo_live=" + duo_live +
                '}';
    }
}
