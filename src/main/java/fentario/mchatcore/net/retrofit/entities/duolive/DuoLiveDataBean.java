/*
 * Describes one two-host live session, with accessors generated by Lombok @Data and instances made
 * through @Builder. The helper methods compare state with two constants and match a participant by
 * id or by stream id, and setVideoState uses the stream-id match to route a value to the right
 * participant.
 */
package fentario.mchatcore.net.retrofit.entities.duolive;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class DuoLiveDataBean {
    private static final int WAITING_STATE = 1;
    private static final int CONNECTED_STATE = 2;
    private String id;
    private DuoLiveMatchUser host;
    private DuoLiveMatchUser inviteHost;
    private long ts;
    private long endTs;
    private int state;
    private int matchType;

    /**
     * Any state other than 1 or 2 makes both this check and isConnectedState false.
     */
    public boolean isWaitingState() {
        return state == WAITING_STATE;
    }

    public boolean isConnectedState() {
        return state == CONNECTED_STATE;
    }

    public boolean isHost(int hostId) {
        // Returns false when host is null instead of throwing.
        return host != null && hostId == host.getHostId();
    }

    public boolean isHostByStreamId(String streamId) {
        return host != null && host.getStreamId() != null && host.getStreamId().equals(streamId);
    }

    public boolean isInviteHostByStreamId(String streamId) {
        return inviteHost != null && inviteHost.getStreamId() != null && inviteHost.getStreamId().equals(streamId);
    }

    /**
     * The host is checked first, so if both participants share the stream id, only host changes. A
     * null or unmatched streamId changes nothing, because both checks fail.
     */
    public void setVideoState(String streamId, int state) {
        if (isHostByStreamId(streamId)) {
            host.setVideoState(state);
        } else if (isInviteHostByStreamId(streamId)) {
            inviteHost.setVideoState(state);
        }
    }
}
