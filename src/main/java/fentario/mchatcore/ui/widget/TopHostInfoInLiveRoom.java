/*
 * Inflates either the audio-room or the video-room header layout into this ConstraintLayout,
 * keeping its binding and root view, then shows one of two panels and hides the other. Either
 * inflate method must run first, because customizeView does nothing while rootView is still null.
 * Both inflate methods start in mode 1, and selectDefault and selectMode2 switch between the
 * panels afterwards.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fentario.rings.R;
import fentario.rings.databinding.TopHostInfoInAudioRoomBinding;
import fentario.rings.databinding.TopHostInfoInVideoRoomBinding;

public class TopHostInfoInLiveRoom extends ConstraintLayout {

    private Context context;
    private ViewBinding binding;
    private View rootView;

    public TopHostInfoInLiveRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Mode 1 shows live_room_panel_mode_1 and hides live_room_panel_mode_2, and mode 2 does the
     * reverse. Any other mode, or a layout that lacks either id, changes nothing.
     */
    private void customizeView(int mode) {
        if (rootView != null) {
            View modeView1 = null;
            View modeView2 = null;
            if (mode == 1) {
                modeView1 = rootView.findViewById(R.id.live_room_panel_mode_1);
                modeView2 = rootView.findViewById(R.id.live_room_panel_mode_2);
            } else if (mode == 2) {
                modeView1 = rootView.findViewById(R.id.live_room_panel_mode_2);
                modeView2 = rootView.findViewById(R.id.live_room_panel_mode_1);
            }

            if (modeView1 != null && modeView2 != null) {
                modeView1.setVisibility(VISIBLE);
                modeView2.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns null until an inflate method has run, and otherwise returns the binding of whichever
     * layout was inflated last.
     */
    public ViewBinding getTopHostInfoInLiveRoomBinding() {
        return binding;
    }

    public View inflateAudioStyleView() {
        // Passing true attaches the inflated layout to this view, so a second inflate call adds
        // another child and repoints binding and rootView to the newer one.
        binding = TopHostInfoInAudioRoomBinding.inflate(LayoutInflater.from(context), this, true);
        rootView = binding.getRoot();
        customizeView(1);
        return rootView;
    }

    public View inflateVideoStyleView() {
        binding = TopHostInfoInVideoRoomBinding.inflate(LayoutInflater.from(context), this, true);
        rootView = binding.getRoot();
        customizeView(1);
        return rootView;
    }

    public void selectDefault() {
        customizeView(1);
    }

    public void selectMode2() {
        customizeView(2);
    }

}
