/*
 * Holds one token string, readable through a getter but with no setter.
 */
package fentario.mchatcore.net.retrofit.entities;

public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}
