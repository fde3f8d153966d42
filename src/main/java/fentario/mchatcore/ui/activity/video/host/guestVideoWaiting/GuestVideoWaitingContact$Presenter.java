package fentario.mchatcore.ui.activity.video.host.guestVideoWaiting;

import android.view.View;

import fentario.mchatcore.ScreenLifecycle$Listener;

public interface GuestVideoWaitingContact$Presenter extends ScreenLifecycle$Listener {
    /**
     * isLandscape sets which item layout the waiting list uses.
     */
    void show(View parent, boolean isLandscape);

    void dismiss();

    void setRoomGuestCount(int maxGuestCount);

    void retry();
}
