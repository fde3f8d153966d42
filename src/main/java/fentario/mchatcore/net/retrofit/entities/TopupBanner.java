/*
 * Holds two banner descriptions parsed from JSON, each with an id, a display name, a picture link
 * and a click link.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TopupBanner {
    private BannerBean banner;
    private BannerBean banner1;

    @Data
    public static class BannerBean {
        /**
         * Gson matches the snake_case JSON keys through these annotations, so Java fields can be
         * renamed but the annotation strings cannot.
         */
        @SerializedName("banner_id")
        private int bannerId;
        @SerializedName("banner_name")
        private String name;
        @SerializedName("pic_url")
        private String picUrl;
        @SerializedName("click_url")
        private String clickUrl;
    }
}
