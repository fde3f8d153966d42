/*
 * Holds a single background id; equality, hash and text form are defined by that id alone, with
 * null treated as a value of its own.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class HalfProfileBackgroundBean {

    private String backgroundId;


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HalfProfileBackgroundBean)) return false;
        final HalfProfileBackgroundBean other = (HalfProfileBackgroundBean) o;
        // canEqual lets a subclass decline equality, so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual((Object) this)) return false;
        final Object this$backgroundId = this.getBackgroundId();
        final Object other$backgroundId = other.getBackgroundId();
        if (this$backgroundId == null ? other$backgroundId != null : !this$backgroundId.equals(other$backgroundId))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof HalfProfileBackgroundBean;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $backgroundId = this.getBackgroundId();
        // For a null id the hash is 1*59+43 = 102; otherwise it is 59 plus the string's hash.
        result = result * PRIME + ($backgroundId == null ? 43 : $backgroundId.hashCode());
        return result;
    }

    public String toString() {
        return "HalfProfileBackgroundBean(backgroundId=" + this.getBackgroundId() + ")";
    }
}
