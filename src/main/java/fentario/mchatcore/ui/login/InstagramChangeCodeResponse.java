/*
 * Holds the answer to the code exchange; Lombok's @Data generates its getters, setters, equals,
 * hashCode and toString.
 */
package fentario.mchatcore.ui.login;

import lombok.Data;

/**
 * Instagram's answer to exchanging an authorization code: the access token and the user it is for.
 */
@Data
class InstagramChangeCodeResponse {
    private String access_token;
    private long user_id;
}
