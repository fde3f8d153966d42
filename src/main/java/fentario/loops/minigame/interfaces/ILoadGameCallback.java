/*
 * Reports game loading: download progress, a game directory on success, or a LOAD_RESULTS reason
 * on failure.
 */
package fentario.loops.minigame.interfaces;

import java.io.File;

public interface ILoadGameCallback {
    void onFailedToLoad (LOAD_RESULTS result);

    enum LOAD_RESULTS {
        FAILED_TO_DOWNLOAD, FAILED_TO_UNZIP, FAILED_TO_DECRYPT, FAILED_TO_VERIFY, SUCCEEDED
    }

    void onLoadGame(File gameDir);

    void onDownloadProgress (int startedSize, int totalSize);
}
