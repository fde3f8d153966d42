package fentario.mchatcore.ui.activity.subscription.contract;

/**
 * Loads popular clubs, either the first page or one category.
 */
public interface PopularClubContract$Presenter {
    //loadFirst page data
    void loadFirstPageData();

    //load by category
    void loadCategoryData(String category);
}
