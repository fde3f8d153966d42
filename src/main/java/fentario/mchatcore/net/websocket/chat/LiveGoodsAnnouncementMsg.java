/*
 * Turns a saved-price record into a room message that carries a goods announcement.
 * buildFromSaveMsg copies the user, avatar and item name, and parses the three price strings with
 * parseDouble, so a bad price never stops the build.
 */
package fentario.mchatcore.net.websocket.chat;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import fentario.mchatcore.net.retrofit.entities.SaveDollarItemBean;

@Data
@EqualsAndHashCode(callSuper = true)
public class LiveGoodsAnnouncementMsg extends RoomMsg {
    private LiveGoodsBean liveGoodsBean;

    public static LiveGoodsAnnouncementMsg buildFromSaveMsg(SaveDollarItemBean savePriceMsg) {
        LiveGoodsAnnouncementMsg liveGoodsAnnouncementMsg = new LiveGoodsAnnouncementMsg();
        // The builder fills only six of the bean's fields, so gameId, userId and currencyCode keep
        // their defaults of 0, 0 and null.
        liveGoodsAnnouncementMsg.setLiveGoodsBean(LiveGoodsBean.builder()
            .username(savePriceMsg.getUserName())
            .avatar(savePriceMsg.getAvatar())
            .goodsName(savePriceMsg.getFruitName())
            .truePriceDollar(parseDouble(savePriceMsg.getPriceDollar(), 0))
            .saveDollar(parseDouble(savePriceMsg.getSaveDollar(), 0))
            .payDollar(parseDouble(savePriceMsg.getPayDollar(), 0))
            .build());

        return liveGoodsAnnouncementMsg;
    }

    /**
     * Any exception, from a null or unparseable string, returns the fallback d: "12.5" gives 12.5,
     * while "n/a" with d of 0 gives 0.
     */
    private static double parseDouble(String str,double d) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return d;
        }
    }


    @Builder
    @Getter
    public static class LiveGoodsBean {
        private int gameId;
        private int userId;
        private String username;
        private String avatar;
        private String goodsName;
        private double truePriceDollar;
        private String currencyCode;
        private double saveDollar;
        private Double payDollar;
    }

}
