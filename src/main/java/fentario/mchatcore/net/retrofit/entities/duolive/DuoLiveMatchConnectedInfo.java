/*
 * Reports whether a match is connected: hasConnect is true only when typeId equals 1.
 */
package fentario.mchatcore.net.retrofit.entities.duolive;

import lombok.Data;

@Data
public class DuoLiveMatchConnectedInfo {
    private final static int HAS_CONNECT = 1;
    int typeId;
    public boolean hasConnect() {
        return typeId == HAS_CONNECT;
    }
}
