/*
 * Holds a game live cover entry: an index, a title and two image URLs, which its accessors store
 * and return unchanged without validation.
 */
package fentario.mchatcore.firebase.database.entity;

public class GameLiveItem {
  /**
   * Stored as given; nothing here checks its range or that it is unique.
   */
  private int index;
  private String cover_url;
  private String cover_title;
  private String android_cover_url;

  public String getAndroid_cover_url() {
    return android_cover_url;
  }

  public String getCover_title() {
    return cover_title;
  }

  public String getCover_url() {
    return cover_url;
  }

  public int getIndex() {
    return index;
  }

  public void setAndroid_cover_url(String android_cover_url) {
    this.android_cover_url = android_cover_url;
  }

  public void setCover_title(String cover_title) {
    this.cover_title = cover_title;
  }

  public void setCover_url(String cover_url) {
    this.cover_url = cover_url;
  }

  public void setIndex(int index) {
    this.index = index;
  }
}
