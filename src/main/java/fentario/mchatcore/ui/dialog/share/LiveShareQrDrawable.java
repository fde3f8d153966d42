/*
 * Renders a fixed-size live-share card as a drawable. A background bitmap is stretched to 375×450
 * dp and a QR bitmap is scaled into a 150 dp square near the middle. The streamer name is drawn in
 * grey and, when present, a bold deadline line above it. The constructor stores all inputs and
 * init fixes the intrinsic size, so layout code can size a view from getIntrinsicWidth/Height
 * before draw runs. One Paint serves every drawing step, and draw reconfigures it before each
 * piece of text.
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
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fentario.mchatcore.util.Util;

public class LiveShareQrDrawable extends Drawable {
    /**
     * Shared by bitmaps and text, so setAlpha and setColorFilter act on everything draw paints.
     */
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Context context;
    private Bitmap bgBitMap;
    private Bitmap qrBitMap;
    private String name;
    private String deadLine;
    private int totalWidth;
    private int totalHeight;

    public LiveShareQrDrawable(Context context, Bitmap bgBitMap, Bitmap qrBitMap, String name, String deadLine) {
        this.context = context;
        this.qrBitMap = qrBitMap;
        this.name = name;
        this.deadLine = deadLine;
        this.bgBitMap = bgBitMap;
        this.init();
    }

    private void init() {
        this.totalWidth = Util.getPxFromDp(375);
        this.totalHeight = Util.getPxFromDp(450);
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
        // Left 113 and right 263 dp give a 150 dp square centred at 188 dp, about on the card's
        // 187.5 dp midline; the top at 162 dp leaves room for the two text lines above it.
        Rect qrDestRect = new Rect(Util.getPxFromDp(113), Util.getPxFromDp(162), Util.getPxFromDp(263), Util.getPxFromDp(312));
        canvas.drawBitmap(qrBitMap, qrSrcRect, qrDestRect, mPaint);
        //draw streamer name
        mPaint.setColor(Color.parseColor("#888888"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setTextSize(Util.getPxFromDp(12));
        // With CENTER alignment the x coordinate is the text's midpoint, so totalWidth / 2 centres
        // the name; y is the baseline, at 145 dp, just above the QR square.
        canvas.drawText(name, totalWidth / 2, Util.getPxFromDp(145), mPaint);

        // A null or empty deadline skips this step, leaving only the name above the QR code;
        // otherwise the deadline's baseline at 123 dp puts it above the name.
        if (!TextUtils.isEmpty(deadLine)) {
            //Draw deadline
            mPaint.setColor(Color.parseColor("#000000"));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setTextSize(Util.getPxFromDp(14));
            canvas.drawText(deadLine, totalWidth / 2, Util.getPxFromDp(123), mPaint);
        }
    }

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
