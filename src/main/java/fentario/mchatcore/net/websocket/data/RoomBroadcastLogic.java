/*
 * Dispatches room broadcast messages. RoomBroadcastMsg's static extractors read a data type and a
 * voice type, and each recognized value posts a matching EventBus event. Data type 5 also updates
 * the AudioMicSettings singleton directly. The return value tells the caller whether any
 * recognized type was found.
 */
package fentario.mchatcore.net.websocket.data;

import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.net.websocket.chat.RoomBroadcastMsg;
import fentario.mchatcore.ui.activity.video.common.logic.AudioMicSettings;
import fentario.mchatcore.util.MoLog;

import org.greenrobot.eventbus.EventBus;

public class RoomBroadcastLogic {
    private static String TAG = "RoomBroadcastLogic";

    /**
     * Returns false for null input. Any exception is swallowed, and the method then returns the
     * isHandled value reached so far; if an extractor throws, that value is false.
     */
    public static boolean handle(RoomBroadcastMsg roomBroadcastMsg) {
        boolean isHandled = false;
        if (roomBroadcastMsg == null) {
            return false;
        }
        try {
            int broadcastType = RoomBroadcastMsg.getDataType(roomBroadcastMsg);
            int voiceType = RoomBroadcastMsg.getVoiceType(roomBroadcastMsg);

            int userId = RoomBroadcastMsg.getUserId(roomBroadcastMsg);
            int hostId = RoomBroadcastMsg.getHostId(roomBroadcastMsg);

            // Only data types 1 to 5 are recognized; any other value leaves isHandled false.
            if (broadcastType > 0) {
                if (broadcastType == 1) {
                    processHostBlackScreen(roomBroadcastMsg);
                    isHandled = true;
                } else if (broadcastType == 3) {
                    processOpenCamera(roomBroadcastMsg);
                    if (userId != hostId) {
                        processAnotherHostOpenCamera(roomBroadcastMsg);
                    }
                    isHandled = true;
                } else if (broadcastType == 2) {
                    processCloseCamera(roomBroadcastMsg);
                    if (userId != hostId) {
                        processAnotherHostCloseCamera(roomBroadcastMsg);
                    }
                    isHandled = true;
                } else if (broadcastType == 4) {
                    processAudioBg(roomBroadcastMsg);
                    isHandled = true;
                } else if (broadcastType == 5) {
                    processToggleMic(roomBroadcastMsg);
                    isHandled = true;
                }
            }

            // The voice type is checked even after a data type was handled. For example, data type
            // 2 with voice type 2 posts CloseCamera, then AnotherHostCloseCamera if userId differs
            // from hostId, then AnotherHostMuted, and returns true.
            if (voiceType > 0) {
                if (voiceType == 1) {
                    processAnotherHostUnmuted(roomBroadcastMsg);
                    return true;
                } else if (voiceType == 2) {
                    processAnotherHostMuted(roomBroadcastMsg);
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return isHandled;
    }

    private static void processAnotherHostCloseCamera(RoomBroadcastMsg roomBroadcastMsg) {
        EventBus.getDefault().post(new EBRoomMessage.AnotherHostCloseCamera(roomBroadcastMsg));
        MoLog.d(TAG, "processAnotherHostCloseCamera");
    }

    private static void processAnotherHostMuted(RoomBroadcastMsg roomBroadcastMsg) {
        EventBus.getDefault().post(new EBRoomMessage.AnotherHostMuted(roomBroadcastMsg));
        MoLog.d(TAG, "processAnotherHostMuted");
    }

    private static void processAnotherHostOpenCamera(RoomBroadcastMsg roomBroadcastMsg) {
        EventBus.getDefault().post(new EBRoomMessage.AnotherHostOpenCamera(roomBroadcastMsg));
        MoLog.d(TAG, "processAnotherHostOpenCamera");
    }

    private static void processAnotherHostUnmuted(RoomBroadcastMsg roomBroadcastMsg) {
        EventBus.getDefault().post(new EBRoomMessage.AnotherHostUnmuted(roomBroadcastMsg));
        MoLog.d(TAG, "processAnotherHostUnmuted");
    }

    /**
     * Only logs; it posts no event and changes no state, although handle still reports type 4 as
     * handled.
     */
    private static void processAudioBg(RoomBroadcastMsg roomBroadcastMsg) {
        MoLog.d(TAG, "processToggleMic");
    }

    private static void processCloseCamera(RoomBroadcastMsg roomBroadcastMsg) {
        EventBus.getDefault().post(new EBRoomMessage.CloseCamera(roomBroadcastMsg));
        MoLog.d(TAG, "processToggleMic");
    }

    private static void processHostBlackScreen(RoomBroadcastMsg roomBroadcastMsg) {
        EventBus.getDefault().post(new EBRoomMessage.HostBlackScreen(roomBroadcastMsg));
        MoLog.d(TAG, "processToggleMic");
    }

    private static void processOpenCamera(RoomBroadcastMsg roomBroadcastMsg) {
        EventBus.getDefault().post(new EBRoomMessage.OpenCamera(roomBroadcastMsg));
        MoLog.d(TAG, "processToggleMic");
    }

    private static void processToggleMic(RoomBroadcastMsg roomBroadcastMsg) {
        int micStatus = RoomBroadcastMsg.getMicStatus(roomBroadcastMsg);
        // A mic status of 0 enables the mic, and any other value disables it. The settings are
        // updated before the event is posted, so subscribers that read AudioMicSettings see the
        // new state.
        AudioMicSettings.getInstance().enableAudioMic((micStatus == 0));
        EventBus.getDefault().post(new EBGoLive.EnableAudioMic((micStatus == 0)));
        MoLog.d(TAG, "processToggleMic");

    }


}
