/*
 * Keeps one map from download id to its running task, plus a cached pool made on first use. Tasks
 * compare themselves with the map by identity to learn whether they were stopped.
 */
package managers;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import database.DownloadDatabase;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WebApplication;

/**
 * Despite its name, the manager of the running downloads (the download service's taskManager):
 * each runs on a pool thread under its row id until it ends or is stopped here.
 */
public class AdManager {
    private static AdManager instance;
    /**
     * Concurrent, so pool threads can query and remove entries without holding this object's lock.
     */
    private final Map<Integer, Runnable> tasks = new ConcurrentHashMap<>();
    private ExecutorService pool;

    public static synchronized AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    /** Runs the task for this download unless one is running already. */
    public synchronized void start(int id, Runnable task) {
        // A second start for an id already present is dropped, e.g. a repeated onStartCommand, so
        // one id has only one task at a time.
        if (tasks.putIfAbsent(id, task) != null)
            return;
        if (pool == null)
            pool = Executors.newCachedThreadPool();
        pool.execute(task);
    }

    /** True while the task has not been stopped. */
    public boolean isRunning(int id, Runnable task) {
        // Compares identity, not equality: after a cancel and a new start, the old task sees
        // false.
        return tasks.get(id) == task;
    }

    /** Called by a task as it ends; false when it was stopped before. */
    public boolean finish(int id, Runnable task) {
        // Removes the entry only if it is still this task, so a stopped task cannot remove a newer
        // task for the same id.
        return tasks.remove(id, task);
    }

    /** Stops the download; its partial file and row stay. */
    public void cancel(int id) {
        tasks.remove(id);
    }

    /** Stops the download and drops its partial file and row. */
    public void cancelDownload(int id, String path) {
        cancel(id);
        new File(path + ".temp").delete();
        DownloadDatabase.getInstance(WebApplication.getInstance()).deleteDownload(id);
    }

    /** Lets the running downloads end and frees the pool's threads; the next start makes a new pool. */
    public synchronized void shutdown() {
        if (pool != null)
            pool.shutdown();
        pool = null;
    }
}
