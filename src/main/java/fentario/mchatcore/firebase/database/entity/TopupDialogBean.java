/*
 * Plain Lombok data holder for three background strings, two split by a language suffix.
 */
package fentario.mchatcore.firebase.database.entity;

import lombok.Data;

@Data
public class TopupDialogBean {
    String insufficient_bg_en;
    String insufficient_bg_ar;
    String discount_bg_url;
}
