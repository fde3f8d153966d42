/*
 * Gson-mapped holder for a delay value and a list of live-tab banners, with accessors and equality
 * generated by Lombok's @Data.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class LiveTabForYouActivityBean {
    @SerializedName("delay")
    private long delay;

    @SerializedName("banners")
    private List<LiveTabBannerBean> banners;
}
