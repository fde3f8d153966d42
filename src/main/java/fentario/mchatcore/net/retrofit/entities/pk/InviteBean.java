/*
 * Holder for one timeout value with value-based equality: two beans are equal exactly when their
 * timeouts match.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

public class InviteBean {
    private int timeOut;

    protected boolean canEqual(Object other) {
        return other instanceof InviteBean;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof InviteBean)) {
            return false;
        }
        InviteBean other = (InviteBean) o;
        if (!other.canEqual(this)) {
            return false;
        }
        return getTimeOut() == other.getTimeOut();
    }

    public int getTimeOut() {
        return this.timeOut;
    }

    public int hashCode() {
        // Adds a fixed offset to the timeout, so a timeout of 30 hashes to 89, and equal beans
        // always hash alike.
        return getTimeOut() + 59;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public String toString() {
        return "InviteBean(timeOut=" + getTimeOut() + ")";
    }
}
