/*
 * Declares the presenter and view contract for the live tab. The presenter exposes refresh, paging
 * and game-card requests, and the view receives live-room pages, game data, and empty, error and
 * loading states.
 */
package fentario.mchatcore.ui.fragments.livetab;

import fentario.mchatcore.net.retrofit.entities.HomePageGameBean;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;
import fentario.mchatcore.ui.BaseView;

public interface LiveTabsContractV3 {
    interface Presenter {
        void requestOtherData();

        void refresh();

        void loadMore();

        /**
         * An overload of refresh that also takes isFromSquare and sqauerBannerHeight; how these
         * change the refresh is left to the implementation.
         */
        void refresh(boolean isFromSquare, int sqauerBannerHeight);

        void refreshGameCardRequest();
    }

    interface View extends BaseView {

        void onRefreshLiveRooms(HomePageLivesBeen livesBeen);

        void onShowEmpty();

        void onShowError();

        void hideLoading();

        void scrollToTop();

        void onGetGames(HomePageGameBean gameLoadBaseMessage);

        void onLoadMoreLiveRooms(HomePageLivesBeen moreLivesBeen);

        void onCancelAutoEnterLive(boolean flag);


        void showLoading();

        void onLiveEnd(String nextStreamFrom);
    }
}
