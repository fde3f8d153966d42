/*
 * Holds a single match timeout value, with accessors generated by Lombok @Data.
 */
package fentario.mchatcore.net.retrofit.entities.duolive;

import lombok.Data;

@Data
public class DuoLiveMatchInfo {
    int timeout;
}
