/*
 * Holds a status code and a current and next tier as plain ints, with hand-written accessors that
 * keep the underscore names.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

public class SubscriptionStatus {

    private int sub_status;
    private int current_tier;
    private int next_tier;
    /**
     * STATUS_AUTO_RENEW is 0b11 = 3, which equals STATUS_AUTO_CANCEL | STATUS_AUTO_DOWNGRADE (1 |
     * 2). A bitwise test for either single bit therefore also matches the renew value.
     */
    public static final int STATUS_AUTO_CANCEL = 0b01;
    public static final int STATUS_AUTO_DOWNGRADE = 0b10;
    public static final int STATUS_AUTO_RENEW = 0b11;

    public int getSub_status() {
        return sub_status;
    }

    public void setSub_status(int sub_status) {
        this.sub_status = sub_status;
    }

    public int getCurrent_tier() {
        return current_tier;
    }

    public void setCurrent_tier(int current_tier) {
        this.current_tier = current_tier;
    }

    public int getNext_tier() {
        return next_tier;
    }

    public void setNext_tier(int next_tier) {
        this.next_tier = next_tier;
    }
}
