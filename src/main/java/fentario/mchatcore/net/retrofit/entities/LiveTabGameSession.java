/*
 * Holds a Gson-mapped payload of live-tab game cards, split into current session cards and already
 * played ones. Each card extends the recommended host record, adds game and pricing data, and
 * converts itself into a LiveTabGameBean for display. Conversion works only when the card carries
 * its nested game session info.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.util.Util;

@Data
public class LiveTabGameSession {
    
    /**
     * Gson fills each list from the JSON key named here, not from the field name.
     */
    @SerializedName("gameSessionCardDTOList")
    private List<GameCards> gameCards;

    @SerializedName("playedCardDTOList")
    private List<GameCards> historyCard;

    @Data
    public static class GameSessionInfo {

        /**
         * These snake_case names carry no annotation, so they must match the JSON keys exactly.
         */
        private long game_id;

        private String icon;

        private String name;

        private String direct_url;

    }

    /**
     * With callSuper true, equals and hashCode also compare the inherited RecommendedHost fields,
     * so two cards differ if only their host data differs.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class GameCards extends LiveTabRecommendedHost.RecommendedHost {

        private GameSessionInfo gameSessionInfo;

        private String jumpUrl;

        private boolean played;

        private long playCount;

        private long viewerCount;

        private double priceCoins;

        private double priceDollar;

        private double priceDollarDiscounted;

        private String currencyCode;

        private String currencyCodeDiscounted;

        private double currentPoints;

        private double maxTime;

        private int stock;

        private int shoppingCount;

        private int promotionType = 0;

        private String jumpBtnText;

        public LiveTabGameBean castToLiveTabGameBean() {
            return castToLiveTabGameBean(false);
        }

        /**
         * Copies the game identity, counters and prices into a new bean, choosing its link
         * according to the flag.
         */
        public LiveTabGameBean castToLiveTabGameBean(boolean jumpToGameMall) {
            LiveTabGameBean liveTabGameBean = new LiveTabGameBean();

            if (gameSessionInfo != null) {
                liveTabGameBean.gameId = gameSessionInfo.game_id;
                liveTabGameBean.name = gameSessionInfo.name;
                liveTabGameBean.icon = gameSessionInfo.icon;
                // For example, with the flag true but jumpUrl null or empty, the link falls back
                // to direct_url.
                if (jumpToGameMall && !Util.isNullOrEmpty(jumpUrl)){
                    liveTabGameBean.link = jumpUrl;
                } else {
                    liveTabGameBean.link = gameSessionInfo.direct_url;
                }
                liveTabGameBean.played = played;
                liveTabGameBean.playCount = playCount;
                liveTabGameBean.viewerCount = viewerCount;
                liveTabGameBean.priceCoins = priceCoins;
                liveTabGameBean.priceDollar = priceDollar;
                liveTabGameBean.priceDollarDiscounted = priceDollarDiscounted;
                liveTabGameBean.currentPoints = currentPoints;
                liveTabGameBean.maxTime = maxTime;
                liveTabGameBean.stock = stock;
                liveTabGameBean.shoppingCount = shoppingCount;
                liveTabGameBean.promotionType = promotionType;
                // Null or empty strings become "", so these three bean fields are never null.
                liveTabGameBean.currencyCode = Util.isNullOrEmpty(currencyCode) ? "" : currencyCode;
                liveTabGameBean.currencyCodeDiscounted = Util.isNullOrEmpty(currencyCodeDiscounted) ? "" : currencyCodeDiscounted;
                liveTabGameBean.jumpBtnText = Util.isNullOrEmpty(jumpBtnText) ? "" : jumpBtnText;
                return liveTabGameBean;
            }
            // A card without session info yields null, and callers must check for it.
            return null;
        }

    }
}
