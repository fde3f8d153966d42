/*
 * Wraps one boolean, edit, with equals, hashCode and toString that look at that flag alone, so two
 * instances are equal exactly when their flags match.
 */
package fentario.mchatcore.net.retrofit.entities;

public class GenderModifyStatusResponse {
    private boolean edit;

    protected boolean canEqual(Object other) {
        return other instanceof GenderModifyStatusResponse;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GenderModifyStatusResponse)) return false;
        final GenderModifyStatusResponse other = (GenderModifyStatusResponse) o;
        // Asking the other object's canEqual lets a subclass refuse equality, which keeps equals
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        if (this.isEdit() != other.isEdit()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // A true flag adds 79 and a false one adds 97, giving 59 + 79 = 138 for true and 59 + 97 =
        // 156 for false.
        result = result * PRIME + (this.isEdit() ? 79 : 97);
        return result;
    }

    public boolean isEdit() {
        return this.edit;
    }

    public void setEdit(final boolean edit) {
        this.edit = edit;
    }

    public String toString() {
        return "GenderModifyStatusResponse(edit=" + this.isEdit() + ")";
    }
}
