/*
 * Customizes how the voucher lottery draws its wheel spinner. The spinner background, item
 * background, item icon and ring are passed straight to the default decorator. Only item labels
 * are drawn here: drawWheelItemLabel computes an angle for the item and calls drawTextLabel twice.
 * The first call draws a localized caption and the second draws the item's value. drawTextLabel
 * lays the text along a path built around a point near the wheel center, rotates the canvas to the
 * item angle and restores the canvas afterwards. The paint is shared through getTextPaint and
 * reconfigured before each string.
 */
package fentario.mchatcore.logic.home.lottery.shopvoucher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import fentario.mchatcore.ui.wheelspinner.WheelSpinnerDecorator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class ShopVoucherLotteryViewDecorator extends WheelSpinnerDecorator.BaseDecoration {
    @Override
    public Canvas drawWheelSpinnerBg(Bitmap res, int radiusPx, Canvas canvas) {
        return WheelSpinnerDecorator.DEFAULT_DECORATOR.drawWheelSpinnerBg(res, radiusPx, canvas);
    }

    @Override
    public Canvas drawWheelItemBg(int itemCount, int selectedIndex, final int wheelSize, final float wheelAngle, final int itemSize, final int idx, Canvas canvas) {
        return WheelSpinnerDecorator.DEFAULT_DECORATOR.drawWheelItemBg(itemCount, selectedIndex, wheelSize, wheelAngle, itemSize, idx, canvas);
    }

    @Override
    public Canvas drawWheelItemIcon(int itemCount, int selectedIndex, final Bitmap res, final float wheelAngle, final float scale, final int wheelSize, final int iconSize, final int idx, Canvas canvas) {
        return WheelSpinnerDecorator.DEFAULT_DECORATOR.drawWheelItemIcon(itemCount, selectedIndex, res, wheelAngle, scale, wheelSize, iconSize, idx, canvas);
    }

    /**
     * Draws the label along a rotated rectangular path placed around the wheel.
     *
     * @param angle : rotation angle of the label in degrees
     */
    public Canvas drawTextLabel(int itemCount, int selectedIndex, String label, final int wheelSize, final int iconSize, final float angle, final float alpha, Paint paint, Canvas canvas) {
        // The empty check comes before canvas.save(), so nothing is pushed that would need
        // restoring.
        if (TextUtils.isEmpty(label)) {
            return canvas;
        }
        canvas.save();
        float textWidth = paint.measureText(label);
        // This is integer division, so fractions are dropped: with iconSize 90, 90/2 is 45 and
        // 45/2 is 22.
        double pivotSize = iconSize / 2 / 2;
        double radians = (float) (angle * Math.PI / 180);
        int centerX = (int) (wheelSize + Math.cos(radians) * pivotSize);
        int centerY = (int) (wheelSize + pivotSize * Math.sin(radians));
        // Left is greater than right and top equals bottom, which gives a flat rectangle
        // 2*textWidth wide: with centerX 310 and textWidth 40, left is 350 and right is 270.
        RectF rectF = new RectF(centerX + textWidth, centerY, centerX - textWidth, centerY);
        Path path = new Path();
        path.addRect(rectF, Path.Direction.CW);
        Matrix matrix = new Matrix();
        // The rotation turns the flat rectangle upright about its own center, before it is shifted
        // outward.
        matrix.postRotate(-90, rectF.centerX(), rectF.centerY());
        // The alpha argument is not used for colour; it only sets how far the text is pushed out.
        // With wheelSize 300, alpha 0.5 gives 300*0.3775*0.5 = 56.6, and alpha 0.225 gives about
        // 87.8, so the value line lies farther out than the caption. The max() keeps the factor
        // above zero when alpha is 1.
        float labelHeightPadding = wheelSize * 0.5f * 0.755f * Math.max(0.0001f, (1f - alpha));
        float labelHeigthOffset = textWidth * 0.5f;
        matrix.postTranslate(labelHeightPadding, labelHeigthOffset);
        path.transform(matrix);
        path.close();
        // The path was built in an unrotated frame, so rotating the canvas about the same center
        // moves it to the item's angle; restore() below undoes this for later drawing.
        canvas.rotate(angle + 0.22222222f, centerX, centerY);
        canvas.drawTextOnPath(label, path, 0, 0, paint);
        canvas.restore();
        return canvas;
    }

    @Override
    public Canvas drawWheelItemLabel(final int itemCount, final int selectedIndex, final String label, final float wheelAngle, final int wheelSize, final int iconSize, final float colorAlpha, final int currentWheelAngle, final float wheelScale, final float shadowWidth, final float bgAlpha, final Canvas canvas) {
        final Paint textPaint = getTextPaint();
        // The circle is divided by selectedIndex, and each item's angle is offset by a whole slice
        // plus 180 degrees: with selectedIndex 8, baseAngle is 45, so itemCount 2 gives 90 + 22.5
        // + 22.5 + 180 = 315.
        float baseAngle = 360f / selectedIndex;
        float idxAngle = baseAngle * itemCount + baseAngle / 2 + baseAngle / 2 + 180;
        final String _usd = Util.getText(R.string.shop_voucher_lottery_coupons);
        // The caption colour depends on whether itemCount is 0, and both text sizes scale with
        // shadowWidth (10x here, 15x for the value).
        textPaint.setColor(Util.parseColorSafely(itemCount == 0 ? "#CCFFFFFF" : "#80671111", R.color.white));
        textPaint.setTextSize(10 * shadowWidth);
        textPaint.setLetterSpacing(0.05f);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setFakeBoldText(true);
        textPaint.setStrokeWidth(0.2f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The caption is drawn even when label is empty; only the value line is skipped by the
        // check below.
        drawTextLabel(itemCount, selectedIndex, _usd, wheelSize, iconSize, idxAngle, 0.5f, textPaint, canvas);
        if (TextUtils.isEmpty(label)) {
            return canvas;
        }
        String value = label.trim();
        int whiteColor = Util.getColor(R.color.white);
        textPaint.setColor(itemCount == 0 ? whiteColor : Util.parseColorSafely("#FF671111", whiteColor));
        textPaint.setTextSize(15 * shadowWidth);
        textPaint.setLetterSpacing(0.05f);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setFakeBoldText(true);
        textPaint.setStrokeWidth(0.4f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        drawTextLabel(itemCount, selectedIndex, value, wheelSize, iconSize, idxAngle, 0.2250f, textPaint, canvas);
        // The shared paint is reset only on this path, after both strings have been drawn.
        resetTextPaint();
        return canvas;
    }

    @Override
    public Canvas drawWheelSpinnerRing(Bitmap res, int radiusPx, Canvas canvas) {
        return WheelSpinnerDecorator.DEFAULT_DECORATOR.drawWheelSpinnerRing(res, radiusPx, canvas);
    }
}
