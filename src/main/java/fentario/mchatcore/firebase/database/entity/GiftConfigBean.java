/*
 * Holds gift configuration: SVIP flags, a VIP level, interactive entries, colour lists and
 * per-quantity durations. Both colour entity types combine a fixed alpha with a stored hex string
 * into an Android colour int, and fall back to a default colour string when the result is not nine
 * characters long. getDurationFromGiftnum looks up a gift quantity in giftnum_config and falls
 * back to DEFAULT_DURATION. Public fields are read directly or through getters, private ones only
 * through accessors.
 */
package fentario.mchatcore.firebase.database.entity;

import android.graphics.Color;

import java.util.List;

public class GiftConfigBean {

  /**
   * Fallback colours in #AARRGGBB form, used when a built colour string has the wrong length: line
   * colours fall back to the border default and background colours to the background default.
   */
  static final String DEFAULT_BACKGROUND_BORDER_COLOR = "#80ffffff";
  static final String DEFAULT_BACKGROUND_COLOR = "#80000000";
  /**
   * Returned when giftnum_config is null or holds no entry for the requested quantity.
   */
  static final int DEFAULT_DURATION = 2000;

  public boolean svip_enable;
  public boolean svip_banner;
  public int vipLevel;
  public List<Interactive> interactive;

  public List<Interactive> getInteractiveList() {
    return interactive;
  }

  public static class Interactive {
    public long time;
    public int coins;
  }

  private boolean customisation_gift_show;
  private String conner_icon;
  private List<BackgroundColorlistEntity> background_colorlist;
  private List<LineColorlistEntity> line_colorlist;
  private List<GiftnumConfigEntity> giftnum_config;
  private String fifa_url;
  private int defaultQuantityIndex;

  public static class LineColorlistEntity {

    private double alpha;
    private String hex;

    public double getAlpha() {
      return alpha;
    }

    public void setAlpha(double alpha) {
      this.alpha = alpha;
    }

    public String getHex() {
      return hex;
    }

    public void setHex(String hex) {
      this.hex = hex;
    }

    /**
     * Builds "#" + alpha + hex. For alpha 0.5, 50 < 256, so the alpha becomes "c8", and hex
     * "ff0000" gives "#c8ff0000", nine characters, which is parsed. A null hex yields "#c8null",
     * and an alpha of 2.56 or more keeps "ff". Any length other than nine uses the border default.
     */
    public int getColor() {

      String alphaHex = "ff";

      // alpha is only range-checked; a fixed alpha of 0xc8 is used
      if ((int) (alpha * 100) < 256) {
        try {
          alphaHex = Integer.toHexString(200);
        } catch (Exception e) {

        }
      }

      String colorStr = "#" + alphaHex + hex;
      if (colorStr.length() != 9) {
        colorStr = DEFAULT_BACKGROUND_BORDER_COLOR;
      }
      // Color.parseColor throws IllegalArgumentException when a nine-character string contains
      // non-hex characters.
      return Color.parseColor(colorStr);
    }
  }

  public static class BackgroundColorlistEntity {

    private double alpha;
    private String hex;

    public double getAlpha() {
      return alpha;
    }

    public void setAlpha(double alpha) {
      this.alpha = alpha;
    }

    public String getHex() {
      return hex;
    }

    public void setHex(String hex) {
      this.hex = hex;
    }

    /**
     * Built the same way as LineColorlistEntity.getColor, but a wrong length falls back to
     * DEFAULT_BACKGROUND_COLOR.
     */
    public int getColor() {
      String alphaHex = "ff";

      // alpha is only range-checked; a fixed alpha of 0xc8 is used
      if ((int) (alpha * 100) < 256) {
        try {
          alphaHex = Integer.toHexString(200);
        } catch (Exception e) {

        }
      }
      String colorStr = "#" + alphaHex + hex;
      if (colorStr.length() != 9) {
        colorStr = DEFAULT_BACKGROUND_COLOR;
      }

      return Color.parseColor(colorStr);
    }
  }

  public static class GiftnumConfigEntity {

    private int gift_num;
    private int duration;

    /**
     * Static readers of the private fields, used by getDurationFromGiftnum.
     */
    static int giftNumOf(GiftnumConfigEntity entity) {
      return entity.gift_num;
    }

    static int durationOf(GiftnumConfigEntity entity) {
      return entity.duration;
    }

    public int getDuration() {
      return duration;
    }

    public void setDuration(int duration) {
      this.duration = duration;
    }

    public int getGift_num() {
      return gift_num;
    }

    public void setGift_num(int gift_num) {
      this.gift_num = gift_num;
    }
  }

  public void setCustomisation_gift_show(boolean customisation_gift_show) {
    this.customisation_gift_show = customisation_gift_show;
  }

  public void setConner_icon(String conner_icon) {
    this.conner_icon = conner_icon;
  }

  public void setBackground_colorlist(List<BackgroundColorlistEntity> background_colorlist) {
    this.background_colorlist = background_colorlist;
  }

  public void setLine_colorlist(List<LineColorlistEntity> line_colorlist) {
    this.line_colorlist = line_colorlist;
  }

  public void setGiftnum_config(List<GiftnumConfigEntity> giftnum_config) {
    this.giftnum_config = giftnum_config;
  }

  public void setFifa_url(String fifa_url) {
    this.fifa_url = fifa_url;
  }

  public void setDefaultQuantityIndex(int defaultQuantityIndex) {
    this.defaultQuantityIndex = defaultQuantityIndex;
  }

  public boolean isCustomisation_gift_show() {
    return customisation_gift_show;
  }

  public String getConner_icon() {
    return conner_icon;
  }

  public List<BackgroundColorlistEntity> getBackground_colorlist() {
    return background_colorlist;
  }

  public List<LineColorlistEntity> getLine_colorlist() {
    return line_colorlist;
  }

  public List<GiftnumConfigEntity> getGiftnum_config() {
    return giftnum_config;
  }

  /**
   * Scans giftnum_config in order and returns the duration of the first entry whose gift_num
   * matches. With entries {10, 3000} and {10, 5000}, 10 gives 3000 and 7 gives 2000.
   */
  public int getDurationFromGiftnum(int giftNum) {
    int duration = DEFAULT_DURATION;
    if (giftnum_config == null) {
      return duration;
    }
    for (GiftnumConfigEntity tmp : giftnum_config) {
      if (GiftnumConfigEntity.giftNumOf(tmp) == giftNum) {
        duration = GiftnumConfigEntity.durationOf(tmp);
        return duration;
      }
    }

    return duration;
  }

  public String getFifa_url() {
    return fifa_url;
  }

  public int getDefaultQuantityIndex() {
    return defaultQuantityIndex;
  }

  public boolean isSvip_enable() {
    return svip_enable;
  }

  public boolean isSvip_banner() {
    return svip_banner;
  }

  public int getVipLevel() {
    return vipLevel;
  }
}
