/*
 * Adapts the broadcaster screen's generated view binding to IZegoLayoutBinding, so code that needs
 * only the live view container can use it without knowing the binding type.
 */
package fentario.mchatcore.ui.activity.video.player;

import fentario.rings.databinding.ActivityBroadcasterBinding;

class BroadcasterBindingWrapper implements IZegoLayoutBinding {
    private ActivityBroadcasterBinding binding;

    BroadcasterBindingWrapper(ActivityBroadcasterBinding binding) {
        this.binding = binding;
    }

    @Override
    public LiveViewContainer getLiveViewContainer() {
        return binding.liveViewContainer;
    }
}
