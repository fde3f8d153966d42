/*
 * Request body holding a single session id, created through its nested Builder because the
 * constructor is private.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyBroadcastSessionCheck {
	private String session_id;

  public String getSession_id() {
    return session_id;
  }

  public void setSession_id(String session_id) {
    this.session_id = session_id;
  }

  /**
   * Copies the builder's value through the setter; if session_id was never set on the Builder, the
   * field stays null.
   */
  private BodyBroadcastSessionCheck(Builder builder) {
        setSession_id(builder.session_id);
    }


    public static final class Builder {
        private String session_id;

        public Builder() {
        }

        public Builder session_id(String val) {
            session_id = val;
            return this;
        }

        public BodyBroadcastSessionCheck build() {
            return new BodyBroadcastSessionCheck(this);
        }
    }
}
