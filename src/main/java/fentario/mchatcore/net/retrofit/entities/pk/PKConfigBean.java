/*
 * Plain mutable holder for five settings: a direct-start flag, mode and time codes, a session id
 * and a user id. It has only the implicit no-argument constructor and no equals or hashCode, and
 * its setters accept any value without checks.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

public class PKConfigBean {
    private boolean directStart;
    private int pkMode;
    private int pkTime;
    private String sessionId;
    private int userId;

    public int getPkMode() {
        return this.pkMode;
    }

    public int getPkTime() {
        return this.pkTime;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public int getUserId() {
        return this.userId;
    }

    public boolean isDirectStart() {
        return this.directStart;
    }

    public void setDirectStart(boolean directStart) {
        this.directStart = directStart;
    }

    public void setPkMode(int pkMode) {
        this.pkMode = pkMode;
    }

    public void setPkTime(int pkTime) {
        this.pkTime = pkTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
