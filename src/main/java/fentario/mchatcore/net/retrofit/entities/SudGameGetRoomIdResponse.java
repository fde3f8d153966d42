/*
 * Holds a numeric code and a room id string as public fields with no checks.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

public class SudGameGetRoomIdResponse implements Serializable {
    public int code;
    public String roomId;
}
