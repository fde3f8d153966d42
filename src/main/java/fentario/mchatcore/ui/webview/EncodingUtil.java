/*
 * Two static helpers wrap the JDK form-encoding coders with UTF-8 and patch the characters where
 * form encoding and URI component encoding differ. On any exception they log the input and hand it
 * back.
 */
package fentario.mchatcore.ui.webview;

import java.net.URLDecoder;
import java.net.URLEncoder;

import fentario.mchatcore.util.MoLog;

/**
 * URL component coding that matches JavaScript's encodeURIComponent / decodeURIComponent, so
 * values passed between the app and web pages come out the same on both sides.
 */
public class EncodingUtil {

    /** Decodes %XX escapes; a '+' stays a '+'. Null gives null; bad input is returned as it is. */
    public static String decodeURIComponent(String s) {
        if (s == null) {
            return null;
        }
        try {
            // URLDecoder turns '+' into a space, so each '+' is first escaped as %2B; for example,
            // "a+b%20c" decodes to "a+b c". A broken escape such as "%G1" throws, and the input
            // comes back unchanged.
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            MoLog.e("EncodingUtil", "decode failed: " + s);
            return s;
        }
    }

    /** Escapes all but A-Z a-z 0-9 - _ . ! ~ * ' ( ). Null gives null. */
    public static String encodeURIComponent(String s) {
        if (s == null) {
            return null;
        }
        try {
            // URLEncoder writes a space as '+' and escapes ! ' ( ) ~, so those are swapped back;
            // for example, "a b!" becomes "a+b%21" and then "a%20b!". A literal '+' in the input
            // was already encoded as %2B, so the first replace does not touch it.
            return URLEncoder.encode(s, "UTF-8")
                    .replace("+", "%20")
                    .replace("%21", "!")
                    .replace("%27", "'")
                    .replace("%28", "(")
                    .replace("%29", ")")
                    .replace("%7E", "~");
        } catch (Exception e) {
            MoLog.e("EncodingUtil", "encode failed: " + s);
            return s;
        }
    }
}
