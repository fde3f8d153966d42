/*
 * Image view whose drawable is swapped by setSwitchOn, which also stores the chosen state in
 * switchOn.
 */
package fentario.mchatcore.ui.activity.video.host.privateroom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import fentario.rings.R;

public class MyImageSwitcher extends AppCompatImageView {

    private boolean switchOn = false;
    public MyImageSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * true shows coins_small and false shows down.
     */
    public void setSwitchOn(boolean on) {
        switchOn = on;
        if(on) {
            setImageResource(R.drawable.coins_small);
        }
        else {
            setImageResource(R.drawable.down);
        }
    }
}
