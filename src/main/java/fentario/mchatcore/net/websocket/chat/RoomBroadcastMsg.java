/*
 * Carries a room broadcast whose untyped data payload holds integer fields for data type, user,
 * voice type and mute state. The nested Message holds those values as plain fields set by a
 * builder. The static helpers accept either kind.
 */
package fentario.mchatcore.net.websocket.chat;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.util.Util;

import org.json.JSONObject;

@Data
@EqualsAndHashCode(callSuper = true)
public class RoomBroadcastMsg extends RoomMsg {
    public static final String DATA_TYPE = "dataType";
    public static final String USER_ID = "userId";
    public static final String VOICE_TYPE = "voiceType";
    public static final String MUTED = "muted";

    /**
     * A failed mute read also yields 0, the same value as OPEN_MIC, so a missing muted key reads
     * as an open mic.
     */
    public static final int OPEN_MIC = 0;
    public static final int CLOSE_MIC = 1;

    public static final int ENABLE_PK_OPPONENT_AUDIO_STREAM = 1;
    public static final int DISABLE_PK_OPPONENT_AUDIO_STREAM = 2;
    /**
     * Kept untyped and converted to a JSONObject again on every read.
     */
    private Object data;


    /**
     * A missing key, a non-integer value or a null conversion result throws, and the caught
     * exception leaves 0; the three readers below work the same way.
     */
    protected int getDataType() {
        int dataType = 0;
        JSONObject dataObj = Util.objectToJSONObject(data);
        try {
            dataType = dataObj.getInt(DATA_TYPE);
        } catch (Exception ignored) {

        }

        return dataType;
    }

    protected int getUserId() {
        int hostId = 0;
        JSONObject dataObj = Util.objectToJSONObject(data);
        try {
            hostId = dataObj.getInt(USER_ID);
        } catch (Exception ignored) {

        }

        return hostId;
    }

    protected int getVoiceType() {
        int voiceType = 0;
        JSONObject dataObj = Util.objectToJSONObject(data);
        try {
            voiceType = dataObj.getInt(VOICE_TYPE);
        } catch (Exception ignored) {

        }

        return voiceType;
    }

    protected int getMicStatus() {
        int micstatus = 0;
        JSONObject dataObj = Util.objectToJSONObject(data);
        try {
            micstatus = dataObj.getInt(MUTED);
        } catch (Exception ignored) {

        }

        return micstatus;
    }

    /**
     * For a Message, the Lombok getter returns the builder-set dataType field instead of parsing
     * data.
     */
    public static int getDataType(RoomBroadcastMsg msg) {
        if(msg instanceof Message) {
            return ((Message) msg).getDataType();
        }
        return msg.getDataType();
    }

    public static int getUserId(RoomBroadcastMsg msg) {
        if(msg instanceof Message) {
            return ((Message) msg).getUserId();
        }
        return msg.getUserId();
    }

    public static int getVoiceType(RoomBroadcastMsg msg) {
        if(msg instanceof Message) {
            return ((Message) msg).getVoiceType();
        }
        return msg.getVoiceType();
    }

    public static int getMicStatus(RoomBroadcastMsg msg) {
        if(msg instanceof Message) {
            return ((Message) msg).getMicStatus();
        }
        return msg.getMicStatus();
    }

    /**
     * Message declares no hostId, so both branches read the inherited RoomMsg field.
     */
    public static int getHostId(RoomBroadcastMsg msg) {
        if(msg instanceof Message) {
            return ((Message) msg).getHostId();
        }
        return msg.getHostId();
    }


    /**
     * The builder sets only dataType, userId and voiceType, so inherited fields such as data and
     * hostId keep their defaults.
     */
    @Builder
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Message extends RoomBroadcastMsg {
        int dataType;
        int userId;
        int voiceType;

        // A locally built message carries no mic status
        @Override
        protected int getMicStatus() {
            return 0;
        }
    }
}
