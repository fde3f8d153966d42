/*
 * Downloads one url into a per-url, per-version cache file, resuming from the file's current
 * length with an HTTP Range request. run executes on the center's pool: it sends the GET and lets
 * HandleResponse check the returned range and append to or rewrite the file. It then reports
 * success or failure to both the subclass hooks and the center, which decides whether to keep the
 * task. Pause and stop calls from other threads only set flags that the copy loop polls; start
 * clears the stop flag and hands the task to the center.
 */
package fentario.loops.minigame.download;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import fentario.loops.minigame.GameManager;
import fentario.loops.minigame.MoLog;

public abstract class DownloadTask implements Runnable{
	
	private static final Random mRandomObj = new Random();
	
	/**
	 * Set by pauseA or stopA only while enqueued, polled in the copy loop, and cleared by
	 * onEnqueue before the next run.
	 */
	private boolean mCancelSignal = false;
	/**
	 * Marks a stop rather than a pause. It decides whether the center drops the task after a
	 * failure, and start clears it.
	 */
	private boolean mStopSignal = false;
	private boolean mEnqueued = false;
	private DownloadCenter mDownloadCenter;
	private String mUrl = null;
	private int mTaskId;
	private int mVersion = 0;
	private Priority mPriority = Priority.NORMAL;
	private final Context context;
	
