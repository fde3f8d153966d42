/*
 * Mutable holder pairing a user with blocked and gift-user flags, each read and written only
 * through its own getter and setter pair.
 */
package fentario.mchatcore.net.retrofit.entities;

public class OnlineViewerBean {
  private boolean blocked;
  private boolean giftUser;
  private UserBean user;

  public boolean getBlocked() {
    return blocked;
  }

  public UserBean getUser() {
    return user;
  }

  public boolean isGiftUser() {
    return giftUser;
  }

  public void setBlocked(boolean blocked) {
    this.blocked = blocked;
  }

  public void setGiftUser(boolean giftUser) {
    this.giftUser = giftUser;
  }

  public void setUser(UserBean user) {
    this.user = user;
  }
}
