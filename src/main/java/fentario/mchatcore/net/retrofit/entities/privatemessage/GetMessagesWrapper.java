/*
 * Holds one page of private messages together with a has-next flag, an outside flag and an integer
 * relationship status. All accessors are plain reads and writes with no checks, so the message
 * list stays null until it is set.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

import java.util.List;

public class GetMessagesWrapper {
    private boolean hasNext;
    /**
     * The accessors are isOutside() and setOutside, so this flag is exposed as a bean property
     * named outside rather than isOutside.
     */
    private boolean isOutside;
    private List<PrivateMessageBean> privateMsgDTOS;
    private int relationshipStatus;

    public List<PrivateMessageBean> getPrivateMsgDTOS() {
        return privateMsgDTOS;
    }

    public int getRelationshipStatus() {
        return relationshipStatus;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public boolean isOutside() {
        return isOutside;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setOutside(boolean outside) {
        isOutside = outside;
    }

    public void setPrivateMsgDTOS(List<PrivateMessageBean> privateMsgDTOS) {
        this.privateMsgDTOS = privateMsgDTOS;
    }

    public void setRelationshipStatus(int relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }
}
