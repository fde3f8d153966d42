/*
 * Carries the progress state of an assist campaign as a serializable bean: participant totals, the
 * targeted commodity, timing values, voucher figures and two display flags. Every accessor returns
 * its field unchanged and no member depends on another, so fields can be set in any order. Because
 * it implements Serializable, the whole object can go through Java serialization, which also
 * writes the nested commodityVO.
 */
package fentario.mchatcore.net.retrofit.entities.chop;

import java.io.Serializable;

import fentario.mchatcore.net.retrofit.entities.SlotProductInfo;

public class AssistProgressResp implements Serializable {
    private String assistUserAmount;
    /**
     * This is a boxed Integer, unlike expiresSeconds, so it can be null when absent; unboxing it
     * straight into an int would throw a NullPointerException.
     */
    private Integer assistUserCount;
    private String avatar;
    /**
     * The field is not transient, so serializing this object throws NotSerializableException if
     * the value held here is not itself Serializable.
     */
    private SlotProductInfo commodityVO;
    /**
     * Both times stay Strings and are never parsed here, so any comparison of curTime with maxTime
     * is left to callers.
     */
    private String curTime;
    /**
     * The field is a primitive, so an unset value reads as 0 rather than null.
     */
    private int expiresSeconds;
    private String gameUrl;
    private String maxTime;
    private String userName;
    private String voucherBalance;
    private String voucherDiscount;
    /**
     * assistShow and show are independent flags, and nothing in this class links them.
     */
    private boolean assistShow;
    private boolean show;

    public String getAssistUserAmount() {
        return assistUserAmount;
    }

    public Integer getAssistUserCount() {
        return assistUserCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public SlotProductInfo getCommodityVO() {
        return commodityVO;
    }

    public String getCurTime() {
        return curTime;
    }

    public int getExpiresSeconds() {
        return expiresSeconds;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getVoucherBalance() {
        return voucherBalance;
    }

    public String getVoucherDiscount() {
        return voucherDiscount;
    }

    public boolean isAssistShow() {
        return assistShow;
    }

    public boolean isShow() {
        return show;
    }

    public void setAssistShow(boolean assistShow) {
        this.assistShow = assistShow;
    }

    public void setAssistUserAmount(String assistUserAmount) {
        this.assistUserAmount = assistUserAmount;
    }

    public void setAssistUserCount(Integer assistUserCount) {
        this.assistUserCount = assistUserCount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommodityVO(SlotProductInfo commodityVO) {
        this.commodityVO = commodityVO;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public void setExpiresSeconds(int expiresSeconds) {
        this.expiresSeconds = expiresSeconds;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVoucherBalance(String voucherBalance) {
        this.voucherBalance = voucherBalance;
    }

    public void setVoucherDiscount(String voucherDiscount) {
        this.voucherDiscount = voucherDiscount;
    }
}
