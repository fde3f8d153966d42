/*
 * Plain bean with hand-written getters and setters, one pair per field, for user count, message
 * interval, privilege coins and privilege id; each setter only stores its value.
 */
package fentario.mchatcore.net.retrofit.entities;

public class OnlineCountBean {

    /**
     * The int fields start at zero until set.
     */
    private int concurrentUsers;
    private int msgInterval;
    private int privilegeCoins;
    /**
     * The only reference field, so it stays null until set.
     */
    private String privilegeId;

    public int getConcurrentUsers() {
        return concurrentUsers;
    }

    public int getMsgInterval() {
        return msgInterval;
    }

    public int getPrivilegeCoins() {
        return privilegeCoins;
    }

    public String getPrivilegeId() {
        return privilegeId;
    }

    public void setConcurrentUsers(int concurrentUsers) {
        this.concurrentUsers = concurrentUsers;
    }

    public void setMsgInterval(int msgInterval) {
        this.msgInterval = msgInterval;
    }

    public void setPrivilegeCoins(int privilegeCoins) {
        this.privilegeCoins = privilegeCoins;
    }

    public void setPrivilegeId(String privilegeId) {
        this.privilegeId = privilegeId;
    }
}
