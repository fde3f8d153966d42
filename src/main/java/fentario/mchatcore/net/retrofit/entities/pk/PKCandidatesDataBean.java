/*
 * Describes one candidate entry: a nested user object, a user id, a session id, a status code and
 * a friend flag. Instances are built through the nested builder, compared and hashed by all five
 * fields, and stay mutable through public setters. The user id and the nested user are stored
 * separately, so nothing keeps them consistent. Equality also depends on the nested object's own
 * equals.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

import fentario.mchatcore.net.retrofit.entities.UserBean;

public class PKCandidatesDataBean {
    /**
     * Status codes meant for userStatus. The setter and the builder accept any int, and nothing
     * here limits the field to these two values.
     */
    public static final int BUSY = 1;
    public static final int NORMAL = 0;
    private UserBean user;
    private int userId;
    private String sessionId;
    private int userStatus;
    private boolean friend;

    /**
     * This is the only constructor and it is package-private, so the class has no no-argument
     * constructor, and outside code creates instances through builder().
     */
    PKCandidatesDataBean(UserBean user, int userId, String sessionId, int userStatus, boolean friend) {
        this.user = user;
        this.userId = userId;
        this.sessionId = sessionId;
        this.userStatus = userStatus;
        this.friend = friend;
    }

    public static PKCandidatesDataBeanBuilder builder() {
        return new PKCandidatesDataBeanBuilder();
    }

    /**
     * Returns true for this class and any subclass. equals asks the other object, so a subclass
     * that overrides this can refuse equality and keep the relation symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PKCandidatesDataBean;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PKCandidatesDataBean)) {
            return false;
        }
        PKCandidatesDataBean other = (PKCandidatesDataBean) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // The primitive fields are compared first as cheap early exits, before the null-aware
        // comparison of the user object and the session id.
        if (getUserId() != other.getUserId()) {
            return false;
        }
        if (getUserStatus() != other.getUserStatus()) {
            return false;
        }
        if (isFriend() != other.isFriend()) {
            return false;
        }
        UserBean this$user = getUser();
        UserBean other$user = other.getUser();
        if (this$user == null) {
            if (other$user != null) {
                return false;
            }
        } else if (!this$user.equals(other$user)) {
            return false;
        }
        String this$sessionId = getSessionId();
        String other$sessionId = other.getSessionId();
        if (this$sessionId == null) {
            if (other$sessionId != null) {
                return false;
            }
        } else if (!this$sessionId.equals(other$sessionId)) {
            return false;
        }
        return true;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public UserBean getUser() {
        return this.user;
    }

    public int getUserId() {
        return this.userId;
    }

    public int getUserStatus() {
        return this.userStatus;
    }

    public int hashCode() {
        // Folds in the same fields that equals compares, multiplying by 59 at each step, using 79
        // or 97 for the friend flag and 43 for a null reference. For example, userId 0, status 0,
        // friend true, and user and session both null give 715201878.
        int result = (((((getUserId() + 59) * 59) + getUserStatus()) * 59) + (isFriend() ? 79 : 97)) * 59;
        UserBean $user = getUser();
        int result2 = result + ($user == null ? 43 : $user.hashCode());
        String $sessionId = getSessionId();
        return (result2 * 59) + ($sessionId == null ? 43 : $sessionId.hashCode());
    }

    public boolean isFriend() {
        return this.friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String toString() {
        return "PKCandidatesDataBean(user=" + getUser() + ", userId=" + getUserId() + ", sessionId=" + getSessionId() + ", userStatus=" + getUserStatus() + ", friend=" + isFriend() + ")";
    }

    /**
     * Each method sets one field and returns the builder itself, so calls can be chained in any
     * order.
     */
    public static class PKCandidatesDataBeanBuilder {
        private boolean friend;
        private String sessionId;
        private UserBean user;
        private int userId;
        private int userStatus;

        PKCandidatesDataBeanBuilder() {
        }

        /**
         * Each call builds a new bean from the current values. Unset fields are passed as null, 0
         * or false.
         */
        public PKCandidatesDataBean build() {
            return new PKCandidatesDataBean(this.user, this.userId, this.sessionId, this.userStatus, this.friend);
        }

        public PKCandidatesDataBeanBuilder friend(boolean friend) {
            this.friend = friend;
            return this;
        }

        public PKCandidatesDataBeanBuilder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public String toString() {
            return "PKCandidatesDataBean.PKCandidatesDataBeanBuilder(user=" + this.user + ", userId=" + this.userId + ", sessionId=" + this.sessionId + ", userStatus=" + this.userStatus + ", friend=" + this.friend + ")";
        }

        public PKCandidatesDataBeanBuilder user(UserBean user) {
            this.user = user;
            return this;
        }

        public PKCandidatesDataBeanBuilder userId(int userId) {
            this.userId = userId;
            return this;
        }

        public PKCandidatesDataBeanBuilder userStatus(int userStatus) {
            this.userStatus = userStatus;
            return this;
        }
    }
}
