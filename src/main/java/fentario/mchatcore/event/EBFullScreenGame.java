/*
 * Groups full-screen game event types. Most are fieldless and act by class alone; the rest each
 * wrap one value set by the constructor: a viewer flag, a queue flag, a StreamInfo, a TextureView,
 * a display string or a RoomMsg.
 */
package fentario.mchatcore.event;

import android.view.TextureView;

import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;

public class EBFullScreenGame {
    public static class SendGift{}
    public static class ShowChat{
        public boolean isViewer;
        public ShowChat(boolean isViewer){
            this.isViewer = isViewer;
        }
    }
    public static class FullScreenGameStart{}
    /**
     * This and CloseGuestVideo both wrap a StreamInfo, so receivers must subscribe by class to
     * tell a state change from a close request.
     */
    public static class FullScreenGuestVideoStateChanged{
        public StreamInfo streamInfo;
        public FullScreenGuestVideoStateChanged(StreamInfo streamInfo){
            this.streamInfo = streamInfo;
        }
    }
    public static class FullScreenGameClose{}
    public static class FullScreenGameShowShare{}
    public static class FullScreenGameShowGuestVideoDialogForWatcher{}
    public static class FullScreenGameShowGuestVideoDialogForHost{}
    public static class FullScreenGamePresenterReady{}
    public static class FullScreenGameGuestStateChange{
        public boolean isGuestVideoInQueue;
        public FullScreenGameGuestStateChange(boolean isGuestVideoInQueue){
            this.isGuestVideoInQueue = isGuestVideoInQueue;
        }
    }
    public static class CloseGuestVideo{
        public StreamInfo info;
        public CloseGuestVideo(StreamInfo info){
            this.info = info;
        }
    }
    public static class ShowWatcherViewersInHost{}
    public static class ShowWatcherViewersInWatcher{}
    public static class ShowSupporters{}
    /**
     * Holds the TextureView reference itself, so a receiver gets the live view object and not a
     * copy or snapshot of it.
     */
    public static class StreamRotationChange{
        public TextureView textureView;
        public StreamRotationChange(TextureView textureView){
            this.textureView = textureView;
        }
    }
    /**
     * The time arrives as already formatted text; no numeric duration is carried.
     */
    public static class FullScreenRecordTime{
        public String timeDisplay;
        public FullScreenRecordTime(String timeDisplay){this.timeDisplay = timeDisplay;}
    }

    public static class OnStreamUpdate{}

    /**
     * These three click events wrap the same RoomMsg shape and differ only in class, so each
     * receiver can subscribe to one kind of click by type.
     */
    public static class FullScreenOnAvatarClicked{
        public RoomMsg roomMsg;
        public FullScreenOnAvatarClicked(RoomMsg roomMsg){this.roomMsg = roomMsg;}
    }
    public static class FullScreenOnMessageClicked{
        public RoomMsg roomMsg;
        public FullScreenOnMessageClicked(RoomMsg roomMsg){this.roomMsg = roomMsg;}
    }
    public static class FullScreenOnItemClicked{
        public RoomMsg roomMsg;
        public FullScreenOnItemClicked(RoomMsg roomMsg){this.roomMsg = roomMsg;}
    }
}
