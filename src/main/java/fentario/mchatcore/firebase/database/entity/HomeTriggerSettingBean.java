/*
 * Holds four long trigger timing values; Lombok generates accessors, equals, hashCode and
 * toString.
 */
package fentario.mchatcore.firebase.database.entity;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class HomeTriggerSettingBean {
    private long trigger_show_timeout;
    private long trigger_click_delay;
    private long trigger_text_show_timeout;
    private long trigger_unclick_delay;
}
