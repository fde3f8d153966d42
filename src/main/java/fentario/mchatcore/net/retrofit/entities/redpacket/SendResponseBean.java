/*
 * Holds the response values for sending a red packet: a coin balance, the red packet id, and a
 * percentile. It is filled through the no-argument constructor and setters. It has no superclass
 * fields, so the hash starts at 1, and equals compares the three fields after the canEqual check.
 */
package fentario.mchatcore.net.retrofit.entities.redpacket;

public class SendResponseBean {
    private int coinBalance;
    private long redPacketId;
    private double percentile;

    /**
     * Leaves every field at zero until the setters fill them in.
     */
    public SendResponseBean() {
    }

    protected boolean canEqual(Object other) {
        return other instanceof SendResponseBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SendResponseBean)) return false;
        SendResponseBean other = (SendResponseBean) o;
        // Asking the other object's canEqual keeps equals symmetric when a subclass narrows which
        // types it accepts.
        if (!other.canEqual((Object) this)) return false;
        if (this.getCoinBalance() != other.getCoinBalance()) return false;
        if (this.getRedPacketId() != other.getRedPacketId()) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps equals
        // consistent with the bit-based hash below.
        if (Double.compare(this.getPercentile(), other.getPercentile()) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getCoinBalance();
        long $redPacketId = this.getRedPacketId();
        // The high and low 32 bits are XOR-ed to fit the long into the int hash; an id of
        // 0x100000002 contributes 3.
        result = result * PRIME + (int) ($redPacketId >>> 32 ^ $redPacketId);
        // The double is hashed through its raw bits, folded the same way, so the values that
        // Double.compare treats as equal also hash alike.
        long $percentile = Double.doubleToLongBits(this.getPercentile());
        result = result * PRIME + (int) ($percentile >>> 32 ^ $percentile);
        return result;
    }

    public int getCoinBalance() {
        return this.coinBalance;
    }

    public long getRedPacketId() {
        return this.redPacketId;
    }

    public double getPercentile() {
        return this.percentile;
    }

    public void setCoinBalance(int coinBalance) {
        this.coinBalance = coinBalance;
    }

    public void setRedPacketId(long redPacketId) {
        this.redPacketId = redPacketId;
    }

    public void setPercentile(double percentile) {
        this.percentile = percentile;
    }

    @Override
    public String toString() {
        return "SendResponseBean(coinBalance=" + this.getCoinBalance() + ", redPacketId=" + this.getRedPacketId() + ", percentile=" + this.getPercentile() + ")";
    }
}
