/*
 * Lombok-generated data holder for a success flag and a message.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class TopupRejectBean {

    private boolean success;
    private String message;
}
