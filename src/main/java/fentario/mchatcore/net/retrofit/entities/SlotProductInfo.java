/*
 * Holds the details of one product record: names, images, links, prices in coins and dollars with
 * currency codes, counters and an attached game session object. It is a mutable bean whose getters
 * and setters only read or write the matching private field, with no checks or conversion.
 * Implementing Serializable lets a whole instance be written with Java serialization, provided its
 * nested object can be too.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

public class SlotProductInfo implements Serializable{

    private String commodityImg;
    private String commodityName;
    private String currencyCode;
    /**
     * Currency code that goes with the discounted price, kept apart from currencyCode so the two
     * prices can differ in currency.
     */
    private String currencyCodeDiscounted;
    /**
     * Primitive number fields like this one read as 0 until set, so a zero cannot be told apart
     * from a value that was never supplied.
     */
    private double currentPoints;
    private String detail;
    private String directUrl;
    private int gameId;
    /**
     * Java serialization of this object throws NotSerializableException unless GameInfosBean is
     * Serializable or this field is null.
     */
    private GameInfosBean gameSessionInfo;
    private String icon;
    private String jumpBtnText;
    private String jumpUrl;
    private double maxTime;
    private String name;
    private int playCount;
    private int priceCoins;
    /**
     * Primitive, so it defaults to 0.0; compare the boxed discounted price below, which can be
     * null.
     */
    private double priceDollar;
    /**
     * Boxed Double, so null can mean no discounted price; unboxing it into a double while it is
     * null throws NullPointerException.
     */
    private Double priceDollarDiscounted;
    private int promotionType;
    private int shoppingCount;
    /**
     * Stored as given; nothing here rejects negative values or checks it against any other count.
     */
    private int stock;
    private String videoUrl;
    private int viewCount;

    public String getCommodityImg() {
        return commodityImg;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyCodeDiscounted() {
        return currencyCodeDiscounted;
    }

    public double getCurrentPoints() {
        return currentPoints;
    }

    public String getDetail() {
        return detail;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public int getGameId() {
        return gameId;
    }

    public GameInfosBean getGameSessionInfo() {
        return gameSessionInfo;
    }

    public String getIcon() {
        return icon;
    }

    public String getJumpBtnText() {
        return jumpBtnText;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public double getMaxTime() {
        return maxTime;
    }

    public String getName() {
        return name;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getPriceCoins() {
        return priceCoins;
    }

    public double getPriceDollar() {
        return priceDollar;
    }

    /**
     * Returns the boxed value as stored; callers must check for null before doing arithmetic with
     * it.
     */
    public Double getPriceDollarDiscounted() {
        return priceDollarDiscounted;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public int getShoppingCount() {
        return shoppingCount;
    }

    public int getStock() {
        return stock;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setCommodityImg(String commodityImg) {
        this.commodityImg = commodityImg;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencyCodeDiscounted(String currencyCodeDiscounted) {
        this.currencyCodeDiscounted = currencyCodeDiscounted;
    }

    public void setCurrentPoints(double currentPoints) {
        this.currentPoints = currentPoints;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /**
     * Stores the caller's reference, so later changes to that GameInfosBean object are seen
     * through this instance too.
     */
    public void setGameSessionInfo(GameInfosBean gameSessionInfo) {
        this.gameSessionInfo = gameSessionInfo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJumpBtnText(String jumpBtnText) {
        this.jumpBtnText = jumpBtnText;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMaxTime(double maxTime) {
        this.maxTime = maxTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setPriceCoins(int priceCoins) {
        this.priceCoins = priceCoins;
    }

    public void setPriceDollar(double priceDollar) {
        this.priceDollar = priceDollar;
    }

    /**
     * Null is accepted and stored, after which the getter returns null.
     */
    public void setPriceDollarDiscounted(Double priceDollarDiscounted) {
        this.priceDollarDiscounted = priceDollarDiscounted;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public void setShoppingCount(int shoppingCount) {
        this.shoppingCount = shoppingCount;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
