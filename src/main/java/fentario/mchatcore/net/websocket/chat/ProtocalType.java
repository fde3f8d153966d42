/*
 * Integer constants for the protocol packet types stored in ProtocalPacket.type.
 */
package fentario.mchatcore.net.websocket.chat;

public class ProtocalType {
    public static final int UNKNOWN = 0;

    public static final int SEND_TO_ROOM = 1;
}
