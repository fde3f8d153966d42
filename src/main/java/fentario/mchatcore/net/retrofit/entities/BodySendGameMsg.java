/*
 * Request body for sending game data within a round, extending BodyBaseRound. The private
 * constructor copies six builder values through setters. Game data, round ID and user ID land in
 * fields declared here. Game, host and session IDs go through setters that are not declared in
 * this class and so are inherited. The fields declared here serialize with Gson under snake_case
 * keys.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodySendGameMsg extends BodyBaseRound {

    /**
     * Runs each setter in turn, and unset builder ints arrive as 0 and unset strings as null. For
     * example, a builder given only gameID 5 yields roundID 0, userID 0 and gameData null.
     */
    private BodySendGameMsg(Builder builder) {
        setGameID(builder.gameID);
        setRoundID(builder.roundID);
        setHostID(builder.hostID);
        setUserID(builder.userID);
        setSessionID(builder.sessionID);
        setGameData(builder.gameData);
    }

    /**
     * The game payload is a single string, so any structure in it is the caller's to encode before
     * building.
     */
    @SerializedName("game_data")
    private String gameData;
    @SerializedName("round_id")
    private int roundID;
    @SerializedName("user_id")
    private int userID;

    public String getGameData() {
        return gameData;
    }

    public int getRoundID() {
        return roundID;
    }

    public int getUserID() {
        return userID;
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
     * Holds the values for both this class and its base class. Each call to build makes a new body
     * from the current values, so one builder can produce several bodies.
     */
    public static final class Builder {
        private String gameData;
        private int gameID;
        private int hostID;
        private int roundID;
        private String sessionID;
        private int userID;

        public Builder() {
        }

        public BodySendGameMsg build() {
            return new BodySendGameMsg(this);
        }

        public Builder gameData(String val) {
            gameData = val;
            return this;
        }

        public Builder gameID(int val) {
            gameID = val;
            return this;
        }

        public Builder hostID(int val) {
            hostID = val;
            return this;
        }

        public Builder roundID(int val) {
            roundID = val;
            return this;
        }

        public Builder sessionID(String val) {
            sessionID = val;
            return this;
        }

        public Builder userID(int val) {
            userID = val;
            return this;
        }
    }
}
