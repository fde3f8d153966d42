/*
 * Gson parses the wrapper, then content into ContentDTO and content.product into ProductDTO, with
 * Lombok making all the getters.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * State of the newbie lottery and the daily spin shown on the home page (code 0 when there is
 * one): icons, the reward product, the task state, countdowns and the old spins left.
 */
@Data
public class CheckRewardTipsBean {
    private int code;
    private ContentDTO content;

    @Data
    public static class ContentDTO {
        private String spinImgUrlDynamic;
        private String tipsImgUrlDailySpin;
        private ProductDTO product;
        private int state;
        /**
         * Both countdowns are long values, and an absent one parses as 0.
         */
        private long countdownSeconds;
        /**
         * The name keeps the spelling nextSpinRemianTime, which must match the JSON key for Gson
         * to fill it.
         */
        private long nextSpinRemianTime;
        private int oldSpinCount;
        private int tipsWidth;
    }

    @Data
    public static class ProductDTO {
        private int id;
        private String commodityImg;
    }
}
