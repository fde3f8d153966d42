/*
 * Holds a list of avatar strings, with getters and setters generated by Lombok @Data.
 */
package fentario.mchatcore.net.retrofit.entities.duolive;

import java.util.ArrayList;

import lombok.Data;

@Data
public class DuoLiveMatchUsers {
    ArrayList<String> avatars;
}
