/*
 * Response carrying a type id; hasConnect returns true only when that id equals 1.
 */
package fentario.mchatcore.net.retrofit.entities.onlinematch;

import lombok.Data;

@Data
public class ResponseHasConnect {

    private static final int HAS_CONNECT = 1;

    int typeId;

    public boolean hasConnect() {
        return typeId == HAS_CONNECT;
    }
}
