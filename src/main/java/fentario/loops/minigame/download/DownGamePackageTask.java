/*
 * Adapts the abstract download task to a caller-supplied callback: each lifecycle hook is
 * forwarded to the callback when it is non-null. The latest progress pair is kept so the download
 * center can read it back through getProgress. Before any progress arrives that pair is 0 of 1.
 */
package fentario.loops.minigame.download;

import java.io.File;

public class DownGamePackageTask extends DownloadTask {

	private DownloadCallback mCallback;
	private int mCurrent = 0;
	private int mTotal = 1;

	public DownGamePackageTask(DownloadCenter center, String url, int version, DownloadCallback callback) {
		super(center, url, version);
		mCallback = callback;
	}

	@Override
	protected int[] getProgress(int[] array) {
		array [0] = mCurrent;
		array [1] = mTotal;
		return array;
	}
	
	@Override
	protected boolean onDoubleCheckB4Start() {
		if(mCallback != null) {
			// With no callback the check returns false, which lets the center enqueue and submit
			// the task.
			return mCallback.doubleCheckB4Start();
		}
		return false;
	}

	@Override
	protected void onFailed(boolean stop) {
		if(mCallback != null) {
			mCallback.onFailed();
		}
	}

	@Override
	protected void onFinished(File cachedFile) {
		if(mCallback != null) {
			mCallback.onSucceeded(cachedFile);
		}
	}

	@Override
	protected void onProgress(int start, int end) {
		mCurrent = start;
		mTotal = end;
		if(mCallback != null) {
			mCallback.onProgress(start, end);
		}
	}

	public interface DownloadCallback {
		public boolean doubleCheckB4Start();
		public void onSucceeded(File cachedFile);
		public void onProgress(int current, int total);
		public void onFailed();
	}

}
