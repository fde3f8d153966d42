/*
 * Renders a fixed-size share card as a drawable. A background bitmap is stretched to 275×500 dp,
 * and a QR bitmap is scaled into a 150 dp square. A centred black "From:" line with the given name
 * is drawn below the QR code. Sizes are fixed in init, so getIntrinsicWidth/Height are valid
 * before draw runs. One Paint serves both the bitmaps and the text.
 */
package fentario.mchatcore.ui.dialog.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fentario.mchatcore.util.Util;

public class ShareQrDrawable extends Drawable {
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Context context;
    private Bitmap bgBitMap;
    private Bitmap qrBitMap;
    private String name;
    private int totalWidth;
    private int totalHeight;

    public ShareQrDrawable(Context context, Bitmap bgBitMap, Bitmap qrBitMap, String name) {
        this.context = context;
        this.bgBitMap = bgBitMap;
        this.qrBitMap = qrBitMap;
        this.name = name;
        this.init();
    }

    private void init() {
        this.totalWidth = Util.getPxFromDp(275);
        this.totalHeight = Util.getPxFromDp(500);
        this.mPaint.setFilterBitmap(true);
        this.mPaint.setDither(true);
    }

    public void draw(@NonNull Canvas canvas) {
        // draw background
        Rect bgSrcRect = new Rect(0, 0, bgBitMap.getWidth(), bgBitMap.getHeight());
        Rect bgDestRect = new Rect(0, 0, totalWidth, totalHeight);
        canvas.drawBitmap(bgBitMap, bgSrcRect, bgDestRect, mPaint);

        // draw qr picture
        Rect qrSrcRect = new Rect(0, 0, qrBitMap.getWidth(), qrBitMap.getHeight());
        // Left 63 and right 213 dp give a 150 dp square centred at 138 dp, about the 137.5 dp
        // midline of the 275 dp card; it spans 180 to 330 dp vertically.
        Rect qrDestRect = new Rect(Util.getPxFromDp(63), Util.getPxFromDp(180), Util.getPxFromDp(213), Util.getPxFromDp(330));
        canvas.drawBitmap(qrBitMap, qrSrcRect, qrDestRect, mPaint);

        //draw streamer name
        mPaint.setColor(Color.parseColor("#000000"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(Util.getPxFromDp(14));
        // The baseline at 360 dp sits 30 dp below the QR square's bottom edge; CENTER alignment
        // makes totalWidth / 2 the text's midpoint.
        canvas.drawText("From:" + name, totalWidth / 2, Util.getPxFromDp(360), mPaint);
    }

    /**
     * Applies to the shared paint, so it affects the bitmaps and the text alike.
     */
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return totalWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return totalHeight;
    }
}
