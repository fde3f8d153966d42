package fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu;

import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.ui.BaseView;

public interface LiveBottomMenuContract {

    /**
     * The bottom bar of a live room: chat input, more menu, mute, PK and game center buttons.
     */
    interface View extends BaseView<Presenter> {
        void setVisible(boolean visible);

        void clearInputText();

        void flickerMoreMenu(boolean show, int liveType);

        void onActivityDestroy();

        void setInputChatCollapseMode();

        void setInputChatExpandedMode();

        void setMoreBtnClickable(boolean canClick);

        void showGameCenter(boolean show);

        void showMenuForHost(Boolean isGuest);

        void showMoreMenuRedDot(boolean isShow);

        void showPKLoading(boolean isShow);

        void updateMuteStatus(boolean isMute);

        void updateShowMode(int mode);
    }

    /**
     * Handles the bottom bar's taps and follows the live screen's lifecycle.
     */
    interface Presenter extends ScreenLifecycle.Listener {
        void sendMessage(String sendingMessage);

        void onTabChatMenu();

        void onTabMoreMenu(android.view.View v);

        void onTrapMute();

        void onTrapPK();

        void onTapGameCenter();
    }
}
