package fentario.mchatcore.ui.activity.video.pk;

import android.view.TextureView;

import im.zego.zegoexpress.entity.ZegoStream;

import java.util.ArrayList;

import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;

/**
 * Actions the PK match view can ask of its presenter: PK start and stop, animations, and stream
 * playback.
 */
public interface PKMatchContract$Presenter {

    void acceptPKRequest();

    void cancelPK(PKDataBean pkData);

    void delayStartPk(PKDataBean pkData);

    void dispose();

    void fetchStopPK();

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

    void silentHostAtRight(boolean isSilent);

    void startAllStream();

    void startPK(PKDataBean pkData);

    void startPKAni(PKDataBean pkData);

    void startPKRequest();

    void startPkIdle(PKDataBean pkData);

    void startShowSurprise(PKDataBean mPkDataBean, boolean isRoomPk);

    void stopAllStream();

    void stopPK(PKDataBean pkData);

    void stopPkIdle();
}
