/*
 * Draws a square wheel of equal slices and spins it through an animator whose callbacks write the
 * current angle and report the resting slice to a listener. Configuration comes from XML
 * attributes in initViews or from the public setters, and show() then derives the slice angle from
 * the item count and requests a redraw. Each drawing step goes first to an optional custom
 * decorator, and falls back to the default decorator when there is no custom one or it returns
 * null. Each new spin and each invalidate disposes the previous animator.
 */
package fentario.mchatcore.ui.wheelspinner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fentario.mchatcore.logic.home.lottery.dailybonus.DailyLotteryManager;
import fentario.rings.R;

/**
 * Subclasses may override the protected hooks near the end to change the default label colour and
 * size, the label margin and letter spacing ratios and the icon size ratio.
 */
public class WheelSpinnerView extends View {

    private final Context context;
    private Bitmap wheelSpinnerBgBmp, wheelSpinnerRingBmp;
    /**
     * Running rotation in degrees, written by the animator callbacks as completed turns times 360
     * plus the current animated value.
     */
    private float viewCurrentAngle = 0;
    /**
     * wheelItemCount starts at -1, meaning no count has been configured, and onDraw and show() do
     * nothing until it is positive; wheelFullSpinTimeMs stays 0 only if its setter never runs,
     * because the setter raises anything below 500 to 500.
     */
    private int viewCenter, viewRadius, viewWidth, viewLastPosition, wheelSpinnerType, wheelItemCount = -1, wheelMinSpinNum, wheelItemLabelsColor, wheelFullSpinTimeMs = 0;
    private String[] wheelItemLabels;
    /**
     * Per-slice background colours as ARGB ints, indexed by item; a 0 entry is fully transparent.
     */
    private Integer[] wheelItemColor;
    private float wheelItemAngle, wheelItemLabelsSize;
    /**
     * Icons indexed by item, each already rotated for its slice; a null entry is skipped when
     * drawing.
     */
    private List<Bitmap> wheelItemIcons;
    private WheelSpinnerAnimator viewAnimator;
    private WheelSpinnerListener rotateListener;
    /**
     * Optional drawing override consulted before the default decorator; once set it cannot be
     * cleared, because the setter ignores null.
     */
    private WheelSpinnerDecorator.Implementation wheelSpinnerDecorator;

