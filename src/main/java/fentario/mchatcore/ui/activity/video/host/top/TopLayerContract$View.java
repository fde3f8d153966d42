package fentario.mchatcore.ui.activity.video.host.top;

import android.view.View;

import fentario.mchatcore.ui.BaseView;

/**
 * View side of the top layer, showing go-live step tips and the close button.
 */
public interface TopLayerContract$View extends BaseView<TopLayerContract$Presenter> {
    void setStepTipsText(String stepTipsText);

    void show();

    void hide();

    void clear();

    void setCloseBtnVisable(boolean visable);

    View getStepTipsView();

    void showAttractViewerFollowTips();
}
