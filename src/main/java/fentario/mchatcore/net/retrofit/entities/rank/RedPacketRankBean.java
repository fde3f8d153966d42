/*
 * Holds daily, weekly and monthly red packet ranking lists together with a rankType, where each
 * item gives a user's id, name, level, avatar and score.
 */
package fentario.mchatcore.net.retrofit.entities.rank;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class RedPacketRankBean {
  private int rankType;
  private List<RedPacketItemBean> daily;
  private List<RedPacketItemBean> weekly;
  private List<RedPacketItemBean> monthly;

  @Getter
  @Setter
  @EqualsAndHashCode
  @ToString
  public class RedPacketItemBean {

    private int userId;
    private String userName;
    private int userLevel;
    private String userAvatar;
    private String score;
  }

}
