/*
 * Home page game data: two lists of game cards with public fields, and a count of games to show.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 首页游戏卡片
 *
 */
public class HomePageGameBean implements Serializable {
    public List<GameCardBean> events;
    public List<GameCardBean> gameCards;
    public int showGameCount;

    /**
     * Non-static inner class, so each card keeps a hidden reference to an enclosing
     * HomePageGameBean and needs one to be created with new.
     */
    public class GameCardBean implements Serializable {
        public long gameId;
        public String mgId;
        public String name;
        public String icon;
        public String iconDynamic;
        public String jumpUrl;
        public String dynamicAffect;
        public long countDownSecond;
        public long secondToRefresh;
        public int spinCash;
        public int wppStatus;
        public boolean hasLabel;
    }
}
