/*
 * Three static lookups for user agent, country and PI, each returning null.
 */
package fentario.mchatcore;

public abstract class UserAgentDelegate {
  public static String getUserAgent() {
    return null;
  }
  public static String getCountry() {
    return null;
  }
  public static String getPI() {
    return null;
  }
}
