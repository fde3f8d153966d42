/*
 * Lombok data holder wrapping a single password string field.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class PrivateRoomPwdBean {
    private String privateRoomPassword;
}
