/*
 * Extends BodyBaseRound with a Gson JsonObject named setting. The nested Builder also holds a game
 * id, a host id and a session id, which the private constructor passes to the superclass setters.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.JsonObject;

public class BodyGameRoundPrepare extends BodyBaseRound {
    /**
     * As a JsonObject, this is written by Gson as a nested JSON object under the key setting, not
     * as a string.
     */
    private JsonObject setting;

    /**
     * The builder's JsonObject reference is stored without copying, so changes to it after build()
     * show in the body; an unset setting stays null and unset ids stay 0.
     */
    private BodyGameRoundPrepare(Builder builder) {
        setSetting(Builder.getSetting(builder));
        setGameID(Builder.getGameID(builder));
        setHostID(Builder.getHostID(builder));
        setSessionID(Builder.getSessionID(builder));
    }

    public JsonObject getSetting() {
        return this.setting;
    }

    public void setSetting(JsonObject setting) {
        this.setting = setting;
    }

    public static final class Builder {
        private int gameID;
        private int hostID;
        private String sessionID;
        private JsonObject setting;

        static int getGameID(Builder builder) {
            return builder.gameID;
        }

        static int getHostID(Builder builder) {
            return builder.hostID;
        }

        static String getSessionID(Builder builder) {
            return builder.sessionID;
        }

        static JsonObject getSetting(Builder builder) {
            return builder.setting;
        }

        public Builder() {
        }

        public Builder gameID(int val) {
            this.gameID = val;
            return this;
        }

        public Builder hostID(int val) {
            this.hostID = val;
            return this;
        }

        public Builder sessionID(String val) {
            this.sessionID = val;
            return this;
        }

        public Builder setting(JsonObject val) {
            this.setting = val;
            return this;
        }

        public BodyGameRoundPrepare build() {
            return new BodyGameRoundPrepare(this);
        }
    }
}
