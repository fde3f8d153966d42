/*
 * Holds a game id, round id, status code and a game data string. Gson's SerializedName binds each
 * of them to a snake_case key, so the Java fields can keep camelCase names. Nothing here parses
 * gameData; it stays a plain string.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class GameResponseBean {

    @SerializedName("game_id")
    private int gameID;
    @SerializedName("game_data")
    private String gameData;
    @SerializedName("round_id")
    private int roundID;
    @SerializedName("status_code")
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getGameID() {
        return gameID;
    }

    public void setGameID(int gameID) {
        this.gameID = gameID;
    }

    public String getGameData() {
        return gameData;
    }

    public void setGameData(String gameData) {
        this.gameData = gameData;
    }

    public int getRoundID() {
        return roundID;
    }

    public void setRoundID(int roundID) {
        this.roundID = roundID;
    }

}
