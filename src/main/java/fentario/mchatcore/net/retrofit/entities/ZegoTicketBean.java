/*
 * Carries a room id and a stream id, read by Gson from "zego_room_id" and "zego_stream_id".
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing `Serializable` lets Java serialization carry instances, for example inside Android
 * bundles.
 */
public class ZegoTicketBean implements Serializable {

    @SerializedName("zego_room_id")
    private String zegoRoomId;
    @SerializedName("zego_stream_id")
    private String zegoStreamId;

    public String getZegoRoomId() {
        return zegoRoomId;
    }

    public String getZegoStreamId() {
        return zegoStreamId;
    }

    public void setZegoRoomId(String zegoRoomId) {
        this.zegoRoomId = zegoRoomId;
    }

    public void setZegoStreamId(String zegoStreamId) {
        this.zegoStreamId = zegoStreamId;
    }
}
