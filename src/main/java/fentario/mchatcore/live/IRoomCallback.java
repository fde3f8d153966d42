/*
 * Listener for room events, each tagged with a room ID: disconnects, kick-outs, stream list and
 * extra-info updates, and custom commands from a user.
 */
package fentario.mchatcore.live;

import im.zego.zegoexpress.entity.ZegoStream;

import java.util.ArrayList;

public interface IRoomCallback {

    void onDisconnect(int errorCode, String roomID);
    void onKickOut(int reason, String roomID);
    void onStreamExtraInfoUpdated(ArrayList<ZegoStream> streamList, String roomID);
    void onStreamUpdated(int updateType, ArrayList<ZegoStream> streamList, String roomID);
    void onRecvCustomCommand(String RoomID, String fromUserID, String command, String seq);

}
