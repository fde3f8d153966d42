/*
 * Holds the display settings of one rank tab: a name with optional per-language overrides, an
 * icon, start and end background colours, and an integer type.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.Map;

import fentario.mchatcore.Configs;

public class RankTab {

  public static final int TYPE_GUARDIAN = 100;

  private String name;
  private String imageIcon;
  private String bgColor;
  private String endBgColor;

  private int type;
  private Map<String, String> localizableName;

  public String getBgColor() {
    return bgColor;
  }

  public String getEndBgColor() {
    return endBgColor;
  }

  public String getImageIcon() {
    return imageIcon;
  }

  public Map<String, String> getLocalizableName() {
    return localizableName;
  }

  public String getName() {
    // Returns the override for the current Configs language whenever the map has that key, even if
    // the mapped value is null or empty. Otherwise it falls back to name, so a map holding only
    // "en" returns name when the language is "ar".
    if (localizableName != null && localizableName.containsKey(Configs.getLanguage())) {
      return localizableName.get(Configs.getLanguage());
    } else {
      return name;
    }
  }

  public int getType() {
    return type;
  }

  public void setBgColor(String bgColor) {
    this.bgColor = bgColor;
  }

  public void setEndBgColor(String endBgColor) {
    this.endBgColor = endBgColor;
  }

  public void setImageIcon(String imageIcon) {
    this.imageIcon = imageIcon;
  }

  public void setLocalizableName(Map<String, String> localizableName) {
    this.localizableName = localizableName;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setType(int type) {
    this.type = type;
  }
}
