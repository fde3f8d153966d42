/*
 * Defines the messages for a broadcaster's go-live screen as static nested classes. They cover
 * camera, flash, beauty, rotation and mic toggles, guest and session updates, photo capture and
 * status changes. Most classes only store their constructor arguments in public, mutable fields.
 * Classes with no fields carry no data, so a receiver acts on the type alone. GoLiveStatusEvent is
 * the exception: one of its constructors also writes shared state in the LiveStateManager
 * singleton, and its chainable setters fill in optional end details. TGoLiveStatus pairs each
 * status with a fixed integer code and maps integer codes back to constants.
 */
package fentario.mchatcore.event;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.GetBroadcastSessionBean;
import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;

public class EBGoLive {
    public static class ShowPropSetting {}

    public static class ShowBeautySetting {}

    public static class SwitchBeauty {
        public boolean isBeautyOn;

        public SwitchBeauty(boolean isBeautyOn) {
            this.isBeautyOn = isBeautyOn;
        }
    }

    /**
     * Carries two independent flags set by the sender: where the request came from and the
     * orientation at that moment.
     */
    public static class SwitchCamera {
        public boolean fromBottomBtn;
        public boolean isLandscape;

        public SwitchCamera(boolean fromBottomBtn, boolean isLandscape) {
            this.fromBottomBtn = fromBottomBtn;
            this.isLandscape = isLandscape;
        }
    }

    public static class FlashStateChange {
        public boolean isOn;

        public FlashStateChange(boolean on) {
            isOn = on;
        }
    }

    /**
     * Holds no target on/off value, only the origin of the request, unlike FlashStateChange, which
     * carries the flash state itself.
     */
    public static class SwitchFlash {
        public boolean fromBottomBtn;

        public SwitchFlash(boolean fromBottomBtn) {
            this.fromBottomBtn = fromBottomBtn;
        }
    }

    public static class SetPureModel {
        public boolean isPureModel;

        public SetPureModel(boolean isPureModel) {
            this.isPureModel = isPureModel;
        }
    }

    /**
     * The rotation value is stored as given, with no range check or normalization here.
     */
    public static class ChangeRotation {
        public int rotation;
        public boolean isLandscape;

        public ChangeRotation(int rotation, boolean isLandscape) {
            this.rotation = rotation;
            this.isLandscape = isLandscape;
        }
    }

    /**
     * The list is held by reference rather than copied, so later changes by the sender show
     * through to every receiver.
     */
    public static class OnCurrentPendingGuestUpdate {
        public List<Integer> pendingGuestIds;

        public OnCurrentPendingGuestUpdate(List<Integer> pendingGuestIds) {
            this.pendingGuestIds = pendingGuestIds;
        }
    }

    public static class OnGuestConnectClick {
        public UserBean userBean;

        public OnGuestConnectClick(UserBean userBean) {
            this.userBean = userBean;
        }
    }

    public static class OnBroadcastSessionUpdate {
        public GetBroadcastSessionBean broadcastSession;

        public OnBroadcastSessionUpdate(GetBroadcastSessionBean broadcastSession) {
            this.broadcastSession = broadcastSession;
        }
    }

    /**
     * Both constructors take streamId before cover, which differs from the field order, so
     * positional callers must follow the parameter list rather than the field list.
     */
    public static class OnBroadcastBaseInfoUpdate {
        public String title;
        public String tag;
        public String sessionId;
        public String cover;
        public String streamId;
        public int diamond;
        public List<TopFanBean> topfans;
        public int topfansCount;
        public boolean privateRoom;
        public String roomPhoto;

        /**
         * The short form leaves diamond and topfansCount at 0 and topfans null, so a receiver
         * cannot tell an unsent count from a real zero.
         */
        public OnBroadcastBaseInfoUpdate(String title, String tag, String sessionId, String streamId, String cover, boolean privateRoom, String roomPhoto) {
            this.title = title;
            this.tag = tag;
            this.sessionId = sessionId;
            this.cover = cover;
            this.streamId = streamId;
            this.privateRoom = privateRoom;
            this.roomPhoto = roomPhoto;
        }

