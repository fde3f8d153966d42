package fentario.mchatcore.event;

/**
 * Posted by the room chat adapters with the number of text messages in the list so far.
 */
public class EBReceiveMsgEvent {
    private final int msgCount;

    public EBReceiveMsgEvent(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
