package fentario.mchatcore.ui.activity.video.duolive;

import android.view.TextureView;

import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchUser;
import fentario.mchatcore.ui.BaseView;

public interface DuoLiveMatchContract$View extends BaseView<DuoLiveMatchContract$Presenter> {
    void bindConnectHostData(DuoLiveMatchUser duoLiveHost);

    void bindHostData(DuoLiveMatchUser duoLiveUser);

    /**
     * Binds a whole match record; the two methods above bind one side each.
     */
    void bindData(DuoLiveDataBean duoLiveDataBean);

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
