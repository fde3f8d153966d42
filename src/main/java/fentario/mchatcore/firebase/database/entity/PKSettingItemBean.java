/*
 * One PK option with a sort order, upload key and text in two language variants.
 */
package fentario.mchatcore.firebase.database.entity;

import lombok.Data;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.util.Util;

@Data
public class PKSettingItemBean {
    private int sort;
    private int upload_key;
    private String content;
    private String content_ar;

    /**
     * Returns content_ar only when LanguageManager.isRLanguage() is true and content_ar is not
     * empty; otherwise it returns content, even when that is null.
     */
    public String getContent() {
        if (LanguageManager.isRLanguage() && !Util.isNullOrEmpty(content_ar)) {
            return content_ar;
        } else {
            return content;
        }
    }

}
