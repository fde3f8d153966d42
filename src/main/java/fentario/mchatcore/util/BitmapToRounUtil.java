/*
 * Decodes, scales and circle-crops bitmaps. createCircleBitmap cuts a centred circle into a new
 * ARGB_8888 bitmap. resizeAndCircleBitmap scales first and crops second, so the circle's diameter
 * is the smaller of the given width and height.
 */
package fentario.mchatcore.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import fentario.mchatcore.CoreApp;

/**
 * Round (circle-cropped) and resized bitmaps for avatars and gift balls.
 */
public class BitmapToRounUtil {

    /**
     * A circle cut from the centre of the bitmap, as wide as its shorter side; null for null.
     */
    public static Bitmap createCircleBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The negative shift centres the source: a 200x100 image gives size 100, dx -50 and dy 0,
        // so the middle 100x100 lands in the output.
        float dx = (size - source.getWidth()) / 2f;
        float dy = (size - source.getHeight()) / 2f;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(dx, dy);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        // Only the circle is painted; the corners keep the zero alpha of the new bitmap.
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }

    /**
     * The drawable resource decoded and scaled to width x height; null when it does not decode.
     */
    public static Bitmap getResizedBitmap(int resId, int width, int height) {
        Bitmap source = BitmapFactory.decodeResource(CoreApp.getInst().getResources(), resId);
        if (source == null) {
            return null;
        }
        // Filtering is on for smoother scaling.
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    public static Bitmap resizeAndCircleBitmap(Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        }
        return createCircleBitmap(Bitmap.createScaledBitmap(source, width, height, true));
    }
}
