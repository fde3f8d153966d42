/*
 * Callback that reports progress as a percentage and as bytes read against total.
 */
package fentario.mchatcore.imageloader2;

public interface OnProgressListener {
    void onProgress(boolean immediate, int percent, long bytesRead, long totalBytes);
}
