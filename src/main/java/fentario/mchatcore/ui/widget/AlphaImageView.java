/*
 * ImageView that dims its image while pressed and restores it when released.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AlphaImageView extends ImageView {
    public AlphaImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void setPressed(boolean pressed){
        super.setPressed(pressed);
        if (pressed) {
            // setAlpha(int) sets image alpha on a 0–255 scale, so 205 is about 80% opacity and 255
            // is fully opaque.
            setAlpha(205);
        } else {
            setAlpha(255);
        }
    }
}