    public WheelSpinnerView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute so that all setup runs in the three-argument
        // constructor.
        this(context, attrs, -1);
    }

    public WheelSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initViews because bitmap decoding and text size measurement there read it.
        this.context = context;
        initViews(context, attrs);
    }

    public void setWheelSpinnerBg(int resId) {
        this.wheelSpinnerBgBmp = getBitmap(resId);
    }

    public void setWheelSpinnerBg(Bitmap bg) {
        this.wheelSpinnerBgBmp = bg;
    }

    public void startRotate() {
        // The previous spin's animator is disposed before the new one is created and started.
        releaseRotationAnimator();
        viewAnimator = createRotationAnimator();
        viewAnimator.rotate();
    }

    public void startRotate(int position) {
        // In dry-run mode a negative target becomes the index of the label equal to the mocked
        // lucky number, e.g. a mock of 7 with labels {"5","7","9"} gives 1; a number matching no
        // label leaves -1 from indexOf.
        if (position < 0 && DailyLotteryManager.DryRunMode) {
            position = Arrays.asList(wheelItemLabels).indexOf(String.valueOf(DailyLotteryManager.mockLuckyNumber()));
        }
        releaseRotationAnimator();
        viewAnimator = createRotationAnimator();
        viewAnimator.rotateTo(position);
    }

    private WheelSpinnerAnimator createRotationAnimator() {
        return new WheelSpinnerAnimator(this) {
            @Override
            void onAnimStarted(ValueAnimator anim) {
            }

            @Override
            void onAnimPlaying(ValueAnimator wheelSpinnerAnimator, long animPlaying) {
                // The cast requires the underlying ValueAnimator to animate float values.
                float progress = (float) wheelSpinnerAnimator.getAnimatedValue();
                // The animated value is the angle within the current turn, and each completed turn
                // adds 360, e.g. 90 on turn 3 gives 90 + 2*360 = 810 degrees; turn 0 or 1 adds
                // nothing.
                float animPlayed = progress + Math.max(0, animPlaying - 1) * 360F;
                viewCurrentAngle = animPlayed;
                if (rotateListener != null) {
                    rotateListener.onWheelRotating(wheelSpinnerAnimator);
                }
            }

            @Override
            void onAnimStopped(ValueAnimator wheelSpinnerAnimator, long animPlaying, int position) {
                float progress = (float) wheelSpinnerAnimator.getAnimatedValue();
                float animPlayed = progress + Math.max(0, animPlaying - 1) * 360F;
                // The resting position and final angle are stored whether or not a listener is
                // set.
                viewLastPosition = position;
                viewCurrentAngle = animPlayed;
                if (rotateListener != null) {
                    // Only type 1 wheels carry labels, so type 2 reports an empty string; for type
                    // 1 a null or empty label becomes "" and others are trimmed, e.g. " 50 "
                    // becomes "50".
                    if (wheelSpinnerType == 1) {
                        // position indexes the labels array directly, so it must lie within it.
                        String itemLabel = wheelItemLabels[position];
                        String itemLabelStr = TextUtils.isEmpty(itemLabel) ? "" : itemLabel.trim();
                        rotateListener.onWheelStopped(position, itemLabelStr);
                    } else {
                        rotateListener.onWheelStopped(position, "");
                    }
                }
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        // Only the width spec decides the size; the height spec is ignored and the view is
        // measured square.
        switch (specModeW) {
            case MeasureSpec.EXACTLY:
                viewWidth = specSizeW;
                break;
            case MeasureSpec.UNSPECIFIED:
                viewWidth = 800;
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST caps at 800, e.g. a 1080 px limit gives 800 while a 600 px limit gives
                // 600.
                viewWidth = Math.min(800, specSizeW);
                break;
            default:
                viewWidth = 800;
                break;

        }
        viewCenter = viewWidth / 2;
        // The radius leaves a 10 px inset inside the half width, e.g. width 800 gives center 400
        // and radius 390; padding is not subtracted.
        viewRadius = (viewWidth / 2) - 10;

        setMeasuredDimension(viewWidth, viewWidth);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, not even the background, until a positive item count is set.
        if (wheelItemCount <= 0) {
            return;
        }
        // The background is painted first, so slices, icons, labels and then the ring layer over
        // it in that order.
        drawWheelSpinnerBg(wheelSpinnerBgBmp, viewWidth, canvas);
        switch (wheelSpinnerType) {
            case 1:
                int pl = getPaddingLeft();
                int pr = getPaddingRight();
                int pt = getPaddingTop();
                int pb = getPaddingBottom();
                // Content size excludes padding and is passed only to icon drawing.
                int contentWidth = getWidth() - pl - pr;
                int contentHeight = getHeight() - pt - pb;
                // Each per-item array or list must hold at least wheelItemCount entries, because
                // entries 0 to count-1 are read without bounds checks.
                for (int i = 0; i < wheelItemCount; i++) {
                    if (wheelItemColor != null) {
                        drawWheelItemBg(i, wheelItemCount, wheelItemColor[i], wheelItemAngle, viewCenter, viewRadius, canvas);
                    }
                    if (wheelItemIcons != null && wheelItemIcons.get(i) != null) {
                        drawWheelItemIcon(i, wheelItemCount, wheelItemIcons.get(i), getItemIconSizeScale(), wheelItemAngle, viewRadius, contentWidth, contentHeight, canvas);
                    }
                    if (wheelItemLabels != null) {
                        // The ratio is clamped into 0..1; the default 0.4 passes through
                        // unchanged.
                        float labelTopMarginRatio = Math.max(0, Math.min(getItemLabelTopMarginScale(), 1));
                        // getTextSizeScale is evaluated again for every item on every draw.
                        drawWheelItemLabel(i, wheelItemCount, wheelItemLabels[i], wheelItemAngle, viewCenter, viewRadius, labelTopMarginRatio, wheelItemLabelsColor, wheelItemLabelsSize, getTextSizeScale(), getItemLabelLetterSpacingScale(), canvas);
                    }
                }
                drawWheelSpinnerRing(wheelSpinnerRingBmp, viewWidth, canvas);
                break;
            // Type 2 draws only the background bitmap, with no slices or ring.
            case 2:
                break;
        }
    }

    public void show() {
        if (wheelItemCount <= 0) {
            return;
        }
        // Recomputed here so a count changed through the setter takes effect, e.g. 8 items give 45
        // degrees per slice; call show() after changing the count.
        wheelItemAngle = (float) (360.0 / wheelItemCount);
        // A type 2 wheel consists only of its background bitmap, so one must be set before show().
        if (wheelSpinnerBgBmp == null && wheelSpinnerType == 2) {
            throw new RuntimeException("类型为2必须要传大图mMainImgRes");
        }
        // This goes through the overridden invalidate, so any running animator is disposed too.
        invalidate();
    }

    public void stopRotateAt(int position) {
        // Does nothing if no spin has ever started; after a release the field still holds the
        // disposed animator.
        if (viewAnimator != null) {
            viewAnimator.stopAt(position);
        }
    }

    private void drawWheelItemBg
            (
                    int itemIndex,
                    int itemCount,
                    int itemColor,
                    float itemPortion,
                    int viewCenter,
                    int viewRadius,
                    Canvas canvas
            ) {
        // A custom decorator takes over a drawing step by returning non-null; a null return, or no
        // custom decorator, lets the default decorator draw, and the other four drawing methods
        // follow the same rule.
        if (getCustomDecorator() != null && getCustomDecorator().drawWheelItemBg(itemIndex, itemCount, itemColor, itemPortion, viewCenter, viewRadius, canvas) != null) {
            return;
        }
        getDefaultDecorator().drawWheelItemBg(itemIndex, itemCount, itemColor, itemPortion, viewCenter, viewRadius, canvas);
    }

    private void drawWheelItemIcon
            (
                    int itemIndex,
                    int itemCount,
                    Bitmap imgWheelItemBmp,
                    float imgWheelItemSizeRatio,
                    float itemPortion,
                    int viewRadius,
                    int contentWidth,
                    int contentHeight,
                    Canvas canvas
            ) {
        if (getCustomDecorator() != null && getCustomDecorator().drawWheelItemIcon(itemIndex, itemCount, imgWheelItemBmp, imgWheelItemSizeRatio, itemPortion, viewRadius, contentWidth, contentHeight, canvas) != null) {
            return;
        }
        getDefaultDecorator().drawWheelItemIcon(itemIndex, itemCount, imgWheelItemBmp, imgWheelItemSizeRatio, itemPortion, viewRadius, contentWidth, contentHeight, canvas);
    }

    private void drawWheelItemLabel
            (
                    int itemIndex,
                    int itemCount,
                    String wheelItemLabel,
                    float itemPortion,
                    int viewCenter,
                    int viewRadius,
                    float labelTopMarginRatio,
                    int wheelItemLabelsColor,
                    float wheelItemLabelSize,
                    float textSizeScale,
                    float letterSpacingRatio,
                    Canvas canvas
            ) {
        if (getCustomDecorator() != null && getCustomDecorator().drawWheelItemLabel(itemIndex, itemCount, wheelItemLabel, itemPortion, viewCenter, viewRadius, labelTopMarginRatio, wheelItemLabelsColor, wheelItemLabelSize, textSizeScale, letterSpacingRatio, canvas) != null) {
            return;
        }
        getDefaultDecorator().drawWheelItemLabel(itemIndex, itemCount, wheelItemLabel, itemPortion, viewCenter, viewRadius, labelTopMarginRatio, wheelItemLabelsColor, wheelItemLabelSize, textSizeScale, letterSpacingRatio, canvas);
    }

    private void drawWheelSpinnerBg
            (
                    Bitmap spinnerBg,
                    int viewWidth,
                    Canvas canvas
            ) {
        if (getCustomDecorator() != null && getCustomDecorator().drawWheelSpinnerBg(spinnerBg, viewWidth, canvas) != null) {
            return;
        }
        getDefaultDecorator().drawWheelSpinnerBg(spinnerBg, viewWidth, canvas);
    }

    private void drawWheelSpinnerRing
            (
                    Bitmap spinnerRing,
                    int viewWidth,
                    Canvas canvas
            ) {
        if (getCustomDecorator() != null && getCustomDecorator().drawWheelSpinnerRing(spinnerRing, viewWidth, canvas) != null) {
            return;
        }
        getDefaultDecorator().drawWheelSpinnerRing(spinnerRing, viewWidth, canvas);
    }

    public void setRotateListener(WheelSpinnerListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    private Bitmap getBitmap(int drawableId) {
        // Callers receive the decoded bitmap as returned; the icon loop checks it for null.
        return BitmapFactory.decodeResource(context.getResources(), drawableId);
    }

    private float getTextSizeScale() {
        // setTextSize with one argument uses scaled pixels, so the measured size is the pixel
        // count for 1 sp, e.g. 3.0 on a screen scaling text by 3; a new TextView is built on each
        // call.
        TextView textView = new TextView(context);
        textView.setTextSize(1F);
        return textView.getTextSize();
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Defaults are applied before attributes are read so a view built without attributes still
        // has a label size and colour.
        setWheelItemLabelsSize(getItemDefaultTextSize());
        setWheelItemLabelsColor(getItemDefaultTextColor());
        this.setBackgroundColor(Color.TRANSPARENT);

        // Without attributes no type, spin settings or count are read, so the count stays -1 and
        // nothing draws until the setters configure the wheel.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wheelSpinnerView);
            try {
                int imgWheelMainBgResId = 0;
                int itemLabelsResId;
                int itemBgColorsResId;
                int itemIcon = -1;
                int imgWheelRingResId = 0;
                // Each setter clamps its input: a type other than 1 or 2 becomes 1, min spins
                // below 3 become 3, spin times below 500 ms become 500, and counts below -1 become
                // -1.
                setWheelSpinnerType(a.getInteger(R.styleable.wheelSpinnerView_type, 1));
                setWheelMinSpinNum(a.getInteger(R.styleable.wheelSpinnerView_minSpin, 0));
                setWheelFullSpinTimeMs(a.getInteger(R.styleable.wheelSpinnerView_fullSpinMs, 0));
                setWheelItemCount(a.getInteger(R.styleable.wheelSpinnerView_itemCount, 0));
                // Labels, colours, icons and bitmaps are loaded only for a positive count; a count
                // of 0 skips all of them.
                if (wheelItemCount > 0) {
                    wheelItemAngle = (float) (360.0D / wheelItemCount);
                    switch (wheelSpinnerType) {
                        case 1:
                            setWheelItemLabelsSize(a.getFloat(R.styleable.wheelSpinnerView_itemLabelsSize, getItemDefaultTextSize()));
                            setWheelItemLabelsColor(a.getColor(R.styleable.wheelSpinnerView_itemLabelsColor, getItemDefaultTextColor()));

                            //初始化label数组
                            wheelItemLabels = new String[wheelItemCount];
                            itemLabelsResId = a.getResourceId(R.styleable.wheelSpinnerView_itemLabels, -1);
                            if (wheelItemLabels != null) {
                                // Without a labels resource every slice label is empty.
                                if (itemLabelsResId == -1) {
                                    for (int i = 0; i < wheelItemCount; i++) {
                                        wheelItemLabels[i] = "";
                                    }
                                } else {
                                    // An array shorter than the count fills the rest with ""
                                    // through the caught index error, e.g. 3 labels for 5 items
                                    // leave items 3 and 4 empty.
                                    String[] itemLabels = context.getResources().getStringArray(itemLabelsResId);
                                    for (int i = 0; i < wheelItemCount; i++) {
                                        try {
                                            wheelItemLabels[i] = itemLabels[i];
                                        } catch (Exception ignore) {
                                            wheelItemLabels[i] = "";
                                        }
                                    }
                                }
                            }

                            //初始化颜色数组
                            wheelItemColor = new Integer[wheelItemCount];
                            itemBgColorsResId = a.getResourceId(R.styleable.wheelSpinnerView_itemBgColors, -1);
                            if (wheelItemColor != null) {
                                if (itemBgColorsResId == -1) {
                                    for (int i = 0; i < wheelItemCount; i++) {
                                        wheelItemColor[i] = 0;
                                    }
                                } else {
                                    String[] itemBgColors = context.getResources().getStringArray(itemBgColorsResId);
                                    for (int i = 0; i < wheelItemCount; i++) {
                                        try {
                                            // A malformed or missing colour string becomes 0,
                                            // which is fully transparent.
                                            wheelItemColor[i] = Color.parseColor(itemBgColors[i]);
                                        } catch (Exception ignore) {
                                            wheelItemColor[i] = 0;
                                        }
                                    }
                                }
                            }

                            //初始化传入的Bitmap图标
                            Integer[] wheelItemIconResId = new Integer[wheelItemCount];
                            itemIcon = a.getResourceId(R.styleable.wheelSpinnerView_itemIcons, -1);
                            if (itemIcon == -1) {
                                for (int i = 0; i < wheelItemCount; i++) {
                                    wheelItemIconResId[i] = 0;
                                }
                            } else {
                                String[] itemIconsStr = context.getResources().getStringArray(itemIcon);
                                for (int i = 0; i < wheelItemCount; i++) {
                                    try {
                                        // Each name is resolved as a drawable first and then as a
                                        // mipmap; a name found in neither, or a missing entry,
                                        // gives id 0.
                                        int drawableRes = getResources().getIdentifier(itemIconsStr[i], "drawable", context.getPackageName());
                                        int mipmapRes = getResources().getIdentifier(itemIconsStr[i], "mipmap", context.getPackageName());
                                        if (drawableRes != 0) {
                                            wheelItemIconResId[i] = drawableRes;
                                        } else if (mipmapRes != 0) {
                                            wheelItemIconResId[i] = mipmapRes;
                                        } else {
                                            wheelItemIconResId[i] = 0;
                                        }
                                    } catch (Exception ignore) {
                                        wheelItemIconResId[i] = 0;
                                    }
                                }
                                // The icon list exists only when an icons resource is given;
                                // otherwise it stays null and onDraw skips icons.
                                wheelItemIcons = new ArrayList<>();
                                for (int i = 0; i < wheelItemIconResId.length; i++) {
                                    Bitmap bmp = getBitmap(wheelItemIconResId[i]);
                                    // A null decode adds a null placeholder so list indexes stay
                                    // aligned with slice indexes.
                                    if (bmp != null) {
                                        int bmpWidth = bmp.getWidth();
                                        int bmpHeight = bmp.getHeight();
                                        Matrix m = new Matrix();
                                        m.postScale(1, 1);
                                        // Icon i turns by i slice angles, e.g. with 6 items icon 2
                                        // turns 120 degrees; the unit scale leaves size unchanged,
                                        // and the filtered copy's bounds enlarge to fit the
                                        // rotation.
                                        m.postRotate(wheelItemAngle * (i));
                                        bmp = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, m, true);
                                        wheelItemIcons.add(bmp);
                                    } else {
                                        wheelItemIcons.add(null);
                                    }
                                }
                            }
                            // The ring bitmap is loaded only for type 1, the only type that draws
                            // it.
                            imgWheelRingResId = a.getResourceId(R.styleable.wheelSpinnerView_imgWheelRing, 0);
                            if (imgWheelRingResId != 0) {
                                wheelSpinnerRingBmp = getBitmap(imgWheelRingResId);
                            }
                            break;
                        case 2:
                            break;
                    }
                    // The main background applies to both types; type 2 has nothing else to draw,
                    // so its absence throws.
                    imgWheelMainBgResId = a.getResourceId(R.styleable.wheelSpinnerView_imgWheelMainBg, 0);
                    if (imgWheelMainBgResId != 0) {
                        wheelSpinnerBgBmp = getBitmap(imgWheelMainBgResId);
                    } else if (wheelSpinnerType == 2) {
                        throw new RuntimeException("类型为2必须要传大图mMainImgRes");
                    }
                }
            } finally {
                // Recycling in finally releases the TypedArray even when the type 2 check throws.
                a.recycle();
            }
        }
    }

    protected int getItemCount() {
        // Reports the -1 unset marker as 0.
        return Math.max(0, this.wheelItemCount);
    }

    protected float getWheelItemDegree() {
        // Float division, e.g. 8 items give 45; unlike getWheelItemCount this does not clamp the
        // count.
        return 360F / wheelItemCount;
    }

    protected int getItemDefaultTextColor() {
        return Color.BLACK;
    }

    protected float getItemDefaultTextSize() {
        return 14;
    }

    protected float getItemLabelTopMarginScale() {
        // onDraw clamps this ratio into 0..1 before use.
        return 0.4F;
    }

    protected float getItemLabelLetterSpacingScale() {
        return 0.4F;
    }

    protected float getItemIconSizeScale() {
        return 0.2F;
    }

    private void releaseRotationAnimator() {
        // Disposes without clearing the field, so later calls can reach the same animator again.
        if (viewAnimator != null) {
            viewAnimator.dispose();
        }
    }

    @Override
    public void invalidate() {
        // Any redraw request made through this view disposes the current animator before
        // scheduling the draw.
        releaseRotationAnimator();
        super.invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseRotationAnimator();
        super.onDetachedFromWindow();
    }

    private List<Bitmap> rotateBitmaps(List<Bitmap> originImgs) {
        if (originImgs == null || originImgs.isEmpty()) {
            return new ArrayList<>();
        }
        // The angle comes from the list size, not the item count: 4 bitmaps turn by 0, 90, 180 and
        // 270 degrees.
        float angle = (float) (360.0d / originImgs.size());
        List<Bitmap> result = new ArrayList<>();
        for (int i = 0; i < originImgs.size(); i++) {
            // Each element must be non-null because its size is read directly.
            Bitmap bmp = originImgs.get(i);
            int bmpWidth = bmp.getWidth();
            int bmpHeight = bmp.getHeight();
            Matrix m = new Matrix();
            m.postScale(1, 1);
            m.postRotate(angle * i);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, m, true);
            result.add(bmp);
        }
        return result;
    }

    /**
     * Sets
     */
    public void setWheelItemLabels(String[] wheelItemLabels) {
        // The array is stored as given; onDraw reads its first wheelItemCount entries and the stop
        // callback reads the entry at the resting position.
        this.wheelItemLabels = wheelItemLabels;
    }

    public void setWheelItemColor(Integer[] wheelItemColor) {
        // As with labels, onDraw reads the first wheelItemCount entries of this array.
        this.wheelItemColor = wheelItemColor;
    }

    public void setWheelItemLabelsSize(float wheelItemLabelsSize) {
        // Negative sizes become 0.
        this.wheelItemLabelsSize = Math.max(0, wheelItemLabelsSize);
    }

    public void setWheelItemLabelsColor(int wheelItemLabelsColor) {
        this.wheelItemLabelsColor = wheelItemLabelsColor;
    }

    public void setWheelItemIcons(List<Bitmap> wheelItemIcons) {
        // Icons are rotated once here, not at draw time; null or empty input yields an empty list.
        this.wheelItemIcons = rotateBitmaps(wheelItemIcons);
    }

    public void setWheelItemCount(int wheelItemCount) {
        // The slice angle is not recomputed here; show() does that.
        this.wheelItemCount = Math.max(-1, wheelItemCount);
    }

    public void setWheelFullSpinTimeMs(int wheelFullSpinTimeMs) {
        // E.g. 0 or 300 become 500, while 2000 stays 2000.
        this.wheelFullSpinTimeMs = Math.max(500, wheelFullSpinTimeMs);
    }

    public void setWheelMinSpinNum(int wheelMinSpinNum) {
        // Values below 3 are raised to 3.
        this.wheelMinSpinNum = Math.max(3, wheelMinSpinNum);
    }

    public void setWheelSpinnerRing(Bitmap wheelSpinnerRingBmp) {
        this.wheelSpinnerRingBmp = wheelSpinnerRingBmp;
    }

    public void setWheelSpinnerType(int wheelSpinnerType) {
        this.wheelSpinnerType = wheelSpinnerType == 1 || wheelSpinnerType == 2
                ? wheelSpinnerType : 1;
    }

    public void setWheelSpinnerDecorator(WheelSpinnerDecorator.Implementation decorator) {
        // A null argument leaves the current custom decorator in place.
        if (decorator == null) {
            return;
        }
        wheelSpinnerDecorator = decorator;
    }

    /**
     * Gets
     */
    public int getWheelFullSpinTimeMs() {
        return this.wheelFullSpinTimeMs;
    }

    public int getWheelMinSpinNum() {
        return wheelMinSpinNum;
    }

    public float getWheelItemAngle() {
        return wheelItemAngle;
    }

    public int getWheelItemCount() {
        return Math.max(0, this.wheelItemCount);
    }

    public WheelSpinnerDecorator.Implementation getCustomDecorator() {
        return wheelSpinnerDecorator;
    }

    public WheelSpinnerDecorator.Implementation getDefaultDecorator() {
        return WheelSpinnerDecorator.DEFAULT_DECORATOR;
    }

    protected long getWheelItemSpinMs() {
        // Integer division of the full-turn time by the count, e.g. 500 ms over 8 items gives 62
        // ms; the 1000 ms fallback applies only while the field still holds its initial 0.
        return (wheelFullSpinTimeMs == 0 ? 1000 : wheelFullSpinTimeMs) / wheelItemCount;
    }
}
