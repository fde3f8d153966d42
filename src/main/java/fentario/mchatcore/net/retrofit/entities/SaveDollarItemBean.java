/*
 * Holds an avatar, a user name, two image and name strings, and three dollar amounts. Every field
 * is a String with a plain getter and setter, and none of them validates, trims or formats its
 * value.
 */
package fentario.mchatcore.net.retrofit.entities;

public class SaveDollarItemBean {

    private String avatar;
    private String fruitImg;
    private String fruitLongName;
    private String fruitName;
    /**
     * The amounts are kept as text, so any sum or comparison of pay, price and save values needs
     * the caller to parse them first.
     */
    private String payDollar;
    private String priceDollar;
    private String saveDollar;
    /**
     * An unset field stays null, so callers that display these values must handle null themselves.
     */
    private String userName;


    public String getAvatar() {
        return avatar;
    }

    public String getFruitImg() {
        return fruitImg;
    }

    public String getFruitLongName() {
        return fruitLongName;
    }

    public String getFruitName() {
        return fruitName;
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

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFruitImg(String fruitImg) {
        this.fruitImg = fruitImg;
    }

    public void setFruitLongName(String fruitLongName) {
        this.fruitLongName = fruitLongName;
    }

    public void setFruitName(String fruitName) {
        this.fruitName = fruitName;
    }

    public void setPayDollar(String payDollar) {
        this.payDollar = payDollar;
    }

    public void setPriceDollar(String priceDollar) {
        this.priceDollar = priceDollar;
    }

    public void setSaveDollar(String saveDollar) {
        this.saveDollar = saveDollar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
