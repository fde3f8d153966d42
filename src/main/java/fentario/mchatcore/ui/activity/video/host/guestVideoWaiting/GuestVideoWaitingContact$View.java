package fentario.mchatcore.ui.activity.video.host.guestVideoWaiting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.ui.BaseView;

public interface GuestVideoWaitingContact$View extends BaseView<GuestVideoWaitingContact$Presenter> {
    void setAdapter(RecyclerView.Adapter adapter);

    void clear();

    void setTotalCount(int totalCount);

    /**
     * EStatus is defined in GuestVideoWaitingViewImpl.
     */
    void setStatus(GuestVideoWaitingViewImpl.EStatus status);

    View getRoot();

    /**
     * Landscape is handled separately, as the adapter's item layouts differ by orientation.
     */
    void setIsLandscape(boolean isLandscape);
}
