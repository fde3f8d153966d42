/*
 * Models a top ranking response as one RankListData holding a name, a type and a start time plus
 * separate daily, weekly and monthly user lists.
 */
package fentario.mchatcore.net.retrofit.entities.rank;

import java.util.ArrayList;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import fentario.mchatcore.net.retrofit.entities.UserBean;

@Data
public class RankListBean {

  private RankListData topRanking;

  @Getter
  @Setter
  public static class RankListData {
    private String name;
    private int type;
    private long startTime;

    private ArrayList<RankDataBean> dailyUsers;
    private ArrayList<RankDataBean> weeklyUsers;
    private ArrayList<RankDataBean> monthlyUsers;
  }

  @Getter
  @Setter
  public static class RankDataBean {
    private UserBean user;
    private String value;
  }

}
