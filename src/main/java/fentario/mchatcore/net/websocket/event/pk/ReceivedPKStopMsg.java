/*
 * Wraps a PK stop message under a caller-chosen message type and turns its result into a localized
 * notice. The host-side and watcher-side getters both defer to getWarningMsg, which reads the host
 * result and winner id from the data and picks a string resource. Missing data, an unmatched case
 * or any exception yields an empty string, so callers should treat an empty string as no notice.
 */
package fentario.mchatcore.net.websocket.event.pk;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.websocket.pk.PKMessage;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class ReceivedPKStopMsg extends ReceivedPKMsg {

    public ReceivedPKStopMsg(PKMessage pkMessage, int specMsgType) {
        super(pkMessage, specMsgType);
    }

    public String getHostSideWarningMsg() {
        return getWarningMsg(true);
    }

    public String getWatcherSideWarningMsg() {
        return getWarningMsg(false);
    }

    /**
     * The isHostSide flag picks the viewpoint: the host side compares the winner with the current
     * user id, and the watcher side compares it with the left host's id.
     */
    public String getWarningMsg(boolean isHostSide) {
        try {
            PKDataBean pkDataBean = getPKData();
            if (pkDataBean != null) {
                // Results 1 and 2 share one path that always picks one of two strings once a
                // winner is known.
                if (pkDataBean.getHostResult() == 1 || pkDataBean.getHostResult() == 2) {
                    int winnerHostId = pkDataBean.getWinnerHostId();
                    // A winner id of -1 selects no string and falls through to the empty result.
                    if (winnerHostId != -1) {
                        if (isHostSide) {
                            if (Configs.GetUserId() == winnerHostId) {
                                return Util.getText(R.string.pk_notify_host_match_winner_case1);
                            } else {
                                return Util.getText(R.string.pk_notify_host_match_winner_case2);
                            }
                        } else {
                            // A null left host throws here; the catch turns that into an empty
                            // string.
                            if (pkDataBean.getHostAtLeft().getHostId() == winnerHostId) {
                                return Util.getText(R.string.pk_notify_watcher_match_winner_case1);
                            } else {
                                return Util.getText(R.string.pk_notify_watcher_match_winner_case2);
                            }
                        }
                    }
                } else if (pkDataBean.getHostResult() == 3) {
                    int winnerHostId = pkDataBean.getWinnerHostId();
                    if (winnerHostId != -1) {
                        // For result 3, only a host-side user who won gets the host string;
                        // otherwise both sides check whether the left host won.
                        if (isHostSide && Configs.GetUserId() == winnerHostId) {
                            return Util.getText(R.string.pk_notify_host_match_winner_case3);
                        }
                        if (pkDataBean.getHostAtLeft().getHostId() == winnerHostId) {
                            return Util.getText(R.string.pk_notify_watcher_match_winner_case3);
                        }
                    }
                }
            }
        } catch (Exception e) {}

        // Example: result 3, winner 7, host side, user 5, left host 9; both checks fail, so this
        // empty string is returned.
        return "";
    }
}
