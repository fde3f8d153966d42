/*
 * Turns an image picked or shot by a subclass screen into a temporary file sized either for
 * sending or as a square cover. resizePictureSize(Uri) resolves the source file and allocates a
 * PNG-named temp file. It then calls the private overload, which reads size and quality limits
 * from intent extras, falls back to Configs defaults, and writes the BitmapUtil result. Whichever
 * of the two files ends up holding the usable image is returned, and the other is passed to
 * FileUtil.deleteFileOrFolder. getBitmap separately decodes a content Uri in two passes over one
 * file descriptor.
 */
package fentario.mchatcore.ui.galleryphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.kopirealm.androiddevicestorage.core.AndroidDeviceStorage;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;

import fentario.mchatcore.Configs;
import fentario.mchatcore.appdata.cache.AppDataLoopsExtMedia;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.BitmapUtil;
import fentario.mchatcore.util.FileContentType;
import fentario.mchatcore.util.FileUtil;
import fentario.mchatcore.util.MoLog;

public abstract class MediaProxyActivity extends BaseActivity {
    /**
     * Single and Multiple add no members; they only give concrete screens a distinct abstract base
     * to extend.
     */
    public static abstract class Single extends MediaProxyActivity { }
    public static abstract class Multiple extends MediaProxyActivity { }
    private static final String TAG = "MediaProxyActivity";

    /**
     * Returns null only when the bitmap is null; if compressing throws, the exception is printed
     * and the same File is still returned.
     */
    protected File createTempFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        File photo = createTempFile();

