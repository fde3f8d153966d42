/*
 * Custom view that draws a horizontal bargaining progress bar. It draws a rounded background, then
 * a filled part sized by the chopped-to-total ratio with the chopped amount in its center, then a
 * "free" label box at the far end. The whole bar is mirrored for right-to-left languages.
 * onMeasure stores the size that onDraw uses, and setChoppedPrice stores the values and asks for a
 * redraw.
 */
package fentario.mchatcore.ui.chopui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class ChopProgressView extends View {
    private final int PX_DP9;
    private final int PX_DP10;
    /**
     * Ratio of the chopped amount to the total price, set only in setChoppedPrice.
     */
    private double progress = 0f;
    private final String labelFreeStr;
    private final Paint paint = new Paint();
    private final RectF progressRect = new RectF();
    private final RectF textRect = new RectF();

    private int width, height;
    private double price, choppedPrice;

    /**
     * The minimum fill width, measured from a sample price label plus padding, so the price text
     * always fits inside the filled part.
     */
    private int labelProgressDescWidth;
    private int labelFreeTextWidth;

    public ChopProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChopProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PX_DP9 = Util.getPxFromDp(context.getResources(), 9);
        PX_DP10 = Util.getPxFromDp(context.getResources(), 10);
        // Overridable call made during construction; subclasses return their label from here.
        labelFreeStr = getLabelFreeStr(context.getResources());
        init();
    }

    private void init() {
        if (isInEditMode()) {
            // Gives the layout editor preview a sample bar of 90 out of 100.
            setChoppedPrice(90, 100);
        }
        paint.setColor(Color.parseColor("#FFFFFFFF"));
        paint.setTextSize(PX_DP10);
        paint.setTextAlign(Paint.Align.CENTER);
        labelProgressDescWidth = (int) (paint.measureText("334.32K USD") + PX_DP10);
        labelFreeTextWidth = (int) paint.measureText(labelFreeStr);
    }

    private boolean isLocaleRTL() {
        // The layout editor has no LanguageManager state, so it uses the configuration's layout
        // direction instead.
        if (isInEditMode()) {//在xml 显示调试用
            Configuration configuration = getResources().getConfiguration();
            return configuration.getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        }
        return LanguageManager.isRLanguage();
    }

    public String getLabelFreeStr(Resources resources) {
        return Util.getText(resources, R.string.chop_free);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#30FF1E4E"));
        canvas.drawRoundRect(0, 0, width, height, PX_DP9, PX_DP9, paint);


        paint.setColor(Color.parseColor("#FF3453"));
        // The fill is the minimum label width plus the free track times progress. The free track
        // is the width minus that minimum and minus the label box. For example, width 300, minimum
        // 80, label box 40 and progress 0.5 give 80 + 180 × 0.5 = 170.
        int progressWidth = labelProgressDescWidth + (int) ((width - labelProgressDescWidth - (labelFreeTextWidth + PX_DP10)) * progress);
        if (isLocaleRTL()) {
            progressRect.set(width - progressWidth, 0, width, height);
        } else {
            progressRect.set(0, 0, progressWidth, height);
        }
        canvas.drawRoundRect(progressRect, PX_DP9, PX_DP9, paint);


        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centers the text vertically: the baseline is the rect's center minus half of (top +
        // bottom) of the font metrics.
        int baseline = (int) (progressRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
        paint.setColor(Color.parseColor("#FFFFFFFF"));

        String showPriceBuyCurrency = ProductApiManager.getInstance().getShowPriceBuyCurrency(choppedPrice + "", 2);
        canvas.drawText(showPriceBuyCurrency, progressRect.centerX(), baseline, paint);


        paint.setColor(Color.parseColor("#FFFF1E4E"));
        if (isLocaleRTL()) {
            // The label box sits at the start side under RTL and at the end side otherwise,
            // opposite the side the fill grows from.
            textRect.set(0, 0, labelFreeTextWidth + PX_DP10, height);
        } else {
            textRect.set(width - (labelFreeTextWidth + PX_DP10), 0, width, height);
        }
        canvas.drawRoundRect(textRect, PX_DP9, PX_DP9, paint);


        paint.setColor(Color.parseColor("#FFFFFFFF"));
        Paint.FontMetrics fontMetrics2 = paint.getFontMetrics();
        int baseline2 = (int) (textRect.centerY() - fontMetrics2.top / 2 - fontMetrics2.bottom / 2);
        canvas.drawText(labelFreeStr, textRect.centerX(), baseline2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes directly, so the drawing fills whatever size the parent allows.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setChoppedPrice(double choppedPrice, double price) {
        this.price = price;
        // The label is capped at the price, so chopped 120 of 100 shows 100. The progress is the
        // plain ratio, so 30 of 100 gives 0.3.
        this.choppedPrice = Math.min(choppedPrice, price);
        this.progress = choppedPrice / price;
        invalidate();
    }
}
