/*
 * Describes a recommended club category with a weight and a title that can be localized per
 * language.
 */
package fentario.mchatcore.firebase.database.entity;

import android.text.TextUtils;

import java.util.Map;

import fentario.mchatcore.Configs;

public class RecommendClubBean {

  private String category;
  private int weight;
  private String title;
  private Map<String, String> localizable_title;

  public String getCategory() {
    return category;
  }

  public Map<String, String> getLocalizable_title() {
    return localizable_title;
  }

  public String getTitle() {
    // Looks up the current Configs language in localizable_title. A missing map, a missing key or
    // an empty entry all fall back to title, unlike RankTab.getName, which returns any present
    // key's value.
    String localizableTitle = localizable_title != null ? localizable_title.get(Configs.getLanguage())
        : null;
    return TextUtils.isEmpty(localizableTitle) ? title : localizableTitle;
  }

  public int getWeight() {
    return weight;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setLocalizable_title(Map<String, String> localizable_title) {
    this.localizable_title = localizable_title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setWeight(int weight) {
    this.weight = weight;
  }
}
