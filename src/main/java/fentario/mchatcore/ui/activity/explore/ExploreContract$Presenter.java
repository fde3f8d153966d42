package fentario.mchatcore.ui.activity.explore;

/**
 * Presenter side of the explore screen. start begins loading the content.
 */
public interface ExploreContract$Presenter
{
    void start();
}
