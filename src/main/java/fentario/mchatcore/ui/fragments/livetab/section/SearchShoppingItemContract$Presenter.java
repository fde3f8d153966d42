package fentario.mchatcore.ui.fragments.livetab.section;

import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;

/**
 * Actions the search screen sends to its presenter; paging is driven by loadMore.
 */
public interface SearchShoppingItemContract$Presenter {
    void start();

    void doSearch(String keyword);

    void loadMore();

    void clearCache();

    void enterShoppingRoom(LiveTabGameBean gameBean);

    void onChosenShoppingItem(LiveTabGameBean gameBean);
}
