/*
 * Carries only a list of GameInfosBean entries, like GameListBean but without its totals or custom
 * toString.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class GameListResponseBean {


    private List<GameInfosBean> game_app_infos;

    public List<GameInfosBean> getGame_app_infos() {
        return game_app_infos;
    }

    public void setGame_app_infos(List<GameInfosBean> game_app_infos) {
        this.game_app_infos = game_app_infos;
    }
}
