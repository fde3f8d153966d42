/*
 * Only the zone code is parsed, nested under zone as ZoneBean.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Answer of the zone calls: the user's zone after the call.
 */
@Data
public class ZoneListBean {
    private ZoneBean zone;

    @Data
    public static class ZoneBean {
        private String code;
    }
}
