/*
 * Response holding the access token string, with Lombok-generated accessors.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class ResponseGetGameToken {
    private String accessToken;
}
