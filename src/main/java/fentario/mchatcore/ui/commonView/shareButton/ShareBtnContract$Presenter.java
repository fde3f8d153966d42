package fentario.mchatcore.ui.commonView.shareButton;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.BasePresenter;

/**
 * Drives the share button of a live session; the host activity forwards its resume and destroy
 * events.
 */
public interface ShareBtnContract$Presenter extends BasePresenter {
    void setLiveBean(LiveBean liveBean);

    void onLiveStop();

    void onBtnClick();

    void onActivityResume();

    void onActivityDestroy();
}
