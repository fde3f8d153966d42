/*
 * Carries game data broadcast to a room, mapping the game_data, game_id and round_id JSON keys
 * onto fields through Gson annotations.
 */
package fentario.mchatcore.net.websocket.game;

import com.google.gson.annotations.SerializedName;

import fentario.mchatcore.net.websocket.chat.RoomMsg;

public class GameBroadcastMsg extends RoomMsg {
    /**
     * gameData is kept as a raw string; no parsing of it happens in this class.
     */
    @SerializedName("game_data")
    private String gameData;
    @SerializedName("game_id")
    private int gameID;
    @SerializedName("round_id")
    private int roundID;

    public String getGameData() {
        return gameData;
    }

    public int getGameID() {
        return gameID;
    }

    public int getRoundID() {
        return roundID;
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
}
