/*
 * Describes a hot-game section read by Gson: titles with Ar-suffixed variants, a see-all flag and
 * a list of GameInfo entries, each wrapping an optional GameSessionInfo with a viewer count and
 * jump URL. Lombok @Data supplies the accessors, and GameInfo's helpers read session fields
 * directly, returning empty strings or false when the session is null. getViewerCountText turns a
 * GameInfo's viewer count into capped display text.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import lombok.Data;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

@Data
public class LiveTabHotGame implements Serializable {

    @SerializedName("hotGameTitle")
    private String hotGameTitle;

    @SerializedName("recommendTitle")
    private String recommendTitle;

    @SerializedName("hotGameTitleAr")
    private String hotGameTitleAr;

    @SerializedName("recommendTitleAr")
    private String recommendTitleAr;

    @SerializedName("seeAllBtn")
    private boolean seeAllBtn;

    @SerializedName("hotGameList")
    private List<GameInfo> hotGameList;

    @Data
    public static class GameInfo implements Serializable {

        @SerializedName("gameSessionInfo")
        private GameSessionInfo gameSessionInfo;

        @SerializedName("viewerCount")
        private long viewerCount;

        @SerializedName("jumpUrl")
        private String jumpUrl;

        public String getGameId() {
            if (gameSessionInfo == null) {
                return "";
            }
            // Converts the int id to text, e.g. 42 becomes "42".
            return gameSessionInfo.gameId + "";
        }

        public String getLink() {
            // A non-empty jumpUrl wins and the session's direct URL is only the fallback; a null
            // directUrl becomes the text "null" through the string concatenation.
            if (Util.isNullOrEmpty(jumpUrl)) {
                if (gameSessionInfo == null) {
                    return "";
                }
                return gameSessionInfo.directUrl + "";
            }
            return jumpUrl;
        }

        public boolean isOneDollarBuyGame() {
            return gameSessionInfo != null && gameSessionInfo.oneDollarBuy;
        }
    }

    @Data
    public static class GameSessionInfo implements Serializable {

        @SerializedName("game_id")
        private int gameId;

        @SerializedName("icon")
        private String icon;

        @SerializedName("name")
        private String name;

        @SerializedName("direct_url")
        private String directUrl;

        @SerializedName("newUserCoverImg")
        private String newUserCoverImg;

        @SerializedName("gameScreenSize")
        private long gameScreenSize;
        @SerializedName("svipGame")
        private boolean svipGame;

        private boolean oneDollarBuy;
    }

    public static String getViewerCountText(GameInfo info) {
        // Caps the count at 999999, so 1250000 viewers shows as "999999" followed by the players
        // string; Locale.ENGLISH keeps the digits ASCII.
        return String.format(Locale.ENGLISH, "%d %s", Math.min(999999L, info.getViewerCount()), Util.getText(R.string.players_str));
    }

}
