/*
 * Holds the URL of a gif banner animation; Lombok @Data generates its accessors.
 */
package fentario.mchatcore.net.websocket.opactivity;

import lombok.Data;

@Data
public class GifPic {
    private String url;
}
