/*
 * Serializable sticker record that mixes values from server JSON (image and archive URLs, expiry,
 * unlock level) with client-side state such as selection, download progress and purchase. The int
 * constants give meaning to itemType, downloadState and type, and the is/needBuy methods test the
 * fields against them. locked() reads the current user's level from the UserManager singleton, so
 * its answer can change without the sticker changing.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import fentario.mchatcore.logic.UserManager;

public class UserSticker implements Serializable {

    /**
     * Values for itemType; the constructor sets NORMAL, so CLOSE only appears through setItemType.
     */
    public static final int ITEM_TYPE_CLOSE = 0;
    public static final int ITEM_TYPE_NORMAL = 1;


    /**
     * Values for downloadState; the int default of 0 means a new sticker starts in STATE_DOWNLOAD.
     */
    public static final int STATE_DOWNLOAD = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOADED = 2;

    /**
     * Values for type; only TYPE_PAY is tested here, by isPaySticker and needBuy.
     */
    public static final int TYPE_ACTIVITY = 0;
    public static final int TYPE_PAY = 1;
    public static final int TYPE_ELITE = 2;


    @SerializedName("panel_url")
    private String picUrl;

    @SerializedName("sticker_url")
    private String zipUrl;

    /**
     * The JSON key "expire_time" is stored in this field, despite its name.
     */
    @SerializedName("expire_time")
    private long description;

    private String name;
    private boolean selected;
    private int downloadState;
    private int itemType;
    private int type;
    @SerializedName("unlock_level")
    private int unlockLevel;
    private int coins;
    private boolean bought;

    /**
     * A JSON deserializer that calls this no-arg constructor keeps itemType at NORMAL unless the
     * payload sets it.
     */
    public UserSticker(){
        itemType = ITEM_TYPE_NORMAL;
    }

    @Override
    public boolean equals(Object obj) {

        // Equality uses the name alone, so two stickers with the same name but different URLs or
        // states compare equal.
        if (obj instanceof  UserSticker) {
            UserSticker other = (UserSticker)obj;
            return this.name.equals(other.name);
        } else {
            return false;
        }
    }


    public int getCoins() {
        return coins;
    }

    public long getDescription() {
        return description;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getType() {
        return type;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public boolean isBought() {
        return bought;
    }

    public boolean isCloseType() {
        return itemType == ITEM_TYPE_CLOSE;
    }

    public boolean isDownloaded() {
        return downloadState == STATE_DOWNLOADED;
    }

    public boolean isDownloading() {
        return downloadState == STATE_DOWNLOADING;
    }

    public boolean isPaySticker(){
        return TYPE_PAY == type;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Compares the live user level with unlockLevel: level 4 against unlockLevel 5 gives true, and
     * level 5 gives false.
     */
    public boolean locked() {
        return UserManager.getInstance().getLevel() < unlockLevel;
    }

    /**
     * True only for a TYPE_PAY sticker whose bought flag is still false; free stickers never need
     * buying.
     */
    public boolean needBuy(){
        return isPaySticker() && !isBought();
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setDescription(long description) {
        this.description = description;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnlockLevel(int unlockLevel) {
        this.unlockLevel = unlockLevel;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
