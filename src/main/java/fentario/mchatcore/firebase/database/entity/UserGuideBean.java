/*
 * Describes user-guide bubbles as a type value plus a map of BubbleInfo entries. Each entry has
 * timing values, an enabled flag, two labels with alternates, a weight and a placeholder map.
 * clone makes a deep copy by serializing to JSON and back through the shared Json helper.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.HashMap;

import lombok.Data;
import fentario.mchatcore.util.Json;

@Data
public class UserGuideBean {
    @Data
    public static class BubbleInfo {
        String uid;
        long interval_time;
        long show_time;
        boolean enabled;
        String label_en;
        String label_ar;
        String label_en_alt;
        String label_ar_alt;

        /**
         * Final and set here, so it is never null. put returns the replaced value or null, and the
         * key overload below returns "" when a key is absent.
         */
        final HashMap<String, String> placeholderValues = new HashMap<>();
        public HashMap<String, String> getPlaceholderValues() {
            return placeholderValues;
        }
        public String setPlaceholderValues(String key, String value) {
            return placeholderValues.put(key, value);
        }
        public String getPlaceholderValues(String key) {
            if (placeholderValues.containsKey(key)) {
                return placeholderValues.get(key);
            }
            return "";
        }
        long weight;
    }

    @Override
    public UserGuideBean clone() {
        // Starts as this, so if serialization throws, the caller gets the original object rather
        // than null.
        UserGuideBean userGuideBean = this;
        try {
            String stringBean = Json.get().toJson(this);
            userGuideBean = Json.get().toObject(stringBean, UserGuideBean.class);
        } catch (Exception e) {
        }
        return userGuideBean;
    }
    long type;
    HashMap<String, BubbleInfo> bubble_info;
}
