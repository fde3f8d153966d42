/*
 * Response envelope holding a status code, message, ok/err flags and a list of games, whose
 * entries convert into LiveTabGameBean instances.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

import lombok.Data;

@Data
public class LiveTabGameList {
    private int code;
    private String msg;
    private List<Game> content;
    private boolean ok;
    private boolean err;

    @Data
    public static class Game{
        public long appId;
        public String name;
        public String icon;
        public int weight;
        public String link;

        /**
         * Copies only five fields, with appId becoming gameId; prices, counts and every other bean
         * field keep their Java defaults (zero, false or null).
         */
        public LiveTabGameBean castToLiveTabGameBean(){
            LiveTabGameBean liveTabGameBean = new LiveTabGameBean();
            liveTabGameBean.setGameId(appId);
            liveTabGameBean.setName(name);
            liveTabGameBean.setIcon(icon);
            liveTabGameBean.setWeight(weight);
            liveTabGameBean.setLink(link);
            return liveTabGameBean;
        }
    }
}