        FileOutputStream out = null;
        try {
            // Passing false opens the file for overwriting rather than appending.
            out = new FileOutputStream(photo, false);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including when the stream constructor threw and out is still
            // null.
            AndroidDeviceStorage.getInstance().terminateCloseable(out);
        }
        return photo;
    }

    /**
     * Subclasses learn here that the resize path failed: a source or target file was null, or
     * BitmapUtil produced no bytes.
     */
    abstract void onImageFileAccessFailure();

    /**
     * The result is the resized temp file on success, or the original file when resizing fails. In
     * the failure case the caller keeps working with the unresized source.
     */
    protected File resizePictureSize(Uri photo, boolean autoCutSquare)
    {
        File originFile = FileUtil.resolveFileUri(photo);
        File resizedFile = createTempFile();
        boolean opResult = resizePictureSize(originFile, resizedFile, autoCutSquare);
        if (opResult)
        {
            FileUtil.deleteFileOrFolder(originFile);
            return resizedFile;
        }
        else
        {
            FileUtil.deleteFileOrFolder(resizedFile);
            return originFile;
        }
    }

    /**
     * Success depends only on BitmapUtil returning non-null bytes; any false result has already
     * triggered onImageFileAccessFailure.
     */
    private boolean resizePictureSize(File originFile, File resizedFile, boolean autoCutSquare)
    {
        if (originFile == null
                || resizedFile == null)
        {
            onImageFileAccessFailure();
            return false;
        }

        // Each extra defaults to 0, and any value that is not positive is treated as unset and
        // replaced below. For example, a missing EXT_PHOTO_OUT_X becomes Configs.getCoverWidth()
        // when cropping and Configs.getSendImgWidth() otherwise.
        int outputX    = getIntent().getIntExtra("EXT_PHOTO_OUT_X", 0);
        int outputY    = getIntent().getIntExtra("EXT_PHOTO_OUT_Y", 0);
        int maxSize    = getIntent().getIntExtra("EXT_PHOTO_MAX_SIZE", 0);
        int maxQuality = getIntent().getIntExtra("EXT_PHOTO_MAX_QUALITY", 0);

        MoLog.e(TAG, " resizePictureSize(intent): outputX=" + outputX + ";outputY=" + outputY + ";maxSize=" + maxSize + ";maxQuality=" + maxQuality);

        if (autoCutSquare)
        {
            outputX    = outputX > 0 ? outputX : Configs.getCoverWidth();
            // The Y fallback also uses the width getter, so with no extras the bounds are square.
            outputY    = outputY > 0 ? outputY : Configs.getCoverWidth();
            maxSize    = maxSize > 0 ? maxSize : Configs.getMaxCoverImgFileSize();
            // Both branches share the same quality fallback; only the dimension and file-size
            // defaults differ.
            maxQuality = maxQuality > 0 ? maxQuality : Configs.getMaxSendImgQuality();

            MoLog.e(TAG, " resizePictureSize(autoCut:true): outputX=" + outputX + ";outputY=" + outputY + ";maxSize=" + maxSize + ";maxQuality=" + maxQuality);
        }
        else
        {
            outputX    = outputX > 0 ? outputX : Configs.getSendImgWidth();
            outputY    = outputY > 0 ? outputY : Configs.getSendImgWidth();
            maxSize    = maxSize > 0 ? maxSize : Configs.getMaxSendImgFileSize();
            maxQuality = maxQuality > 0 ? maxQuality : Configs.getMaxSendImgQuality();

            MoLog.e(TAG, " resizePictureSize(autoCut:false): outputX=" + outputX + ";outputY=" + outputY + ";maxSize=" + maxSize + ";maxQuality=" + maxQuality);
        }

        byte[] binImg = null;
        if (autoCutSquare)
        {
            // The square side is the larger bound, e.g. 640 and 480 give 640. maxQuality is not
            // passed on this branch.
            int desireSize = Math.max(outputX, outputY);
            binImg = BitmapUtil.resizeFileCenterCropSquare(originFile.getPath(), desireSize, maxSize);
        }
        else
        {
            binImg = BitmapUtil.resizeFileBySizeWithoutMime(originFile.getPath(), outputX, outputY, maxSize, maxQuality);
        }

        if (binImg != null)
        {
            FileUtil.writeBin(resizedFile, binImg);
            return true;
        }
        else
        {
            onImageFileAccessFailure();
            return false;
        }
    }

    protected File createTempFile() {
        FileContentType imgType = FileContentType.EImage_png;
        return createTempFile(imgType);
    }

    protected File createTempFile(FileContentType imgType) {
        // The name is the current time in milliseconds followed by the type's suffix, e.g.
        // 1700000000000 plus the PNG suffix.
        String fileName  = System.currentTimeMillis() + imgType.toFileSuffixStr();
        return AppDataLoopsExtMedia.Temp.with().createNewFile(fileName);
    }

    /**
     * Decodes in two passes to avoid loading the full-size image. The first pass reads only the
     * dimensions, the second decodes a subsampled bitmap, and that bitmap is then scaled to the
     * size BitmapUtil picks. Any exception on the way returns null.
     */
    protected Bitmap getBitmap(Uri targetUri) {

        long startTime = System.currentTimeMillis();
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            MoLog.d(TAG, " ParcelFileDescriptor, mTargetUri = " + targetUri);
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(targetUri, "r");

            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            // get real size
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            // get copy size
            int realImgType = 3;
            // The target size and the sample factor are both derived from the bounds read above,
            // so they must be computed before the flag is cleared.
            BitmapFactory.Options bitmapCopiedOptions = BitmapUtil.getBitmapOptimalSize(options, realImgType);
            int inSampleSize = BitmapUtil.getBitmapInSampleSize(options, realImgType);
            options.inSampleSize = inSampleSize;
            // The flag must be cleared, or the second decode would again return only bounds.
            options.inJustDecodeBounds = false;
            Bitmap bitmapLocal = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            MoLog.d(TAG, " BitmapFactory.decodeFileDescriptor(fileDescriptor): bitmapCopied = " + (bitmapLocal == null));

            // release the descriptor
            parcelFileDescriptor.close();

            // create Bitmap
            bitmap = Bitmap.createScaledBitmap(bitmapLocal, bitmapCopiedOptions.outWidth, bitmapCopiedOptions.outHeight, true);
            MoLog.d(TAG, " ParcelFileDescriptor, bitmapCopied width = " + options.outWidth + "; height=" + options.outHeight);
            MoLog.d(TAG, " ParcelFileDescriptor, bitmapRescaled width = " + bitmapCopiedOptions.outWidth + "; height=" + bitmapCopiedOptions.outHeight);

            long endTime = System.currentTimeMillis();
            MoLog.w(TAG, "ParcelFileDescriptor, Duration =" + (endTime - startTime));
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            MoLog.e(TAG, " ParcelFileDescriptor, ERROR "+e.getMessage());
        }
        return null;
    }

    /**
     * An explicit intent extra wins; without it the app-wide Configs setting applies.
     */
    protected boolean isAutoSavePhotos()
    {
        return getIntent().getBooleanExtra("EXT_PHOTO_EXPORT_TO_GALLERY", Configs.isAutoSavePhotos());
    }

    protected boolean isSupportRotating()
    {
        // Despite the method name, the flag read is EXT_IS_SUPPORT_PREVIEW, defaulting to false.
        return getIntent().getBooleanExtra("EXT_IS_SUPPORT_PREVIEW", false);
    }
}
