/*
 * Shows text on one line and, for types 1 to 4, paints it with a horizontal three-color gradient
 * that slides back and forth by having each draw schedule the next one. Type 0 shows plain text in
 * defaultColor and stops the motion. A change of size, text, text size, type or default color
 * rebuilds the gradient through initGradient, which also starts the loop. The sweep runs the other
 * way for right-to-left languages, and the listener is told after each full back-and-forth cycle.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import fentario.mchatcore.language.LanguageManager;

public class MyRainbowTextView extends TextView {

    /**
     * Spans x from 0 to mWidth with MIRROR tiling, so any shift still covers the text; it is only
     * built for types 1 to 4.
     */
    private LinearGradient mLinearGradient;
    private Matrix mMatrix;
    private int mWidth;
    /**
     * Current horizontal shift of the gradient in pixels, moved by colorSpeed on each frame.
     */
    private float mTranslate;
    /**
     * Signed step per frame, one tenth of the width; its sign sets the sweep direction.
     */
    private float colorSpeed;
    /**
     * 0 means plain text in defaultColor; 1 to 4 pick one of the color arrays below.
     */
    private int type;
    private int defaultColor;
    private boolean isArab;
    TextAnimationListener textAnimationListener;

    private final int[] colorGreen = new int[]{0xFFFFFFFF, 0xFF50B279, 0xFF86ECB1};
    private final int[] colorsBlue = new int[]{0xFFFFFFFF, 0xFF2C70EC, 0xFF3EA6FF};
    private final int[] colorsGold = new int[]{0xFFEFF200, 0xFFFF43FD, 0xFF23FF25};
    private final int[] colorsOfficialHouseRed = new int[]{0xffffffff, 0xFFEC2C7A, 0xFFFF3E8C};

    private boolean flash = false;

    public MyRainbowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRainbowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Reads the text direction once; isArab is assigned only here, so a later language change does
     * not reach an existing view.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        mMatrix = new Matrix();
        setSingleLine();
        isArab = LanguageManager.isRLanguage();
    }

    private void initGradient() {
        // Type 0 restores the plain color and clears the shader, which ends the redraw loop.
        if (type == 0) {
            setTextColor(defaultColor);
            stopFlash();
            return;
        } else if (type == 1) {
            mLinearGradient = new LinearGradient(0, 0, mWidth, 0, colorGreen, null,
                    Shader.TileMode.MIRROR);
        } else if (type == 2) {
            mLinearGradient = new LinearGradient(0, 0, mWidth, 0, colorsBlue, null, Shader.TileMode.MIRROR);
        } else if (type == 3) {
            mLinearGradient = new LinearGradient(0,0, mWidth,0, colorsGold, null, Shader.TileMode.MIRROR);
        } else if (type == 4) {
            mLinearGradient = new LinearGradient(0, 0, mWidth, 0, colorsOfficialHouseRed, null, Shader.TileMode.MIRROR);
        }

        // Right-to-left starts at the full width and moves left, while left-to-right keeps the
        // current shift and moves right; width 200 gives a step of -20 or +20.
        if (isArab) {
            mTranslate = mWidth;
            colorSpeed = -mWidth / 10f;
        } else {
            colorSpeed = mWidth / 10f;
        }
        // startFlash returns at once when already running, so a rebuild swaps the gradient without
        // starting a second redraw chain.
        startFlash();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flash) {
            if (mMatrix == null) {
                mMatrix = new Matrix();
            }

            // Each frame moves the gradient one step, then schedules the next frame 50 ms later,
            // or 250 ms later at a turn.
            mTranslate += colorSpeed;

            mMatrix.setTranslate(mTranslate, 0);
            mLinearGradient.setLocalMatrix(mMatrix);
            getPaint().setShader(mLinearGradient);

            // With width 200, right-to-left goes 200, 180 … 0, jumps to 80 and reverses; then 100
            // … 220, where the step turns negative again and the listener fires 150 ms later.
            if (isArab) {
                if (mTranslate <= 0) {
                    mTranslate = mWidth * 2 / 5f;
                    colorSpeed = mWidth / 10f;
                    postInvalidateDelayed(250);
                    return;
                }
                postInvalidateDelayed(50);
                if (mTranslate >= (mWidth * 11) / 10f) {
                    colorSpeed = -(mWidth / 10f);
                    postDelayed(() -> {
                        if (textAnimationListener != null) {
                            textAnimationListener.onTextAnimationEnd();
                        }
                    }, 150);
                }
            } else {
                // With width 200 the shift goes 20, 40 … 220, jumps to 120 and reverses after a
                // 250 ms pause; then 100 … 0, where the step turns positive.
                if (mTranslate >= (mWidth * 11) / 10f) {
                    mTranslate = (mWidth * 3) / 5f;
                    colorSpeed = -(mWidth / 10f);
                    postInvalidateDelayed(250);
                    return;
                }
                // The next frame is scheduled before the end check, so the loop keeps running
                // while the listener is notified 150 ms later.
                postInvalidateDelayed(50);
                if (mTranslate <= 0) {
                    colorSpeed = mWidth / 10f;
                    postDelayed(() -> {
                        if (textAnimationListener != null) {
                            textAnimationListener.onTextAnimationEnd();
                        }
                    }, 150);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient end and every turning point depend on the width, so the gradient is rebuilt
        // whenever the size changes.
        mWidth = w;
        initGradient();
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
        initGradient();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // In right-to-left mode this also moves the sweep back to the right edge.
        initGradient();
    }

    public void setTextAnimationListener(TextAnimationListener textAnimationListener) {
        this.textAnimationListener = textAnimationListener;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        initGradient();
    }

    public void setType(int type) {
        this.type = type;
        initGradient();
    }

    /**
     * A single invalidate is enough, because onDraw reschedules itself while flash is set.
     */
    public void startFlash() {
        if (flash) {
            return;
        }
        flash = true;
        invalidate();
    }

    public void stopFlash() {
        // Clearing the flag stops the rescheduling, and removing the shader lets the paint draw
        // with the plain text color again.
        flash = false;
        getPaint().setShader(null);
        invalidate();
    }

    /**
     * Called on the UI thread once per full cycle, 150 ms after the sweep returns to its starting
     * side.
     */
    interface TextAnimationListener {
        void onTextAnimationEnd();
    }

}
