/*
 * Holds the live panel margin: 15 dp in pixels, computed once at class load.
 */
package fentario.mchatcore.ui.activity.video.host.landscape;

import fentario.mchatcore.util.Util;

public abstract class LandscapeHelper {
  static final int MARGIN_LIVE = Util.getPxFromDp(15);
}
