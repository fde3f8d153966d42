package fentario.mchatcore.ui.commonView.shareButton;

import fentario.mchatcore.net.retrofit.entities.LiveShareInfo;
import fentario.mchatcore.ui.BaseView;

/**
 * Share button view with a countdown and a popup hint; reset clears all of it when the session
 * changes.
 */
public interface ShareBtnContract$View extends BaseView<ShareBtnContract$Presenter> {

    void showShareBtn(LiveShareInfo liveShareInfo);

    void hidShareBtn();

    void hidCountDown();

    void setCountDownText(String text);

    void showPopupHint(String text);

    void hidPopupHint();

    void reset();
}
