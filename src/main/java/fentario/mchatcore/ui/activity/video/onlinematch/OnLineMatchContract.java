/*
 * Splits the online-match screen into a View and a Presenter. The presenter drives the view to
 * show connecting avatars, tips and both hosts' data. The view and the stream callbacks call the
 * presenter to start, connect, switch and stop a match. The view hands out its two TextureViews,
 * and the presenter maps stream ids onto them when stream lists, play states or video sizes
 * change. Only signatures are fixed here.
 */
package fentario.mchatcore.ui.activity.video.onlinematch;

import android.view.TextureView;
import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchData;
import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchUser;
import fentario.mchatcore.ui.BaseView;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface OnLineMatchContract {

    /**
     * View side of the online match screen, driven by its presenter to show avatars, tips and both
     * hosts' video surfaces.
     */
    public interface View extends BaseView<OnLineMatchContract.Presenter> {
      /**
       * Duration sets how long the connecting avatars animation runs.
       */
      void createOnlineMatchConnectingAvatarsAnim(long duration);

      void showOnlineMatchConnectingAvatars(String avatar);

      void displayOnLineMatchView(boolean show);

      /**
       * Two surfaces are handed out, one for the host and one for the invited host's stream, so
       * the presenter can render each side.
       */
      TextureView getHostTextureView();

      TextureView getInviteHostStreamTextureView();

      void showOnlineMatchNextTips(boolean show);

      void showHostAvatar(boolean show);

      void bindHostData(OnLineMatchUser user);

      /**
       * Pairs with bindHostData: one binds the room's host, this one the host connected through
       * the match.
       */
      void bindConnectHostData(OnLineMatchUser user);

      void bindData(OnLineMatchData data);

      void clearView();

      void showRematchingTextView();
    }

    /**
     * Presenter side of the online match screen: starts and stops matching, manages streams and maps
     * stream ids to texture views.
     */
    public interface Presenter {
      void startOnLineMatch(String userId, String sessionId, boolean isHost);

      void startAllStream();

      void stopAllStream();

      void checkShowNextTip();

      /**
       * Receives stream list changes for a room so the presenter can start or stop playing matched
       * streams.
       */
      void onStreamUpdated(int updateType, ZegoStreamInfo[] streamList, String roomId);

      void connectOnlineMatch(OnLineMatchData data);

      /**
       * Both getters pick one user out of the same match data, one for each side of the match.
       */
      OnLineMatchUser getHost(OnLineMatchData data);

      OnLineMatchUser getInviteHost(OnLineMatchData data);

      void clickHostSide();

      void clickMatchSide();

      void clickNextButton();

      void stopOnLineMatch();

      void onPlayStateUpdate(int stateCode, String streamId);

      /**
       * Looks up the texture view that renders the given stream id.
       */
      TextureView getTextureByStreamId(String streamId);

      TextureView getOnlineMatchTextureView();

      boolean isWatcher();

      boolean inOnLineMatchPageMode();

      /**
       * Reports the decoded size of one stream so the implementation can fit the texture view
       * found for that id.
       */
      void onVideoSizeChanged(String streamId, int width, int height);

      void prepareOnLineMatch(OnLineMatchData data);

      void getConnectAvatars();
    }
}
