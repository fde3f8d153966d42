/*
 * Declares the popular clubs screen: the presenter loads either the first page or one category,
 * and the view is handed the whole resulting list.
 */
package fentario.mchatcore.ui.activity.subscription.contract;

import java.util.List;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;

public interface PopularClubContract {

    /**
     * Each load replaces the shown club list as a whole.
     */
    public interface View {

        void onRefreshData(List<ClubInfo> clubInfos);


    }

    /**
     * Loads popular clubs, either the first page or one category.
     */
    public interface Presenter {
        //loadFirst page data
        void loadFirstPageData();

        //load by category
        void loadCategoryData(String category);
    }
}
