package fentario.mchatcore.net.websocket.chat;

/**
 * Room message: the live session went into maintenance (type 501) or came out of it (502).
 */
public class SessionMaintainMessage extends RoomMsg {
}
