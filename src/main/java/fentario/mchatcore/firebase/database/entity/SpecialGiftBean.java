/*
 * Gift settings holder. Lombok @Data generates accessors, equals, hashCode and toString, and new
 * instances start with open true.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.Map;

import lombok.Data;

@Data
public class SpecialGiftBean {
  private String id;
  private String demo_img_url;
  private String gift_panel_img;
  private int coins;
  private int exp;
  private boolean open = true;
  private String icon_url;
  private Map<String, String> localized_hint1;
  private Map<String, String> localized_hint2;
  private Map<String, String> localized_free_flying_msg_hint;
}
