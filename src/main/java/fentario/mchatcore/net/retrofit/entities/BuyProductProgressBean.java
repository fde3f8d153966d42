/*
 * Serializable holder of purchase-progress values: a boxed uid, three boolean flags, and price,
 * time, name and image values, all kept as strings. Getters and setters store and return values
 * unchanged, with no checks or conversion.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

public class BuyProductProgressBean implements Serializable {
    /**
     * Boxed, so it can be null. Unboxing getUid() into an int when no uid was set throws
     * NullPointerException.
     */
    private Integer uid;
    /**
     * The flags default to false until set.
     */
    private boolean save;
    private boolean popup;
    private boolean tip;
    /**
     * The dollar amounts and the times stay strings here. No parsing or arithmetic happens in this
     * class, so any caller that computes with them must parse them first.
     */
    private String priceDollar;
    private String payDollar;
    private String curDollar;
    private String maxTime;
    private String curTime;
    private String saveDollar;
    private String shortName;
    private String fruitImg;

    public String getCurDollar() {
        return curDollar;
    }

    public String getCurTime() {
        return curTime;
    }

    public String getFruitImg() {
        return fruitImg;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public String getPayDollar() {
        return payDollar;
    }

    public String getPriceDollar() {
        return priceDollar;
    }

    public String getSaveDollar() {
        return saveDollar;
    }

    public String getShortName() {
        return shortName;
    }

    public Integer getUid() {
        return uid;
    }

    public boolean isPopup() {
        return popup;
    }

    public boolean isSave() {
        return save;
    }

    public boolean isTip() {
        return tip;
    }

    public void setCurDollar(String curDollar) {
        this.curDollar = curDollar;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public void setFruitImg(String fruitImg) {
        this.fruitImg = fruitImg;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    public void setPayDollar(String payDollar) {
        this.payDollar = payDollar;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    public void setPriceDollar(String priceDollar) {
        this.priceDollar = priceDollar;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public void setSaveDollar(String saveDollar) {
        this.saveDollar = saveDollar;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTip(boolean tip) {
        this.tip = tip;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }
}
