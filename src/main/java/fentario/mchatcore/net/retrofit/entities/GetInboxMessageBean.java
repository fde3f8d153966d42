/*
 * Holds one list of InboxMessageBean messages, stored and returned exactly as given.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class GetInboxMessageBean {
    private List<InboxMessageBean> msgs;

    public List<InboxMessageBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<InboxMessageBean> msgs) {
        this.msgs = msgs;
    }
}
