/*
 * Lombok data holder pairing a numeric uid with a password and token.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class LoginCheckBean {
    private int uid;
    private String password;
    private String token;
}
