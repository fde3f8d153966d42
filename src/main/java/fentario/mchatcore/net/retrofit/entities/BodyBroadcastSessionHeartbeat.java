/*
 * Request body for a session heartbeat carrying game, session, type and user identifiers. The
 * constructor is private, so instances come from Builder, which collects values and passes itself
 * to the constructor, which then copies each value through the public setters.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyBroadcastSessionHeartbeat {
	private int gameId;
	/**
	 * sessionId and session_id, like uid and userId below, are separate fields with no link
	 * between them; setting one never fills its partner, so a caller that needs both must set
	 * both.
	 */
	private String sessionId;
	private String session_id;
	private int type;
	private int uid;
	private int userId;

  public int getGameId() {
    return gameId;
  }

  public String getSessionId() {
    return sessionId;
  }

  public String getSession_id() {
    return session_id;
  }

  public int getType() {
    return type;
  }

  public int getUid() {
    return uid;
  }

  public int getUserId() {
    return userId;
  }

  public void setGameId(int gameId) {
    this.gameId = gameId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public void setSession_id(String session_id) {
    this.session_id = session_id;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  /**
   * The order of the copies has no effect, since each setter writes only its own field; any
   * builder value left unset arrives as 0 for ints or null for strings.
   */
  private BodyBroadcastSessionHeartbeat(Builder builder) {
    setSession_id(builder.session_id);
    setUid(builder.uid);
    setGameId(builder.gameId);
    setSessionId(builder.sessionId);
    setUserId(builder.userId);
    setType(builder.type);
  }

    public static final class Builder {
        private int gameId;
        private String sessionId;
        private String session_id;
        private int type;
        private int uid;
        private int userId;

        public Builder() {
        }

        public Builder gameId(int val) {
            gameId = val;
            return this;
        }

        public Builder sessionId(String val) {
            sessionId = val;
            return this;
        }

        public Builder session_id(String val) {
            session_id = val;
            return this;
        }

        public Builder type(int val) {
            type = val;
            return this;
        }

        public Builder uid(int val) {
            uid = val;
            return this;
        }

        public Builder userId(int val) {
            userId = val;
            return this;
        }

        public BodyBroadcastSessionHeartbeat build() {
            return new BodyBroadcastSessionHeartbeat(this);
        }
    }
}
