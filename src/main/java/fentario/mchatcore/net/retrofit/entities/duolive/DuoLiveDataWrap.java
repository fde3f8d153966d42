/*
 * Wraps one DuoLiveDataBean in a data field, with accessors generated by Lombok @Data.
 */
package fentario.mchatcore.net.retrofit.entities.duolive;

import lombok.Data;

@Data
public class DuoLiveDataWrap {
    DuoLiveDataBean data;
}
