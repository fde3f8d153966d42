/*
 * A FrameLayout that inflates AudioRoomLayoutBinding into itself as soon as it is built and keeps
 * that binding. Other code then reaches the audio room's child views through getBinding instead of
 * looking them up.
 */
package fentario.mchatcore.ui.activity.video.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import fentario.rings.databinding.AudioRoomLayoutBinding;

/**
 * Holder of the audio room's layout inside the live video area: it inflates the audio room once
 * and hands its binding to the audio view.
 */
public class AudioViewContainer extends FrameLayout {

    private final AudioRoomLayoutBinding binding;

    /**
     * Only this two-argument constructor exists, which is the one used when the view is inflated
     * from XML.
     */
    public AudioViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because attachToRoot is true, the inflated layout becomes this container's child at
        // once, so the final binding is set before any caller can ask for it.
        binding = AudioRoomLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public AudioRoomLayoutBinding getBinding() {
        return binding;
    }
}
