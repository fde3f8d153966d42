/*
 * Holders for a deep link string, a new-user login flag and a payload-free claim signal.
 */
package fentario.mchatcore.event;

public class EBReferralCode {
  public static class OnGetDeepLink {
    public String deepLink;

    public OnGetDeepLink(String deepLink) {
      this.deepLink = deepLink;
    }

  }
  public static class Login {
    public boolean isNewUser;

    public Login(boolean isNewUser) {
      this.isNewUser = isNewUser;
    }
  }

  public static class ClaimSuccess {
  }
}
