/*
 * Defines live-room playback and publishing messages as static nested classes. They cover publish
 * and play results, disconnects, room-mode and layout changes, stream lists, watch-session start
 * and end, and several UI signals. Most carry a few public fields set once in the constructor, and
 * empty classes are meaningful only by type. PublishQuality also defines the named quality levels
 * that its int field is expected to hold. A few classes keep their field package-private and
 * expose it through a getter.
 */
package fentario.mchatcore.event;

import java.util.List;

import fentario.mchatcore.ui.activity.video.player.StreamInfo;

public class EBLiveEvent {
    public static class PublishSuccess {}

    /**
     * The error code is passed through exactly as given.
     */
    public static class PublishFail {
        public int errorCode;

        public PublishFail(int errorCode) {
            this.errorCode = errorCode;
        }
    }

    public static class PlaySuccess {}

    public static class PlaySuccessOnly {}

    public static class PlayFail {}

    public static class OnDisconnected {}

    public static class OnLinkCausedLiveEnded {}

    /**
     * The mode field is package-private and read through getRoomMode, so code outside this package
     * cannot change it.
     */
    public static class ChangeLiveRoomMode {
        int roomMode;

        public ChangeLiveRoomMode(int roomMode) {
            this.roomMode = roomMode;
        }

        public int getRoomMode() {
            return roomMode;
        }
    }

    public static class ImmersionModeChanged {
    }

    /**
     * Holds a single quality level and defines its named values as int constants rather than an
     * enum.
     */
    public static class PublishQuality {

        /**
         * 上行网络耗损率非常小
         **/
        public static final int PUBLISH_QUALITY_SUPER_GOOD = 0;

        /**
         * 上行网络较好
         **/
        public static final int PUBLISH_QUALITY_GOOD = 1;

        /**
         * 上行网络一般
         **/
        public static final int PUBLISH_QUALITY_NORMAL = 2;

        /**
         * 上行网络较差
         **/
        public static final int PUBLISH_QUALITY_LOW = 3;

        /**
         * Not checked against the four constants, so values outside 0 to 3 pass through; the
         * constants rank from best at 0 to worst at 3.
         */
        public int quality;

        public PublishQuality(int quality) {
            this.quality = quality;
        }
    }

    public static class CloseHostViewerDialog {}

    public static class StartPlayNextVideo {}

    /**
     * Both the host stream and the guest list are held by reference; the guest list may be empty
     * or null, since nothing here checks it.
     */
    public static class OnVideoStreamUpdate {
        public StreamInfo hostInfo;
        public List<StreamInfo> guestInfoList;

        public OnVideoStreamUpdate(StreamInfo hostInfo, List<StreamInfo> guestInfoList) {
            this.hostInfo = hostInfo;
            this.guestInfoList = guestInfoList;
        }
    }
    /**
     * The layout mode is a bare int whose values are not defined in this class.
     */
    public static class UpdateLayoutMode {
        public int mode;

        public UpdateLayoutMode(int mode) {
            this.mode = mode;
        }
    }
    public static class HostInputChat {

        public boolean inputChatMode;

        public HostInputChat(boolean inputChatMode) {
            this.inputChatMode = inputChatMode;
        }

    }

    public static class WatchLiveStartedEvent {

    }

    /**
     * The session ID lets receivers tell which watched session ended.
     */
    public static class WatchLiveEndEvent {
        public String sessionId;

        public WatchLiveEndEvent(String sessionId) {
            this.sessionId = sessionId;
        }

    }

    public static class WatchLiveProductCloseClickEvent {

    }

    public static class WatchLiveTerminatedEvent {

    }

    public static class WatchLiveToggleLayoutModeEvent {

    }

    public static class WatcherClosePageEvent {

    }

    public static class CheckFifaNudgeEvent {
        public boolean showFifaNudge;

        public CheckFifaNudgeEvent(boolean showFifaNudge) {
            this.showFifaNudge = showFifaNudge;
        }
    }

    /**
     * Pairs a session ID with an on/off flag, so receivers can ignore events for sessions other
     * than the one they show.
     */
    public static class HostStreamOnOffEvent {
        public String sessionId;
        public boolean on;
        public HostStreamOnOffEvent(String sessionId, boolean on) {
            this.sessionId = sessionId;
            this.on = on;
        }
    }

    public static class LiveShareNewClickEvent {
        public String tips;
        public LiveShareNewClickEvent(String tips) {
            this.tips = tips;
        }
    }

    public static class LiveInviteSuccessClickEvent {
        public String content;
        public LiveInviteSuccessClickEvent(String content) {
            this.content = content;
        }
    }

    /**
     * Reports whether the soft keyboard is currently shown.
     */
    public static class ReceivedSoftKeyboardChanges {
        public boolean shown;

        public ReceivedSoftKeyboardChanges(boolean shown) {
            this.shown = shown;
        }
    }

    public static class OpenGiftPanel {

    }
}
