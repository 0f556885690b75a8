/*
 * Exercises the download flow from a browser page to a file on disk. A local HttpServer serves a
 * media body, the page client records the media address, and the download button queues it in
 * DownloadDatabase. DownloadService, bound to the application through a shadowed bindService, then
 * fetches it while ActiveDownloadsFragment shows the row and a badge count. The server sends half
 * the body and then blocks on a latch, so a test can observe the 50% state before releasing the
 * rest. Other tests cover refusal messages, selecting and deleting queued downloads, and the back
 * button. tearDown releases the server and empties the app folder so that files do not carry over
 * between tests.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import database.DownloadDatabase;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation.CreationPictureFragment;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation.S_MyCreationActivity;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WebApplication;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.services.DownloadService;
import models.SettingsData;
import settings.ActiveDownloadsFragment;
import utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * 100,000 bytes, filled with 7 in setUp. The downloaded file must match this array byte for
     * byte.
     */
    private final byte[] body = new byte[100_000];
    /**
     * Single-count latch. The handler waits on it mid-response, and tearDown counts it down so no
     * handler is left waiting.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private WebApplication app;
    private ServiceController<DownloadService> service;
    private MainActivity activity;
    private DownloadDatabase db;

    @Before
    public void setUp() throws Exception {
        // Any path is a media file of 100 KB: half is sent at once, the rest once the test releases it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 picks a free port, which url() reads back. The handler declares the full length,
        // writes and flushes 50,000 bytes, then waits up to 5 seconds before writing the other
        // 50,000. Any exception, such as a closed client, is swallowed.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, body.length / 2);
                out.flush();
                release.await(5, TimeUnit.SECONDS);
                out.write(body, body.length / 2, body.length / 2);
            } catch (Exception ignored) {
            }
        });
        server.start();
        // Filling after start is enough, because no request arrives before a test runs.
        Arrays.fill(body, (byte) 7);
        app = (WebApplication) RuntimeEnvironment.getApplication();
        db = DownloadDatabase.getInstance(app);
        // Android hands the bound service's binder to WebApplication.serviceConnection.
        service = Robolectric.buildService(DownloadService.class).create();
        // The service is created but not started. onStartCommand runs only when a test calls
        // startCommand.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.get().onBind(null));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds lets setup's posted main-looper work finish.
        idle(2);
    }

    @After
    public void tearDown() {
        // Releasing the latch first lets any handler still waiting finish, rather than blocking
        // until its 5-second timeout.
        release.countDown();
        server.stop(0);
        // Deletes the files in the external-storage folder named by app_name, where downloads and
        // the test's own files land; the folder itself is kept.
        File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
            files[i].delete();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times at 20 ms intervals, about 5 seconds, because the download runs off
        // the main thread. The final check fails the test if the condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++)
            Thread.sleep(20);
        assertTrue(condition.getAsBoolean());
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Opens a site from the home page, then the page loads the resource, as a page would. */
    private void pageLoads(String resource) {
        // Clicking a site shortcut installs the page client before onLoadResource receives the
        // address.
        activity.findViewById(R.id.daily).performClick();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onLoadResource(activity.webView, resource);
    }

    private void tapDownload() {
        activity.findViewById(R.id.button_download).performClick();
        idle(1);
    }

    private ActiveDownloadsFragment page() {
        // The active downloads page is looked up by the fragment tag "2".
        return (ActiveDownloadsFragment) activity.getSupportFragmentManager().findFragmentByTag("2");
    }

    private String badge() {
        TextView badge = activity.bottomNavigation.findViewById(R.id.txt_badge);
        // Returns null when no badge view exists, which the tests read as no active downloads.
        return badge == null ? null : badge.getText().toString();
    }

    private View row(int position) {
        // Throws NullPointerException if that row is not laid out yet, so callers idle first.
        return page().recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String snackbar() {
        // Half a second lets the snackbar be shown before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void downloadButtonFetchesThePageMediaIntoTheAppFolder() throws Exception {
        pageLoads(url("/media/clip.mp4"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_download).getVisibility());
        // A resource that is not media keeps the media address; a blocked domain is only logged.
        shadowOf(activity.webView).getWebViewClient().onLoadResource(activity.webView, url("/style.css"));
        shadowOf(activity.webView).getWebViewClient().onLoadResource(activity.webView, "https://doubleclick.net/a.mp4");
        // The recorded address is still the first media resource.
        assertEquals(url("/media/clip.mp4"), activity.currentMediaUrl);

        tapDownload();
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        // Tapping download queues the item and switches to the progress page in frame_container1,
        // with the progress tab checked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_container1).getVisibility());
        assertTrue(page().isVisible());
        assertTrue(activity.bottomNavigation.getMenu().findItem(R.id.navigation_progress).isChecked());
        String path = app.downloadHelper.getFilePath("clip.mp4");
        // The database row is found by file name and stores the helper's path.
        assertEquals(path, db.findDownload("clip.mp4").getFilePath());

        // Android delivers the start to the service, which fetches half and waits for the rest.
        service.startCommand(0, 1);
        // The server has sent 50,000 of 100,000 bytes, so the stored progress must be exactly 50.
        await(() -> db.findDownload("clip.mp4").getProgress() == 50);
        // The idle lets the page refresh its row and badge on the main thread.
        idle(1);
        assertEquals("clip.mp4", ((TextView) row(0).findViewById(R.id.download_name)).getText().toString());
        assertEquals("Downloading 50%", ((TextView) row(0).findViewById(R.id.download_status)).getText().toString());
        assertEquals("1", badge());

        release.countDown();
        // After the release, the rest of the body arrives and await polls until the file exists.
        await(() -> new File(path).exists());
        idle(1);
        assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
        // A finished download leaves the active list, so the list's empty view shows and the badge
        // is gone.
        assertEquals(View.VISIBLE, page().getView().findViewById(R.id.empty_view).getVisibility());
        assertNull(badge());

        // My Creations lists the downloaded video.
        S_MyCreationActivity creations = Robolectric.buildActivity(S_MyCreationActivity.class).setup().get();
        idle(1);
        // Reads the item count of CreationPictureFragment's list; listed stays 0 if that fragment
        // is absent.
        int listed = 0;
        for (Fragment f : creations.getSupportFragmentManager().getFragments())
            if (f instanceof CreationPictureFragment)
                listed = ((RecyclerView) f.getView().findViewById(R.id.rv_mycreation)).getAdapter().getItemCount();
        assertEquals(1, listed);
    }

    @Test
    public void refusalsShowTheirMessages() throws Exception {
        // A name with a character a file name cannot have.
        pageLoads(url("/a%3Fb.mp4"));
        // %3F decodes to a question mark, which makes the file name invalid, so the tap is refused
        // with br_validname.
        tapDownload();
        assertEquals(app.getString(R.string.br_validname), ShadowToast.getTextOfLatestToast());

        // A file of that name already in the app's folder.
        File existing = new File(app.downloadHelper.getFilePath("have.mp4"));
        existing.getParentFile().mkdirs();
        // An empty file with the same name is enough to be refused as already existing.
        existing.createNewFile();
        pageLoads(url("/have.mp4"));
        tapDownload();
        assertEquals(app.getString(R.string.br_fileexit), ShadowToast.getTextOfLatestToast());

        // The queue at the maximum the settings allow.
        AppConfig config = new AppConfig(app);
        SettingsData settings = config.getSettings();
        settings.setMaxDownloads(1);
        config.saveSettings(settings);
        // One entry added straight through the helper reaches the limit of 1, so the next tap is
        // refused with queuelimit.
        app.downloadHelper.addDownload(url("/q.mp4"), "", "q.mp4", app.downloadHelper.getFilePath("q.mp4"));
        pageLoads(url("/new.mp4"));
        tapDownload();
        assertEquals(app.getString(R.string.queuelimit), ShadowToast.getTextOfLatestToast());

        // Robolectric's network is mobile data: with mobile downloads off, the snackbar.
        settings.setMobileDownloadEnabled(false);
        config.saveSettings(settings);
        // The same page media is tapped again, now with mobile downloads off.
        tapDownload();
        assertEquals(app.getString(R.string.disabled_mobile), snackbar());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The first snackbar times out before the next is shown; a queued one is held only weakly.
        idle(5);
        tapDownload();
        assertEquals(app.getString(R.string.nointernet), snackbar());
        // Only the q.mp4 entry was stored, because none of the refused taps added a row.
        assertEquals(1, db.getDownloadCount());
    }

    @Test
    public void longPressSelectsAndDeleteRemovesAfterConfirmation() throws Exception {
        // Two queued downloads (not yet started), the first with a partial file.
        String first = app.downloadHelper.getFilePath("one.mp4");
        // Added straight through the helper, so both downloads are queued and the service never
        // starts them.
        app.downloadHelper.addDownload(url("/one.mp4"), "", "one.mp4", first);
        app.downloadHelper.addDownload(url("/two.mp4"), "", "two.mp4", app.downloadHelper.getFilePath("two.mp4"));
        // The partial file is the final path plus .temp, and confirming the delete must remove it.
        File temp = new File(first + ".temp");
        temp.getParentFile().mkdirs();
        temp.createNewFile();
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_progress);
        idle(1);
        assertEquals(2, page().adapter.getItemCount());
        assertEquals("2", badge());

        // A long press starts action mode with one row selected, and the title shows the selected
        // count. Later taps toggle selection: 1, then 2, then back to 1.
        row(0).performLongClick();
        assertEquals("1", ActiveDownloadsFragment.actionMode.getTitle().toString());
        row(1).performClick();
        assertEquals("2", ActiveDownloadsFragment.actionMode.getTitle().toString());
        row(1).performClick();
        assertEquals("1", ActiveDownloadsFragment.actionMode.getTitle().toString());

        // Cancel keeps the download.
        ActiveDownloadsFragment.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        idle(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.activedel), shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog and keeps both entries.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, db.getDownloadCount());

        // Delete cancels it, drops its partial file and row, and ends the selection.
        ActiveDownloadsFragment.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        idle(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        // actionMode is a static field, and it is null again once the mode ends after the
        // deletion.
        assertNull(ActiveDownloadsFragment.actionMode);
        assertFalse(temp.exists());
        assertNull(db.findDownload("one.mp4"));
        assertEquals(1, page().adapter.getItemCount());
        assertEquals("1", badge());

        // Closing the mode clears the selection.
        row(0).performLongClick();
        // Finishing the mode by hand must also clear the adapter's selection.
        ActiveDownloadsFragment.actionMode.finish();
        assertNull(ActiveDownloadsFragment.actionMode);
        assertEquals(0, page().adapter.getSelectedItemCount());
    }

    @Test
    public void backButtonGoesBackAndTheAdCardHides() {
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_progress);
        idle(1);
        View view = page().getView();
        // The ad stand-in never fills, so the native ad card hides.
        assertEquals(View.GONE, view.findViewById(R.id.cv_native_ad).getVisibility());
        // Nothing to go back to in the browser: back leaves the main screen.
        view.findViewById(R.id.backmy).performClick();
        // The back button on the downloads page finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
