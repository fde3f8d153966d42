/*
 * Holder classes for user and profile changes. Each class either carries nothing, so its type is
 * the signal, or carries values set once by its constructor in public mutable fields. Counts, ids,
 * coins and levels are plain ints, and strings and lists are stored by reference without copying.
 * No class here validates its input.
 */
package fentario.mchatcore.event;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.PhotoBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;

public class EBUser {

  /**
   * Flag is passed through unchanged; true means show the dim background, false means hide it.
   */
  public static class ShowNudgeDimBackground {
    public boolean show;
    public ShowNudgeDimBackground(boolean show) {
      this.show = show;
    }
  }

  public static class showNewUserFlow {
    public boolean show;

    public showNewUserFlow(boolean show) {
      this.show = show;
    }
  }

  public static class AchievementChange {
  }


  public static class ProfileInterestChange {
  }

  public static class UpdateUserInterests {
    public int count;

    public UpdateUserInterests(int count) {
      this.count = count;
    }
  }

  public static class EditProfilePhotosSuccess {
    /**
     * The list reference is kept as given, so later changes to that list by the sender are seen by
     * receivers.
     */
    public List<PhotoBean> photoBeanList;

    public EditProfilePhotosSuccess(List<PhotoBean> photoBeanList) {
      this.photoBeanList = photoBeanList;
    }
  }

  public static class UpdatePhotos {
  }


  public static class GuardianBidSuccess {

    public UserBean guardian;

    public GuardianBidSuccess(UserBean guardian) {
      this.guardian = guardian;
    }
  }

  public static class ModeratorStateChangeFromViewerDialog {

  }

  public static class BlockedStateChangeFromViewerDialog {
  }

  /**
   * Notify when user blocked count change
   */
  public static class BlockedUserCountChange {
    public int count;

    public BlockedUserCountChange(int count) {
      this.count = count;
    }
  }

  /**
   * isFirst lets a receiver tell the first token delivery apart from later refreshes of the same
   * field.
   */
  public static class TokenUpdated {

    public String token;
    public boolean isFirst;


    public TokenUpdated(String token, boolean isFirst) {
      this.token = token;
      this.isFirst = isFirst;
    }
  }


  /**
   * Notify when log out
   */
  public static class Logout {
    public String msg;

    public Logout(String msg) {
      this.msg = msg;
    }
  }

  public static class ShowLevelUp {

    public int level;

    public ShowLevelUp(int level) {
      this.level = level;
    }
  }

  /**
   * Notify when user followings change
   */
  public static class FollowStatusChange {
    /**
     * Pairs a user id with the new state, so one class covers both follow and unfollow; for
     * example (42, false) reports that user 42 is no longer followed.
     */
    public int userId;
    public boolean isFollowing;

    public FollowStatusChange(int userId, boolean isFollowing) {
      this.userId = userId;
      this.isFollowing = isFollowing;
    }
  }

  /**
   * Notify when user friends change
   */
  public static class FriendCountChange {
    public int friendCount;

    public FriendCountChange(int friendCount) {
      this.friendCount = friendCount;
    }
  }

  /**
   * Notify when user followings change
   */
  public static class FollowingCountChange {
    public int followingCount;

    public FollowingCountChange(int followingCount) {
      this.followingCount = followingCount;
    }
  }

  /**
   * Notify when user followers change
   */
  public static class FollowerCountChange {
    /**
     * Holds the new total follower count, not the change in count.
     */
    public int followCount;

    public FollowerCountChange(int followCount) {
      this.followCount = followCount;
    }
  }

  /**
   * Notify when cashout account update
   * finishes
   */
  public static class UpdateCashoutAccountSuccessEvent {
    public boolean isSuccess;

    public UpdateCashoutAccountSuccessEvent(boolean isSuccess) {
      this.isSuccess = isSuccess;
    }
  }

  public static class NeedUpdateProfileEvent {
  }

  public static class EmailUpdatedeEvent {
  }

  public static class BroadcastDeleteEvent {
    /**
     * Reports both outcomes through one class; receivers must check the flag rather than assume
     * success.
     */
    public boolean isSuccess;

    public BroadcastDeleteEvent(boolean isSuccess) {
      this.isSuccess = isSuccess;
    }
  }

  /**
   * GotDefaulZoneEvent and ZoneUpdatedEvent hold the same single zone string; only the class type
   * separates them.
   */
  public static class GotDefaulZoneEvent {
    public String zone;
    public GotDefaulZoneEvent(String zone) {
      this.zone = zone;
    }
  }

  public static class ZoneUpdatedEvent {
    public String zone;
    public ZoneUpdatedEvent(String zone) {
      this.zone = zone;
    }
  }

  public static class CoinsUpdateEvent {
    /**
     * New coin total as an int; the holder does no range or sign check.
     */
    public int coins;

    public CoinsUpdateEvent(int coins) {
      this.coins = coins;
    }
  }

  public static class OwerProfileUpdateEvent {
    public OwnerProfileBeen been;

    public OwerProfileUpdateEvent(OwnerProfileBeen been) {
      this.been = been;
    }
  }

  public static class CoreProfileInfoUpdateEvent {
  }
}
