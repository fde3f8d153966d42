/*
 * Lombok @Data bean giving a success flag plus message and error text.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class RedeemResponse {

    private String message;
    private boolean success;
    private String errorMsg;
}
