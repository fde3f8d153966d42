/*
 * Holds a map from string keys to lists of BannerBean, with Lombok @Data generating its accessors.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.ArrayList;
import java.util.HashMap;

import lombok.Data;

@Data
public class TopBannerBean {
    HashMap<String, ArrayList<BannerBean>> bannerMap;
}
