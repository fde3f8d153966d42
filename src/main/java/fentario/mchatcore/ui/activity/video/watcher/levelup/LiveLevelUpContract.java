/*
 * Declares the view and presenter for level-up banners in a live room. The two form a loop: the
 * presenter passes a message to displayBroadcast, and the view hands that same message back
 * through onAnimationEnd when its banner finishes.
 */
package fentario.mchatcore.ui.activity.video.watcher.levelup;

import fentario.mchatcore.net.websocket.chat.InliveLevelUpMessage;
import fentario.mchatcore.ui.BaseView;

public interface LiveLevelUpContract {

    public interface View
        extends BaseView<LiveLevelUpContract.Presenter> {
        /**
         * Plays one level-up banner; the implementation must call the presenter's onAnimationEnd when
         * done.
         */
        void displayBroadcast(InliveLevelUpMessage roomMsg);

        void showView(boolean isVisible);
    }

    /**
     * Contract the level-up view drives: it reports when each banner animation has finished.
     */
    public interface Presenter {
        void onActivityDestroy();

        void onAnimationEnd(InliveLevelUpMessage roomMsg);
    }
}
