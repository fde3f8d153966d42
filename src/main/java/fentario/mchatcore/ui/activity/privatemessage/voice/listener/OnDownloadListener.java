/*
 * Callback interface with one method for successful completion and one for an error.
 */
package fentario.mchatcore.ui.activity.privatemessage.voice.listener;

public interface OnDownloadListener {
    void completed();

    void onError();
}
