// Stands in for the Zego video-engine's Log helper, which writes to the Android log.
package com.zego.ve;

public class Log {

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }
}
