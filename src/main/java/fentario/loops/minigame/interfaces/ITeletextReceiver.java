/*
 * Registers an OnTeletextListener that receives each teletext's uid, type, subtype and JSON body.
 */
package fentario.loops.minigame.interfaces;

import org.json.JSONObject;

public interface ITeletextReceiver
{
    interface OnTeletextListener
    {
        int onTeletext(int uid, int type, byte subtype, JSONObject body);
    }

    void setOnTeletextListener(OnTeletextListener listener);
}
