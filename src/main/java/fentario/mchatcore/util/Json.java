/*
 * Abstract JSON mapper with a lazily created singleton. get() is synchronized, so concurrent first
 * calls still build only one GsonImpl.
 */
package fentario.mchatcore.util;

/**
 * The app's JSON mapper. get() hands out one shared Gson-backed instance.
 */
public abstract class Json {
    private static Json gInstance;

    public static synchronized Json get() {
        if (gInstance == null) {
            gInstance = new GsonImpl();
        }
        return gInstance;
    }

    public abstract String toJson(Object src);

    /**
     * Returns null for null or empty input and for text that does not parse.
     */
    public abstract <T> T toObject(String json, Class<T> clazz);
}
