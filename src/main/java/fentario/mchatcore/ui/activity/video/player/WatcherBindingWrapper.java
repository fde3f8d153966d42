/*
 * Exposes the live view container of a generated watcher view binding through the layout-binding
 * interface that it implements.
 */
package fentario.mchatcore.ui.activity.video.player;

import fentario.rings.databinding.ActivityWatcherBinding;

class WatcherBindingWrapper implements IZegoLayoutBinding {
    private final ActivityWatcherBinding binding;

    WatcherBindingWrapper(ActivityWatcherBinding binding) {
        this.binding = binding;
    }

    @Override
    public LiveViewContainer getLiveViewContainer() {
        return binding.liveViewContainer;
    }
}
