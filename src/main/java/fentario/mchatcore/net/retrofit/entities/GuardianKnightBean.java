/*
 * Data holder for one guardian relation: a guardian user paired with a host user, plus coin
 * amounts, a start and an end time, and integer flags. Accessors turn some flags into booleans by
 * comparing them with fixed codes. The host name, avatar and id getters fall back to an empty
 * string or zero when host is null. equals and hashCode cover every field, so two beans match only
 * when all values and both users are equal.
 */
package fentario.mchatcore.net.retrofit.entities;

/**
 * 守护骑士
 */
public class GuardianKnightBean {

    /**
     * 守护历史的type id
     */
    private static final int TYPE_HOST_HISTORY = 1;

    /**
     * 当前守护
     */
    public static final int TYPE_CURRENT_GUARD = 0;

    /**
     * 主播历史被守护的人
     */
    public static final int TYPE_HISTORY_GUARD = 1;

    /**
     * Either user may be null; haveGuardian tests guardian, while the host getters check host
     * themselves.
     */
    private UserBean guardian;
    private UserBean host;

    private int coins;
    private int nextCoins;
    private int coinsInterval;
    private long startTime;
    private long endTime;

    /**
     * typeId is read against TYPE_CURRENT_GUARD; bidSelf and incognito are stored and returned as
     * raw integer codes.
     */
    private int typeId;
    /**
     * Compared with the private TYPE_HOST_HISTORY (1) in haveGuardianHistory; TYPE_HISTORY_GUARD
     * shares that value but describes typeId, a different field.
     */
    private int isHostHistory;
    private int bidSelf;
    private int incognito;

    public boolean haveGuardian() {
        return guardian != null;
    }

    public boolean haveGuardianHistory(){
        return isHostHistory == TYPE_HOST_HISTORY;
    }

    public int getCoinsInterval() {
        return coinsInterval;
    }

    public int getCoins() {
        return coins;
    }

    public int getNextCoins() {
        return nextCoins;
    }

    /**
     * Expects guardian to be set, so check haveGuardian first; unlike getGuardianId it has no null
     * fallback.
     */
    public String getGuardianAvatar() {
        return guardian.getProfile_url();
    }

    /**
     * Same expectation as getGuardianAvatar: guardian must not be null.
     */
    public String getGuardianName() {
        return guardian.getNameToDisplay();
    }

    /**
     * Returns 0 when no guardian is set, so 0 doubles as "none".
     */
    public int getGuardianId() {
        if (guardian != null)
            return guardian.getId();
        else return 0;
    }

    /**
     * True only for typeId 0; any other value, including TYPE_HISTORY_GUARD, gives false.
     */
    public boolean currentGuardian() {
        return typeId == TYPE_CURRENT_GUARD; // 0
    }

    public String getGuardOfAvatar() {
        if (host != null)
            return host.getProfile_url();
        else return "";
    }

    public String getGuardOfName() {
        if (host != null)
            return host.getNameToDisplay();
        else return "";
    }

    public int getGuardOfId() {
        if (host != null)
            return host.getId();
        else return 0;
    }

    /**
     * True only when bidSelf is exactly 1; 0, 2 or negative values all give false.
     */
    public boolean canBidSelf() {
        return bidSelf == 1;
    }

    public int getBidSelf() {
        return bidSelf;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIncognito() {
        return incognito;
    }

    public int getIsHostHistory() {
        return isHostHistory;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTypeId() {
        return typeId;
    }

    public UserBean getGuardian() {
        return guardian;
    }

    public UserBean getHost() {
        return host;
    }

    public void setBidSelf(int bidSelf) {
        this.bidSelf = bidSelf;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setCoinsInterval(int coinsInterval) {
        this.coinsInterval = coinsInterval;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGuardian(UserBean guardian) {
        this.guardian = guardian;
    }

    public void setHost(UserBean host) {
        this.host = host;
    }

    public void setIncognito(int incognito) {
        this.incognito = incognito;
    }

    public void setIsHostHistory(int isHostHistory) {
        this.isHostHistory = isHostHistory;
    }

    public void setNextCoins(int nextCoins) {
        this.nextCoins = nextCoins;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GuardianKnightBean)) return false;
        final GuardianKnightBean other = (GuardianKnightBean) o;
        // canEqual lets a subclass refuse equality, which keeps equals symmetric when one side is
        // a subclass.
        if (!other.canEqual((Object) this)) return false;
        if (this.getCoins() != other.getCoins()) return false;
        if (this.getNextCoins() != other.getNextCoins()) return false;
        if (this.getCoinsInterval() != other.getCoinsInterval()) return false;
        if (this.getStartTime() != other.getStartTime()) return false;
        if (this.getEndTime() != other.getEndTime()) return false;
        if (this.getTypeId() != other.getTypeId()) return false;
        if (this.getIsHostHistory() != other.getIsHostHistory()) return false;
        if (this.getBidSelf() != other.getBidSelf()) return false;
        if (this.getIncognito() != other.getIncognito()) return false;
        // Users are compared last with a null-safe equals: two nulls match, one null against a
        // user does not.
        final Object this$guardian = this.getGuardian();
        final Object other$guardian = other.getGuardian();
        if (this$guardian == null ? other$guardian != null : !this$guardian.equals(other$guardian))
            return false;
        final Object this$host = this.getHost();
        final Object other$host = other.getHost();
        if (this$host == null ? other$host != null : !this$host.equals(other$host)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof GuardianKnightBean;
    }

    @Override
    public int hashCode() {
        // The hash starts at 1 and, for each field, computes result*59+value, in the same field
        // order as equals.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getCoins();
        result = result * PRIME + this.getNextCoins();
        result = result * PRIME + this.getCoinsInterval();
        final long $startTime = this.getStartTime();
        // A long is folded into an int by XOR of its upper and lower 32 bits; for example,
        // startTime 0x100000002 gives 1 ^ 0x100000002, which casts to the int 3.
        result = result * PRIME + (int) ($startTime >>> 32 ^ $startTime);
        final long $endTime = this.getEndTime();
        result = result * PRIME + (int) ($endTime >>> 32 ^ $endTime);
        result = result * PRIME + this.getTypeId();
        result = result * PRIME + this.getIsHostHistory();
        result = result * PRIME + this.getBidSelf();
        result = result * PRIME + this.getIncognito();
        final Object $guardian = this.getGuardian();
        // A null user contributes the constant 43 instead of a call to hashCode.
        result = result * PRIME + ($guardian == null ? 43 : $guardian.hashCode());
        final Object $host = this.getHost();
        result = result * PRIME + ($host == null ? 43 : $host.hashCode());
        return result;
    }

    public String toString() {
        return "GuardianKnightBean(guardian=" + this.getGuardian() + ", host=" + this.getHost() + ", coins=" + this.getCoins() + ", nextCoins=" + this.getNextCoins() + ", coinsInterval=" + this.getCoinsInterval() + ", startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ", typeId=" + this.getTypeId() + ", isHostHistory=" + this.getIsHostHistory() + ", bidSelf=" + this.getBidSelf() + ", incognito=" + this.getIncognito() + ")";
    }
}
