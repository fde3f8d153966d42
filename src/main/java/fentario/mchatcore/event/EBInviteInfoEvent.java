/*
 * Wraps one LiveInviteInfo for delivery. Unlike most sibling events, it keeps the value private
 * behind a getter and a setter, so a holder can replace it after construction.
 */
package fentario.mchatcore.event;

import fentario.mchatcore.net.retrofit.entities.LiveInviteInfo;

public class EBInviteInfoEvent {
    private LiveInviteInfo liveInviteInfo;

    public EBInviteInfoEvent(LiveInviteInfo liveInviteInfo) {
        this.liveInviteInfo = liveInviteInfo;
    }

    public LiveInviteInfo getLiveInviteInfo() {
        return liveInviteInfo;
    }

    public void setLiveInviteInfo(LiveInviteInfo liveInviteInfo) {
        this.liveInviteInfo = liveInviteInfo;
    }
}
