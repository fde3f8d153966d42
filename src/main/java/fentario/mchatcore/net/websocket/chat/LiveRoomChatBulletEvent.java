/*
 * Groups two chat-bullet events. IncomingMessage wraps a text message so it can be sorted by
 * weight, and VisibilityChanged tells listeners to show or hide the bullet area when no view is at
 * hand.
 */
package fentario.mchatcore.net.websocket.chat;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomChatBulletEvent {
    public static class IncomingMessage implements Comparable<IncomingMessage> {
        private TextMsg msg;
        private int weight = 100;

        private IncomingMessage(TextMsg msg) {
            this.msg = msg;
        }

        @Override
        public int compareTo(IncomingMessage o) {
            // Weight starts at 100 and nothing here changes it, so every comparison returns 0 and
            // all messages rank equal.
            return this.weight - o.weight;
        }

        public TextMsg getMsg() {
            return msg;
        }
    }

    public static class VisibilityChanged {
        private boolean visible;

        private VisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    public static IncomingMessage newMessage(TextMsg msg) {
        return new IncomingMessage(msg);
    }

    /**
     * With a view, its visibility is set directly and nothing is posted; GONE takes no layout
     * space. With null, a VisibilityChanged is posted on the default EventBus instead.
     */
    public static void setVisibility(View view, boolean visibility) {
        if(view != null) {
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
            return;
        }
        EventBus.getDefault().post(new VisibilityChanged(visibility));
    }
}
