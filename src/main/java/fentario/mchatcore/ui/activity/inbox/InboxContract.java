/*
 * Contract for the notification tab: the presenter supplies the list's adapter to the view,
 * reports two red dot flags through showRedDot, and answers whether official or personal messages
 * are unread.
 */
package fentario.mchatcore.ui.activity.inbox;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The notification tab of the inbox: the presenter loads the notifications and works out which red
 * dots to show; the view holds the list.
 */
public interface InboxContract {

    interface View {
        void setAdapter(RecyclerView.Adapter adapter);

        void showRedDot(boolean hasFollowMsg, boolean hasOfficialOrPersonalMsg);
    }

    interface Presenter {
        /**
         * Loads the first page of notifications and the red dot state.
         */
        void start();

        void refreshNotificationList();

        void clearAllUnreadMsg();

        boolean hasUnreadMsgInOfficialOrPersonal();
    }
}
