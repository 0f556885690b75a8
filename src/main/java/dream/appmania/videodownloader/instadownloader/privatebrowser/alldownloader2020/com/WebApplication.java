/*
 * Application singleton that holds the bound DownloadService and two inner helpers for download
 * work. getInstance is set in onCreate, so it returns null before the application has been
 * created. DownloadHelper queues a download in DownloadDatabase and starts the service.
 * DownloadManager writes status changes and, for a pause, cancels through AdManager by the
 * download's id. serviceConnection sets and clears downloadService, so it stays null until a
 * binding connects.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;

import database.DownloadDatabase;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.services.DownloadService;
import managers.AdManager;
import model.DownloadItem;

/** The application: holds the download service's binding and the download helpers. */
public class WebApplication extends Application {
    private static WebApplication instance;
    /** Set by the first MainActivity that binds and starts the download service. */
    public Intent serviceIntent;
    public DownloadService downloadService;
    public final DownloadHelper downloadHelper = new DownloadHelper();
    public final DownloadManager downloadManager = new DownloadManager();
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A binder of any other type leaves downloadService as it was.
            if (binder instanceof DownloadService.LocalBinder)
                downloadService = ((DownloadService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process goes away, so callers have to check
            // downloadService for null.
            downloadService = null;
        }
    };

    public static WebApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public class DownloadHelper {
        /** Where a download of this name is saved: the app's folder on external storage. */
        public String getFilePath(String name) {
            // For example, name a.mp4 gives <external storage>/<app name>/a.mp4, which is the
            // folder the My Creation pages list.
            return Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + name;
        }

        /** Stores the download (cookies sent with its request when not empty) and has the service fetch it. */
        public void addDownload(String url, String cookies, String name, String path) {
            // Status 0 and progress 0 make the row one that getDownloads returns. The id 0 is not
            // stored, because the insert takes its id from AUTOINCREMENT.
            DownloadDatabase.getInstance(WebApplication.this).addDownload(new DownloadItem(0, name, url, cookies, path, 0, 0));
            // Called once per added download. Starting a service that is already running delivers
            // another start command rather than creating a second instance.
            startService(new Intent(WebApplication.this, DownloadService.class));
        }
    }

    public class DownloadManager {
        public void pauseDownload(int id) {
            // 1 is the status that stands for paused.
            setStatus(id, 1);
        }

        /** Writes the item's status back; status 1 (paused) stops it. */
        public void updateDownload(DownloadItem item) {
            setStatus(item.getId(), item.getStatus());
        }

        private void setStatus(int id, int status) {
            DownloadDatabase.getInstance(WebApplication.this).updateStatus(id, status);
            // Only a pause also cancels through AdManager; any other status is just written to the
            // database.
            if (status == 1)
                AdManager.getInstance().cancel(id);
        }
    }
}
