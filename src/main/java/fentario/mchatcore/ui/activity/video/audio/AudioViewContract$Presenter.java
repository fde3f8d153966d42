package fentario.mchatcore.ui.activity.video.audio;

import im.zego.zegoexpress.entity.ZegoStream;

import java.util.ArrayList;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.websocket.chat.TopFanMsg;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;

public interface AudioViewContract$Presenter {
    void onMicClick(AudioStreamInfo audioStreamInfo);

    /**
     * The int is passed through by name only; its meaning depends on the implementation.
     */
    void setHostLive(int random);

    void stopAllStreams();

    void onGoLiveSuccess();

    void startPlayAudio(LiveBean liveBean);

    void updatePublishStreamId(String publishingId);

    void updateSession(String streamID, StreamInfo streamInfo);

    void updatePhotoWallStatus(boolean haveUserPhotoWall);

    boolean selfUseMic();

    /**
     * Receives the room's stream list changes along with the update kind and the room they belong
     * to.
     */
    void onStreamUpdated(int updateType, ArrayList<ZegoStream> streamList, String roomID);

    void onTopFansChnaged(TopFanMsg msg);
}
