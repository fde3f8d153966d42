/*
 * A ConstraintLayout that inflates audio_mini_layout into itself when it is built, so the mini
 * layout's children sit directly inside this container.
 */
package fentario.mchatcore.ui.activity.video.audio.mini;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import fentario.rings.R;

/**
 * The audio room's mini view of its host and guests; it holds the mini layout that the mini audio
 * view binds.
 */
public class MiniAudioContainer extends ConstraintLayout {

    public MiniAudioContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated children to this layout rather than returning a
        // detached view.
        LayoutInflater.from(context).inflate(R.layout.audio_mini_layout, this, true);
    }
}
