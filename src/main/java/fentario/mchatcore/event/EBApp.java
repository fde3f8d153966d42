/*
 * Holds two event types, Foreground and Background, each carrying only the Activity given to its
 * constructor in a public field.
 */
package fentario.mchatcore.event;

import android.app.Activity;

public class EBApp {
    public static class Foreground {
        public Activity activity;
        public Foreground(Activity activity){
            this.activity = activity;
        }
    }

    public static class Background {
        public Activity activity;
        public Background(Activity activity){
            this.activity = activity;
        }
    }
}
