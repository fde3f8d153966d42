/*
 * Five public Source slots, each holding an ar and an en string.
 */
package fentario.mchatcore.firebase.database.entity;

import lombok.Data;

public class BcmBadegeRes {

    public Source bcm_badge;
    public Source bcm_corner_icon;
    public Source big_active;
    public Source big_inactive;
    public Source mini_inactive;

    @Data
    public static class Source {
        String ar;
        String en;
    }
}
