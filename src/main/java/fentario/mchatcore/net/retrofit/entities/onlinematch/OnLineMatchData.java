/*
 * Models one match between a host and an invited host, with timestamps, a numeric state and a
 * match type, and is created through Lombok's builder. Helper methods work out which side owns a
 * given stream id and send video-state updates to that side.
 */
package fentario.mchatcore.net.retrofit.entities.onlinematch;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class OnLineMatchData {

    /**
     * A state of 1 means waiting and 2 means connected; any other value makes both isWaitingState
     * and isConnectedState return false.
     */
    private static final int WAITING_STATE = 1;
    private static final int CONNECTED_STATE = 2;

    private String id;
    private OnLineMatchUser host;
    private OnLineMatchUser inviteHost;
    private long ts;
    private long endTs;
    private int state;
    private int matchType;

    /**
     * A null host or a null host stream id gives false instead of throwing.
     */
    public boolean isHostByStreamId(String streamId) {
        return host != null && host.getStreamId() != null && host.getStreamId().equals(streamId);
    }

    public boolean isHost(int hostId) {
        return host != null && hostId == host.getHostId();
    }

    public boolean isInviteHostByStreamId(String streamId) {
        return inviteHost != null && inviteHost.getStreamId() != null && inviteHost.getStreamId().equals(streamId);
    }

    public boolean isWaitingState() {
        return state == WAITING_STATE;
    }

    public boolean isConnectedState() {
        return state == CONNECTED_STATE;
    }

    /**
     * The host is checked first, so if both users share the stream id, only the host is updated. A
     * stream id that matches neither side, or is null, changes nothing.
     */
    public void setVideoState(String streamId, int videoState) {
        if (isHostByStreamId(streamId)) {
            host.setVideoState(videoState);
        } else if (isInviteHostByStreamId(streamId)) {
            inviteHost.setVideoState(videoState);
        }
    }
}
