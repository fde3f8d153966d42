/*
 * Serializable Lombok data class with a builder; WebShare.setShareHolder reads its image URL,
 * content and link to fill its share state.
 */
package fentario.mchatcore.logic.gameshare;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class WebReferralCode implements Serializable {

    private String referralCode;
    private String content;
    private String imgUrl;
    private String link;
    private int type;
    private int channel;
    private String title;
}
