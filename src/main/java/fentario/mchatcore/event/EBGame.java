/*
 * Game-related event types, mostly plain holders. Several use Lombok for constructors, accessors
 * or builders, and their payloads range from GameInfosBean through ids and flags to loading
 * progress counts.
 */
package fentario.mchatcore.event;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;

// handle all game event
public class EBGame {
    /**
     * The three HostCreateGame events share one GameInfosBean payload and differ only in class, so
     * receivers subscribe to each one separately by type.
     */
    public static class HostCreateGameRequestSuccessEvent{
        public GameInfosBean gameInfosBean;
        public HostCreateGameRequestSuccessEvent(GameInfosBean gameInfosBean){
            this.gameInfosBean = gameInfosBean;
        }
    }

    public static class HostCreateGameSuccessEvent{
        public GameInfosBean gameInfosBean;
        public HostCreateGameSuccessEvent(GameInfosBean gameInfosBean){
            this.gameInfosBean = gameInfosBean;
        }
    }
    public static class HostCreateGameStartEvent{
        public GameInfosBean gameInfosBean;
        public HostCreateGameStartEvent(GameInfosBean gameInfosBean){
            this.gameInfosBean = gameInfosBean;
        }
    }
    public static class WatcherOpenLuckyGameEvent {}
    public static class GameIconClick {}
    public static class GameEnableAux{
        public boolean mEnabled;
        public GameEnableAux(boolean mEnabled){this.mEnabled = mEnabled;}
    }
    @Builder
    @Data
    public static class NotifyFullScreen{
        boolean fullScreen;
    }
    public static class InsufficientDeposit {}
    public static class OpenTopUpPage {}
    /**
     * total is fixed at 100 and the constructor never sets it, so current reads as a share of 100:
     * GameLoadingProgress(45) means 45 of 100.
     */
    public static class GameLoadingProgress{
        public int total = 100;
        public int current = 0;
        public GameLoadingProgress(int current) {
            this.current = current;
        }
    }

    public static class GameShowProfile{
        public int userId;
        public GameShowProfile(int userId){this.userId = userId;}
    }
    public static class HostCloseGameEvent {}
    @Builder
    @Data
    public static class HostChangeGameEvent {
        public String gameId;
    }
    @AllArgsConstructor
    public static class GameEnd{
        public String gameEndMsg;
    }

    /**
     * Here gameId is an int, while HostChangeGameEvent carries a String gameId.
     */
    @AllArgsConstructor
    public static class WatcherGameLoadingSuccess{
        public int gameId;
        public String sessionId;
    }

    /**
     * Unlike GameLoadingProgress, both numbers come from the generated two-argument constructor in
     * field order, current then total.
     */
    @AllArgsConstructor
    public static class GameLoadProgress{
        public int current;
        public int total;
    }
    @AllArgsConstructor
    public static class GameStart{
        public int gameId;
    }
    public static class SlotGameShotEvent{}
}
