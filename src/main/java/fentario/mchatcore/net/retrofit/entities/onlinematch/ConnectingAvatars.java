/*
 * Holds a list of avatar strings, with accessors generated by Lombok's @Data.
 */
package fentario.mchatcore.net.retrofit.entities.onlinematch;

import java.util.ArrayList;

import lombok.Data;

@Data
public class ConnectingAvatars {
    ArrayList<String> avatars;
}
