/*
 * Serializable ranking response where a code and message wrap ranking sections, each holding board
 * entries; Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package fentario.mchatcore.net.retrofit.entities.explore;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class HotRankingBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Starts empty, so it is non-null unless a setter assigns null.
     */
    private ArrayList<HotRankingData> content = new ArrayList<>();

    @Data
    public static class HotRankingData implements Serializable {
        private int index;
        private String name;
        private String url;
        private String image;
        /**
         * Likewise starts empty, one list per section.
         */
        private ArrayList<HotRankingBoard> board = new ArrayList<>();
    }

    @Data
    public static class HotRankingBoard implements Serializable {
        private int id;
        private int uid;
        private int svip_id;
        private int status;
        private String name;
        private String avatar;
        private int coins_need_to_next;
        private int coins_need_to4;
        private int coins_need_to5;
    }

}
