/*
 * Pairs an integer protocol type with a JSON body for a packet.
 */
package fentario.mchatcore.net.websocket.chat;

import com.google.gson.JsonObject;

public class ProtocalPacket {
    /**
     * Starts at ProtocalType.UNKNOWN (0), so a packet whose type is never set reads as unknown.
     */
    private int type = ProtocalType.UNKNOWN;
    private JsonObject packetBody;


    public JsonObject getPacketBody() {
        return packetBody;
    }

    public int getType() {
        return type;
    }

    public void setPacketBody(JsonObject packetBody) {
        this.packetBody = packetBody;
    }

    public void setType(int type) {
        this.type = type;
    }
}
