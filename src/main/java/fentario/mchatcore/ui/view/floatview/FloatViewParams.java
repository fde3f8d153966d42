/*
 * Mutable public fields for a floating view's size, screen size, position, width limits and aspect
 * ratio, with no behaviour of their own.
 */
package fentario.mchatcore.ui.view.floatview;

public class FloatViewParams {
    public int width;
    public int height;
    public int screenWidth;
    public int screenHeight;
    public int x, y;

    public int mMaxWidth;
    public int mMinWidth;
    public float mRatio = 1.77F;

    public int contentWidth;
    public int videoViewMargin;
}
