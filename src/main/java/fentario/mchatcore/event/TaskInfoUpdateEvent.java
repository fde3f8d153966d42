/*
 * Carries a show flag and a task name, both set in the constructor and replaceable afterwards
 * through setters.
 */
package fentario.mchatcore.event;

public class TaskInfoUpdateEvent {
  private boolean show;
  private String taskName;

  public TaskInfoUpdateEvent(boolean show, String name) {
    this.show = show;
    this.taskName = name;
  }

  public String getTaskName() {
    return taskName;
  }

  public boolean isShow() {
    return show;
  }

  public void setShow(boolean show) {
    this.show = show;
  }

  public void setTaskName(String taskName) {
    this.taskName = taskName;
  }
}
