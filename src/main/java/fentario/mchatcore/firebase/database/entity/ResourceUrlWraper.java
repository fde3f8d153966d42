/*
 * Pairs an image url with the Android density in dpi it was made for. The static factories fix
 * that density to the standard 240, 320, 480 or 640 buckets, and suitableResource chooses which of
 * an AbstractResource's xh, xxh and xxxh urls to wrap.
 */
package fentario.mchatcore.firebase.database.entity;

import android.content.res.Resources;
import android.text.TextUtils;

public class ResourceUrlWraper {

  public final int density;
  public final String url;

  public ResourceUrlWraper(String url, int density) {
    this.url = url;
    this.density = density;
  }

  public static ResourceUrlWraper hdpi(String url) {
    return new ResourceUrlWraper(url, 240);
  }

  // Picks the url for the screen density, falling back to the nearest available one
  public static ResourceUrlWraper suitableResource(Resources resources, AbstractResource rsrc) {
    if (resources == null || rsrc == null) {
      return null;
    }
    int density = resources.getDisplayMetrics().densityDpi;
    // At 640 dpi or more, xxxh is tried first, then xxh, then xh. For example, a 560 dpi screen
    // falls into the 480 branch; if it has no xxh url, it gets the xh url at 320.
    if (density >= 640) {
      if (TextUtils.isEmpty(rsrc.xxxh)) {
        if (TextUtils.isEmpty(rsrc.xxh)) {
          if (TextUtils.isEmpty(rsrc.xh)) {
            return null;
          } else {
            return xhdpi(rsrc.xh);
          }
        } else {
          return xxhdpi(rsrc.xxh);
        }
      } else {
        return xxxhdpi(rsrc.xxxh);
      }
    } else if (density >= 480) {
      if (TextUtils.isEmpty(rsrc.xxh)) {
        if (TextUtils.isEmpty(rsrc.xh)) {
          if (TextUtils.isEmpty(rsrc.xxxh)) {
            return null;
          } else {
            return xxxhdpi(rsrc.xxxh);
          }
        } else {
          return xhdpi(rsrc.xh);
        }
      } else {
        return xxhdpi(rsrc.xxh);
      }
    } else {
      // Below 480 dpi, the order is xh, xxh, xxxh, and null is returned only if all three are
      // empty.
      if (TextUtils.isEmpty(rsrc.xh)) {
        if (TextUtils.isEmpty(rsrc.xxh)) {
          if (TextUtils.isEmpty(rsrc.xxxh)) {
            return null;
          } else {
            return xxxhdpi(rsrc.xxxh);
          }
        } else {
          return xxhdpi(rsrc.xxh);
        }
      } else {
        return xhdpi(rsrc.xh);
      }
    }
  }

  public static ResourceUrlWraper xhdpi(String url) {
    return new ResourceUrlWraper(url, 320);
  }

  public static ResourceUrlWraper xxhdpi(String url) {
    return new ResourceUrlWraper(url, 480);
  }

  public static ResourceUrlWraper xxxhdpi(String url) {
    return new ResourceUrlWraper(url, 640);
  }
}
