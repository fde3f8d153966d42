/*
 * Each instance derives its key once in the constructor, and encrypt and decrypt share it, so text
 * encrypted by one instance decrypts with any other instance in the same app. Every call builds a
 * fresh Cipher, so only the SecureRandom is shared between calls. Failures are logged and turned
 * into null rather than thrown; only key derivation throws, as IllegalStateException.
 */
package fentario.mchatcore.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import fentario.mchatcore.CoreApp;

/**
 * Encrypts cached config text at rest: AES-GCM under a key derived from the app's package name,
 * stored as Base64 of a random 12-byte IV followed by the ciphertext. decrypt reads what encrypt
 * wrote and gives null for anything else.
 */
public class EncrypterUtil {
    private static final String TAG = "EncrypterUtil";
    /**
     * A 12-byte IV is the length GCM takes directly; decrypt reads exactly this many bytes from
     * the front.
     */
    private static final int IV_LENGTH = 12;
    /**
     * 128-bit authentication tag, which doFinal appends to the ciphertext, so a 5-byte text
     * encrypts to 12 + 5 + 16 = 33 bytes before Base64.
     */
    private static final int TAG_BITS = 128;

    private final SecretKeySpec fKey;
    private final SecureRandom fRandom = new SecureRandom();

    public EncrypterUtil() {
        byte[] key;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            key = digest.digest((CoreApp.getInst().getPackageName() + ".cache").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Only the first 16 of the 32 digest bytes are used, which gives an AES-128 key.
        fKey = new SecretKeySpec(key, 0, 16, "AES");
    }

    public String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV on every call, so the same text encrypts differently each time;
            // GCM must not reuse an IV under the same key.
            fRandom.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, fKey, new GCMParameterSpec(TAG_BITS, iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + body.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            MoLog.e(TAG, "encrypt failed", e);
            return null;
        }
    }

    public String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            // Inputs of 12 bytes or fewer cannot hold an IV plus any data.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, fKey, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            // doFinal checks the tag; a wrong key or altered bytes throw, and the catch below
            // turns that into null.
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            MoLog.e(TAG, "decrypt failed", e);
            return null;
        }
    }
}
