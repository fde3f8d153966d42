/*
 * Two fieldless event types whose class alone is the signal.
 */
package fentario.mchatcore.event;

public class EBConfig {
  public static class ZoneConfigUpdated {}

  public static class RemoteConfigUpdate {}
}
