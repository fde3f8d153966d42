/*
 * Inbox preview entry that holds a type, a new-item count, preview text and an icon id. It
 * implements Serializable and declares no serialVersionUID, so the runtime computes one from the
 * class shape, and changing the fields changes that id.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

public class InboxPreviewItemBean  implements Serializable {

    private int type;
    /**
     * Plain int with no bounds check, so any value passed to setNew_count is stored as given.
     */
    private int new_count;
    private String preview_text;
    /**
     * Uses a camelCase name, unlike the underscored fields, so its accessors are getIconResId and
     * setIconResId.
     */
    private int iconResId;

    public int getIconResId() {
        return iconResId;
    }

    public int getNew_count() {
        return new_count;
    }

    public String getPreview_text() {
        return preview_text;
    }

    public int getType() {
        return type;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setNew_count(int new_count) {
        this.new_count = new_count;
    }

    public void setPreview_text(String preview_text) {
        this.preview_text = preview_text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
