/*
 * Carries whether the rank list is back within its top threshold, posted via EventBus.
 */
package fentario.mchatcore.ui.activity.rank;

public class RankScrollEvent {
    private boolean scrollExpand;

    public RankScrollEvent(boolean scrollExpand) {
        this.scrollExpand = scrollExpand;
    }

    public boolean isScrollExpand() {
        return scrollExpand;
    }

}
