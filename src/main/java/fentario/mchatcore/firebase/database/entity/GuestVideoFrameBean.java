/*
 * Follows the same pattern as the audio frame bean, but over the video guest frame config. It
 * looks up one frame image URL by number, or collects all non-empty URLs and hands them to
 * FrescoProxy at high priority. Any exception in either path is caught and dropped.
 */
package fentario.mchatcore.firebase.database.entity;

import com.facebook.imagepipeline.common.Priority;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.util.Util;

@Data
public class GuestVideoFrameBean {
    private Map<String, Config> svip;

    @Data
    public static class Config {
        private String img_url = "";
    }

    public static String getImgUrlBy(int numHC) {
        try {
            GuestVideoFrameBean.Config config = FireBaseConfigs.getInstance().getGuestVideoFrameBean().getSvip().get("right_" + numHC);
            return config.getImg_url();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Skips entries whose key is null or whose URL is empty, so only usable URLs are queued. If
     * the lookup chain throws, the catch drops the whole batch and nothing is prefetched.
     */
    public static void prefetchImages() {
        List<String> imageUrls = new ArrayList<>();
        try {
            for (Map.Entry<String, Config> entry : FireBaseConfigs.getInstance().getGuestVideoFrameBean().getSvip().entrySet()) {
                if (entry == null || entry.getKey() == null || Util.isNullOrEmpty(entry.getValue().getImg_url())) {
                    continue;
                }
                imageUrls.add(entry.getValue().getImg_url());
            }
            FrescoProxy.prefetchImagesWithUrls(CoreApp.getInst(), Priority.HIGH, imageUrls.toArray(new String[0]));
        } catch (Exception e) {
        }
    }
}
