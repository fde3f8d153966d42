/*
 * Holds one page of inbox notifications: the notifies list, the start value and a hasNext flag,
 * exposed through plain getters and setters.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class NewInboxMsgListWrapperBean {

    private boolean hasNext;
    private int start;
    private List<NewInboxMsgBean> notifies;

    public List<NewInboxMsgBean> getNotifies() {
        return notifies;
    }

    public void setNotifies(List<NewInboxMsgBean> notifies) {
        this.notifies = notifies;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * Named isHasNext, the JavaBean form of the hasNext field.
     */
    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
