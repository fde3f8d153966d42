/*
 * Immutable holder for an in-app notification: six strings set once by the constructor, each read
 * back through a getter, with no setters. Null or empty values are kept as passed.
 */
package fentario.mchatcore.event;

public class InAppNotificationEvent {
  private final String title;
  private final String message;
  private final String openUrl;
  private final String buttonTitle;
  private final String icon;
  private final String imageType;

  /**
   * Argument order is title, message, openUrl, buttonTitle, icon, imageType; swapping two of them
   * compiles silently, since all six are strings.
   */
  public InAppNotificationEvent(String title, String message, String openUrl, String buttonTitle,
      String icon,String imageType) {
    this.title = title;
    this.message = message;
    this.openUrl = openUrl;
    this.buttonTitle = buttonTitle;
    this.icon = icon;
    this.imageType  = imageType;
  }

  public String getIcon() {
    return icon;
  }

  public String getMessage() {
    return message;
  }

  public String getTitle() {
    return title;
  }

  public String getbuttonTitle() {
    return buttonTitle;
  }

  public String getimageType() {
    return imageType;
  }
  public String getopenUrl() {
    return openUrl;
  }
}
