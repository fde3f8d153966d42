/*
 * Lombok data holder for a user's int gift-naming setting.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

import lombok.Data;

@Data
public class GiftNamingSettingsBean implements Serializable {

    private int giftNaming;

    private int userId;

}
