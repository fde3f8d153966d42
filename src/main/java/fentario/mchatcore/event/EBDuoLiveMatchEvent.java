/*
 * Five event types, four of them empty; MatchConnected carries a success flag that is set through
 * its Lombok builder and read with isSuccess().
 */
package fentario.mchatcore.event;

import lombok.Builder;
import lombok.Getter;

public class EBDuoLiveMatchEvent {

    public static class RequestNewMatch {}

    public static class MatchConnecting {}

    @Builder
    @Getter
    public static class MatchConnected {
        boolean success;
    }

    public static class MatchTerminated {}

    public static class RequestEndMatch {}
}
