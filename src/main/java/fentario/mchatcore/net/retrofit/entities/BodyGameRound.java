/*
 * Extends BodyBaseRound with a game data string and a round id, which Gson writes as game_data and
 * round_id. Its nested Builder also holds a game id, a host id and a session id. The private
 * constructor passes those three values to setters inherited from the superclass.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodyGameRound extends BodyBaseRound {
    @SerializedName("game_data") private String gameData;
    @SerializedName("round_id") private int roundID;

    /**
     * The three setters not declared in this class come from BodyBaseRound; values missing from
     * the builder arrive as 0 for the ints or null for the strings.
     */
    private BodyGameRound(Builder builder) {
        setGameID(Builder.getGameID(builder));
        setRoundID(Builder.getRoundID(builder));
        setHostID(Builder.getHostID(builder));
        setGameData(Builder.getGameData(builder));
        setSessionID(Builder.getSessionID(builder));
    }

    public String getGameData() {
        return this.gameData;
    }

    public int getRoundID() {
        return this.roundID;
    }

    public void setGameData(String gameData) {
        this.gameData = gameData;
    }

    public void setRoundID(int roundID) {
        this.roundID = roundID;
    }

    /**
     * E.g. new Builder().gameID(1).roundID(5).hostID(3).sessionID("s").gameData("d").build() sets
     * all five values; unlike BodyGameMsgExtend, this builder has no user id.
     */
    public static final class Builder {
        private String gameData;
        private int gameID;
        private int hostID;
        private int roundID;
        private String sessionID;

        static String getGameData(Builder builder) {
            return builder.gameData;
        }

        static int getGameID(Builder builder) {
            return builder.gameID;
        }

        static int getHostID(Builder builder) {
            return builder.hostID;
        }

        static int getRoundID(Builder builder) {
            return builder.roundID;
        }

        static String getSessionID(Builder builder) {
            return builder.sessionID;
        }

        public Builder() {
        }

        public Builder gameID(int val) {
            this.gameID = val;
            return this;
        }

        public Builder roundID(int val) {
            this.roundID = val;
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

        public Builder gameData(String val) {
            this.gameData = val;
            return this;
        }

        public BodyGameRound build() {
            return new BodyGameRound(this);
        }
    }
}
