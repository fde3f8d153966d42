/*
 * A serializable single membership privilege with an id, animation URL, image map, selection flag
 * and localized name and description. getName and getDesp look up the map entry for
 * Configs.getLanguage() and fall back to the plain field when the map is null or the entry is
 * missing or empty. The image getters read fixed keys from the image map.
 */
package fentario.mchatcore.firebase.database.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

import fentario.mchatcore.Configs;

public class MemberShipPrivilege implements Serializable {
    private static final long serialVersionUID = 4L;
    private String animationUrl;
    private String desp;
    private int id;
    private Map<String, String> image;
    private Map<String, String> localizable_desp;
    private Map<String, String> localizable_name;
    private String name;
    private boolean selected;

    public String getAnimationUrl() {
        return animationUrl;
    }

    /**
     * For example, localizable_desp {"en": "Badge"} with language "en" returns "Badge", while a
     * language missing from the map returns desp.
     */
    public String getDesp() {
        String languageStr = null;
        if (localizable_desp != null) {
            languageStr = localizable_desp.get(Configs.getLanguage());
        }
        return TextUtils.isEmpty(languageStr) ? desp : languageStr;
    }

    public int getId() {
        return id;
    }

    public Map<String, String> getImage() {
        return image;
    }

    public Map<String, String> getLocalizable_desp() {
        return localizable_desp;
    }

    public Map<String, String> getLocalizable_name() {
        return localizable_name;
    }

    /**
     * The same fallback as getDesp, using localizable_name and name.
     */
    public String getName() {
        String languageStr = null;
        if (localizable_name != null) {
            languageStr = localizable_name.get(Configs.getLanguage());
        }
        return TextUtils.isEmpty(languageStr) ? name : languageStr;
    }

    /**
     * Returns null when image is null or has no "normal" key.
     */
    public String getNormalImage() {
        return image != null ? image.get("normal") : null;
    }

    /**
     * Reads the key "focuse" exactly as spelled, so the config must use that key; without it the
     * result is null.
     */
    public String getSelectedImage() {
        return image != null ? image.get("focuse") : null;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(Map<String, String> image) {
        this.image = image;
    }

    public void setLocalizable_desp(Map<String, String> localizable_desp) {
        this.localizable_desp = localizable_desp;
    }

    public void setLocalizable_name(Map<String, String> localizable_name) {
        this.localizable_name = localizable_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
