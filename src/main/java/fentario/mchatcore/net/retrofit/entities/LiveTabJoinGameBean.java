/*
 * Holds a join-game response: status code, message, ok and err flags, and a Content with one
 * protocol string.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class LiveTabJoinGameBean {
    private int code;
    private String msg;
    private Content content;
    private boolean ok;
    private boolean err;

    @Data
    public static class Content {
        public String loopsFentarioProtocol;
    }

}
