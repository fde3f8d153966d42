/*
 * Groups broadcast event types as plain holders. Most carry a host id, a flag, a message or a
 * single bean, set once by their constructor; GameEndWatcherVideo carries nothing.
 */
package fentario.mchatcore.event;

import fentario.loops.minigame.interfaces.IGame;
import fentario.mchatcore.net.retrofit.entities.ValidRoomGuestBean;

public class EBBroadcast {
	/**
	 * The private constructor means the outer class is never instantiated; only its nested types
	 * are used.
	 */
	private EBBroadcast() {
	}

	public static class ChatMessageConnected {
		public int hostId;
        public ChatMessageConnected(int hostId) {
        	this.hostId = hostId;
        }
	}

    public static class ModeratorStateChange{
        public int hostId;
        public boolean isBecameModerator;
        public ModeratorStateChange(int hostId, boolean isBecameModerator){
            this.hostId = hostId;
            this.isBecameModerator = isBecameModerator;
        }
    }

    public static class BlockedStateChange{
        public int hostId;
        public boolean isBlocked;
        public BlockedStateChange(int hostId, boolean isBlocked){
            this.hostId = hostId;
            this.isBlocked = isBlocked;
        }
    }

    public static class LiveWarningMessageEvent{
        public String msg;
        public LiveWarningMessageEvent(String msg){
            this.msg = msg;
        }
    }

    /**
     * Unlike the change events above it, this carries no host id, only the new locked value.
     */
    public static class LockStateChange{
        public boolean locked;
        public LockStateChange(boolean locked){
            this.locked = locked;
        }
    }

    /**
     * Has the same single-message shape as LiveWarningMessageEvent; only the class distinguishes
     * them.
     */
    public static class EndBecauseBlockedByUser {
        public String msg;
        public EndBecauseBlockedByUser(String msg) {
            this.msg = msg;
        }
    }

    public static class ValidRoomGuestChanged{
        public ValidRoomGuestBean validRoomGuestBean;
        public ValidRoomGuestChanged(ValidRoomGuestBean bean){
            validRoomGuestBean = bean;
        }
    }

    /**
     * Carries the game through the IGame interface, so any implementation can be posted.
     */
    public static class GameInfoUpdate{
	    public IGame iGame;
	    public GameInfoUpdate(IGame iGame){
	        this.iGame = iGame;
        }
    }

    public static class GameEndWatcherVideo{

    }
}
