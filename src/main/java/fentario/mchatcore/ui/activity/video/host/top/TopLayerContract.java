package fentario.mchatcore.ui.activity.video.host.top;

import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ScreenLifecycle;

public interface TopLayerContract {

    /**
     * View side of the top layer, showing go-live step tips and the close button.
     */
    public interface View extends BaseView<TopLayerContract.Presenter> {
        void setStepTipsText(String stepTipsText);

        void show();

        void hide();

        void clear();

        void setCloseBtnVisable(boolean visable);

        android.view.View getStepTipsView();

        void showAttractViewerFollowTips();
    }

    /**
     * Presenter for the host's top layer; it also receives screen lifecycle callbacks through its
     * parent interface.
     */
    public interface Presenter extends ScreenLifecycle.Listener {
        void start();

        void setRoomMode(int mode);
    }
}
