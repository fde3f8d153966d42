/*
 * Holds one game action carried in a room message. Gson fills each field from the snake_case JSON
 * key named in its annotation, and the getters and setters only read and write those fields.
 */
package fentario.mchatcore.net.websocket.game;

import com.google.gson.annotations.SerializedName;

import fentario.mchatcore.net.websocket.chat.RoomMsg;

public class GameActionMsg extends RoomMsg{
    /**
     * action, target_id and user_id arrive as plain ints, so a key missing from the JSON leaves
     * its field at 0.
     */
    @SerializedName("action")
    private int action;
    /**
     * game_data stays a raw string here and is null when the key is absent.
     */
    @SerializedName("game_data")
    private String gameData;
    @SerializedName("game_id")
    private int gameID;
    @SerializedName("round_id")
    private int roundID;
    @SerializedName("target_id")
    private int targetID;
    @SerializedName("user_id")
    private int userID;

    public int getAction() {
        return action;
    }

    public String getGameData() {
        return gameData;
    }

    public int getGameID() {
        return gameID;
    }

    public int getRoundID() {
        return roundID;
    }

    public int getTargetID() {
        return targetID;
    }

    public int getUserID() {
        return userID;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setGameData(String gameData) {
        this.gameData = gameData;
    }

    public void setGameID(int gameID) {
        this.gameID = gameID;
    }

    public void setRoundID(int roundID) {
        this.roundID = roundID;
    }

    public void setTargetID(int targetID) {
        this.targetID = targetID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
