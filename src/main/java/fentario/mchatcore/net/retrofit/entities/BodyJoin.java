/*
 * Describes joining a round: the builder gathers six values and build() passes it to the private
 * constructor, which stores three through inherited setters and three in fields declared here.
 * These three are written to JSON as user_id, round_id and game_data.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Only userID, roundID and gameData are declared here. The other builder values are applied through
 * setters of BodyBaseRound.
 */
public class BodyJoin extends BodyBaseRound {
    @SerializedName("user_id")
    private int userID;
    @SerializedName("round_id")
    private int roundID;
    /**
     * No getter is declared, so callers can write the game data but cannot read it back through
     * this class.
     */
    @SerializedName("game_data")
    private String gameData;

    public int getRoundID() {
        return roundID;
    }

    public int getUserID() {
        return userID;
    }

    public void setRoundID(int roundID) {
        this.roundID = roundID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setGameData(String gameData) {
        this.gameData = gameData;
    }


    /**
     * Mirrors every value the constructor needs, including those stored by the superclass; any
     * left unset reach the constructor as 0 or null.
     */
    public static final class Builder {
        private int gameID;
        private int hostID;
        private String sessionID;
        private String gameData;
        private int roundID;
        private int userID;

        public Builder() {
        }

        public BodyJoin build() {
            return new BodyJoin(this);
        }

        public Builder gameID(int val) {
            gameID = val;
            return this;
        }

        public Builder hostID(int val) {
            hostID = val;
            return this;
        }

        public Builder sessionID(String val) {
            sessionID = val;
            return this;
        }

        public Builder gameData(String val) {
            gameData = val;
            return this;
        }

        public Builder roundID(int val) {
            roundID = val;
            return this;
        }

        public Builder userID(int val) {
            userID = val;
            return this;
        }
    }

    /**
     * The first three setters are inherited from BodyBaseRound, not declared here, so what they
     * store depends on that class.
     */
    private BodyJoin(Builder builder) {
        setGameID(builder.gameID);
        setHostID(builder.hostID);
        setSessionID(builder.sessionID);
        setGameData(builder.gameData);
        setRoundID(builder.roundID);
        setUserID(builder.userID);
    }
}
