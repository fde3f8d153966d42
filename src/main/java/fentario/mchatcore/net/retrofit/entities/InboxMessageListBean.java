/*
 * Wraps a list of inbox messages under the msgs field.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class InboxMessageListBean{

    /**
     * Stays null until setMsgs is called; the getter returns the stored list itself, not a copy.
     */
    private List<InboxMessageBean> msgs;

    public List<InboxMessageBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<InboxMessageBean> msgs) {
        this.msgs = msgs;
    }
}
