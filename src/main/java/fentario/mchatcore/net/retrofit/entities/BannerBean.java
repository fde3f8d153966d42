/*
 * Describes a banner parsed from snake_case JSON through @SerializedName, with an optional nested
 * large-banner setting that holds its own picture and style code.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class BannerBean implements Serializable {
    private int id;
    private String name;
    @SerializedName("pic_url")
    private String picUrl;

    @SerializedName("destination_url")
    private String destinationUrl;

    @SerializedName("large_banner")
    private boolean largeBanner;

    @SerializedName("large_banner_setting")
    private LargeBannerInfo largeBannerInfo;

    @SerializedName("big_pic_url")
    private String bigPicUrl;

    @Data
    public static class LargeBannerInfo implements Serializable{
        private static final int BANNER_WHITE_STYLE = 1;
        private static final int BANNER_DEFAULT_STYLE = 0;
        @SerializedName("pic_url")
        private String picUrl;
        private int style;

        public boolean defaultStyle() {
            // Any style other than 1 counts as default, so an unrecognised value such as 2 is
            // treated as default.
            return style != BANNER_WHITE_STYLE;
        }
    }
}
