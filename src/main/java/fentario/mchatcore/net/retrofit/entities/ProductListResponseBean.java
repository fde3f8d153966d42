/*
 * Response holder whose list pairs, for each item, a game version entity with a vending product
 * card. All members have plain getters and setters with no checks, so the list and either member
 * of an item can be null when never set.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class ProductListResponseBean {
    private List<ProductListItemBean> gameProductInfoList;

    /**
     * One list entry; its two members are set independently, and either may be present without the
     * other.
     */
    public static class ProductListItemBean{
        private GameInfosBean gameVersionEntity;
        private SlotProductInfo vendingProductCard;

        public GameInfosBean getGameVersionEntity() {
            return gameVersionEntity;
        }

        public SlotProductInfo getVendingProductCard() {
            return vendingProductCard;
        }

        public void setGameVersionEntity(GameInfosBean gameVersionEntity) {
            this.gameVersionEntity = gameVersionEntity;
        }

        public void setVendingProductCard(SlotProductInfo vendingProductCard) {
            this.vendingProductCard = vendingProductCard;
        }
    }


    public List<ProductListItemBean> getGameProductInfoList() {
        return gameProductInfoList;
    }

    public void setGameProductInfoList(List<ProductListItemBean> gameProductInfoList) {
        this.gameProductInfoList = gameProductInfoList;
    }
}
