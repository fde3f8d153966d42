/*
 * Defines the two-host (duo live) match screen. The presenter prepares and connects a match from a
 * DuoLiveDataBean, starts and stops both hosts' Zego streams, and reacts to stream list, video
 * size and play state callbacks. The view binds each side's DuoLiveMatchUser, supplies the
 * TextureViews the streams draw into, and shows connecting avatars, rematch text and next-match
 * tips when the presenter asks.
 */
package fentario.mchatcore.ui.activity.video.duolive;

import android.view.TextureView;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchUser;
import fentario.mchatcore.ui.BaseView;
import im.zego.zegoexpress.entity.ZegoStream;
import java.util.ArrayList;

public interface DuoLiveMatchContract {

    public interface View extends BaseView<DuoLiveMatchContract.Presenter> {
        void bindConnectHostData(DuoLiveMatchUser duoLiveHost);

        void bindHostData(DuoLiveMatchUser duoLiveUser);

        /**
         * Binds a whole match record; the two methods above bind one side each.
         */
        void bindData(DuoLiveDataBean duoLiveDataBean);

        /**
         * The view owns both render surfaces: this one for the room's host and the next one for
         * the invited host.
         */
        TextureView getHostTextureView();

        TextureView getInviteHostStreamTextureView();

        /**
         * Shows the connecting avatars, with the other host's image loaded from the given URL.
         */
        void showMatchConnectingAvatars(String otherHostUrl);

        void showMatchConnectingAvatarsAnim(long time);

        void showHostAvatar(boolean show);

        void clearView();

        void showRematchingTextView();

        void showMatchNextTips(boolean isShow);

        void showView(boolean isShow);
    }

    public interface Presenter {
        /**
         * These two split one match record into its sides, matching the view's bindHostData and
         * bindConnectHostData.
         */
        DuoLiveMatchUser getHost(DuoLiveDataBean data);

        DuoLiveMatchUser getInviteHost(DuoLiveDataBean data);

        void getConnectAvatars();

        void checkShowNextTip();

        void prepareDuoLive(DuoLiveDataBean dataBeanWrap);

        /**
         * Forwards Zego stream list changes for the given room; type tells which kind of update it is.
         */
        void onStreamUpdated(int type, ArrayList<ZegoStream> streamList, String roomID);

        void onVideoSizeChanged(String streamId, int width, int height);

        void onPlayStateUpdate(int state, String streamId);

        /**
         * Starts and stops every stream of the match together, rather than one side at a time.
         */
        void startAllStream();

        void stopAllStream();

        /**
         * The presenter hands out texture views as well; the match side is looked up by stream id,
         * while the room host's view is fixed.
         */
        TextureView getRoomHostTextureView();

        /**
         * Looks up the other host's video view by its stream id.
         */
        TextureView getMatchHostTextureView(String hostStreamId);

        boolean isWatcher();

        void connectDuoLive(DuoLiveDataBean wrap);

        boolean inDuoLiveMode();

        /**
         * Starts the two-host session in the given room and stream; isZegoDebug selects the debug
         * setup.
         */
        void startDuoLive(String roomID, String streamID, boolean isZegoDebug);

        void stopDuoLive();

        /**
         * Taps on the next button and on each half of the split screen are reported here.
         */
        void clickNextButton();

        void clickHostSide();

        void clickMatchSide();
    }
}
