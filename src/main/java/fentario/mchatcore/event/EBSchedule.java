/*
 * Outer class cannot be instantiated; only ScheduleUpdate signals are created.
 */
package fentario.mchatcore.event;

public class EBSchedule {

  private EBSchedule() {}

  public static class ScheduleUpdate {}
}
