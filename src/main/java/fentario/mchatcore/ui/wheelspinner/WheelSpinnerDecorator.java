/*
 * Draws the layers of a wheel. Each item gets a pie-sector background, an icon and a curved label,
 * and the whole wheel gets a background and a ring bitmap. Implementation declares these steps,
 * and BaseDecoration creates the fill and text paints lazily. DefaultDecoration draws with those
 * paints and drops each one after use, so every call starts from a fresh paint. Sector i is
 * centred at i*anglePerIndex - 90 degrees, which puts item 0 at the top.
 */
package fentario.mchatcore.ui.wheelspinner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

public abstract class WheelSpinnerDecorator {

    /**
     * A single shared instance, so its cached paints are shared by every caller that uses it.
     */
    public static final Implementation DEFAULT_DECORATOR = new DefaultDecoration();

    public interface Implementation {
        Canvas drawWheelItemBg(int index, int totalCount, int backgroundColor, float anglePerIndex, int width, int height, Canvas canvas);

        Canvas drawWheelItemIcon(int index, int totalCount, Bitmap src, float iconScale, float anglePerIndex, int textSize, int width, int height, Canvas canvas);

        Canvas drawWheelItemLabel(int index, int totalCount, String itemLabel, float anglePerIndex, int width, int height, float labelHeight, int textColor, float textSize, float scale, float letterSpacing, Canvas canvas);

        Canvas drawWheelSpinnerBg(Bitmap src, final int width, Canvas canvas);

        Canvas drawWheelSpinnerRing(Bitmap src, final int width, Canvas canvas);
    }

    public static abstract class BaseDecoration implements Implementation {

        private Paint drawPaint;
        private Paint textPaint;

        /**
         * Subclasses can override these factories. getDrawingPaint and getTextPaint call them only
         * when no paint is cached.
         */
        protected Paint createDrawingPaint() {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAntiAlias(true);
            paint.setDither(true);
            return paint;
        }

        protected Paint createTextPaint() {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAntiAlias(true);
            paint.setDither(true);
            return paint;
        }

        protected final Paint getDrawingPaint() {
            if(drawPaint == null) {
                drawPaint = createDrawingPaint();
            }
            return drawPaint;
        }

        protected final Paint getTextPaint() {
            if(textPaint == null) {
                textPaint = createTextPaint();
            }
            return textPaint;
        }

        /**
         * Clearing the cache makes the next getter build a new paint, which drops any colour or
         * text size set by the previous draw.
         */
        protected final void resetDrawingPaint() {
            drawPaint = null;
        }

        protected final void resetTextPaint() {
            textPaint = null;
        }
    }

    private static class DefaultDecoration extends BaseDecoration {

        @Override
        public Canvas drawWheelItemBg(int index, int totalCount, int backgroundColor, float anglePerIndex, int width, int height, Canvas canvas) {
            // A colour of 0, which is fully transparent, skips drawing.
            if(backgroundColor!=0) {

                Paint drawPaint = getDrawingPaint();
                drawPaint.setColor(backgroundColor);

                // With 8 items of 45 degrees, index 0 spans -112.5 to -67.5, centred straight up.
                // Index 2 spans -22.5 to 22.5, centred on the right.
                final float startAngle = -anglePerIndex / 2 - 90f + index * anglePerIndex;
                // The oval bound is a square centred at (width, width) with half-side height, so
                // width serves as the centre coordinate and height as the radius.
                float startX = width - height;
                float startY = width - height;
                float endX = width + height;
                float endY = width + height;

                canvas.drawArc(new RectF(startX, startY, endX, endY), startAngle, anglePerIndex, true, drawPaint);

                resetDrawingPaint();
            }
            return canvas;
        }

