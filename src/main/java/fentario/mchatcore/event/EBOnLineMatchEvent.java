/*
 * Groups the event types of an online match's lifecycle. Only MatchConnected carries data: a
 * success flag set through its Lombok builder and read by the generated getter.
 */
package fentario.mchatcore.event;

import lombok.Builder;
import lombok.Getter;

public class EBOnLineMatchEvent {

    public static class RequestNewMatch {
    }

    public static class RequestEndMatch {
    }

    public static class MatchConnecting {
    }

    @Builder
    public static class MatchConnected {

        @Getter
        boolean success;
    }

    public static class MatchTerminated {
    }
}
