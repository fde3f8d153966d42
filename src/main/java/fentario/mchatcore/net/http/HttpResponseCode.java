/*
 * Status code constants; 400 is the HTTP value, and the negative codes lie outside the HTTP status
 * range.
 */
package fentario.mchatcore.net.http;

public abstract class HttpResponseCode {
    public static final int BAD_REQUEST = 400;
    public static final int TIME_OUT = -998;
    public static final int UNKOWN_ERROR = -999;
    public static final int PARSE_ERROR = -997;
}
