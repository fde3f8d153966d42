/*
 * Response carrying one userRanking value, with Lombok-generated accessors.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import lombok.Data;

@Data
public class JoinResponse {
    private int userRanking;
}
