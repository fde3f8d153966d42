package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

import lombok.Data;

@Data
public class VerifyShareLinkCodeBean implements Serializable {

    private int code;
    private String msg;
    private Content content;
    private boolean ok;
    private boolean err;

    @Data
    public static class Content implements Serializable {
        private int uid;
        private int source;
        private String link;
        private String userName;
        private String avatar;
        private double curTime;
        private double maxTime;
        private String assistUserCount;
        private String assistUserAmount;
        private SlotProductInfo commodityVO;
        private String voucherBalance;
        private String voucherDiscount;

        /**
         * This getter is written by hand; Lombok does not generate one of the same name, but it
         * still generates setAssistShow.
         */
        public boolean isAssistShow() {
            return assistShow;
        }

        private boolean assistShow;
        private boolean openInvitation;
        private int inviterUid;
    }
}
