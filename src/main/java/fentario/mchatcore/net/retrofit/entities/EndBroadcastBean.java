/*
 * Holds end-of-broadcast statistics as a mutable bean that Gson fills from JSON. Most fields use
 * their snake_case JSON key as the Java name, so Gson matches them by field name. Five fields use
 * @SerializedName to map a snake_case key onto a camelCase field. Accessor names follow the field
 * names, so snake_case fields get methods such as getGift_supporters. Keys absent from the JSON
 * leave fields at 0, 0.0 or null.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class EndBroadcastBean {

    /**
     * earning is the only floating-point value; every count, progress and exp field is an int.
     */
    private double earning;
    private int gift_supporters;
    private int first_stream_reward_diamonds;
    /**
     * Gson reads the key received_diamonds into receivedDiamonds. The Java field can be renamed
     * freely, but changing the annotation string breaks the mapping.
     */
    @SerializedName("received_diamonds")
    private int receivedDiamonds;
    private int duration;
    private int received_diamonds_progress;
    private int gift_supporters_progress;
    private int received_diamonds_exp;
    private int gift_supporters_exp;
    @SerializedName("received_gifts")
    private int receivedGifts;
    private int total_exp;
    /**
     * currency is the only String field and stays null when its key is missing.
     */
    private String currency;
    /**
     * The key peak_ccu lands in peekCCU, and the accessors keep that spelling: getPeekCCU and
     * setPeekCCU.
     */
    @SerializedName("peak_ccu")
    private int peekCCU;
    private int duration_exp;
    private int duration_progress;
    /**
     * pageViews is filled from the page_views key. It is the last of the five annotated fields;
     * the rest map by name.
     */
    @SerializedName("page_views")
    private int pageViews;

    public double getEarning() {
        return earning;
    }

    public void setEarning(double earning) {
        this.earning = earning;
    }

    public int getGift_supporters() {
        return gift_supporters;
    }

    public void setGift_supporters(int gift_supporters) {
        this.gift_supporters = gift_supporters;
    }

    public int getFirst_stream_reward_diamonds() {
        return first_stream_reward_diamonds;
    }

    public void setFirst_stream_reward_diamonds(int first_stream_reward_diamonds) {
        this.first_stream_reward_diamonds = first_stream_reward_diamonds;
    }

    public int getReceivedDiamonds() {
        return receivedDiamonds;
    }

    public void setReceivedDiamonds(int receivedDiamonds) {
        this.receivedDiamonds = receivedDiamonds;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getReceived_diamonds_progress() {
        return received_diamonds_progress;
    }

    public void setReceived_diamonds_progress(int received_diamonds_progress) {
        this.received_diamonds_progress = received_diamonds_progress;
    }

    public int getGift_supporters_progress() {
        return gift_supporters_progress;
    }

    public void setGift_supporters_progress(int gift_supporters_progress) {
        this.gift_supporters_progress = gift_supporters_progress;
    }

    public int getReceived_diamonds_exp() {
        return received_diamonds_exp;
    }

    public void setReceived_diamonds_exp(int received_diamonds_exp) {
        this.received_diamonds_exp = received_diamonds_exp;
    }

    public int getGift_supporters_exp() {
        return gift_supporters_exp;
    }

    public void setGift_supporters_exp(int gift_supporters_exp) {
        this.gift_supporters_exp = gift_supporters_exp;
    }

    public int getReceivedGifts() {
        return receivedGifts;
    }

    public void setReceivedGifts(int receivedGifts) {
        this.receivedGifts = receivedGifts;
    }

    public int getTotal_exp() {
        return total_exp;
    }

    public void setTotal_exp(int total_exp) {
        this.total_exp = total_exp;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getPeekCCU() {
        return peekCCU;
    }

    public void setPeekCCU(int peekCCU) {
        this.peekCCU = peekCCU;
    }

    public int getDuration_exp() {
        return duration_exp;
    }

    public void setDuration_exp(int duration_exp) {
        this.duration_exp = duration_exp;
    }

    public int getDuration_progress() {
        return duration_progress;
    }

    public void setDuration_progress(int duration_progress) {
        this.duration_progress = duration_progress;
    }

    public int getPageViews() {
        return pageViews;
    }

    public void setPageViews(int pageViews) {
        this.pageViews = pageViews;
    }
}
