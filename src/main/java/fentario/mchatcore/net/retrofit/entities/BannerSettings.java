/*
 * Holds the display settings for a banner: an image URL, button parts for the normal and pressed
 * states, and two text and colour pairs. Lombok's @Builder and @Data supply the builder and the
 * accessors, and Serializable lets the object be passed as a serialized value.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

@Builder @Data public class BannerSettings implements Serializable {
  private String pic_url;

  private String button_normal_left;
  private String button_normal_right;
  private String button_normal_shadow;

  private String button_press_left;
  private String button_press_shadow;
  private String button_press_right;

  private String text_color;
  private String text;

  private String detail_text_color;
  private String detail_text;

  /**
   * Lombok's builder calls this constructor positionally, so the parameter order must keep
   * matching the field order, including the pressed left, shadow, right sequence.
   */
  BannerSettings(String pic_url, String button_normal_left, String button_normal_right, String button_normal_shadow, String button_press_left, String button_press_shadow, String button_press_right, String text_color, String text, String detail_text_color, String detail_text) {
    this.pic_url = pic_url;
    this.button_normal_left = button_normal_left;
    this.button_normal_right = button_normal_right;
    this.button_normal_shadow = button_normal_shadow;
    this.button_press_left = button_press_left;
    this.button_press_shadow = button_press_shadow;
    this.button_press_right = button_press_right;
    this.text_color = text_color;
    this.text = text;
    this.detail_text_color = detail_text_color;
    this.detail_text = detail_text;
  }
}
