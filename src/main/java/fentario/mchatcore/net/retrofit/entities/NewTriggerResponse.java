/*
 * Holds a trigger response with plain getters and setters: a display flag, a countdown, a main
 * text, two nudge texts and a URL.
 */
package fentario.mchatcore.net.retrofit.entities;

public class NewTriggerResponse {
  /**
   * Starts as false and countdown starts at 0 until a setter or deserializer assigns them.
   */
  private boolean display;
  private long countdown;
  private String text;
  private String nudgeIngText;
  private String nudgeOverText;
  private String url;

  public long getCountdown() {
    return countdown;
  }

  public String getNudgeIngText() {
    return nudgeIngText;
  }

  public String getNudgeOverText() {
    return nudgeOverText;
  }

  public String getText() {
    return text;
  }

  public String getUrl() {
    return url;
  }

  public boolean isDisplay() {
    return display;
  }

  public void setCountdown(long countdown) {
    this.countdown = countdown;
  }

  public void setDisplay(boolean display) {
    this.display = display;
  }

  public void setNudgeIngText(String nudgeIngText) {
    this.nudgeIngText = nudgeIngText;
  }

  public void setNudgeOverText(String nudgeOverText) {
    this.nudgeOverText = nudgeOverText;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
