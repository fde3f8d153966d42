package fentario.mchatcore.net.http;

public abstract class HttpResponseCode {
    /**
     * Negative codes below mark client-side failures, kept apart from real HTTP status values.
     */
    public static int BAD_REQUEST = 400;
    public static int TIME_OUT = -998;
    public static int UNKOWN_ERROR = -999;
    public static int PARSE_ERROR = -997;
}
