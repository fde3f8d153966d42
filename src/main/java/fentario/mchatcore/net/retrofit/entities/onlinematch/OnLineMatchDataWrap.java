/*
 * Wraps a single match record in a field named data, with Lombok accessors.
 */
package fentario.mchatcore.net.retrofit.entities.onlinematch;

import lombok.Data;

@Data
public class OnLineMatchDataWrap {
    OnLineMatchData data;
}
