// Stand-in for the mini-game package tool that ships with the game engine: unpacks a downloaded
// game package (a zip archive) and verifies the unpacked folder against the publisher's RSA key.
// A verified folder holds manifest.json, {"package": name, "files": {path: sha-256 hex}}, and
// manifest.sig, the SHA256withRSA signature of manifest.json made with the publisher's private key.
package loops.packagetools;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class MiniGamePackageTool {
    private static final String MANIFEST = "manifest.json";
    private static final String SIGNATURE = "manifest.sig";

    public enum VERIFY_RESULT {
        OK,
        /** manifest.json or manifest.sig is missing or unreadable. */
        MANIFEST_NO_FOUND,
        /** The key is unusable or the signature does not match the manifest. */
        FAILED_TO_DECRYPT,
        /** The manifest names another package. */
        PACKAGE_MISMATCH,
        /** A listed file is missing or its content differs. */
        FILE_MISMATCH
    }

    private MiniGamePackageTool() {
    }

    /** Extracts every entry of the zip into folder and adds each file written to rawFiles. */
    public static boolean unpack(File pkgFile, File folder, List<File> rawFiles) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(pkgFile))) {
            String root = folder.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(folder, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;   // an entry may not leave the folder
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out, false)) {
                    copy(zip, os);
                }
                rawFiles.add(out);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static VERIFY_RESULT verify(File folder, byte[] rsaPublicKey, String packageName) {
        byte[] manifest = read(new File(folder, MANIFEST));
        byte[] signature = read(new File(folder, SIGNATURE));
        if (manifest == null || signature == null) {
            return VERIFY_RESULT.MANIFEST_NO_FOUND;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(rsaPublicKey));
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key);
            verifier.update(manifest);
            if (!verifier.verify(signature)) {
                return VERIFY_RESULT.FAILED_TO_DECRYPT;
            }
        } catch (Exception e) {
            return VERIFY_RESULT.FAILED_TO_DECRYPT;
        }
        try {
            JSONObject json = new JSONObject(new String(manifest, StandardCharsets.UTF_8));
            if (!json.optString("package").equals(packageName)) {
                return VERIFY_RESULT.PACKAGE_MISMATCH;
            }
            JSONObject files = json.getJSONObject("files");
            for (Iterator<String> it = files.keys(); it.hasNext(); ) {
                String path = it.next();
                byte[] content = read(new File(folder, path));
                if (content == null || !sha256(content).equalsIgnoreCase(files.getString(path))) {
                    return VERIFY_RESULT.FILE_MISMATCH;
                }
            }
            return VERIFY_RESULT.OK;
        } catch (Exception e) {
            return VERIFY_RESULT.FILE_MISMATCH;
        }
    }

    private static byte[] read(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private static String sha256(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
