/*
 * Implements Json with one static Gson shared by every caller. toJson passes straight through.
 * toObject screens out empty text and turns any parse exception into a logged null.
 */
package fentario.mchatcore.util;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Gson-backed Json. A parse error is logged and gives null, so callers only null-check.
 */
public class GsonImpl extends Json {
    private static final Gson gson = new Gson();

    @Override
    public String toJson(Object src) {
        return gson.toJson(src);
    }

    @Override
    public <T> T toObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            MoLog.e("GsonImpl", "toObject " + clazz.getSimpleName() + " failed", e);
            return null;
        }
    }
}
