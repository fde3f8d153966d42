/*
 * Reports a game's status in a room as Gson-mapped fields, with isFullScreenGame deriving the
 * layout flag from screenSize.
 */
package fentario.mchatcore.net.websocket.game;

import com.google.gson.annotations.SerializedName;

import fentario.mchatcore.net.websocket.chat.RoomMsg;

public class GameStatusMsg extends RoomMsg{
    /**
     * app_id, game_on, msg_version and version have no annotation, so Gson uses these field names
     * as the JSON keys and renaming them changes what is read.
     */
    private int app_id;
    private boolean game_on;
    private long msg_version;
    @SerializedName("screen_size")
    private int screenSize;// 1 代表全屏幕显示用的游戏
    private int version;

    public int getApp_id() {
        return app_id;
    }

    public long getMsg_version() {
        return msg_version;
    }

    public int getScreenSize() {
        return screenSize;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Only the exact value 1 counts; a 0 from a missing key or any other number gives false.
     */
    public boolean isFullScreenGame() {
        return screenSize == 1;
    }

    public boolean isGame_on() {
        return game_on;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setGame_on(boolean game_on) {
        this.game_on = game_on;
    }

    public void setMsg_version(long msg_version) {
        this.msg_version = msg_version;
    }

    public void setScreenSize(int screenSize) {
        this.screenSize = screenSize;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
