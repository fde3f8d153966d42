/*
 * Splits the newer PK match screen into a View and a Presenter built on the ZegoExpress stream
 * type. The presenter takes a match from request and accept through idle, start animation, start,
 * pen start and end, to stop or cancel. Along the way it pushes bound data, scores, supporters,
 * titles and countdowns to the view. The view exposes a left and a right TextureView for the two
 * hosts. dispose is the presenter's teardown entry.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.view.TextureView;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKUserInfoBean;
import fentario.mchatcore.ui.BaseView;
import im.zego.zegoexpress.entity.ZegoStream;
import java.util.ArrayList;

public interface PKMatchContract {

    /**
     * UI the PK presenter drives: the left and right host videos, scores, vote, countdown and the
     * follow panel.
     */
    public interface View extends BaseView<PKMatchContract.Presenter> {

        void bindData(PKDataBean pkDataBean);

        /**
         * Left and right surfaces; the right side belongs to the host whose sound
         * silentHostAtRight controls.
         */
        TextureView getLiveViewAtLeft();

        TextureView getLiveViewAtRight();

        void hideVoteTips();

        void resetMatch();

        /**
         * Highlights the winner at the given side of the match.
         */
        void revealMatchWinner(PKMatchHostView.POSITION position);

        void setTitleAtBottom(String title);

        void setTitleAtTop(String title);

        /**
         * Shows or hides the mute button for the right-hand host, using the given icon resource.
         */
        void showBtnSilentHostAtRight(boolean isShow, int resId);

        /**
         * Both strings are shown as given, so the caller formats the countdown time before passing
         * it.
         */
        void showCountdown(String barTitle, String countDownTime);

        void showEndCountDownAni();

        void showMatch(boolean visible);

        void showPKStartBtn(boolean isShow);

        /**
         * The live mode is passed through so the start effect can vary with the room's mode.
         */
        void showPKStartEffect(int videoLiveMode);

        void showPKStatusLogo(boolean isPK);

        void showVote(boolean visible);

        void updateFollowPanel(PKDataBean pkDataBean);

        void updateMatchScore(PKDataBean pkDataBean);

        void updatePKMatchUserViewAtLeft(PKUserInfoBean pkUserInfoBean);

        void updatePKMatchUserViewAtRight(PKUserInfoBean pkUserInfoBean);

        void updateTopSupporters(PKDataBean pkDataBean);

        void writeGeekLog(String log);
    }

    /**
     * Actions the PK match view can ask of its presenter: PK start and stop, animations, and stream
     * playback.
     */
    public interface Presenter {

        void acceptPKRequest();

        void cancelPK(PKDataBean pkData);

        void delayStartPk(PKDataBean pkData);

        void dispose();

        void fetchStopPK();

        /**
         * The matched host's surface is looked up by stream id, while the room host's surface
         * needs no id.
         */
        TextureView getMatchHostTextureView(String streamId);

        TextureView getRoomHostTextureView();

        void onPlayStateUpdate(int playState, String playStreamID);

        /**
         * Called with the pulled stream list when remote streams are added or removed.
         */
        void onStreamUpdated(int updateType, ArrayList<ZegoStream> streamListPulled, String liveStreamIds);

        void onVideoSizeChanged(String streamId, int width, int Height);

        void penEndPk(PKDataBean pkData);

        void penStartPk(PKDataBean pkData);

        /**
         * Pairs with showBtnSilentHostAtRight on the view, which shows the button with the icon
         * for the current state.
         */
        void silentHostAtRight(boolean isSilent);

        void startAllStream();

        void startPK(PKDataBean pkData);

        void startPKAni(PKDataBean pkData);

        /**
         * startPKRequest and acceptPKRequest are the two ends of a match request, before any
         * PKDataBean exists.
         */
        void startPKRequest();

        void startPkIdle(PKDataBean pkData);

        void startShowSurprise(PKDataBean mPkDataBean, boolean isRoomPk);

        /**
         * Pairs with startAllStream; both act on every stream of the match at once.
         */
        void stopAllStream();

        void stopPK(PKDataBean pkData);

        void stopPkIdle();
    }
}
