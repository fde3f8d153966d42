/*
 * Describes one sticker, either bundled with the app through non-zero resource ids or described by
 * an id, a package and image strings. parseStickerBeanFromJson builds instances from JSON;
 * PrivateMessageBean.getStickerBean calls it on its message text. toJsonString writes an instance
 * back out in full, and toJsonIdStr gives the id alone.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

import com.google.gson.Gson;

import java.io.Serializable;

import fentario.mchatcore.util.GsonImpl;

public class StickerBean implements Serializable {
    private String  name;
    private String  coverImage;
    private String  dynamicImage;
    private int     resId;
    private int     webpResId;
    private String  stickerName;
    private int     id;
    private int     packageId;
    private boolean previewStatusPlaying;

    /**
     * A sticker counts as local exactly when resId is non-zero. A bean parsed from JSON without a
     * resId keeps 0 and therefore counts as not local.
     */
    public boolean isLocalSticker() {
        return resId != 0;
    }

    public StickerBean() {
    }

    /**
     * Sets only the local resource fields. id and packageId stay 0.
     */
    public StickerBean(String stickerName, int resId, int webpResId) {
        super();
        this.resId = resId;
        this.stickerName = stickerName;
        this.webpResId = webpResId;
    }


    /**
     * Builds a new Gson on each call. Any exception, including malformed JSON, yields null, and
     * Gson also returns null for null input, so callers must null-check.
     */
    public static StickerBean parseStickerBeanFromJson(String jsonStickerBean) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonStickerBean, StickerBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDynamicImage() {
        return dynamicImage;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPackageId() {
        return packageId;
    }

    public int getResId() {
        return resId;
    }

    public String getStickerName() {
        return stickerName;
    }

    public int getWebpResId() {
        return webpResId;
    }

    public boolean isPreviewStatusPlaying() {
        return previewStatusPlaying;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDynamicImage(String dynamicImage) {
        this.dynamicImage = dynamicImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPreviewStatusPlaying(boolean previewStatusPlaying) {
        this.previewStatusPlaying = previewStatusPlaying;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public void setWebpResId(int webpResId) {
        this.webpResId = webpResId;
    }

    public String toJsonIdStr() {
        // Built by string concatenation, not Gson. For example, id 12 gives "{id=12}", and every
        // other field is dropped.
        return "{id=" + id + "}";
    }

    public String toJsonString() {
        // Serializes the whole bean through GsonImpl, while parseStickerBeanFromJson reads with a
        // plain Gson instance.
        return new GsonImpl().toJson(this);
    }

}
