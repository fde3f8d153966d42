/*
 * Carries a list of GameInfosBean entries together with two totals, totalPage and totalNo, each
 * stored and returned as given.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class GameListBean {

    private int totalPage;
    private int totalNo;
    private List<GameInfosBean> game_app_infos;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalNo() {
        return totalNo;
    }

    public void setTotalNo(int totalNo) {
        this.totalNo = totalNo;
    }

    public List<GameInfosBean> getGame_app_infos() {
        return game_app_infos;
    }

    public void setGame_app_infos(List<GameInfosBean> game_app_infos) {
        this.game_app_infos = game_app_infos;
    }


    @Override
    public String toString() {
        // Only the entry list goes into the text; totalPage and totalNo are left out, and each
        // entry prints through GameInfosBean.toString.
        return "GameListBean{" +
                "game_app_infos=" + game_app_infos +
                '}';
    }
}
