/*
 * Response carrying one hasBooked flag, with Lombok-generated accessors.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import lombok.Data;

@Data
public class DowngradeCheckBookedResponse {
    private boolean hasBooked;
}
