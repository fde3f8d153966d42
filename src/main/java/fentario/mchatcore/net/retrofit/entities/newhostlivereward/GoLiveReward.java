/*
 * Plain mutable holder for the amounts that make up one reward: coin and diamond counts, validity
 * periods in the days fields, a privilege type and value, and a sticker name with its own
 * validity. Only the implicit no-argument constructor exists, so every int starts at 0 and the
 * sticker name at null until a setter runs. No setter checks ranges or rejects negative values.
 */
package fentario.mchatcore.net.retrofit.entities.newhostlivereward;

public class GoLiveReward {
    private int coin;
    private int diamond;
    private int giftValidDays;
    private int privilegeType;
    private int privilegeValidDays;
    private int privilegeValue;
    /**
     * The only reference field, so callers reading it must handle null when it was never set.
     */
    private String virtualStickerName;
    private int virtualStickerValidDays;

    public int getCoin() {
        return this.coin;
    }

    public int getDiamond() {
        return this.diamond;
    }

    public int getGiftValidDays() {
        return this.giftValidDays;
    }

    public int getPrivilegeType() {
        return this.privilegeType;
    }

    public int getPrivilegeValidDays() {
        return this.privilegeValidDays;
    }

    public int getPrivilegeValue() {
        return this.privilegeValue;
    }

    public String getVirtualStickerName() {
        return this.virtualStickerName;
    }

    public int getVirtualStickerValidDays() {
        return this.virtualStickerValidDays;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setGiftValidDays(int giftValidDays) {
        this.giftValidDays = giftValidDays;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public void setPrivilegeValidDays(int privilegeValidDays) {
        this.privilegeValidDays = privilegeValidDays;
    }

    public void setPrivilegeValue(int privilegeValue) {
        this.privilegeValue = privilegeValue;
    }

    public void setVirtualStickerName(String virtualStickerName) {
        this.virtualStickerName = virtualStickerName;
    }

    public void setVirtualStickerValidDays(int virtualStickerValidDays) {
        this.virtualStickerValidDays = virtualStickerValidDays;
    }
}
