/*
 * Fixes the calls between the shopping search screen and its presenter. The presenter switches the
 * view among retry, loading, content and empty states, and the view sends searches, paging and
 * room choices back. The contract keeps no state of its own.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import java.util.List;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.ui.BaseView;

public interface SearchShoppingItemContract {

    /**
     * UI states the presenter can switch the search screen to, plus the red packet popup shown before
     * entering a room.
     */
    public interface View extends BaseView {

        void showRetry();

        void showLoading();

        void showContent(List<LiveTabGameBean> data);

        void showEmpty();

        /**
         * The three doubles are positional and share one type, so swapping two of them at a call
         * site still compiles.
         */
        void showRedPacketDialog(LiveTabGameBean game, double unlocking_price, double current_pg_score, double current_pg_unlocking_red_packet_reward, String pg_currency_symbol);
    }

    /**
     * Actions the search screen sends to its presenter; paging is driven by loadMore.
     */
    public interface Presenter {
        void start();

        void doSearch(String keyword);

        void loadMore();

        void clearCache();

        void enterShoppingRoom(LiveTabGameBean gameBean);

        void onChosenShoppingItem(LiveTabGameBean gameBean);
    }
}
