/*
 * Exercises the data layer end to end under Robolectric: a local HTTP server feeds real downloads
 * through DownloadService, and the tests check files, rows and progress, plus settings and
 * bookmark round trips. The server's /slow path stops after half the body until the test releases
 * it. That holds both downloads at exactly 50 percent, so pause and cancel can be tried
 * mid-transfer. add() follows the real queueing path by taking the service start Android would
 * deliver and running its onStartCommand.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.services.DownloadService;
import database.BookmarkStore;
import database.DownloadDatabase;
import managers.AdManager;
import model.BookmarkItem;
import model.DownloadItem;
import models.SettingsData;
import utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Random bytes from a fixed seed; half of them, 100,000 bytes, is 50 percent progress.
     */
    private final byte[] body = new byte[200_000];
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private WebApplication app;
    private DownloadDatabase db;

    @Before
    public void setUp() throws Exception {
        new Random(4).nextBytes(body);
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /clip.mp4 is served whole; /slow sends half, then waits for the test to release the rest.
        server.createContext("/", exchange -> {
            boolean slow = exchange.getRequestURI().getPath().equals("/slow");
            if (!slow && !exchange.getRequestURI().getPath().equals("/clip.mp4")) {
                // A 404 with no body, which the service turns into a failed row.
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, body.length / 2);
                out.flush();
                // Only /slow waits, and the wait is bounded, so the rest is sent after 5 seconds
                // even without a release.
                if (slow)
                    release.await(5, TimeUnit.SECONDS);
                out.write(body, body.length / 2, body.length - body.length / 2);
            } catch (Exception ignored) {
            }
        });
        // Each request gets its own handler thread, so a waiting /slow request does not hold up
        // the other one.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        app = (WebApplication) RuntimeEnvironment.getApplication();
        db = DownloadDatabase.getInstance(app);
    }

    @After
    public void tearDown() {
        // Frees a handler that is still waiting, so it does not sit out the 5 seconds.
        release.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Queues a download as MainActivity.startDownload does; Android then delivers the start to the service. */
    private String add(String path, String name) {
        String file = app.downloadHelper.getFilePath(name);
        app.downloadHelper.addDownload(url(path), "", name, file);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // Running onStartCommand here starts the tasks for the queued rows on real pool threads.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        return file;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about 5 seconds; the final assert fails the test on a
        // timeout.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++)
            Thread.sleep(20);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void downloadIsFetchedIntoTheAppFolder() throws Exception {
        String path = add("/clip.mp4", "clip.mp4");
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "Video Downloader/clip.mp4").getPath(), path);
        // A count of 0 means the row was deleted, which the service does only after the rename.
        await(() -> db.getDownloadCount() == 0);
        assertTrue(db.isNotQueued("clip.mp4"));
        assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
        assertFalse(new File(path + ".temp").exists());

        // A failed request keeps its row, marked failed (2), and leaves no file.
        String missing = add("/gone.mp4", "gone.mp4");
        await(() -> db.findDownload("gone.mp4").getStatus() == 2);
        assertFalse(new File(missing).exists());
        assertEquals(1, db.getDownloadCount());
        // The test expects getDownloads to leave out the failed row while getDownloadCount still
        // counts it.
        assertTrue(db.getDownloads().isEmpty());
    }

    @Test
    public void pauseAndCancelStopTheDownload() throws Exception {
        String paused = add("/slow", "paused.mp4");
        String cancelled = add("/slow", "cancelled.mp4");
        assertEquals(2, db.getDownloadCount());
        assertFalse(db.isNotQueued("paused.mp4"));
        // The server has sent exactly half and is waiting, so each task reaches 100,000 * 100 /
        // 200,000 = 50 and no more.
        await(() -> db.getAllDownloads().stream().allMatch(item -> item.getProgress() == 50));

        DownloadItem p = db.findDownload("paused.mp4"), c = db.findDownload("cancelled.mp4");
        app.downloadManager.pauseDownload(p.getId());
        AdManager.getInstance().cancelDownload(c.getId(), c.getFilePath());
        // Releasing sends the rest; the half second lets both tasks read it and find they are no
        // longer running.
        release.countDown();
        Thread.sleep(500);

        assertFalse(new File(paused).exists());
        // Still half: the chunk read after the pause is dropped, because the loop checks isRunning
        // before it writes.
        assertEquals(body.length / 2, new File(paused + ".temp").length());
        assertEquals(1, db.findDownload("paused.mp4").getStatus());
        assertEquals(50, db.findDownload("paused.mp4").getProgress());
        assertFalse(new File(cancelled).exists());
        assertFalse(new File(cancelled + ".temp").exists());
        assertNull(db.findDownload("cancelled.mp4"));
        assertEquals(1, db.getDownloadCount());
        assertTrue(db.isNotQueued("cancelled.mp4"));
    }

    @Test
    public void settingsComeBackAfterANewAppConfig() {
        SettingsData settings = new AppConfig(app).getSettings();
        // Nothing has been saved yet, so the default of 6 applies.
        assertEquals(6, settings.getMaxDownloads());
        settings.setEngine(2);
        settings.setMaxDownloads(3);
        settings.setDownloadLimitEnabled(true);
        settings.setDownloadingEnabled(false);
        settings.setMobileDownloadEnabled(false);
        new AppConfig(app).saveSettings(settings);

        SettingsData read = new AppConfig(app).getSettings();
        assertEquals(2, read.getEngine());
        assertEquals(3, read.getMaxDownloads());
        assertTrue(read.isDownloadLimitEnabled());
        assertFalse(read.isDownloadingEnabled());
        assertFalse(read.isMobileDownloadEnabled());
    }

    @Test
    public void bookmarkIsFoundUntilRemoved() {
        new BookmarkStore(app).addBookmark(new BookmarkItem(0, "Page", "https://site.example/a", "", 0, 1));
        // The bookmark is added through a new store and checked through getInstance, so both are
        // expected to share the same stored bookmarks.
        assertTrue(BookmarkStore.getInstance(app).isBookmarked("https://site.example/a"));
        assertFalse(BookmarkStore.getInstance(app).isBookmarked("https://site.example/b"));
        BookmarkStore.getInstance(app).removeBookmark("https://site.example/a");
        assertFalse(BookmarkStore.getInstance(app).isBookmarked("https://site.example/a"));
    }
}
