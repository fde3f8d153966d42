/*
 * Holds three values, status, type and a sessionEnded flag, with accessors and field-by-field
 * equality; no constructor is declared, so a new instance starts at 0, 0 and false.
 */
package fentario.mchatcore.net.retrofit.entities;

public class PostCommomResponseBean {
    private int status;
    private int type;
    private boolean sessionEnded;

    public int getStatus() {
        return this.status;
    }

    public int getType() {
        return this.type;
    }

    public boolean isSessionEnded() {
        return this.sessionEnded;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSessionEnded(boolean sessionEnded) {
        this.sessionEnded = sessionEnded;
    }

    public String toString() {
        return "PostCommomResponseBean(status=" + this.getStatus() + ", type=" + this.getType() + ", sessionEnded=" + this.isSessionEnded() + ")";
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PostCommomResponseBean;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PostCommomResponseBean)) return false;
        final PostCommomResponseBean other = (PostCommomResponseBean) o;
        if (!other.canEqual(this)) return false;
        if (this.getStatus() != other.getStatus()) return false;
        if (this.getType() != other.getType()) return false;
        if (this.isSessionEnded() != other.isSessionEnded()) return false;
        return true;
    }

    /**
     * Same 59-multiplier scheme as the other beans: status 1, type 2 and sessionEnded false give
     * 1*59+1 = 60, then 60*59+2 = 3542, then 3542*59+97 = 209075.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getStatus();
        result = result * PRIME + this.getType();
        result = result * PRIME + (this.isSessionEnded() ? 79 : 97);
        return result;
    }
}
