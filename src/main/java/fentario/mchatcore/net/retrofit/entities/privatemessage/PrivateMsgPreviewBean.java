/*
 * Holds one page of conversation previews: the PrivateMsgSessionBean list together with start and
 * hasNext values. It has no logic, and myMessages stays null until setMyMessages is called.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

import java.util.List;

/**
 * 返回私信会话列表预览
 */

public class PrivateMsgPreviewBean {

    private int start;
    private boolean hasNext;
    private List<PrivateMsgSessionBean> myMessages;

    public List<PrivateMsgSessionBean> getMyMessages() {
        return myMessages;
    }

    public int getStart() {
        return start;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setMyMessages(List<PrivateMsgSessionBean> myMessages) {
        this.myMessages = myMessages;
    }

    public void setStart(int start) {
        this.start = start;
    }

}
