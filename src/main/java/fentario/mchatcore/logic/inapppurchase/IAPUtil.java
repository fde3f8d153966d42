package fentario.mchatcore.logic.inapppurchase;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import fentario.mchatcore.Configs;
import fentario.mchatcore.util.MoLog;

/**
 * Helpers for store purchases.
 */
public class IAPUtil {

    /**
     * A one-way id of the signed-in user that the store keeps with a purchase: the SHA-256 of the
     * user id in Base64 (44 characters, with a line break at the end).
     */
    public static String generateObfuscatedAccountId() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(Configs.GetUserId()).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            MoLog.e("IAPUtil", "no SHA-256", e);
            return "";
        }
    }
}
