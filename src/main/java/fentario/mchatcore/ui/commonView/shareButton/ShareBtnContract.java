/*
 * Contract for the share button of a live room. The presenter receives the LiveBean, button
 * clicks, live stop, and the activity's resume and destroy. It drives the View's button, countdown
 * text and popup hint, each of which has a matching hide call.
 */
package fentario.mchatcore.ui.commonView.shareButton;

import fentario.mchatcore.net.retrofit.entities.LiveShareInfo;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.BasePresenter;

public interface ShareBtnContract {

    /**
     * Share button view with a countdown and a popup hint; reset clears all of it when the session
     * changes.
     */
    public interface View extends BaseView<ShareBtnContract.Presenter> {

        void showShareBtn(LiveShareInfo liveShareInfo);

        void hidShareBtn();

        void hidCountDown();

        void setCountDownText(String text);

        void showPopupHint(String text);

        void hidPopupHint();

        void reset();
    }

    /**
     * Drives the share button of a live session; the host activity forwards its resume and destroy
     * events.
     */
    public interface Presenter extends BasePresenter {
        /**
         * The LiveBean supplies the session the button and its share info belong to.
         */
        void setLiveBean(LiveBean liveBean);

        void onLiveStop();

        void onBtnClick();

        void onActivityResume();

        void onActivityDestroy();
    }
}
