/*
 * Holds wheel image URLs and versioned label maps, read through the FireBaseConfigs singleton by
 * static helpers.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.List;
import java.util.Map;

import lombok.Data;
import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.util.Util;

@Data
public class LotteryBean {
    private static final int VERSION_CODE = 1;
    private List<String> wheel;
    private Map<String, Map<String, String>> labels;

    /**
     * The key is label plus _ar or _en, looked up under v1; for example, title on a left-to-right
     * device reads labels[v1][title_en]. A missing bean or version map throws and yields an empty
     * string, but a missing final key returns null.
     */
    public static String getDialogLabel(String label) {
        if (Util.isNullOrEmpty(label)) return "";
        try {
            String rtl = Configs.IsRTL() ? "_ar" : "_en";
            return FireBaseConfigs.getInstance().getLotteryBean().getLabels().get("v" + VERSION_CODE).get(label + rtl);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * type is a list index, so a negative or too-large value or a null list falls into the catch
     * and returns an empty string.
     */
    public static String getWheelImgUrlByType(int type) {
        try {
            return FireBaseConfigs.getInstance().getLotteryBean().getWheel().get(type);
        } catch (Exception e) {
            return "";
        }
    }
}
