/*
 * Defines PK match messages as static nested classes, covering idle invites, match start and stop,
 * voting, dialogs and countdown. Most classes are empty signals or simple holders.
 * RoomModeChangeWhilePK reads the PKMatchManager and LiveStateManager singletons at construction,
 * so its flags are a snapshot of that moment. WriteGeekLog builds its log text eagerly,
 * serializing any PK data to JSON when it is created. SelectPK carries the session picked from the
 * PK list.
 */
package fentario.mchatcore.event;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.pk.PKMessage;
import fentario.mchatcore.ui.activity.video.pk.PKMatchHostView;
import fentario.mchatcore.ui.activity.video.pk.PKMatchManager;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.util.Json;

public class EBPKEvent {

    /**
     * The type is expected to be ACCEPT_ACTION (1) or SEND_ACTION (2); any other int is stored
     * too, and isSendAction returns false for it.
     */
    public static class StartPKIdle {
        public static final int SEND_ACTION = 2;
        public static final int ACCEPT_ACTION = 1;
        public int type;
        public UserBean user;

        /**
         * Delegates with a null user, so user is null whenever this form is used.
         */
        public StartPKIdle(int type) {
            this(type,null);
        }
        public StartPKIdle(int type,UserBean user) {
            this.type = type;
            this.user = user;
        }

        public boolean isSendAction(){
            return type == SEND_ACTION;
        }
    }

    public static class StopPKIdle {

    }

    public static class StartPK {

    }

    public static class StopPK {

    }

    public static class Vote {
        public PKMatchHostView.POSITION position;

        public Vote(PKMatchHostView.POSITION position) {
            this.position = position;
        }
    }

    public static class CancelVote {

    }

    public static class RefreshPKSelectDialog {

    }

    public static class HidePKAccept{

    }

    public static class ClickGiftBtn {

    }


    /**
     * Only a namespace: NotifyStart and NotifyEnd are separate empty signals for the start and end
     * of the countdown.
     */
    public static class PKStartCountdown{
        public static class NotifyStart{

        }
        public static class NotifyEnd{

        }
    }

    public static class PKSelectDialog {
        boolean isShowing;
        public PKSelectDialog(boolean isShowing) {
            this.isShowing = isShowing;
        }

        public boolean isShowing() {
            return isShowing;
        }
    }

    public static class PKEnterWaitStatus{
        boolean isLoading;
        public PKEnterWaitStatus(boolean isLoading){
            this.isLoading = isLoading;
        }
        public boolean isLoading() {
            return isLoading;
        }
    }

    /**
     * All four flags are computed once in the constructor and never change. Receivers see the
     * state at construction, not at delivery.
     */
    public static class RoomModeChangeWhilePK{
        int roomMode;

        public int getRoomMode() {
            return roomMode;
        }

        public boolean isGameInBack() {
            return isGameInBack;
        }

        public boolean isGameInFore() {
            return isGameInFore;
        }

        public boolean isNonGameRoom() {
            return isNonGameRoom;
        }

        public boolean isWatcher() {
            return isWatcher;
        }

        final boolean isWatcher;

        final boolean isGameInFore;

        final boolean isGameInBack;

        public RoomModeChangeWhilePK(int roomMode){
            this.roomMode = roomMode;
            // Reads watcher status from the PKMatchManager singleton at construction time.
            isWatcher = PKMatchManager.getInstance().isWatcher();
            isGameInFore = LiveStateManager.isGameInForeground(roomMode);
            isGameInBack = LiveStateManager.isGameInBackground(roomMode);
            // Derived rather than queried: true only when both game checks are false. If a room
            // reports neither foreground nor background game, it counts as a non-game room.
            isNonGameRoom = !isGameInFore && !isGameInBack;
        }

        /**
         * Declared after the constructor but still final, so it must be, and is, assigned there.
         */
        final boolean isNonGameRoom;
    }

    public static class WriteGeekLog {

        String msg;

        public String getMsg() {
            return msg;
        }

        /**
         * Builds the log text at construction. For type 5 with a null message it yields "Websocket
         * Received Message : 5". When the message has data, it adds a blank line and then the data
         * serialized as JSON.
         */
        public WriteGeekLog(int type, PKMessage message) {
            msg = "Websocket Received Message : " + type;
            if (message != null && message.getData() != null) {
                String format = "\n\n";
                msg += format;
                msg += "PKData Received : " + Json.get().toJson(message.getData());
            }
        }
    }

    /**
     * A live session was picked from the PK list dialog.
     */
    public static class SelectPK {
        public LiveBean session;

        public SelectPK(LiveBean session) {
            this.session = session;
        }
    }
}