        @Override
        public Canvas drawWheelItemIcon(int index, int totalCount, Bitmap src, float iconScale, float anglePerIndex, int textSize, int width, int height, Canvas canvas) {
            if(src!=null) {
                //The angle of horizontal between the icon center and the vertical radius
                float rotateAngle = index * anglePerIndex;
                // The icon side is the text size scaled by iconScale. The box sizes below are the
                // bounds of that square turned by 180 - index*anglePerIndex degrees; at 45 degrees
                // each box side is side*(cos45+sin45), about 1.41 times the side.
                int newTextSize = Math.round(((float)textSize) * iconScale);
                float finRotate = 180 - rotateAngle;
                //Calculate the width with formula "Iw = b*abs(cos(k)) + c*abs(sin(k))" when rotate Icons
                //The derivation can be easily request with the geometrical relationship
                int bitmapWidth = (int)(((float)newTextSize) * Math.abs(Math.cos(Math.toRadians(Math.abs(finRotate)))) +
                        ((float)newTextSize) * Math.abs(Math.sin(Math.toRadians(Math.abs(finRotate))))
                );
                //Calculate the height with formula "Ih = b*abs(sin(k)) + c*abs(cos(k))" when rotate Icons
                int bitmapHeight = (int)(((float)newTextSize) * Math.abs(Math.sin(Math.toRadians(Math.abs(finRotate)))) +
                        ((float)newTextSize) * Math.abs(Math.cos(Math.toRadians(Math.abs(finRotate))))
                );
                //The angle of horizontal between the icon center and the vertical radius
                float iconRotate = (float) Math.toRadians(-anglePerIndex / 2 - 90f + index * anglePerIndex + anglePerIndex / 2);
                //The ideal radius of the circle which was composed by the wheel costumed decorator
                int r = textSize / 2 + textSize / 12;
                // The half-sector terms in iconRotate cancel, leaving index*anglePerIndex - 90
                // degrees, so index 0 lands directly above the centre. With textSize 120, r = 60 +
                // 10 = 70 pixels from (width/2, height/2).
                float centerX = (float) (width / 2 + r * Math.cos(iconRotate));
                float centerY = (float) (height / 2 + r * Math.sin(iconRotate));
                // The bitmap is stretched to fill the computed box around that centre and is not
                // rotated here.
                canvas.drawBitmap(
                        src, null, new RectF(centerX - ((float) bitmapWidth) / 2f, centerY - ((float) bitmapHeight) / 2f, centerX + ((float) bitmapWidth) / 2f, centerY + ((float) bitmapHeight) / 2f), null
                );
            }
            return canvas;
        }

        @Override
        public Canvas drawWheelItemLabel(int index, int totalCount, String itemLabel, float anglePerIndex, int width, int height, float labelHeight, int textColor, float textSize, float scale, float letterSpacing, Canvas canvas) {
            if(!TextUtils.isEmpty(itemLabel)) {

                Paint textPaint = getTextPaint();
                textPaint.setColor(textColor);
                textPaint.setTextSize(textSize * scale);
                textPaint.setLetterSpacing(letterSpacing);

                final float startAngle = -anglePerIndex / 2 - 90f + index * anglePerIndex;

                Path path = new Path();
                float left = width - height;
                float top = width - height;
                float right = width + height;
                float bottom = width + height;
                // The text path is the same clockwise arc as the sector background, so the label
                // follows that sector's edge.
                path.addArc(new RectF(left, top, right, bottom), startAngle, anglePerIndex);

                float spin = anglePerIndex / 2f;
                // sin(θ) * r
                float y = (float) (height * Math.sin(spin / 180 * Math.PI));

                // The horizontal offset is height*sin(half the sector angle) less half the text
                // width, which brings the label near the sector's middle. For 45-degree sectors,
                // radius 200 and a 60-pixel label, that gives 76.5 - 30 = 46.5.
                final float offsetText = textPaint.measureText(itemLabel);

                // The vertical offset labelHeight*height moves the text off the arc. Because the
                // arc runs clockwise, positive values shift the text toward the centre.
                canvas.drawTextOnPath(itemLabel, path, y - (offsetText / 2f), labelHeight * height, textPaint);

                resetTextPaint();
            }
            return canvas;
        }

        @Override
        public Canvas drawWheelSpinnerBg(Bitmap src, int width, Canvas canvas) {
            if(src!=null) {

                Paint drawPaint = getDrawingPaint();

                // The bitmap is stretched into a width-by-width square at the origin. The ring
                // below is drawn the same way.
                canvas.drawBitmap(
                    src, null, new Rect(0, 0, width, width), drawPaint
                );
                resetDrawingPaint();
            }

            return canvas;
        }

        @Override
        public Canvas drawWheelSpinnerRing(Bitmap src, int width, Canvas canvas) {
            if(src!=null) {

                Paint drawPaint = getDrawingPaint();

                canvas.drawBitmap(
                    src, null, new Rect(0, 0, width, width), drawPaint
                );
                resetDrawingPaint();
            }

            return canvas;
        }
    }

}
