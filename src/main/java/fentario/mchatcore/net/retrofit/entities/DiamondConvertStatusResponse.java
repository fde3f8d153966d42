/*
 * Holds a status code and a message, with accessors, equals and toString generated by Lombok.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class DiamondConvertStatusResponse {

    private int status;
    private String message;
}
