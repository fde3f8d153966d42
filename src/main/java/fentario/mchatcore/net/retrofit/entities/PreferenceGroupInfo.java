/*
 * Holds one selectable preference group with an id, description, image url, selected flag and
 * typeId, plus accessors and value equality over all five fields. typeId is meant to hold one of
 * the TYPE_ID_* constants, though the setter accepts any int.
 */
package fentario.mchatcore.net.retrofit.entities;

public class PreferenceGroupInfo {
    /**
     * Values for typeId; a new instance starts with typeId 0, which matches none of these, so -1
     * has to be set explicitly.
     */
    public static final int TYPE_ID_GAME = 1;
    public static final int TYPE_ID_HOST = 2;
    public static final int TYPE_ID_NULL = -1;

    private int id;
    private String desc;
    private String imgUrl;
    /**
     * Mutable and part of equals and hashCode, so toggling it makes the object unequal to its
     * earlier state and changes its hash.
     */
    private boolean selected;
    private int typeId;

    public int getId() {
        return this.id;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String toString() {
        return "PreferenceGroupInfo(id=" + this.getId() + ", desc=" + this.getDesc() + ", imgUrl=" + this.getImgUrl() + ", selected=" + this.isSelected() + ", typeId=" + this.getTypeId() + ")";
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PreferenceGroupInfo;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PreferenceGroupInfo)) return false;
        final PreferenceGroupInfo other = (PreferenceGroupInfo) o;
        if (!other.canEqual(this)) return false;
        if (this.getId() != other.getId()) return false;
        if (this.isSelected() != other.isSelected()) return false;
        if (this.getTypeId() != other.getTypeId()) return false;
        final Object this$desc = this.getDesc();
        final Object other$desc = other.getDesc();
        if (this$desc == null ? other$desc != null : !this$desc.equals(other$desc)) return false;
        final Object this$imgUrl = this.getImgUrl();
        final Object other$imgUrl = other.getImgUrl();
        if (this$imgUrl == null ? other$imgUrl != null : !this$imgUrl.equals(other$imgUrl)) return false;
        return true;
    }

    /**
     * Mixes fields in the order id, selected, typeId, desc, imgUrl, unlike the declaration order;
     * changing that order changes every hash value but not equality.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getId();
        result = result * PRIME + (this.isSelected() ? 79 : 97);
        result = result * PRIME + this.getTypeId();
        final Object $desc = this.getDesc();
        result = result * PRIME + ($desc == null ? 43 : $desc.hashCode());
        final Object $imgUrl = this.getImgUrl();
        result = result * PRIME + ($imgUrl == null ? 43 : $imgUrl.hashCode());
        return result;
    }
}
