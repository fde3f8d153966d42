/*
 * Plain holder for a half-screen game: its game id and a map from String keys to Double ratio
 * values. The getter and setter pass the map reference through as is, without copying.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.HashMap;

/**
 * 半屏游戏 id 以及其对应宽高的数据结构
 */
public class HalfScreenGameBean {
    public String getGame_id() {
        return game_id;
    }

    public HashMap<String, Double> getGame_screen_ratio() {
        return game_screen_ratio;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_screen_ratio(HashMap<String, Double> game_screen_ratio) {
        this.game_screen_ratio = game_screen_ratio;
    }

    /**
     * 半屏游戏的 game id
     */
    private String game_id;

    private HashMap<String, Double> game_screen_ratio;
}
