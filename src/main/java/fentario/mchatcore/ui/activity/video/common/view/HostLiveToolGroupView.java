/*
 * Controls the host's live tool widget row. bind sets its visibility, applies the saved beauty
 * state, and routes clicks on the beauty, flash, switch-camera and share buttons to onClick.
 * onClick then posts a matching EventBus event for other code to act on. The visible field mirrors
 * the root view's visibility so that toggle can flip it.
 */
package fentario.mchatcore.ui.activity.video.common.view;

import android.view.View;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBFullScreenGame;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.HostLiveToolWidgetsBinding;

import org.greenrobot.eventbus.EventBus;

public class HostLiveToolGroupView implements View.OnClickListener {

    private boolean visible;
    private boolean isBeautyOn = true;
    private HostLiveToolWidgetsBinding binding;
    private boolean isLandscape = false;

    public HostLiveToolGroupView(View rootView, boolean isLandscape) {
        binding = HostLiveToolWidgetsBinding.bind(rootView);
        this.isLandscape = isLandscape;
    }

    public void bind(boolean visible) {
        setVisible(visible);
        // The beauty state is read from the SP_BEAUTY_SETTING preferences under
        // KEY_BEAUTY_SETTING_STATE, requested with a default of true.
        setBeautyState(SharePrefsManager.with(CoreApp.getInst(), "SP_BEAUTY_SETTING").defaultBool(true).getBool("KEY_BEAUTY_SETTING_STATE"));
        binding.beautyBtn.setOnClickListener(this);
        binding.flashBtn.setOnClickListener(this);
        binding.switchBtn.setOnClickListener(this);
        binding.shareBtn.setOnClickListener(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void toggle() {
        setVisible(!visible);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.beauty_btn) {
            EventBus.getDefault().post(new EBGoLive.ShowBeautySetting());
        } else if (id == R.id.flash_btn) {
            EventBus.getDefault().post(new EBGoLive.SwitchFlash(true));
        } else if (id == R.id.switch_btn) {
            // The orientation given at construction is carried in the camera-switch event.
            EventBus.getDefault().post(new EBGoLive.SwitchCamera(true, isLandscape));
        } else if (id == R.id.share_btn) {
            EventBus.getDefault().post(new EBFullScreenGame.FullScreenGameShowShare());
        }
    }

    public void setBeautyState(boolean isOn) {
        binding.beautyBtn.setImageResource(isOn ? R.drawable.ic_tab_sticker_normal_live : R.drawable.ic_tab_sticker_normal_live);
    }

    public void setVisible(boolean visible) {
        // The field and the root visibility are updated together, so isVisible and toggle stay
        // consistent with what is on screen.
        this.visible = visible;
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
