/*
 * Groups skin entries by category, each a map from a string key to SkinBean. The maps are filled
 * through the setters and handed out by the getters as the same map objects, so changes made by a
 * caller are seen by every reader.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.HashMap;

public class SkinResourceAndroidBean {

    /**
     * A category whose key is absent stays null rather than an empty map, so callers must check
     * before looking up entries.
     */
    private HashMap<String, SkinBean> room_theme; // background
    private HashMap<String, SkinBean> chat_skin; // comment
    private HashMap<String, SkinBean> bullet_skin; // bullet
    private HashMap<String, SkinBean> enter_skin; // enter
    /**
     * Has the same string-to-SkinBean map shape as the categories above and, like them, is null
     * until set.
     */
    private HashMap<String, SkinBean> other_skin;

    public HashMap<String, SkinBean> getBullet_skin() {
        return bullet_skin;
    }

    public HashMap<String, SkinBean> getChat_skin() {
        return chat_skin;
    }

    public HashMap<String, SkinBean> getEnter_skin() {
        return enter_skin;
    }

    public HashMap<String, SkinBean> getOther_skin() {
        return other_skin;
    }

    public HashMap<String, SkinBean> getRoom_theme() {
        return room_theme;
    }

    public void setBullet_skin(HashMap<String, SkinBean> bullet_skin) {
        this.bullet_skin = bullet_skin;
    }

    public void setChat_skin(HashMap<String, SkinBean> chat_skin) {
        this.chat_skin = chat_skin;
    }

    public void setEnter_skin(HashMap<String, SkinBean> enter_skin) {
        this.enter_skin = enter_skin;
    }

    public void setOther_skin(HashMap<String, SkinBean> other_skin) {
        this.other_skin = other_skin;
    }

    public void setRoom_theme(HashMap<String, SkinBean> room_theme) {
        this.room_theme = room_theme;
    }
}
