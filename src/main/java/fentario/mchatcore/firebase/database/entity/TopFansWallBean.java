/*
 * Holds the svip map from remote config, keyed as "right_" plus a level, and offers two static
 * helpers that read it from the shared FireBaseConfigs instance. One helper looks up the image URL
 * for a level. The other sends qualifying URLs to the image pipeline for high-priority prefetch.
 */
package fentario.mchatcore.firebase.database.entity;

import com.facebook.imagepipeline.common.Priority;

import java.util.ArrayList;
import java.util.Map;

import lombok.Data;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

@Data
public class TopFansWallBean {
    private Map<String, Config> svip;

    @Data
    public static class Config {
        private String img_url = "";
    }

    public static String getImgUrlBy(int level) {
        try {
            // A missing bean, map or key throws inside this chain. The exception is logged and ""
            // is returned, so level 3 with no "right_3" entry yields an empty string.
            return FireBaseConfigs.getInstance().getTopFansWallBean().getSvip().get("right_" + level).getImg_url();
        } catch (Exception e) {
            MoLog.i("TopFansWallBean", e.toString());
        }
        return "";
    }

    public static void prefetchImages() {
        ArrayList<String> urls = new ArrayList<>();
        try {
            for (Map.Entry<String, TopFansWallBean.Config> topFanWallItem : FireBaseConfigs.getInstance().getTopFansWallBean().getSvip().entrySet()) {
                // Entries with a null key or an empty URL are skipped, but a null Config value
                // throws and ends the whole method through the catch below.
                if (topFanWallItem!=null && topFanWallItem.getKey()!=null && !Util.isNullOrEmpty(topFanWallItem.getValue().getImg_url())) {
                    urls.add(topFanWallItem.getValue().getImg_url());
                }
            }
            // Prefetch is requested once with every collected URL, even as an empty array when no
            // entry qualified.
            FrescoProxy.prefetchImagesWithUrls(CoreApp.getInst(), Priority.HIGH, urls.toArray(new String[0]));
        } catch (Exception e) {
            ;
        }
    }
}
