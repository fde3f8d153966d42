/*
 * Serializable record of one game entry that mixes snake_case and camelCase field names. Besides
 * plain getters and setters, it works out an effective id from app_id and game_id and flags a
 * full-screen game from screen_size. fillProductInfo refills it with commodity data from a
 * SlotProductInfo. Its text form comes from a GsonImpl rather than from a hand-built string.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

import fentario.mchatcore.util.GsonImpl;

public class GameInfosBean implements Serializable {

    private String commodityImg;
    private String commodityName;
    private String description;
    private String direct_url;
    private String icon;
    private String name;
    private String newIcon;

    /**
     * game_id has no getter; setGame_id writes it, and the only read is the fallback inside
     * getRealGameId.
     */
    private int game_id;

    private int app_id;

    private int layout;
    private String package_name;
    private String settings;
    private int status;
    private int stock;
    private int version;
    private int weight;
    private String url;


    /**
     * screen_size drives isFullScreenGame; gameScreenSize below is a separate value that nothing
     * here derives from screen_size.
     */
    private int screen_size;

    private boolean oneDollarBuy;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected = false;

    private boolean halfScreenActive;
    private boolean hot;
    private int gameScreenSize = 0;


    private int getEvent;
    /**
     * id is independent of app_id and game_id and plays no part in getRealGameId.
     */
    private int id;
    private boolean svipGame;

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isOneDollarBuy() {
        return oneDollarBuy;
    }

    public void setOneDollarBuy(boolean oneDollarBuy) {
        this.oneDollarBuy = oneDollarBuy;
    }


    public int getGameScreenSize() {
        return gameScreenSize;
    }

    public void setGameScreenSize(int gameScreenSize) {
        this.gameScreenSize = gameScreenSize;
    }

    public int getScreen_size() {
        return screen_size;
    }

    public void setScreen_size(int screen_size) {
        this.screen_size = screen_size;
    }

    // prefers app_id, falls back to game_id when app_id is not set
    public int getRealGameId() {
        // app_id 7 with game_id 12 gives 7, and app_id 0 with game_id 12 gives 12. If neither is
        // positive, for example app_id -1 with game_id 0, the raw app_id -1 is returned, so a
        // caller can receive zero or a negative value.
        return app_id > 0 ? app_id : (game_id > 0 ? game_id: app_id);
    }

    /**
     * The raw app_id; getRealGameId falls back to game_id when it is not set.
     */
    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {

        this.app_id = app_id;
    }

    public boolean isHalfScreenActive() {
        return halfScreenActive;
    }

    public void setHalfScreenActive(boolean halfScreenActive) {
        this.halfScreenActive = halfScreenActive;
    }

    /**
     * Only screen_size exactly 1 counts, so 0, 2 or any other value gives false; gameScreenSize is
     * not consulted.
     */
    public boolean isFullScreenGame() {
        return screen_size == 1;
    }

    public String getCommodityImg() {
        return commodityImg;
    }

    public void setCommodityImg(String commodityImg) {
        this.commodityImg = commodityImg;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDirect_url() {
        return direct_url;
    }

    public void setDirect_url(String direct_url) {
        this.direct_url = direct_url;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewIcon() {
        return newIcon;
    }

    public void setNewIcon(String newIcon) {
        this.newIcon = newIcon;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getSettings() {
        return settings;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Overwrites commodityImg, commodityName and stock with the slot product's icon, name and
     * stock, and leaves every other field as it was. A null argument throws NullPointerException
     * at the first getter call, before any field changes.
     */
    public void fillProductInfo(SlotProductInfo slotProductInfo) {
        this.setCommodityImg(slotProductInfo.getIcon());
        this.setCommodityName(slotProductInfo.getName());
        this.setStock(slotProductInfo.getStock());
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getGetEvent() {
        return getEvent;
    }

    public void setGetEvent(int getEvent) {
        this.getEvent = getEvent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public boolean isSvipGame() {
        return svipGame;
    }

    public void setSvipGame(boolean svipGame) {
        this.svipGame = svipGame;
    }

    @Override
    public String toString() {
        // Each call builds a new GsonImpl and returns its toJson output for this object, so the
        // text follows GsonImpl's rules rather than a hand-written field list.
        return new GsonImpl().toJson(this);
    }
}
