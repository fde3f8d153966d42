/*
 * Holds one mutable flag, false until set, which callers read through intercept().
 */
package fentario.mchatcore.ui.activity.privatemessage;

public class InterceptTouchEventListener {
    private boolean interceptEvent = false;

    public  boolean intercept() {
        return interceptEvent;
    }

    public  void setInterceptEvent(boolean i) {
        interceptEvent = i;
    }
}
