/*
 * A minimal user: an id and an avatar string, with Lombok accessors.
 */
package fentario.mchatcore.net.retrofit.entities.interest;

import lombok.Data;

@Data
public class SimpleUser {
    private int userId;
    private String avatar;
}
