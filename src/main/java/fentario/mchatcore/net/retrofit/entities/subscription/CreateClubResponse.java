/*
 * Response holding only a lastDate value, with Lombok-generated accessors.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import lombok.Data;

@Data
public class CreateClubResponse {
    private long lastDate;
}
