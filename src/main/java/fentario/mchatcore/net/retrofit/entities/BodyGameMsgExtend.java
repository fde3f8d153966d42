/*
 * Extends BodyBaseRound with game data, a round id and a user id. Gson writes these under
 * game_data, round_id and user_id, along with the fields the superclass holds. The nested Builder
 * keeps all six values, including a game id, a host id and a session id. The private constructor
 * passes those three to setters inherited from BodyBaseRound and the rest to this class's own
 * setters.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodyGameMsgExtend extends BodyBaseRound {
    @SerializedName("game_data") private String gameData;
    @SerializedName("round_id") private int roundID;
    @SerializedName("user_id") private int userID;

    /**
     * setGameID, setHostID and setSessionID are not declared here, so they come from
     * BodyBaseRound; values missing from the builder arrive as 0 for the ints and null for the
     * strings.
     */
    private BodyGameMsgExtend(Builder builder) {
        setGameID(Builder.getGameID(builder));
        setRoundID(Builder.getRoundID(builder));
        setHostID(Builder.getHostID(builder));
        setUserID(Builder.getUserID(builder));
        setSessionID(Builder.getSessionID(builder));
        setGameData(Builder.getGameData(builder));
    }

    public String getGameData() {
        return this.gameData;
    }

    public int getRoundID() {
        return this.roundID;
    }

    public int getUserID() {
        return this.userID;
    }

    public void setGameData(String gameData) {
        this.gameData = gameData;
    }

    public void setRoundID(int roundID) {
        this.roundID = roundID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * E.g. new
     * Builder().gameID(1).roundID(2).hostID(3).userID(4).sessionID("s").gameData("{}").build()
     * sets all six values; gameData is a plain String, so structured data must be turned into text
     * before it is passed in.
     */
    public static final class Builder {
        private String gameData;
        private int gameID;
        private int hostID;
        private int roundID;
        private String sessionID;
        private int userID;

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

        static int getUserID(Builder builder) {
            return builder.userID;
        }

        public Builder() {
        }

        public Builder gameID(int val) {
            this.gameID = val;
            return this;
        }

        public Builder userID(int val) {
            this.userID = val;
            return this;
        }

        public Builder hostID(int val) {
            this.hostID = val;
            return this;
        }

        public Builder roundID(int val) {
            this.roundID = val;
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

        public BodyGameMsgExtend build() {
            return new BodyGameMsgExtend(this);
        }
    }
}
