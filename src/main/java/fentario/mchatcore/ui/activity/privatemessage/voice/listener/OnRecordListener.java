/*
 * Callback interface for a recording lifecycle: prepare, start, progress, finish, cancel, reset.
 * onRecording and onFinish carry a float time, and onFinish adds a path.
 */
package fentario.mchatcore.ui.activity.privatemessage.voice.listener;

public interface OnRecordListener {
    void confirmToCancel();

    void wantToCancel();

    void onRecording(float time);

    void onFinish(float time, String path);

    void onCancel();

    void onLongClick();

    void onTooshort();

    void onStart();

    void onPrepare();

    void onReset();
}
