/*
 * Serializable data holder for a QR-code share response, with accessors generated by Lombok. Three
 * added getters choose between paired text and badge fields according to the current language.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

import lombok.Data;
import fentario.mchatcore.language.LanguageManager;

@Data
public class AccountQRCodeBean implements Serializable {
    boolean success;
    String message;
    String qrCodeUrl;
    String redirectionUrl;
    String backGroundUrl;
    String qrFrameUrl;
    String text_en;
    String text_sa;
    /**
     * Defaults to 0 when no value is assigned.
     */
    int userId = 0;
    String svipBadgeUrl;
    String bcmBadgeUrl_en;
    String bcmBadgeUrl_ar;
    String shareText_en;
    String shareText_ar;

    public String getFooterText() {
        // Returns text_sa when LanguageManager.isRLanguage() is true and text_en otherwise. The
        // two getters below choose their _ar or _en field the same way.
        return LanguageManager.isRLanguage() ? getText_sa() : getText_en();
    }

    public String getBcmBadgeUrl() {
        return LanguageManager.isRLanguage() ? getBcmBadgeUrl_ar() : getBcmBadgeUrl_en();
    }

    public String getShareText() {
        return LanguageManager.isRLanguage() ? getShareText_ar() : getShareText_en();
    }
}