	private static void GetContentRange(String contentRange, int[] out) {
		out[0] = 0;
		out[1] = -1;

		if( null == contentRange || contentRange.length() == 0) {
			return;
		}
		
		try {
			String key = "bytes ";
			int idx = contentRange.indexOf(key);
			int idx_dash = contentRange.indexOf('-');
			if (idx < 0) {
				// Without the "bytes " prefix, this offset makes the start substring begin at
				// index 0.
				idx = -key.length();
			}
			if (idx_dash > -1) {
				String t = contentRange.substring(idx + key.length(), idx_dash);
				if(t.length() > 0) {
					out [0] = Integer.parseInt(t);
				}
				int idx_slash = contentRange.indexOf('/');
				if(idx_slash > 0) {
					t = contentRange.substring(idx_dash+1, idx_slash);
				} else {
					t = contentRange.substring(idx_dash+1);
				}
				if(t.length() > 0) {
					out [1] = Integer.parseInt(t);
				}
			} else {
				int idx_slash = contentRange.indexOf('/');
				String t = "";
				if(idx_slash > 0) {
					t = contentRange.substring(idx_slash+1);
				}
				if(t.length() > 0) {
					out [1] = Integer.parseInt(t);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MoLog.d("DownloadTask", "error when parse range from response");
		}
	}
	
	/**
	 * Returns a header's first value. It returns null for a null map or for an absent or empty
	 * list; the lookup uses the exact key given.
	 */
	private static String GetHeader(Map<String, List<String>> map, String header) {
		if(map != null) {
			List<String> lst = map.get(header);
			if(lst != null && lst.size() > 0) {
				return lst.get(0);
			} else {
				return null;
			}
		}
		return null;
	}

	public DownloadTask(DownloadCenter downloadCenter, String theUrl, int theVersion) {
    	this.context = downloadCenter.getContext();
		// Ids are random, so two tasks can share one, and the center looks tasks up by id.
		mTaskId = mRandomObj.nextInt();
        mUrl = theUrl;
        mVersion = theVersion;
        mDownloadCenter = downloadCenter;
	}
	
	public Priority getPriority() {
		return mPriority;
	}

	protected abstract int[] getProgress(int[] array);
	
	public int getTaskId() {
		return mTaskId;
	}

	public final String getUrl() {
		return mUrl;
	}

	public final int getVersion() {
		return mVersion;
	}
	
	final boolean isInThreadpoolQueue() {
		return mEnqueued;
	}
	
	final void onDequeue() {
		mEnqueued = false;
	}
	
	protected abstract boolean onDoubleCheckB4Start();

	final void onEnqueue() {
		mCancelSignal = false;
		mEnqueued = true;
	}

	protected abstract void onFailed(boolean stop);
	protected abstract void onFinished(File cachedFile);
	protected abstract void onProgress(int start, int end);

	/**
	 * Does nothing to a task that is not in the pool, so a later queue check may still start such
	 * a task.
	 */
	public final void pauseA() {
		if (mEnqueued) {
			mCancelSignal = true;
		}
	}
	
	@Override
	public final void run() {
		InputStream responseStream = null;
		int code = -1;	// initialized as invalid response code
		HttpURLConnection conn = null;
		
		try {
			// url of GET request.
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setConnectTimeout(60*1000);
			conn.setReadTimeout(60*1000);
			                                          
			// determine range to continue download.
			File cachedFile = getCachedFile();
			MoLog.d("DownloadTask", "download from: " + cachedFile.length());
			
			// HTTP headers
			conn.setRequestProperty("Accept-Encoding", "identity");	// no compress
			// Asks for bytes from the current cache length onward, e.g. bytes=4096- after 4096
			// cached bytes; an empty cache requests the whole file.
			conn.setRequestProperty("Range", "bytes=" + cachedFile.length() + "-");
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setRequestProperty("Content-Type", "application/octet-stream;charset=UTF-8");
			conn.setRequestProperty("Connection", "Close");
			conn.setRequestMethod("GET");
			conn.setDoOutput(false);
			
			// open connection, and GET response.
			code = conn.getResponseCode();
			MoLog.d("DownloadTask", "url = " + mUrl);
			MoLog.d("DownloadTask", "response/return code = " + code);
			
			int cl = 0;
			String ContentEncoding = null;
			if( 2 == code / 100 ) {	// 200, 201, 202, 203, 206, 226
				// read response
				responseStream = conn.getInputStream();
			
				cl = conn.getContentLength();
				MoLog.d("DownloadTask", "CL:" + cl);
				ContentEncoding = conn.getContentEncoding();
			} else {
				MoLog.d("DownloadTask", "return abnormal status code - " + code);
				// A 416 leaves responseStream null, so HandleResponse only compares the cache size
				// with the parsed total.
				if(code == 416) {	// Requested Range Not Satisfiable
					// we continue on with our local cached file
				} else {
					throw new Exception("abnormal status code: " + code);
				}
			}

			// HandleResponse fills this with the parsed Content-Range, leaving {0, -1} when that
			// header is absent.
			int []range = new int[]{0, -1};
			HandleResponse(code, cl, ContentEncoding, conn.getHeaderFields(), responseStream, cachedFile, range);
			
			// compare: expected last byte vs. current cache file size
			if(range[1] == cachedFile.length()) {
				// success
				onProgress(99, 100);
				onFinished(cachedFile);
				mDownloadCenter.onFinished(mTaskId, false, cachedFile);
			} else {
				// If the cancel flag is set when control reaches here, the subclass gets a
				// failure. The center is still sent onFinished, which removes the task.
				if (mCancelSignal) {
					// canceled here
					onFailed(mStopSignal);
				} else {
					onProgress(99, 100);
					onFinished(cachedFile);
				}
				mDownloadCenter.onFinished(mTaskId, mCancelSignal, cachedFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onFailed(mStopSignal);
			// The center drops the task when it was stopped or failed without a pause. A pause
			// alone (cancel without stop), which makes the copy loop throw, keeps the task listed
			// so a later check submits it again.
			mDownloadCenter.onFailed(mTaskId, mStopSignal || !mCancelSignal, e);
		} finally { // cleanup
			 // close input stream
			if (responseStream != null) {
				try {
					responseStream.close();
				} catch (IOException e) {
				}
			}
			
			// close connection
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public void setPriority(Priority priority) {
		mPriority = priority;
		MoLog.d("DownloadTask", "====== setPriority for task: " + mTaskId + " to " + priority);
	}
	
	public final int start() {
		// Clears an earlier stop, so a restarted task is kept in the list after a later pause.
		mStopSignal = false;
		return mDownloadCenter.start(this);
	}
	
	/**
	 * Unlike the cancel flag, the stop flag is set even when the task is not enqueued, so the
	 * task's next failure makes the center remove it.
	 */
	public final void stopA() {
		if(mEnqueued) {
			mCancelSignal = true;
		}
		mStopSignal = true;
		MoLog.d("DownloadTask", "====== stop task: " + mTaskId);
	}
	
	public final File getCachedFile() {
		return GameManager.getDownloadCache(context, mUrl, mVersion);
	}


	/**
	 * Checks the server's range against the cache and copies the body into it. On 416 it only
	 * confirms that the cache length equals the parsed total. Otherwise a range whose start
	 * differs from the cache length aborts, e.g. start 100 with 80 cached bytes. A start of 0
	 * rewrites the file and a larger start appends to it.
	 */
	private void HandleResponse(int code, int cl, String ContentEncoding, Map<String, List<String>> map,
			InputStream responseStream, File localFile, int[] rangeData/*output*/) throws Exception {

		InputStream input = null;
		Exception exception = null;
		FileOutputStream output = null;
		
		String acceptRanges = GetHeader(map, "Accept-Ranges");
		// Without range support the offsets are reset to {0, -1}, so the file is rewritten from the
		// start below.
		if(acceptRanges != null && "none".equals(acceptRanges)) {
			// can not use partial GET, clean the existing file parts
			rangeData[0] = 0;
			rangeData[1] = -1;
		} else {
			// parse Content-Range
			String contentRange = GetHeader(map, "Content-Range");
			GetContentRange(contentRange, rangeData);
		}

		if (416 == code) {
			long size = localFile.length();
			if (size != rangeData[1]) {
				throw new Exception("invalid local cache size: " + localFile.length() + ", should be " + rangeData[1]);
			}
			// success
			onProgress(rangeData[1], rangeData[1]);
			return;
		}
		
		if (rangeData[1] > rangeData[0] && localFile.length() != rangeData[0]) {
			throw new Exception("invalid range in response : " + rangeData[0] + "-" + rangeData[1] + ", cache is " + localFile.length());
		}
		
		MoLog.d("DownloadTask", "download continuation from: " + rangeData[0]);
		
		File workingFile = localFile;

		try {
			input = new BufferedInputStream(responseStream);
			
			// Content-Length counts compressed bytes, so after wrapping in GZIPInputStream cl is
			// set to -1 and the body is read to the end of the stream instead.
			if("gzip".equals(ContentEncoding)) {
				input = new GZIPInputStream(input);
				cl = -1;
			}
			else
			{
				String vary = GetHeader(map, "Vary");
				if(vary != null && vary.indexOf("Accept-Encoding") > -1 && ContentEncoding != null
						&& ContentEncoding.toLowerCase().indexOf("gzip") > -1) {
					input = new GZIPInputStream(input);
					cl = -1;
				}
			}
			
			output = new FileOutputStream(workingFile, rangeData[0] > 0);
			
			int itemSize = 10*1024;
			byte[] item = new byte[itemSize];
			int currentRange = rangeData[0];
			int itemCount;
			// With a known length the loop reads exactly cl bytes past the start. For example,
			// start 100 and cl 100 give endRange 200, and each read asks for at most the remaining
			// bytes or 10 KB. A stream that ends early throws EOFException, and the cancel flag is
			// checked before every read.
			if(cl > 0) {
				int endRange = cl + currentRange;
				while(currentRange < endRange) {
					if(mCancelSignal) {
						MoLog.d("DownloadTask", "canceled");
						throw new Exception("canceled");
					}
					onProgress(currentRange, endRange);
					
					itemCount = input.read(item, 0, Math.min(endRange - currentRange, item.length));
					
					if(itemCount < 0) {
						MoLog.d("DownloadTask", "eof, url=" + mUrl + ", read=" + currentRange);
						throw new EOFException("end of stream, read: " + currentRange);
					} else if(itemCount == 0) {
						// A zero-byte read waits 100 ms and retries instead of counting as the end
						// of the stream.
						Thread.sleep(100);
						continue;
					}
					
					output.write(item, 0, itemCount);
					currentRange += itemCount;
				}
				
			} else {
				// With an unknown length it copies until read returns -1, with no progress reports
				// and no cancel checks.
				itemCount = input.read(item, 0, itemSize);
				while(itemCount >= 0) {
					if(itemCount > 0) {
						output.write(item, 0, itemCount);
						currentRange += itemCount; 
					}
					
					itemCount = input.read(item, 0, itemSize);
				}
			}
		} catch (Exception e) {
			// Only the first failure is kept, and it is rethrown after both streams are closed.
			if (exception == null) {
				exception = e;
			}
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
				}
			}
			
			if (output != null) {
				try {
					output.close();
				} catch (Exception e) {
				}
			}
		}
		
		if (exception != null) {
			throw exception;
		}

	}

	public enum Priority {
		/**
		 * Use this priority for what you will play.
		 */
		PLAY,
		/**
		 * Use this priority for what will update.
		 */
		UPDATE,
		/**
		 * Use this priority for what will download normally.
		 */
		NORMAL;
	}
}
