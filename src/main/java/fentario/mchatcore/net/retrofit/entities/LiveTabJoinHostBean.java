/*
 * Holds an enter-session URL and a message, with Lombok-generated accessors.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class LiveTabJoinHostBean {
    private String enterSessionUrl;
    private String message;
}
