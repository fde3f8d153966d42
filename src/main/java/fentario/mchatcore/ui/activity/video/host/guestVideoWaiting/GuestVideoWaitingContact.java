/*
 * Defines the list of guests waiting to join the host's video. The presenter shows it under a
 * parent view in one orientation, sets the room's guest limit, and can retry. The view takes the
 * adapter, the total count and a status from GuestVideoWaitingViewImpl.EStatus.
 */
package fentario.mchatcore.ui.activity.video.host.guestVideoWaiting;

import androidx.recyclerview.widget.RecyclerView;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ScreenLifecycle;

public interface GuestVideoWaitingContact {

    public interface View extends BaseView<GuestVideoWaitingContact.Presenter> {
        /**
         * Takes a raw RecyclerView.Adapter, so the view does not fix the item type.
         */
        void setAdapter(RecyclerView.Adapter adapter);

        void clear();

        /**
         * The total count is passed apart from the adapter's own items.
         */
        void setTotalCount(int totalCount);

        /**
         * EStatus is defined in GuestVideoWaitingViewImpl.
         */
        void setStatus(GuestVideoWaitingViewImpl.EStatus status);

        /**
         * Written as android.view.View because View inside this contract names the nested
         * interface.
         */
        android.view.View getRoot();

        /**
         * Landscape is handled separately, as the adapter's item layouts differ by orientation.
         */
        void setIsLandscape(boolean isLandscape);
    }

    public interface Presenter extends ScreenLifecycle.Listener {
        /**
         * isLandscape sets which item layout the waiting list uses.
         */
        void show(android.view.View parent, boolean isLandscape);

        void dismiss();

        /**
         * The parameter is named maxGuestCount although the method says guest count.
         */
        void setRoomGuestCount(int maxGuestCount);

        void retry();
    }
}
