/*
 * Computes a keyed digest with the JCA Mac API and writes it out as hex. Key and message are both
 * encoded as UTF-8, and any exception is logged and turned into null.
 */
package fentario.mchatcore.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMAC {
    /**
     * Lower-case hex HMAC of msg under keyString with the named algorithm (e.g. "HmacMD5");
     * null when the algorithm is not available.
     */
    public static String hmacDigest(String msg, String keyString, String algo) {
        try {
            SecretKeySpec key = new SecretKeySpec(keyString.getBytes(StandardCharsets.UTF_8), algo);
            Mac mac = Mac.getInstance(algo);
            mac.init(key);
            byte[] bytes = mac.doFinal(msg.getBytes(StandardCharsets.UTF_8));
            StringBuilder hash = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff makes each byte 0 to 255, so %02x always writes two digits: -1
                // becomes "ff" and 10 becomes "0a".
                hash.append(String.format("%02x", b & 0xff));
            }
            return hash.toString();
        } catch (Exception e) {
            MoLog.e("HMAC", "hmacDigest failed", e);
            return null;
        }
    }
}
