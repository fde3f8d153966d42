/*
 * Builds album-cover and photo thumbnails off the UI thread. Each public method posts a KTask with
 * id 4096 to the background, carrying the node and a callback. The task decodes the image with
 * getThumbnailBitmap and passes {node, bitmap} to the callback's PostToUI, and that bitmap can be
 * null. getThumbnailBitmap tries the MediaStore mini thumbnail first, then the thumbnail embedded
 * in the EXIF data, then a downsampled decode of the file. It rotates EXIF or file results to
 * match the EXIF orientation.
 */
package fentario.mchatcore.ui.galleryphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.MediaStore;

import fentario.mchatcore.Configs;
import fentario.mchatcore.model.gallery.PhotoAlbumNode;
import fentario.mchatcore.model.gallery.PhotoNode;
import fentario.mchatcore.task.BaseTask;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.util.BitmapUtil;
import fentario.mchatcore.util.FileUtil;
import fentario.mchatcore.util.MoLog;

abstract class PhotoAlbumController extends MediaProxyController {
    private static final String TAG = "PhotoAlbumController";

    /**
     * Decodes the album's mCoverGalleryPhotoNode. With a null callback, nothing is decoded or
     * delivered.
     */
    public static void getAlbumCoverImageAsync(final PhotoAlbumNode albumNode, BaseTask callback) {
        new KTask(new ITaskHandler() {
            @Override
            public void handlerTask(int taskID, int intArg1, int intArg2, Object objArg) {
                // Arguments arrive through PostToBG as an array rather than through the captured
                // parameters. The order {node, callback} must match this unpacking.
                Object[] argArray = (Object[])objArg;
                PhotoAlbumNode albumNode = (PhotoAlbumNode)argArray[0];
                BaseTask callback = (BaseTask)argArray[1];

                switch(taskID){
                case 4096:
                    PhotoNode galleryImage = albumNode.mCoverGalleryPhotoNode;
                    if(callback != null){
                        callback.PostToUI(new Object[] {albumNode, getThumbnailBitmap(galleryImage)});
                    }
                    break;
                }
            }

        }, 4096).PostToBG(new Object[] { albumNode, callback });
    }

    /**
     * Follows the same flow as getAlbumCoverImageAsync but for a single photo. The UI side
     * receives {photo node, bitmap}.
     */
    public static void getThumbnailAsync(final PhotoNode galleryImage, BaseTask callback) {
        new KTask(new ITaskHandler() {
            @Override
            public void handlerTask(int taskID, int intArg1, int intArg2, Object objArg) {
                Object[] argArray = (Object[])objArg;
                PhotoNode galleryImage = (PhotoNode)argArray[0];
                BaseTask callback = (BaseTask)argArray[1];

                switch(taskID){
                    case 4096: {
                        if (callback != null) {
                            callback.PostToUI(new Object[]{galleryImage, getThumbnailBitmap(galleryImage)});
                        }
                    }
                }
            }

        }, 4096).PostToBG(new Object[]{ galleryImage, callback });
    }

    private static Bitmap getThumbnailBitmap(PhotoNode galleryImage) {
        MoLog.d(TAG, "getThumbnailBitmap; PhotoNode=" + galleryImage.toString());

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // This sample size is passed to the MediaStore lookup. It is replaced before the final
        // full-file decode reuses the same options.
        bitmapOptions.inSampleSize = 2;
        // Try to obtain usual thumbnail
        Bitmap bitmap = MediaProxyController.getMediaThumbnail(galleryImage.mId,
                    MediaStore.Images.Thumbnails.MINI_KIND, bitmapOptions);
        if (bitmap != null) {
            MoLog.i(TAG, "getThumbnailBitmap; Success with {MediaStore.Images.Thumbnails.getThumbnail} " +
                    "inSampleSize = " + bitmapOptions.inSampleSize);
            return bitmap;
        }

        // Starts from the stored data path and switches to the resolved content URI string when
        // resolution succeeds. If resolution fails, the data path is kept for the EXIF and file
        // reads.
        String path = galleryImage.getDataPath();
        try {
            path = FileUtil.resolveFileUri(galleryImage.getContentUri()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            MoLog.e(TAG, "getThumbnailBitmap; cant resolve uri = " + galleryImage.getContentUri());
        }

        // Try to obtain thumbnail from Exif
        ExifInterface exifInterface = null;
        // A failed EXIF read leaves exifInterface null, which skips both the embedded thumbnail
        // and the rotation step.
        try {
            exifInterface = new ExifInterface(path);
        } catch (Exception e) {
            e.printStackTrace();
            MoLog.e(TAG, "getThumbnailBitmap; cant obtain ExifInterface");
        }
        if(exifInterface != null) {
            byte[] bytes = exifInterface.getThumbnail();
            if (bytes != null) {
                bitmap = BitmapUtil.loadBitmap(bytes, Configs.GetScreenWidth());
                if (bitmap != null) {
                    MoLog.i(TAG, "getThumbnailBitmap; " +
                            "{Success with ExifInterface} width = " + bitmap.getWidth() + "; height = " + bitmap.getHeight());
                }
            }
        }

        if (bitmap == null) {
            // This first pass reads only the image size. When the file can't be decoded, outWidth
            // and outHeight are not positive, and the full decode is skipped.
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bitmapOptions);
            MoLog.i(TAG, "getThumbnailBitmap; " +
                    "BitmapFactory.Options(): width = " + bitmapOptions.outWidth + "; height = " + bitmapOptions.outHeight);
            if (bitmapOptions.outWidth > 0 && bitmapOptions.outHeight > 0) {
                // -- Scale the original --
                bitmapOptions.inJustDecodeBounds = false;
                // Divides the height by 120 and truncates. A 3000-pixel-tall image gives 25, which
                // the decoder rounds down to the power of two 16. An image under 120 pixels gives
                // 0, which is raised to 1.
                bitmapOptions.inSampleSize = (int) (bitmapOptions.outHeight / (float) 120);
                if (bitmapOptions.inSampleSize <= 0) bitmapOptions.inSampleSize = 1;
                bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
                if (bitmap != null) {
                    MoLog.i(TAG, "getThumbnailBitmap; " +
                            "{Success with BitmapFactory}: width = " + bitmap.getWidth() + "; height = " + bitmap.getHeight());
                }
            }
        }

        // Rotate according to the Exif orientation
        if (bitmap != null && exifInterface != null) {
            // Only EXIF and file results reach this step, because a MediaStore thumbnail was
            // already returned without rotation.
            int rotate = BitmapUtil.exifOrientationToDegree(exifInterface);

            if (rotate != 0) {
                Matrix m = new Matrix();
                m.setRotate(rotate);
                // createBitmap returns a new, filtered, rotated bitmap. Width and height swap for
                // 90 and 270 degrees.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
        }

        if (bitmap == null) {
            MoLog.i(TAG, "getThumbnailBitmap; " +
                    "{Failed with obtain bitmap}: path  = " + path);
        }
        return bitmap;
    }
}
