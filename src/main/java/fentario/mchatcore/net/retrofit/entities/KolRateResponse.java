/*
 * Lombok-generated response that carries one int coin balance.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class KolRateResponse {

    private int coinBalance;
}
