/*
 * Holds a mini web window URL; Lombok @Data generates the accessors.
 */
package fentario.mchatcore.net.websocket.opactivity;

import lombok.Data;

@Data
public class MiniWeb {
    private String url;
}