        /**
         * Fills every field, including the diamond total and the top-fan list with its separate
         * count; the count is not checked against the list size.
         */
        public OnBroadcastBaseInfoUpdate(String title, String tag, String sessionId, String streamId, String cover, int diamond, List<TopFanBean> topfans, int topfansCount, boolean privateRoom, String roomPhoto) {
            this.title = title;
            this.tag = tag;
            this.sessionId = sessionId;
            this.cover = cover;
            this.streamId = streamId;
            this.diamond = diamond;
            this.topfans = topfans;
            this.topfansCount = topfansCount;
            this.privateRoom = privateRoom;
            this.roomPhoto = roomPhoto;
        }
    }

    public static class OnClosePage {}

    public static class StartTakePhoto {
        public boolean needStopPreview;

        public StartTakePhoto(boolean needStopPreview) {
            this.needStopPreview = needStopPreview;
        }
    }

    public static class EnableCamera {
        public boolean beforeGoLive;

        public EnableCamera(boolean beforeGoLive) {
            this.beforeGoLive = beforeGoLive;
        }
    }

    public static class HostCloseCamera {
        public boolean close;

        public HostCloseCamera(boolean close) {
            this.close = close;
        }
    }

    public static class EnableAudioMic {
        public boolean enableMic;

        public EnableAudioMic(boolean enableMic) {
            this.enableMic = enableMic;
        }
    }

    public static class SwitchBeautyEvent {
        public boolean on;

        public SwitchBeautyEvent(boolean on) {
            this.on = on;
        }
    }

    public static class BeautyDialogDismissEvent {}

    /**
     * The status is required. The end flags default to false and msg defaults to null until the
     * chainable setters fill them.
     */
    public static class GoLiveStatusEvent {
        public TGoLiveStatus goLiveStatus;
        public boolean isEndMaintain;
        public boolean isEndOther;
        public String msg;

        public GoLiveStatusEvent(TGoLiveStatus status) {
            goLiveStatus = status;
        }

        /**
         * Has a side effect at construction time, not at delivery: it sets the forced-end flag on
         * the LiveStateManager singleton. Building this event changes shared state even if it is
         * never sent.
         */
        public GoLiveStatusEvent(TGoLiveStatus status, boolean isForceEnded) {
            goLiveStatus = status;
            LiveStateManager.getInstance().setForcedEnded(isForceEnded);
        }

        /**
         * Returns this so calls chain, for example new
         * GoLiveStatusEvent(EGoLiveEnd).setEndMaintain(true).setMsg(text).
         */
        public GoLiveStatusEvent setEndMaintain(boolean endMaintain) {
            isEndMaintain = endMaintain;
            return this;
        }

        public GoLiveStatusEvent setEndOther(boolean endOther) {
            isEndOther = endOther;
            return this;
        }

        public GoLiveStatusEvent setMsg(String msg) {
            this.msg = msg;
            return this;
        }
    }

    /**
     * Each constant's code equals its declaration position, 0 through 9; inserting or reordering
     * constants would shift code meanings unless the numbers are kept.
     */
    public enum TGoLiveStatus {
        EPrepare(0),
        EStartStageSuccess(1),
        EStartStageFail(2),
        EConnectWithSDK(3),
        EConnectSDKSuccess(4),
        EConnectSDKFail(5),
        ECheckWithServerSuccess(6),
        ECheckWithServerFail(7),
        EGoLiveEnd(8),
        EGoLiveEndConfirm(9);

        private final int value;

        TGoLiveStatus(int value) {
            this.value = value;
        }

        // Unknown values fall back to EPrepare
        public static TGoLiveStatus valueOf(int value) {
            // An explicit switch is used instead of indexing values(), so an out-of-range code
            // such as 12 or -1 returns EPrepare instead of throwing. This int overload sits beside
            // the enum's built-in valueOf(String).
            switch (value) {
                case 0:
                    return EPrepare;
                case 1:
                    return EStartStageSuccess;
                case 2:
                    return EStartStageFail;
                case 3:
                    return EConnectWithSDK;
                case 4:
                    return EConnectSDKSuccess;
                case 5:
                    return EConnectSDKFail;
                case 6:
                    return ECheckWithServerSuccess;
                case 7:
                    return ECheckWithServerFail;
                case 8:
                    return EGoLiveEnd;
                case 9:
                    return EGoLiveEndConfirm;
                default:
                    return EPrepare;
            }
        }

        /**
         * For all ten constants, valueOf(s.getValue()) returns s again.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * The duration is kept as text exactly as the sender formatted it; nothing here parses or
     * validates it.
     */
    public static class GoLiveEnd {
        public String duration;

        public GoLiveEnd(String duration) {
            this.duration = duration;
        }
    }
}
