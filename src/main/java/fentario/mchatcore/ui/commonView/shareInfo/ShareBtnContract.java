/*
 * Groups the view and presenter interfaces for a share button that can show a countdown, a popup
 * hint and its own visibility. The presenter receives clicks, the live and game it belongs to, and
 * activity resume, destroy and live-stop events.
 */
package fentario.mchatcore.ui.commonView.shareInfo;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.BaseView;

public class ShareBtnContract {

    public interface View extends BaseView<ShareBtnContract.Presenter> {
        void setCountDownText(String countDownText);

        void showShareBtn(boolean isCreatedLive);

        void hideShareBtn();

        void hidePopupHint();

        void hideCountDown();

        void showPopupHint(String tips);

        void reset();
    }

    public interface Presenter {
        void onShareBtnClicked();

        void setLiveBean(LiveBean liveBean);

        void onLiveStop();

        void setGameId(int gameId);

        void onActivityResume();

        void onActivityDestroy();
    }

}
