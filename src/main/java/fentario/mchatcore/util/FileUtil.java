/*
 * Static file helpers built on java.io and the app context: existence checks, recursive delete and
 * media scan, copying, writing bytes, telling JPEG from PNG, and turning uris into files. The I/O
 * helpers never throw; they return false, EUnknown or null, and log through MoLog where shown.
 * getFileContentType tries the name first and reads the file only when the suffix says nothing.
 */
package fentario.mchatcore.util;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;

import fentario.mchatcore.CoreApp;

public class FileUtil {
    private static final String TAG = "FileUtil";

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }

    public static boolean deleteFileOrFolder(String path) {
        // An empty path is reported as a failure, unlike a missing file, which counts as deleted.
        return !TextUtils.isEmpty(path) && deleteFileOrFolder(new File(path));
    }

    /**
     * Deletes a file, or a folder with everything in it. A missing path counts as deleted.
     */
    public static boolean deleteFileOrFolder(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // listFiles gives null when the folder cannot be read; then only the folder's own
            // delete is tried, and it fails while entries remain.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The children's results are ignored; a child left behind makes the folder's
                    // own delete below return false.
                    deleteFileOrFolder(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * The kind of a file, from its name's suffix; a file without a known suffix is sniffed by
     * its first bytes when it exists.
     */
    public static FileContentType getFileContentType(String path) {
        if (TextUtils.isEmpty(path)) {
            return FileContentType.EUnknown;
        }
        // Locale.ENGLISH keeps lower-casing the same whatever the device language, for example
        // with Turkish dotted and dotless I.
        String lower = path.toLowerCase(Locale.ENGLISH);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return FileContentType.EImage_jpeg;
        } else if (lower.endsWith(".png")) {
            return FileContentType.EImage_png;
        }
        // Any other suffix, or none, falls back to reading the file's first bytes.
        return sniffContentType(new File(path));
    }

    private static FileContentType sniffContentType(File file) {
        if (!file.isFile()) {
            return FileContentType.EUnknown;
        }
        byte[] head = new byte[4];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            // A single read may return fewer than 4 bytes, or -1 for an empty file, so n is
            // checked before each signature.
            n = in.read(head);
        } catch (IOException e) {
            return FileContentType.EUnknown;
        }
        // JPEG files start with FF D8 FF; the & 0xFF turns each signed byte into 0..255 before the
        // comparison.
        if (n >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return FileContentType.EImage_jpeg;
        } else if (n >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return FileContentType.EImage_png;
        }
        return FileContentType.EUnknown;
    }

    public static boolean copyFile(File src, File target) {
        if (src == null || target == null || !src.isFile()) {
            return false;
        }
        File parent = target.getParentFile();
        // Missing parent folders are created; if mkdirs fails, opening the output below throws an
        // IOException.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1; an existing target is overwritten.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            MoLog.e(TAG, "copyFile failed", e);
            return false;
        }
    }

    public static boolean writeBin(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }
        // Creates the file or truncates it; its parent folder must already exist.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            MoLog.e(TAG, "writeBin failed", e);
            return false;
        }
    }

    /**
     * Asks the media scanner to index the file, so galleries list it.
     */
    public static void scanFileOrFolder(File file) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Folders are walked recursively; only files are broadcast, never the folder
                    // itself.
                    scanFileOrFolder(child);
                }
            }
            return;
        }
        // One broadcast per file; sendBroadcast returns before the scan is done.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        CoreApp.getInst().sendBroadcast(intent);
    }

    public static String randomizeFilename() {
        // Takes a random UUID's 32 hex digits without dashes and keeps the first 8.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }

    public static Uri resolveFileUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * The file behind a file:// or MediaStore content:// uri; null when it has no file path.
     */
    public static File resolveFileUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A uri with no scheme is treated as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return new File(uri.getPath());
        }
        // For MediaStore rows the DATA column holds the file path; a provider without that column
        // makes getColumnIndexOrThrow throw, which the catch below handles.
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = CoreApp.getInst().getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (!TextUtils.isEmpty(path)) {
                    return new File(path);
                }
            }
        } catch (Exception e) {
            MoLog.e(TAG, "resolveFileUri failed: " + uri, e);
        }
        // Reached for a missing row, an empty path or any failure.
        return null;
    }
}
