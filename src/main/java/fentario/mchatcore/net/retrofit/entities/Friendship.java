/*
 * Wraps one integer relationship state and reports which of four named states it holds. Equality,
 * hash and text form all depend on that state alone.
 */
package fentario.mchatcore.net.retrofit.entities;

public class Friendship {
    /**
     * The named states run 1 to 4, so the default state 0 or any other number makes all four
     * is-checks return false.
     */
    public static final int FOLLOWING = 1;
    public static final int FOLLOW= 2;
    public static final int FRIEND= 3;
    public static final int NONE = 4;

    int state;

    /**
     * A subclass can override this to refuse equality with this class; equals asks the other
     * object, which keeps the relation symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Friendship;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Friendship)) return false;
        final Friendship other = (Friendship) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getState() != other.getState()) return false;
        return true;
    }

    public int getState() {
        return this.state;
    }

    @Override
    public int hashCode() {
        // The hash is 59 + state, so FRIEND (3) gives 62.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getState();
        return result;
    }

    public boolean isFollow() {
        return this.state == FOLLOW;
    }

    public boolean isFollowing() {
        return this.state == FOLLOWING;
    }

    public boolean isFriend() {
        return this.state == FRIEND;
    }

    public boolean isNone() {
        return this.state == NONE;
    }

    public void setState(final int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "Friendship(state=" + this.getState() + ")";
    }
}
