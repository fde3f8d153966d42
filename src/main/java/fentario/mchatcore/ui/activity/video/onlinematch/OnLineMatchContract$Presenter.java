package fentario.mchatcore.ui.activity.video.onlinematch;

import android.view.TextureView;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchData;
import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchUser;

/**
 * Presenter side of the online match screen: starts and stops matching, manages streams and maps
 * stream ids to texture views.
 */
public interface OnLineMatchContract$Presenter {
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

  void onVideoSizeChanged(String streamId, int width, int height);

  void prepareOnLineMatch(OnLineMatchData data);

  void getConnectAvatars();
}
