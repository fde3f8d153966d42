/*
 * Runs beauty-asset downloads on a shared thread pool: a caller passes a Model, the subclass turns
 * it into a Runnable, and the pool runs it. getInstance always supplies the V2 subclass. The
 * static helpers derive a base URL and a zip file name from a download URL.
 */
package fentario.mchatcore.logic.facedetection;

import android.content.Context;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.util.Util;

public abstract class FaceDownLoaderManager {


    private static FaceDownLoaderManager manager;

    /**
     * Keeps only the scheme and host, so any port, path and query are dropped from the base.
     */
    public static String getBaseUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost();
    }

    protected FaceDownLoaderManager() {
    }


    /**
     * Synchronized, so building the subclass's Runnable and queuing it happen one caller at a
     * time.
     */
    public synchronized void executeDownRunnable(Model model) {
        execute(downloadRunnable(model));
    }

    public abstract void initFiles(Context context);

    /**
     * Core size is twice the processor count plus one, so four processors give 9 core and 18
     * maximum threads; because the queue is unbounded, tasks past the core threads wait in line.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors() * 2 + 1,
            Runtime.getRuntime().availableProcessors() * 4 + 2, 1,
            TimeUnit.HOURS,
            new LinkedBlockingQueue<Runnable>(),
            Executors.defaultThreadFactory(),
            new ThreadPoolExecutor.AbortPolicy());


    abstract Runnable downloadRunnable(Model model);


    // last path segment of the url, with ".zip" appended when missing
    public static String getZipName(String url) {
        String zipName = "";
        List<String> strs = Uri.parse(url).getPathSegments();
        int size = strs.size();
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                zipName = strs.get(i);
                if (!zipName.endsWith(".zip")) {
                    zipName = Util.appendString(zipName, ".zip");
                }
            }
        }
        return zipName;
    }


    public void execute(Runnable runnable) {
        // A null Runnable is silently ignored rather than passed to the pool.
        if (runnable != null && executor != null) {
            executor.execute(runnable);
        }
    }


    public static FaceDownLoaderManager getInstance() {
        if (manager == null) {
            synchronized (FaceDownLoaderManager.class) {
                if (manager == null) {
                    manager = new FaceDownLoaderManagerV2();
                }
            }
        }
        return manager;
    }

}
