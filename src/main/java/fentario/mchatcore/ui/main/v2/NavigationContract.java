/*
 * The presenter reaches its view through setPresenter, then pushes tab styling, the task red dot
 * and maintenance state into it. The view reads icon URLs back per tab position.
 */
package fentario.mchatcore.ui.main.v2;

import fentario.mchatcore.firebase.database.entity.HomeNavBean;

/**
 * The bottom tab bar and its presenter. Tab positions are 0 live, 1 discover, 2 messages, 3 me.
 */
public interface NavigationContract {

    interface View {
        void setPresenter(Presenter presenter);

        void renderNavigation(HomeNavBean homeNavEntity);

        void updateUndoTaskRedPot(boolean needShow);

        void updateMaintainVisble(boolean maintainVisble);

        /**
         * Minutes left, passed through from the maintenance status listener.
         */
        void updateMaintainCountDown(int countDownMinutes);
    }

    interface Presenter {
        /**
         * Reads the tab style from the zone config and has the view redraw.
         */
        void fetchNavData();

        void fetchMaintainData();

        void fetchUnDoTask();

        /**
         * True while the zone config gives no switched-on tab style, so local drawables are used.
         */
        boolean isDefaultStyle();

        /**
         * In NavigationPresenter these return null until fetchNavData has stored a switched-on
         * config.
         */
        String getIconUrl(int position);

        String getSelectedIconUrl(int position);

        String getLiveRefreshUrl(int position);
    }
}
