/*
 * Decodes, scales, crops, rotates, rounds and recompresses bitmaps, mainly to turn an image file
 * into JPEG bytes that fit a box and a byte budget. Both file pipelines follow the same steps. A
 * bounds-only decode gives size and MIME type, EXIF orientation is read for JPEG input, and an
 * integer inSampleSize is chosen. The decoded bitmap is scaled or cropped and turned upright.
 * compressBitmap then runs at falling quality until the bytes fit. getBitmapInSampleSize relies on
 * getBitmapOptimalSize to pick a sample size from the screen size and a size mode.
 */
package fentario.mchatcore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.util.tlv.BytesWriter;

public abstract class BitmapUtil {

    /**
     * Only the header is decoded, so no pixel memory is allocated. A true result means only that
     * the arguments were valid: an unreadable file still returns true, with whatever bounds the
     * decoder reports.
     */
    public static boolean getBitmapSize(File f, int[] wh) {
        if (null != f && f.exists() && null != wh && wh.length == 2) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.toString(), options);
            wh[0] = options.outWidth;
            wh[1] = options.outHeight;

            return true;
        }
        return false;
    }

    public static boolean getBitmapSize(byte[] data, int[] wh) {
        if (null != data && null != wh && wh.length == 2) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            wh[0] = options.outWidth;
            wh[1] = options.outHeight;
            return true;
        }
        return false;
    }

    public static byte[] compressBitmap(Bitmap bitmap, int quality) {
        return compressBitmap(bitmap, quality, FileContentType.EImage_jpeg);
    }

    /**
     * A null bitmap gives null. PNG is chosen only for EImage_png, and every other type is written
     * as JPEG. PNG is lossless, so the quality value has no effect there.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int quality, FileContentType type) {
        if (null == bitmap) {
            return null;
        }

        BytesWriter bytes = new BytesWriter();
        if (type == FileContentType.EImage_png) {
            bitmap.compress(CompressFormat.PNG, quality, bytes);
        } else {
            bitmap.compress(CompressFormat.JPEG, quality, bytes);
        }

        byte[] ret = bytes.toByteArray();
        try {
            bytes.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static Bitmap createScaledBitmap(Bitmap bitmap, int maxWidth, boolean filter) {
        if (null == bitmap || maxWidth < 1) {
            return null;
        }
        // Height keeps the aspect ratio and is truncated: a 400x300 bitmap with maxWidth 200 gives
        // 200x150. A very wide image can truncate to 0, and the overload below then returns null.
        int maxHeight = (int) (bitmap.getHeight() * ((double) maxWidth) / bitmap.getWidth());
        return createScaledBitmap(bitmap, maxWidth, maxHeight, filter);
    }

    private static Bitmap createScaledBitmap(Bitmap bitmap, int maxWidth, int maxHeight, boolean filter) {
        if (null == bitmap || maxWidth < 1 || maxHeight < 1) {
            return null;
        }

        return Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, filter);
    }

    public static int exifOrientationToDegree(ExifInterface exif) {
        if (null == exif) {
            return 0;
        }

        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        // Only the three pure rotations give a non-zero angle. Flipped, transposed and transversed
        // orientations are treated as upright, so their mirroring is not undone.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_TRANSVERSE:
            case ExifInterface.ORIENTATION_UNDEFINED:
            default:
                return 0;
        }
    }

    public static Bitmap genBitmapWithPadding(Bitmap bitmap, int px) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // The new bitmap is larger by px on every side, with the source drawn at (px, px) over
        // transparent pixels: 100x50 with px 10 gives 120x70.
        final Bitmap outputBitmap = Bitmap.createBitmap(width + px * 2, height + px * 2, Config.ARGB_8888);
        final Canvas canvas = new Canvas(outputBitmap);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(bitmap, px, px, null);

        return outputBitmap;
    }

    /**
     * Returns null when the file is missing, the box is empty or the decode fails. Otherwise it
     * returns the compressed bytes, which can still exceed outByteSize if quality reaches 0 before
     * they fit.
     */
    public static byte[] resizeFileBySizeWithoutMime(String imgFile, int outRectWidth, int outRectHeight, int outByteSize, int maxDecodeScale) {
        if (!FileUtil.isFileExist(imgFile) || outRectWidth < 1 || outRectHeight < 1) {
            MoLog.i("resizeFileBySize2", "file not exist ; outRectWidth = " + outRectWidth + "; outRectHeight = " + outRectHeight);
            return null;
        }
        int degree = 0;

        Options bfo = new Options();
        bfo.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFile, bfo);

        String mimeType = bfo.outMimeType;
        // 检测旋转角度
        if (mimeType != null && mimeType.toLowerCase().contains("jp")) {
            try {
                ExifInterface exif = new ExifInterface(imgFile);
                degree = exifOrientationToDegree(exif);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }

        int inSampleSize = 1;
        // 检测压缩比例
        double oriRatio = 1.0d;

        // The image is rotated only after decoding. For 90 or 270 degrees, stored width and height
        // are therefore compared against the swapped box, so the upright result fits.
        if (degree != 90 && degree != 270) {
            double widthRatio = bfo.outWidth / ((double) outRectWidth);
            double heightRatio = bfo.outHeight / ((double) outRectHeight);

            if (widthRatio >= heightRatio && widthRatio > oriRatio) {
                oriRatio = widthRatio;
                // inSampleSize rises by one until the sampled edge fits: 4000 px into 1000 gives
                // 4. The decoder rounds the sample size down to a power of two, so 3 becomes 2 and
                // the bitmap can come out larger than the box. The second pass below corrects
                // that.
                while (bfo.outWidth / inSampleSize > outRectWidth) {
                    inSampleSize++;
                }
            } else if (heightRatio >= widthRatio && heightRatio > oriRatio) {
                oriRatio = heightRatio;
                while (bfo.outHeight / inSampleSize > outRectHeight) {
                    inSampleSize++;
                }
            }
        } else {
            double widthRatio = bfo.outHeight / ((double) outRectWidth);
            double heightRatio = bfo.outWidth / ((double) outRectHeight);

            if (widthRatio >= heightRatio && widthRatio > oriRatio) {
                oriRatio = widthRatio;
                while (bfo.outHeight / inSampleSize > outRectWidth) {
                    inSampleSize++;
                }
            } else if (heightRatio >= widthRatio && heightRatio > oriRatio) {
                oriRatio = heightRatio;
                while (bfo.outWidth / inSampleSize > outRectHeight) {
                    inSampleSize++;
                }
            }
        }

        MoLog.i("resizeFileBySize2", "inSampleSize : " + inSampleSize);

        bfo.inJustDecodeBounds = false;
        bfo.inSampleSize = inSampleSize;
        bfo.inPurgeable = true;
        bfo.inTempStorage = new byte[16 * 1024];
        Bitmap bitmap = BitmapFactory.decodeFile(imgFile, bfo);
        if (bitmap == null) {
            return null;
        }

        // 按矩形比例压缩图片
        oriRatio = 1.0d;
        Bitmap tmpBitmap = null;
        if (degree != 90 && degree != 270) {
            double widthRatio = bitmap.getWidth() / ((double) outRectWidth);
            double heightRatio = bitmap.getHeight() / ((double) outRectHeight);

            if (widthRatio >= heightRatio && widthRatio > oriRatio) {
                oriRatio = widthRatio;
                // createScaledBitmap keeps the aspect ratio, so only the new width is passed. In
                // the rotated branch, dividing the width by the height-based ratio still brings
                // the height down to the box width.
                tmpBitmap = createScaledBitmap(bitmap, (int) (bitmap.getWidth() / oriRatio), true);
                bitmap.recycle();
                bitmap = tmpBitmap;
            } else if (heightRatio >= widthRatio && heightRatio > oriRatio) {
                oriRatio = heightRatio;
                tmpBitmap = createScaledBitmap(bitmap, (int) (bitmap.getWidth() / oriRatio), true);
                bitmap.recycle();
                bitmap = tmpBitmap;
            }
        } else {
            double widthRatio = bitmap.getHeight() / ((double) outRectWidth);
            double heightRatio = bitmap.getWidth() / ((double) outRectHeight);

            if (widthRatio >= heightRatio && widthRatio > oriRatio) {
                oriRatio = widthRatio;
                tmpBitmap = createScaledBitmap(bitmap, (int) (bitmap.getWidth() / oriRatio), true);
                bitmap.recycle();
                bitmap = tmpBitmap;
            } else if (heightRatio >= widthRatio && heightRatio > oriRatio) {
                oriRatio = heightRatio;
                tmpBitmap = createScaledBitmap(bitmap, (int) (bitmap.getWidth() / oriRatio), true);
                bitmap.recycle();
                bitmap = tmpBitmap;
            }
        }
        MoLog.i("resizeFileBySize2", "decodeFile");

        // Rotation comes after scaling, so the matrix works on the smaller bitmap. The
        // pre-rotation copy is recycled right away.
        if (degree != 0) {
            Matrix m = new Matrix();
            m.preRotate(degree);
            tmpBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            // 回收原图资源
            bitmap.recycle();
            bitmap = tmpBitmap;
        }
        MoLog.i("resizeFileBySize2", "_rotate");

        byte[] newBuffer = compressBitmap(bitmap, maxDecodeScale);
        MoLog.i("resizeFileBySize2", "compressBitmap : " + maxDecodeScale);

        // Quality drops by 10 while above 10, then by 1: starting at 90 it tries 80, 70 … 10, then
        // 9 … 0. The same bitmap is recompressed each time, and the loop stops at the first result
        // within outByteSize or at quality 0.
        while (newBuffer != null && newBuffer.length > outByteSize && maxDecodeScale > 0) {
            if (maxDecodeScale > 10) {
                maxDecodeScale -= 10;
            } else {
                maxDecodeScale--;
            }
            newBuffer = compressBitmap(bitmap, maxDecodeScale);
            MoLog.i("resizeFileBySize2", "compressBitmap : " + maxDecodeScale);
        }

        if (bitmap != null) {
            bitmap.recycle();
        }

        return newBuffer;
    }

    /**
     * Cuts the largest centred square out of the image, decodes only that region, and compresses
     * it to at most outWidthHeight per side within outByteSize. Returns null when the file is
     * missing, the size is under 1 or the region decode fails.
     */
    public static byte[] resizeFileCenterCropSquare(String imgFile, int outWidthHeight, int outByteSize) {
        if (!FileUtil.isFileExist(imgFile) || outWidthHeight < 1) {
            MoLog.i("resizeFileCenterCropSquare", "file not exist ; outRectWidth = " + outWidthHeight);
            return null;
        }
        byte[] newBuffer;

        int degree = 0;
        Options bfo = new Options();
        bfo.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFile, bfo);

        // 检测旋转角度
        String mimeType = bfo.outMimeType;
        if (mimeType != null && mimeType.toLowerCase().contains("jp")) {
            try {
                ExifInterface exif = new ExifInterface(imgFile);
                degree = exifOrientationToDegree(exif);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }

        // 检测压缩比例
        int inSampleSize = 1;

        Rect cropRect = new Rect();
        int cropEdge = 0;
        if (bfo.outHeight == bfo.outWidth) {
            cropEdge = bfo.outHeight;
            cropRect.left = 0;
            cropRect.top = 0;
            cropRect.bottom = bfo.outHeight;
            cropRect.right = bfo.outWidth;
        } else if (bfo.outHeight <= bfo.outWidth) {
            cropEdge = bfo.outHeight;
            // For a landscape 400x300 image the square edge is 300 and the left offset is
            // (400-300)/2 = 50, giving the crop rect (50, 0, 350, 300). Portrait images are offset
            // vertically in the same way.
            cropRect.left = (bfo.outWidth - bfo.outHeight) >> 1;
            cropRect.top = 0;
            cropRect.bottom = bfo.outHeight;
            cropRect.right = cropRect.left + bfo.outHeight;
        } else {
            cropEdge = bfo.outWidth;
            cropRect.left = 0;
            cropRect.top = (bfo.outHeight - bfo.outWidth) >> 1;
            cropRect.bottom = cropRect.top + bfo.outWidth;
            cropRect.right = bfo.outWidth;
        }

        // The crop is already square, so one edge decides the sample size, for example 300 into
        // 100 gives 3. The decoder rounds it down to a power of two, and this method does no
        // scaling afterwards.
        while (cropEdge / inSampleSize > outWidthHeight) {
            inSampleSize++;
        }

        // 读取
        bfo.inJustDecodeBounds = false;
        bfo.inSampleSize = inSampleSize;
        bfo.inPurgeable = true;
        bfo.inTempStorage = new byte[16 * 1024];
        Bitmap bitmap = null;
        try {
            // BitmapRegionDecoder reads only the crop rectangle from the file. Any exception here
            // leaves bitmap null, and null is returned.
            BitmapRegionDecoder brd = BitmapRegionDecoder.newInstance(imgFile, false);
            bitmap = brd.decodeRegion(cropRect, bfo);
        } catch (Exception e) {
        }
        if (bitmap == null) {
            return null;
        } else {
            // The crop is square, so rotating it keeps its size and no box recalculation is
            // needed.
            if (degree != 0) {
                Bitmap tmpBitmap = null;
                Matrix m = new Matrix();
                m.preRotate(degree);
                tmpBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                // 回收原图资源
                bitmap.recycle();
                bitmap = tmpBitmap;
            }
        }

        // The starting quality comes from Configs. Compression then steps down by the same
        // schedule as resizeFileBySizeWithoutMime.
        int maxDecodeScale = Configs.getMaxSendImgQuality();
        newBuffer = compressBitmap(bitmap, maxDecodeScale);
        MoLog.i("resizeFileCenterCropSquare", "width " + bitmap.getWidth() + "; height " + bitmap.getHeight());
        MoLog.i("resizeFileCenterCropSquare", "compressBitmap : " + maxDecodeScale);
        while (newBuffer != null && newBuffer.length > outByteSize && maxDecodeScale > 0) {
            if (maxDecodeScale > 10) {
                maxDecodeScale -= 10;
            } else {
                maxDecodeScale--;
            }
            newBuffer = compressBitmap(bitmap, maxDecodeScale);
            MoLog.i("resizeFileCenterCropSquare", "compressBitmap : " + maxDecodeScale);
        }

        return newBuffer;
    }

    /**
     * A rounded rectangle is painted first, and SRC_IN then keeps source pixels only where it is
     * opaque, so the corners stay transparent. The result uses ARGB_4444 and has the source's
     * size.
     */
    public static Bitmap getRoundBitmap(Bitmap bitmap, int roundPx) {
        Bitmap circleBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_4444);
        Canvas canvas = new Canvas(circleBitmap);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return circleBitmap;
    }

    /**
     * Both axes use the factor new_width / width, so the height keeps the aspect ratio. The input
     * is recycled when a different bitmap comes back, so callers must not use it afterwards.
     */
    public static Bitmap getScaledBitmapByX(Bitmap bitmap, int new_width) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scale = new_width / (float) width;
        matrix.postScale(scale, scale);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (!bitmap.equals(newbmp) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newbmp;
    }

    public static Bitmap loadBitmap(byte[] data, int toWidth) {
        if (null == data || toWidth < 1) {
            return null;
        }

        Options bfo = new Options();
        bfo.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bfo);
        // The sample size is integer division, for example a 1000 px wide image to 300 gives 3.
        // The decoder rounds this to 2, giving 500 px, which is then scaled to 300 and the 500 px
        // bitmap recycled.
        int sampleSize = bfo.outWidth / toWidth;
        if (sampleSize < 1) {
            sampleSize = 1;
        }
        bfo.inJustDecodeBounds = false;
        bfo.inPurgeable = true;
        bfo.inSampleSize = sampleSize;
        Bitmap ret = BitmapFactory.decodeByteArray(data, 0, data.length, bfo);
        // A null decode, or one already no wider than toWidth, is returned as is, without scaling.
        if (null == ret || ret.getWidth() <= toWidth) {
            return ret;
        }

        Bitmap bitmap = ret;

        ret = createScaledBitmap(ret, toWidth, false);
        if (null != bitmap) {
            bitmap.recycle();
            bitmap = null;
        }

        return ret;
    }

    /**
     * Mode 0, or any exception while computing, gives 1. Otherwise the sample size doubles while
     * both half-dimensions divided by it still reach the target. For 4000x3000 against 1000x750,
     * halves of 2000x1500 allow 2 and then 4, and stop before 8, so 4 decodes to 1000x750.
     */
    public static int getBitmapInSampleSize(Options dfOption, int imgSizeMode) {
        // mode 0 keeps the original size
        if (imgSizeMode == 0) {
            return 1;
        }

        int inSampleSize = 1;
        try {
            Options dtOption = getBitmapOptimalSize(dfOption, imgSizeMode);

            int htWidth = dfOption.outWidth;
            int htHeight = dfOption.outHeight;
            int htWidthExp = dtOption.outWidth;
            int htHeightExp = dtOption.outHeight;

            if (htHeight > htHeightExp || htWidth > htWidthExp) {

                final int halfHeight = htHeight / 2;
                final int halfWidth = htWidth / 2;

                while ((halfHeight / inSampleSize) >= htHeightExp && (halfWidth / inSampleSize) >= htWidthExp) {
                    inSampleSize *= 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inSampleSize;
    }

    /**
     * The screen's sides are matched to the image's orientation, and the threshold starts as the
     * screen's shorter side. If metrics cannot be read, the input options are returned unchanged.
     */
    public static Options getBitmapOptimalSize(Options intOp, int imgSizeMode) {
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            WindowManager wm = (WindowManager) CoreApp.getInst().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
        } catch (Exception e) {
            e.printStackTrace();
            return intOp;
        }

        // the width, height and threshold of target image
        boolean vertical = intOp.outWidth < intOp.outHeight;

        int widthTemp = metrics.widthPixels;
        int heightTemp = metrics.heightPixels;

        int screenWidth = vertical ? Math.min(widthTemp, heightTemp) : Math.max(widthTemp, heightTemp);
        int screenHeight = vertical ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(
                metrics.widthPixels, metrics.heightPixels);

        int outWidth = intOp.outWidth;
        int outHeight = intOp.outHeight;

        float threshold = Math.min(screenWidth, screenHeight);
        float inimgSize = Math.min(outWidth, outHeight);
        // if needed high threshold image saving mode
        if (inimgSize > threshold) {

            // The mode changes the threshold only when the image's shorter side exceeds it. Modes
            // 5, 4 and 3 take 25%, 50% and 75% of it, mode 2 keeps it, and mode 1 moves halfway
            // toward the image's short side. Any other mode leaves it unchanged.
            switch (imgSizeMode) {
            case 5:
                threshold = threshold * 0.25f;
                break;
            case 4:
                threshold = threshold * 0.5f;
                break;
            case 3:
                threshold = threshold * 0.75f;
                break;
            case 2:
                threshold = threshold * 1.0f;
                break;
            case 1:
                threshold = threshold + (inimgSize - threshold) * 0.5f;
                break;
            }

        }

        float scaledWidth = outWidth;
        float scaledHeight = outHeight;
        // Both sides shrink by 0.875 until the shorter one is at or under the threshold. For a
        // 4000x3000 image on a 1080x1920 screen in mode 4, the threshold is 540. Thirteen steps
        // give about 705x529.
        while (Math.min(scaledWidth, scaledHeight) > threshold) {
            // downscale to x0.875
            scaledWidth *= 0.875f;
            scaledHeight *= 0.875f;
        }

        Options ret = new Options();
        // Odd rounded sizes are moved up to the next even number, so 705x529 becomes 706x530.
        ret.outWidth = Math.round(scaledWidth) % 2 == 0 ? Math.round(scaledWidth) : Math.round(scaledWidth) + 1;
        ret.outHeight = Math.round(scaledHeight) % 2 == 0 ? Math.round(scaledHeight) : Math.round(scaledHeight) + 1;

        return ret;
    }
}
