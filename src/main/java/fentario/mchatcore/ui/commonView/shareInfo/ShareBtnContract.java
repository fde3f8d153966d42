package fentario.mchatcore.ui.commonView.shareInfo;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.BaseView;

public class ShareBtnContract {

    public interface View extends BaseView<ShareBtnContract.Presenter> {
        void setCountDownText(String s);

        /**
         * The flag tells the view whether the current user created the live session.
         */
        void showShareBtn(boolean isCreatedLive);

        void hideShareBtn();

        void hidePopupHint();

        void hideCountDown();

        void showPopupHint(String s);

        void reset();
    }

    public interface Presenter {
        void onShareBtnClicked();

        void setLiveBean(LiveBean liveBean);

        void onLiveStop();

        /**
         * The parameter name does not match the method name; it receives the game id.
         */
        void setGameId(int goldNum);

        void onActivityResume();

        void onActivityDestroy();
    }

}
