package fentario.mchatcore.ui.activity.video.onlinematch;

import android.view.TextureView;

import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchData;
import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchUser;
import fentario.mchatcore.ui.BaseView;

/**
 * View side of the online match screen, driven by its presenter to show avatars, tips and both
 * hosts' video surfaces.
 */
public interface OnLineMatchContract$View extends BaseView<OnLineMatchContract$Presenter> {
  /**
   * Duration sets how long the connecting avatars animation runs.
   */
  void createOnlineMatchConnectingAvatarsAnim(long duration);

  void showOnlineMatchConnectingAvatars(String avatar);

  void displayOnLineMatchView(boolean show);

  TextureView getHostTextureView();

  TextureView getInviteHostStreamTextureView();

  void showOnlineMatchNextTips(boolean show);

  void showHostAvatar(boolean show);

  void bindHostData(OnLineMatchUser user);

  void bindConnectHostData(OnLineMatchUser user);

  void bindData(OnLineMatchData data);

  void clearView();

  void showRematchingTextView();
}
