/*
 * Runs every queued download on the shared AdManager pool: onStartCommand hands each row to a
 * Download task keyed by its row id, and the task streams the body to a temporary file while
 * writing its percent to DownloadDatabase. The AdManager map is the only signal between a task and
 * pause or cancel, and removing a task's entry stops that task.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import database.DownloadDatabase;
import managers.AdManager;
import model.DownloadItem;

/**
 * Fetches each stored download that is not paused over HTTP into its path + ".temp", keeping the
 * row's progress current, and renames the file to its path when done, which ends the row. A
 * download that fails keeps its row with status 2.
 */
public class DownloadService extends Service {
    /**
     * One process-wide instance, so pause and cancel code elsewhere reach the same map that this
     * service's tasks consult.
     */
    public final AdManager taskManager = AdManager.getInstance();
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calling this again while downloads run does no harm, because AdManager.start skips an id
        // that already has a task; START_STICKY asks the system to restart the service after it is
        // killed.
        for (DownloadItem item : DownloadDatabase.getInstance(this).getDownloads())
            taskManager.start(item.getId(), new Download(item));
        return START_STICKY;
    }

    class Download implements Runnable {
        private final DownloadItem item;

        Download(DownloadItem item) {
            this.item = item;
        }

        @Override
        public void run() {
            DownloadDatabase db = DownloadDatabase.getInstance(DownloadService.this);
            int id = item.getId();
            File temp = new File(item.getFilePath() + ".temp");
            HttpURLConnection connection = null;
            try {
                temp.getParentFile().mkdirs();
                connection = (HttpURLConnection) new URL(item.getUrl()).openConnection();
                if (item.getCookies() != null && !item.getCookies().isEmpty())
                    connection.setRequestProperty("Cookie", item.getCookies());
                // Any non-2xx code fails the download, e.g. 404 / 100 = 4, so the catch marks the
                // row failed.
                if (connection.getResponseCode() / 100 != 2)
                    throw new IOException("HTTP " + connection.getResponseCode());
                long length = connection.getContentLengthLong();
                long done = 0;
                int shown = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1 && taskManager.isRunning(id, this)) {
                        out.write(buffer, 0, n);
                        done += n;
                        // The content length is -1 when the server sends none, so progress stays
                        // 0; with a length of 200,000, 100,000 bytes give 50.
                        int progress = length > 0 ? (int) (done * 100 / length) : 0;
                        // The row is written only when the whole percent changes, and the percent
                        // only rises, so there are at most 100 writes per download.
                        if (progress != shown)
                            db.updateProgress(id, shown = progress);
                    }
                }
                // A paused or cancelled download is no longer the running task and stops here.
                if (taskManager.isRunning(id, this)) {
                    if (!temp.renameTo(new File(item.getFilePath())))
                        throw new IOException("Cannot rename " + temp);
                    taskManager.finish(id, this);
                    db.deleteDownload(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // finish is false when pause or cancel already removed this task, so the status
                // they set is not overwritten with failed.
                if (taskManager.finish(id, this))
                    db.updateStatus(id, 2);
            } finally {
                // Frees the id for a later start on every path; when the entry is already gone it
                // does nothing and returns false.
                taskManager.finish(id, this);
                if (connection != null)
                    connection.disconnect();
            }
        }
    }
}
