package fentario.mchatcore.ui.activity.video.watcher.levelup;

import fentario.mchatcore.net.websocket.chat.InliveLevelUpMessage;

/**
 * Contract the level-up view drives: it reports when each banner animation has finished.
 */
public interface LiveLevelUpContract$Presenter {
    void onActivityDestroy();

    void onAnimationEnd(InliveLevelUpMessage roomMsg);
}
