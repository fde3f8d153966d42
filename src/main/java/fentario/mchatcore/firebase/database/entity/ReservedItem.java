/*
 * An entry with text, Arabic text, a url, an on flag and an icon.
 */
package fentario.mchatcore.firebase.database.entity;

import android.content.res.Resources;

public class ReservedItem {

  public String text;
  public String textArabic;
  public String url;
  public boolean turnOn;
  public AbstractResource icon;

  public String getActualIconUrl(Resources resources) {
    // Returns null when resources or icon is null, or when the icon has no url set.
    ResourceUrlWraper wraper = ResourceUrlWraper.suitableResource(resources, icon);
    return wraper != null ? wraper.url : null;
  }
}
