/*
 * Identifies a game round by game, host and session ids; the @SerializedName keys map them to
 * game_id, host_id and session_id in JSON, and unset ints stay 0.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodyBaseRound {
	@SerializedName("game_id")
	int gameID;
	@SerializedName("host_id")
	int hostID;
	@SerializedName("session_id")
	String sessionID;

	public int getGameID() {
		return gameID;
	}

	public int getHostID() {
		return hostID;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setGameID(int gameID) {
		this.gameID = gameID;
	}

	public void setHostID(int hostID) {
		this.hostID = hostID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
}
