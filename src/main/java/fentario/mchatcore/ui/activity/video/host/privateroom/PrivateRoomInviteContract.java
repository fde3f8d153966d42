package fentario.mchatcore.ui.activity.video.host.privateroom;

import androidx.recyclerview.widget.RecyclerView;

public interface PrivateRoomInviteContract {

    /**
     * Callbacks the presenter uses to update the invite dialog; the dialog may already be detached
     * when a callback arrives.
     */
    public interface View {

        void onInviteSuccess();

        void onSelectCountChanged(int count, boolean selectedAll);

        void onGetPassword(String pwd);

        void showNetworkError();

        void showEmptyView();

        void showContent();

        /**
         * The recyclerView null checks mean these calls do nothing when no list view is bound.
         */
        void setAdapter(RecyclerView.Adapter adapter);

        void setLayoutManager(RecyclerView.LayoutManager layoutManager);

        void endRefresh();

        void addOnScrollListener(RecyclerView.OnScrollListener scrollListener);
    }

    /**
     * Actions the invite dialog forwards to its presenter.
     */
    public interface Presenter {
        void start();

        void selectOrCancelAll();

        void changePwd();

        void invite();
    }
}
