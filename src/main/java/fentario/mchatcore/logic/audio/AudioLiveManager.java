/*
 * Sends audio live room actions to the server through a single eagerly created instance. Almost
 * every method passes the caller's body unchanged to the matching API service call and returns its
 * observable. Nothing is sent until the caller subscribes. No state is kept between calls, so the
 * methods can be used in any order.
 */
package fentario.mchatcore.logic.audio;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.audiolive.AudioLiveBody;
import fentario.mchatcore.net.retrofit.entities.audiolive.ExtraInfoBody;
import fentario.mchatcore.net.retrofit.entities.audiolive.MicRoomStausBean;

import okhttp3.ResponseBody;

public class AudioLiveManager {

  private static final AudioLiveManager INSTANCE = new AudioLiveManager();

  public static AudioLiveManager getInstance() {
    return INSTANCE;
  }

  public Observable<ResponseBody> connect(AudioLiveBody body) {
    return RetrofitManager.getApiService().connect(body);
  }

  public Observable<ResponseBody> disconnect(AudioLiveBody body) {
    return RetrofitManager.getApiService().disconnect(body);
  }

  public Observable<ResponseBody> heartbeat(AudioLiveBody body) {
    return RetrofitManager.getApiService().heartbeat(body);
  }

  public Observable<ResponseBody> lock(AudioLiveBody body) {
    return RetrofitManager.getApiService().lock(body);
  }

  public Observable<ResponseBody> muteAudio(AudioLiveBody body) {
    return RetrofitManager.getApiService().muteAudio(body);
  }

  public Observable<ResponseBody> unMuteAudio(AudioLiveBody body) {
    return RetrofitManager.getApiService().unMuteAudio(body);
  }

  public Observable<ResponseBody> unlock(AudioLiveBody body) {
    return RetrofitManager.getApiService().unlock(body);
  }

  /**
   * This is the only method that builds its own payload: a map with the current user id, the
   * session id and the list of stream names, under the keys "userId", "sessionId" and
   * "streamName".
   */
  public Observable<ResponseBody> hostDisconnectUnexpectedAudioStream(
      String sessionId, List<String> streamName) {
    Map<String, Object> map = new HashMap<>();
    map.put("userId", Configs.GetUserId());
    map.put("sessionId", sessionId);
    map.put("streamName", streamName);
    return RetrofitManager.getApiService().disconnectAudioStream(map);
  }

  public Observable<ResponseBody> extraInfoUpdate(ExtraInfoBody body) {
    return RetrofitManager.getApiService().updateExtraInfo(body);
  }

  /**
   * Unlike the other calls, which return the raw response body, this one returns a parsed room
   * status object.
   */
  public Observable<MicRoomStausBean> getMicRoomStatus(AudioLiveBody body) {
    return RetrofitManager.getApiService().getMicRoomStatus(body);
  }
}
