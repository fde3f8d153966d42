/*
 * Holds one selectable preference item, with id, type, name, image url and a selected flag, plus
 * accessors and value equality over all five fields; a new instance starts with zeros, nulls and
 * false.
 */
package fentario.mchatcore.net.retrofit.entities;

public class PreferenceInfo {
    private int id;
    private int type;
    private String name;
    private String imgUrl;
    /**
     * Mutable and part of equals and hashCode, so flipping it after the object is placed in a
     * hash-based collection makes later lookups miss it.
     */
    private boolean selected;

    public int getId() {
        return this.id;
    }

    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String toString() {
        return "PreferenceInfo(id=" + this.getId() + ", type=" + this.getType() + ", name=" + this.getName() + ", imgUrl=" + this.getImgUrl() + ", selected=" + this.isSelected() + ")";
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PreferenceInfo;
    }

    /**
     * The int and boolean fields are checked before the strings, so two items with the same id but
     * a different selected flag are already unequal there.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PreferenceInfo)) return false;
        final PreferenceInfo other = (PreferenceInfo) o;
        if (!other.canEqual(this)) return false;
        if (this.getId() != other.getId()) return false;
        if (this.getType() != other.getType()) return false;
        if (this.isSelected() != other.isSelected()) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$imgUrl = this.getImgUrl();
        final Object other$imgUrl = other.getImgUrl();
        if (this$imgUrl == null ? other$imgUrl != null : !this$imgUrl.equals(other$imgUrl)) return false;
        return true;
    }

    /**
     * For id 3, type 1 and selected true the running value is 62, then 3659, then 215960, before
     * name and imgUrl (43 each when null) are mixed in.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getId();
        result = result * PRIME + this.getType();
        result = result * PRIME + (this.isSelected() ? 79 : 97);
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $imgUrl = this.getImgUrl();
        result = result * PRIME + ($imgUrl == null ? 43 : $imgUrl.hashCode());
        return result;
    }
}
