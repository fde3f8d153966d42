/*
 * Nested holder classes, each wrapping one push payload bean in a public mutable field that its
 * constructor sets; the empty class carries nothing, so its type alone is the signal. Constructors
 * store the reference as given, with no copy or null check. FCMGuardInfo is the only class with
 * logic: its accessors read through bean.payload rather than holding their own copies.
 */
package fentario.mchatcore.event;

import fentario.mchatcore.net.push.entity.CoinUpdateBean;
import fentario.mchatcore.net.push.entity.DiamondUpdateBean;
import fentario.mchatcore.net.push.entity.ExpUpdateBean;
import fentario.mchatcore.net.push.entity.FCMGuardInfoBean;
import fentario.mchatcore.net.push.entity.HostStreamingBeKilledBean;
import fentario.mchatcore.net.push.entity.LevelUpBean;
import fentario.mchatcore.net.push.entity.NewContentUnderTabBean;
import fentario.mchatcore.net.push.entity.UserKickOutByHostBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;

public class EBPush {

  public static class ReceiveInviteSuccessPushEvent {
  }

  /**
   * Wraps the same bean type as UserKickOutByHost, so only the class type tells the two cases
   * apart for whoever receives them.
   */
  public static class UserKickOutInLadiesReport {
    public UserKickOutByHostBean bean;

    public UserKickOutInLadiesReport(UserKickOutByHostBean bean) {
      this.bean = bean;
    }
  }

  public static class UserKickOutByHost {
    public UserKickOutByHostBean bean;

    public UserKickOutByHost(UserKickOutByHostBean bean) {
      this.bean = bean;
    }
  }

  public static class NewContentUnderTab {
    public NewContentUnderTabBean bean;
    public NewContentUnderTab(NewContentUnderTabBean bean) {
      this.bean = bean;
    }
  }

  public static class DiamondUpdate {
    public DiamondUpdateBean bean;

    public DiamondUpdate(DiamondUpdateBean bean) {
      this.bean = bean;
    }
  }

  public static class ExpUpdate {
    public ExpUpdateBean bean;

    public ExpUpdate(ExpUpdateBean bean) {
      this.bean = bean;
    }
  }

  public static class CoinUpdate {
    public CoinUpdateBean bean;

    public CoinUpdate(CoinUpdateBean bean) {
      this.bean = bean;
    }
  }

  public static class LevelUp {
    public LevelUpBean bean;

    public LevelUp(LevelUpBean bean) {
      this.bean = bean;
    }
  }

  public static class HostStreamBeKilled {
    public HostStreamingBeKilledBean streamingBeKilledBean;

    public HostStreamBeKilled(HostStreamingBeKilledBean streamingBeKilledBean) {
      this.streamingBeKilledBean = streamingBeKilledBean;
    }
  }

  /**
   * Each getter dereferences bean and then bean.payload, so a null bean or payload throws
   * NullPointerException on any call rather than returning a default.
   */
  public static class FCMGuardInfo {
    public FCMGuardInfoBean bean;

    public FCMGuardInfo(FCMGuardInfoBean bean) {
      this.bean = bean;
    }

    public long getEndTime() {
      return bean.payload.guardianEndTime;
    }

    public UserBean getGuardian() {

      return bean.payload.guardianInfo;
    }

    public UserBean getHost() {
      return bean.payload.hostInfo;
    }
  }
}
