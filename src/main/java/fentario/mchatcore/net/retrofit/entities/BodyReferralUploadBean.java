/*
 * Mutable Lombok bean; for the boolean isKol, Lombok names the accessors isKol() and setKol().
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class BodyReferralUploadBean {
    private int hostId;
    private boolean isKol;
    private String video;
    private String picture;
}
