/*
 * Callback interface signalling either completion or an error, with no arguments passed.
 */
package fentario.mchatcore.ui.activity.privatemessage.voice.listener;

public interface OnMediaListener {
    void onComplete();

    void onError();
}
