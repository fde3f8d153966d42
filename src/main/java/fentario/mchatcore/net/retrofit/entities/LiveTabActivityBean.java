/*
 * Gson fills a delay and a list of banner entries from the JSON keys delay and banners.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class LiveTabActivityBean {

    @SerializedName("delay")
    private long delay;
    @SerializedName("banners")
    private List<LiveTabBannerBean> banners;

}
