/*
 * Keeps a list of download tasks and runs them on a five-thread pool, with all scheduling done in
 * EventBus background handlers. start adds a task and posts a queue check. The check handler
 * either gives one PLAY-priority task the pool while pausing the rest, or submits every task not
 * already queued. Tasks report back through onFinished and onFailed, which post messages whose
 * handlers drop or keep the task, clear its enqueued flag and post another check. The constructor
 * registers with the default EventBus, and destroy unregisters and stops the pool.
 */
package fentario.loops.minigame.download;

import android.content.Context;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import fentario.loops.minigame.MoLog;
import fentario.loops.minigame.download.DownloadTask.Priority;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class DownloadCenter {
	
	private ThreadPoolExecutor mThreadPool = null;
	/**
	 * Shared between caller threads and EventBus background threads; the lookup, add, remove and
	 * scan loops lock on this list. Its order matters because the scans run from the end.
	 */
	private ArrayList<DownloadTask> mTaskList = null;
	private final Context context;
	
	public DownloadCenter(Context context) {
		this.context = context;
		mTaskList = new ArrayList<DownloadTask>();
		// With an unbounded LinkedBlockingQueue the executor queues extra work instead of adding
		// threads, so at most five downloads run at once despite the large maximum.
		mThreadPool = new ThreadPoolExecutor(5, Integer.MAX_VALUE, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		
        try { 
            // Turns on core-thread timeout through reflection, so idle workers end after the
            // 10-second keep-alive. Any reflection failure is only printed, and the center still
            // works without it.
            Method allowCoreThreadTimeOut = ThreadPoolExecutor.class.getMethod("allowCoreThreadTimeOut", new Class[] {Boolean.TYPE}); 
            if (allowCoreThreadTimeOut != null) { 
            	allowCoreThreadTimeOut.invoke(mThreadPool, true); 
            } 
        } catch (NoSuchMethodException e) { 
            e.printStackTrace(); 
        } catch (IllegalArgumentException e) { 
            e.printStackTrace(); 
        } catch (IllegalAccessException e) { 
            e.printStackTrace(); 
        } catch (InvocationTargetException e) { 
            e.printStackTrace(); 
        } 
		EventBus.getDefault().register(this);
	}

	public final void destroy() {
		EventBus.getDefault().unregister(this);

		mThreadPool.shutdown();
		// shutdownNow also interrupts running workers and drops submitted tasks that have not
		// started.
		mThreadPool.shutdownNow();
	}
	
	Context getContext() {
		return context;
	}

	void onFailed(int taskId, boolean stop, Exception exception) {
		// exception must be non-null because its message is logged. The stop flag becomes the
		// message's remove flag.
		MoLog.d("[DownloadCenter]", "failed task: " + taskId + ", shouldRemove: " + stop + ", reason: " + exception.getMessage());
		EventBus.getDefault().post(new MsgOnFailed(taskId, stop));
	}

	void onFinished(int taskId, boolean stop, File cachedFile) {
		MoLog.d("[DownloadCenter]", "finished task: " + taskId + ", isCancelled: " + stop);
		EventBus.getDefault().post(new MsgOnFinished(taskId));
	}

	/**
	 * Called from DownloadTask.start. A task already in the list (same instance) is only moved to
	 * the end, and no queue check is posted. A new task is appended and a check is posted. That
	 * check carries the task's url and version only for PLAY priority, so the check prefers it.
	 */
	int start(DownloadTask task) {
		synchronized (mTaskList) {
			int selfIdx = -1;
			int size = mTaskList.size();
			for (int i = 0; i < size; i++) {
				if(mTaskList.get(i) == task) {
					selfIdx = i;
					break;
				}
			}
			if(selfIdx > -1) {
				// already known: just move it to the end of the list
				mTaskList.remove(selfIdx);
				mTaskList.add(task);
			} else {
				mTaskList.add(task);

				if(task.getPriority() == Priority.PLAY) {
					checkQueue(task.getUrl(), task.getVersion());
				} else {
					checkQueue(null, 0);
				}
			}
		}
		
		return task.getTaskId();
	}

	public void stop(int taskId) {
		DownloadTask task = getTaskBy(taskId);
		if(task != null) {
			task.stopA();
		}
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void handleMessageBG(MsgOnFinished msg) {
		// A finished task always leaves the list and has its enqueued flag cleared. The new check
		// then lets waiting tasks take the freed slot.
		int taskId = MsgOnFinished.getTaskId(msg);
		DownloadTask task = removeTaskBy(taskId);
		
		if(task != null) {
			task.onDequeue();
		}
		checkQueue(null, 0);
	}
	
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void handleMessageBG(MsgOnFailed msg) {
		boolean stop = MsgOnFailed.getShouldRemoveThisTask(msg);
		int taskId = MsgOnFailed.getTaskId(msg);
		DownloadTask task;
		// A failed task stays in the list unless the flag is set. A kept task has its enqueued
		// flag cleared, so a later check can submit it again.
		if(stop) {
			task = removeTaskBy(taskId);
		} else {
			task = getTaskBy(taskId);
		}
		
		if(task != null) {
			task.onDequeue();
		}
		
		checkQueue(null, 0);
	}
	
	public static class MsgCheckQueue {
		private String mPreferUrl;
		private int mPreferVersion;
		public MsgCheckQueue(String url, int version) {
			mPreferUrl = url;
			mPreferVersion = version;
		}
		static String getPreferUrl(MsgCheckQueue msg) {
			return msg.mPreferUrl;
		}
		static int getPreferVersion(MsgCheckQueue msg) {
			return msg.mPreferVersion;
		}
	}
	public static class MsgOnFinished {
		private int mTaskId;
		public MsgOnFinished(int taskId) {
			mTaskId = taskId;
		}
		static int getTaskId(MsgOnFinished msg) {
			return msg.mTaskId;
		}
	}
	public static class MsgOnFailed {
		private int mTaskId;
		private boolean mShouldRemoveThisTask;
		public MsgOnFailed(int taskId, boolean shouldRemove) {
			mTaskId = taskId;
			mShouldRemoveThisTask = shouldRemove;
		}
		static int getTaskId(MsgOnFailed msg) {
			return msg.mTaskId;
		}
		static boolean getShouldRemoveThisTask(MsgOnFailed msg) {
			return msg.mShouldRemoveThisTask;
		}
	}
	
	/**
	 * Posting instead of calling directly moves the scheduling onto an EventBus background thread,
	 * so start returns without waiting.
	 */
	private void checkQueue(String preferUrl, int preferVersion) {
		EventBus.getDefault().post(new MsgCheckQueue(preferUrl, preferVersion));
	}
		
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void handleMessageBG(MsgCheckQueue msg) {
		DownloadTask task = null;
		DownloadTask theTaskInQueue = null;
		DownloadTask preferTask = null;
		String preferUrl = MsgCheckQueue.getPreferUrl(msg);
		int preferVersion = MsgCheckQueue.getPreferVersion(msg);
		
		synchronized (mTaskList) {
			int size = mTaskList.size();
			if(size == 0) {
				return;
			}
			
			// find the task that should be preferred, if any.
			for (int i = size - 1; i > -1; i--) {
				task = mTaskList.get(i);
				if (task.getUrl().equals(preferUrl) 
						&& task.getVersion()==preferVersion) {
					preferTask = task;
					break;
				}
				if (task.getPriority() == Priority.PLAY) {
					preferTask = task;
				}
			}

			// if there is no prefer task, use the last task.
			if (preferTask==null) {
				// After the backward scan, task holds the element at index 0, which becomes the
				// choice when nothing matched.
				preferTask = task;
			}
		}
		
		// a PLAY task takes precedence over all other tasks.
		if (preferTask != null && preferTask.getPriority() == Priority.PLAY) {
			synchronized (mTaskList) {
				// pause all tasks except the preferred one.
				for (int i = 0; i < mTaskList.size(); i++) {
					task = mTaskList.get(i);
					if(task == preferTask) {
						continue;
					}
					if(task.isInThreadpoolQueue() && task.getUrl().equals(preferTask.getUrl()) && task.getVersion() == preferTask.getVersion()) {
						theTaskInQueue = task;
					}
					task.pauseA();
				}
			}
			
			// Nothing new is submitted if an identical download or this task is already enqueued.
			// A true double check ends the handler without a submission and without the progress
			// copy.
			if(hasAliveBrother(preferTask) || preferTask.isInThreadpoolQueue()) {
				// I must be similar wit 'theTaskInQueue', so there is no need to do any check.
			} else if(preferTask.onDoubleCheckB4Start()){
				MoLog.d("[DownloadCenter]", "double check is true on task " + preferTask.getTaskId());
				return;
			} else {
				preferTask.onEnqueue();
				mThreadPool.submit(preferTask);
			}
			
			if(theTaskInQueue != null) {
				// Gives the preferred task the duplicate's last known progress, so its listener
				// does not restart from zero.
				int[] temp = theTaskInQueue.getProgress(new int[2]);
				preferTask.onProgress(temp[0], temp[1]);
			}
		} else {
			MoLog.i("[DownloadCenter]", "startAll");
			synchronized (mTaskList) {
				// onEnqueue marks a task before the next iteration. So of two tasks with the same
				// url and version, only the one nearer the end is submitted; the other is skipped
				// as having an alive brother.
				for (int i = mTaskList.size() - 1; i > -1; i--) {
					task = mTaskList.get(i);
					// This task has been enqueued.
					if(hasAliveBrother(task) || task.isInThreadpoolQueue()) {
						continue;
					}
					
					if(task.onDoubleCheckB4Start()){
						MoLog.d("[DownloadCenter]", "double check is true on task " + task.getTaskId());
						continue;
					}
					
					// update status, then push into queue.
					task.onEnqueue();
					mThreadPool.submit(task);
				}
			}
		}
	}
	
	/**
	 * Looks for another task object in the list that is enqueued for the same url and version.
	 * Identity, not equality, is what excludes src itself.
	 */
	private boolean hasAliveBrother(DownloadTask src) {
		DownloadTask task = null;
		for (int i = mTaskList.size() - 1; i > -1; i--) {
			task = mTaskList.get(i);
			if(task == src) {
				continue;
			}
			if(task.isInThreadpoolQueue() && task.getUrl().equals(src.getUrl()) && task.getVersion() == src.getVersion()) {
				return true;
			}
		}
		return false;
	}
	

	/**
	 * Returns the first task with this id, or null. Ids are random ints, so if two tasks share an
	 * id the earlier list entry wins.
	 */
	private DownloadTask getTaskBy(int taskId) {
		synchronized (mTaskList) {
			int size = mTaskList.size();
			for (int i = 0; i < size; i++) {
				DownloadTask temp = mTaskList.get(i);
				if (temp.getTaskId() == taskId) {
					return temp;
				}
			}
		}
		
		return null;
	}
	
	private DownloadTask removeTaskBy(int taskId) {
		synchronized (mTaskList) {
			int size = mTaskList.size();
			for (int i = 0; i < size; i++) {
				DownloadTask temp = mTaskList.get(i);
				if (temp.getTaskId() == taskId) {
					return mTaskList.remove(i);
				}
			}
		}
		
		return null;
	}
}
