/*
 * Declares the full-screen game overlay as a view and presenter pair. The view exposes its nested
 * landscape layout view and takes render calls for the game, its loading progress, the masks, the
 * close control and small gift combos. The presenter is also a ScreenLifecycle.Listener, so it
 * receives screen lifecycle callbacks as well as the overlay's own actions, such as closing the
 * game or tapping the mask.
 */
package fentario.mchatcore.ui.activity.video.watcher.fullscreengame;

import fentario.loops.minigame.interfaces.IGame;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.video.host.landscape.LandscapeLayoutContract;
import fentario.mchatcore.ui.commonView.chat.GiftComboModel;

public interface FullScreenGameContract {

    /**
     * The full-screen game overlay: layout mode, masks, loading progress, the game and small gifts.
     */
    interface View extends BaseView<FullScreenGameContract.Presenter> {
        LandscapeLayoutContract.View getLandscapeLayoutView();

        void setLayoutMode(int mode);

        void setBgMaskVisibility(boolean visible);

        void setBottomCloseVisibility(boolean visible);

        void setLoadingMaskVisible(boolean visible);

        void renderLoadingProgress(int current, int max);

        void renderGame(IGame game);

        void renderSmallGift(GiftComboModel giftComboModel);
    }

    /**
     * Screen lifecycle callbacks plus the overlay's own actions.
     */
    public interface Presenter extends ScreenLifecycle.Listener {
        void clear();

        void closeGame();

        void onClickMask();

        void tryRenderNextSmallGift();
    }
}
