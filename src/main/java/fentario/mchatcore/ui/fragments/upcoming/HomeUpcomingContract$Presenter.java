package fentario.mchatcore.ui.fragments.upcoming;

/**
 * Contract that the upcoming fragment calls to drive list loading and its lifecycle.
 */
public interface HomeUpcomingContract$Presenter {

    void refresh();

    void savePullRefreshTime();

    void start();

    long getPullRefreshTime();

    void onUserVisibleHintChange(boolean isVisible);

    void clear();

    void stopAutomaticRefresh();
}
