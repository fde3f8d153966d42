/*
 * Contract for the row of host info at the top of a live room. The presenter's inflateView takes a
 * LiveBean, and the View then gets either an audio-style or a video-style layout. The presenter
 * fills that layout through the View's show calls, covering the follow button, guardian, watch
 * count, mute icon, speaking effect and host avatar and name. The View also takes the
 * TopHostInfoInLiveRoom root it works in, and the Presenter follows the screen lifecycle.
 */
package fentario.mchatcore.ui.commonView.chat;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.widget.TopHostInfoInLiveRoom;
import fentario.mchatcore.ScreenLifecycle;

public interface FirstRowShowHostInfoContract {

    public interface View extends BaseView<FirstRowShowHostInfoContract.Presenter> {
        /**
         * isPlayRecord is passed to the audio layout, which also has a record-time view toggled by
         * showRecordTimeView.
         */
        void inflateAudioStyleView(boolean isPlayRecord);

        void inflateVideoStyleView();

        void setHeaderShowMode();

        void clearScreen(boolean clear);

        void setRootView(TopHostInfoInLiveRoom rootView);

        void showRecordTimeView(boolean show);

        /**
         * The argument carries the followed state rather than a visibility flag.
         */
        void showFollowButton(boolean followd);

        void showGuardian(UserBean.Guardian guardian);

        /**
         * Same input as showGuardian but shown with no animation.
         */
        void showGuardianWithoutAnim(UserBean.Guardian guardian);

        void showWatchCount(String watchCount);

        void showHostMuteIcon(boolean show);

        void showSpeakEffect(boolean show);

        /**
         * Removes whatever layout inflateAudioStyleView or inflateVideoStyleView added.
         */
        void removeInflateView();

        void showHostAvatarInfoView(LiveBean liveBean);

        void showHostName(UserBean user);
    }

    /**
     * Presenter for the host info row, tied to the screen lifecycle through ScreenLifecycle.Listener.
     */
    public interface Presenter extends ScreenLifecycle.Listener {

        void inflateView(LiveBean liveBean);

        /**
         * Returns the presenter to its state before inflateView.
         */
        void reset();
    }
}
