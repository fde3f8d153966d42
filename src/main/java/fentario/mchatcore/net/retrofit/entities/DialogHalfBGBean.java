/*
 * Describes a half-dialog background: a display priority, resources keyed by level, and a
 * comma-separated range parsed on request. The static prefetch reads the level resources from the
 * zone config and picks a suitable URL for each using the app's resources. It then appends two
 * fixed URLs and passes them all to the image loader at high priority.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.facebook.imagepipeline.common.Priority;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.AbstractResource;
import fentario.mchatcore.firebase.database.entity.ResourceUrlWraper;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.util.MoLog;

@Data
@EqualsAndHashCode
@ToString
public class DialogHalfBGBean {

    private int show_priority;
    private Map<String, AbstractResource> levelRes;
    private String range;

    /**
     * Splits range on commas; a null range throws inside the try, is logged, and gives an empty
     * list, as does an empty range. Empty parts are kept as empty strings except trailing ones,
     * which split drops.
     */
    public List<String> getRangeConfig() {
        List<String> resultList = new ArrayList<>();
        try {
            if (!range.isEmpty()) {
                resultList.addAll(Arrays.asList(range.split(",")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    public static void prefetchProfileBg() {
        List<String> images = new ArrayList<>();
        try {
            // A null anywhere in this getter chain throws, gets logged below, and jumps straight
            // to the fixed URLs.
            Map<String, AbstractResource> map = FireBaseConfigs
                    .getInstance().getTargetZoneConfigBean().getProfile().getDialog_half_bg().getLevelRes();
            // An absent or empty map returns before the fixed URLs are added, so nothing is
            // prefetched at all.
            if (map == null || map.size() == 0) {
                return;
            }
            for (Map.Entry<String, AbstractResource> entry : map.entrySet()) {
                // This per-entry try drops a failing resource silently so the other entries still
                // load.
                try {
                    ResourceUrlWraper wraper = ResourceUrlWraper.suitableResource(CoreApp.getInst().getResources(), entry.getValue());
                    if (wraper != null) {
                        images.add(wraper.url);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These are added after both try blocks, so they are fetched even if reading the config
        // threw.
        images.add("https://files.cdn.example/files/2021/4/14/3/808e21cbab034f5aa1318be536ad490d_king.webp");
        images.add("https://files.cdn.example/files/2021/4/17/2/ec9ebfd0c8824d28aaa6dd13f1e3e52b_background_superking.webp");
        FrescoProxy.prefetchImagesWithUrls(CoreApp.getInst(), Priority.HIGH, images.toArray(new String[0]));
        MoLog.i("ProfileDialog", "Prefetch background images");
    }
}
