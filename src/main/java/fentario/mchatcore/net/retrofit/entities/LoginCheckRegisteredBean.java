/*
 * Response code and message, where isNotRegistered gives true only when code equals 1.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class LoginCheckRegisteredBean {
    private int code;
    private String message;

    public boolean isNotRegistered() {
        return code == 1;
    }
}
