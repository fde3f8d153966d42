package fentario.mchatcore.ui.activity.video.pk;

import android.view.TextureView;
import android.view.View;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;

/**
 * Contract for the PK presenter, which the view calls for PK lifecycle, stream, vote and title
 * actions; only the signatures are fixed here.
 */
public interface PKContract$Presenter {

    void startPK(PKDataBean data);

    void stopPK(PKDataBean data);

    void delayStartPk(PKDataBean data);

    void fetchStopPK();

    void penStart(PKDataBean pkData);

    void penEnd(PKDataBean pkData);

    void endPK(PKDataBean pkData);

    boolean isHost();

    boolean isHostWatcher();

    void onPlayStateUpdate(int playState, String streamId);

    void startVoteTipsTask(View anchor);

    void selectPKTheme(PKDataBean pkData);

    void sendGrapGiftSuccessEvent();

    boolean inPkMode();

    void startAllStream();

    void stopAllStream();

    /**
     * Receives stream list changes for a room; implementations must accept any update type value
     * passed through.
     */
    void onStreamUpdated(int updateType, ZegoStreamInfo[] streamList, String roomId);

    void stopVoteTipsTask();

    boolean canVote();

    boolean inPkPageMode();

    void showSupriseDialog();

    void startPKSurprise(PKDataBean data, boolean fetch);

    void displayPKTitle();

    void startPkIdle(PKDataBean data);

    void stopPkIdle();

    void onVideoSizeChanged(String streamId, int width, int height);

    /**
     * May return null when no texture is bound to the given stream id.
     */
    TextureView getTextureByStreamId(String streamId);

    TextureView getPkTextureView();

    void onVoteLeft();

    void onVoteRight();

    void onLeftClick();

    void onRightClick();
}
