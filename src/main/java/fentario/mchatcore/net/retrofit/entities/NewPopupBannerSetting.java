/*
 * Holds the settings for a popup banner: a picture URL and strings for its button's text, text
 * color and normal and pressed looks. Lombok @Data generates the accessors.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class NewPopupBannerSetting {
  private String picUrl;
  private String buttonNormalLeft;
  private String buttonNormalRight;
  private String buttonNormalShadow;
  private String buttonPressLeft;
  private String buttonPressShadow;
  private String buttonPressRight;
  private String buttonTextColor;
  private String buttonText;
}
