/*
 * Robolectric tests that reach the settings screen as a user would: they start MainActivity, press
 * its settings button or toolbar item, and build SettingActivity from the intent that the press
 * recorded. Each test works the screen's controls and then checks three places: the screen's
 * views, the stored settings read back through a new AppConfig, and the effect back in
 * MainActivity or the DownloadDatabase. Update checks reply from another thread through a
 * StubServer used as a proxy, so those tests wait in real time, then idle the main looper;
 * tearDown stops the server.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import com.mancj.materialsearchbar.MaterialSearchBar;

import database.DownloadDatabase;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.ui.activities.MainActivity;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.ui.activities.SettingActivity;
import model.DownloadItem;
import models.SettingsData;
import server.StubServer;
import utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A fresh folder for each test, removed afterwards; tests that write their own update reply
     * serve it from here.
     */
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    /**
     * JUnit creates a new test object for each test method, so these fields are set up again each
     * time.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    private final DownloadDatabase db = DownloadDatabase.getInstance(context);
    private MainActivity main;
    private ActivityController<SettingActivity> screenController;
    private SettingActivity screen;
    private StubServer server;

    @After
    public void tearDown() {
        // Only the update tests start a server; @After also runs after a failed test, so the
        // server is stopped either way.
        if (server != null)
            server.stop();
    }

    /** Starts the main screen and opens the settings with the home page's button, or the toolbar menu. */
    private SettingsFragment openSettings(boolean fromMenu) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds lets the main screen's posted startup work finish before its controls are
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        if (fromMenu)
            ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.settings_menu_item, 0);
        else
            main.findViewById(R.id.setting).performClick();
        // The controller is kept so that a test can later pause, stop and destroy the settings
        // screen.
        screenController = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        screen = screenController.get();
        // The settings controls live in the fragment placed in settings_container; the cast fails
        // if that fragment is of another type.
        return (SettingsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    private <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private SettingsData saved() {
        // A new AppConfig on each call reads the stored values, not an object that the screen
        // holds.
        return new AppConfig(context).getSettings();
    }

    private Intent next() {
        // Pops one recorded intent; a second call after a single click gives null.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The dialog shown last, once its show listener has run. */
    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the last dialog made even if it has been dismissed, which lets tests check that
        // no new one appeared.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void addDownload(String name) {
        db.addDownload(new DownloadItem(0, name, "http://media.example/" + name, "", "/tmp/" + name, 0, 0));
    }

    private void setServerData(String json) throws Exception {
        // Writes the body that the server returns for the update check; mkdirs creates the parent
        // folder, which a fresh temporary folder lacks.
        File data = new File(tmp.getRoot(), "settings.example/HDV_Settings.php");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), json.getBytes("UTF-8"));
    }

    /** Clicks "check for updates" and waits until the UpdateChecker's reply has been handled. */
    private void checkForUpdates(SettingsFragment fragment) throws InterruptedException {
        view(R.id.settings_updates).performClick();
        // The check replies from another thread, so each round sleeps 20 ms of real time and then
        // runs what was posted to the main looper; after at most 10 s, about 500 rounds, the
        // assertion fails if the wait dialog is still open.
        long end = System.currentTimeMillis() + 10000;
        while (fragment.progressDialog.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(fragment.progressDialog.isShowing());
    }

    @Test
    public void searchEngineChoiceIsSavedShownAndSearchedWith() {
        openSettings(true);
        assertEquals("Google", text(R.id.engine_name));
        view(R.id.settings_engines).performClick();
        AlertDialog choose = dialog();
        // Four engines are listed, and position 0, the default Google, is checked.
        assertEquals(4, choose.getListView().getCount());
        assertEquals(0, choose.getListView().getCheckedItemPosition());
        // Position 2 is stored as the engine index and shown by its name.
        shadowOf(choose).clickOnItem(2);
        assertEquals("Yahoo", text(R.id.engine_name));
        assertEquals(2, saved().getEngine());

        // Back in the browser, a search goes to the chosen engine.
        EditText field = (EditText) ((MaterialSearchBar) main.findViewById(R.id.searchBar)).getChildAt(0);
        field.setText("cats");
        // onEditorAction with the search action runs the field's editor-action listener, as the
        // keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://search.yahoo.com/search?p=cats", shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test
    public void downloadLimitShowsTheMaximumWhichStartDownloadHonours() {
        openSettings(false);
        SwitchCompat limit = view(R.id.switch_download_limit);
        // The maximum picker stays hidden until the limit is switched on.
        assertEquals(View.GONE, view(R.id.choose_max_download).getVisibility());
        limit.performClick();
        assertEquals(View.VISIBLE, view(R.id.choose_max_download).getVisibility());
        assertEquals("6", text(R.id.set_maximum_download));
        view(R.id.set_maximum_download).performClick();
        AlertDialog choose = dialog();
        assertEquals(6, choose.getListView().getCount());
        // Position and value differ by one: position 5 is checked for the shown 6, and position 0
        // below gives 1.
        assertEquals(5, choose.getListView().getCheckedItemPosition());
        shadowOf(choose).clickOnItem(0);
        assertEquals("1", text(R.id.set_maximum_download));
        assertEquals(1, saved().getMaxDownloads());

        // With one download stored, the queue is full for the next.
        addDownload("a.mp4");
        // Set directly, so the download button has a media link to queue without a page being
        // loaded.
        main.currentMediaUrl = "http://media.example/b.mp4";
        main.findViewById(R.id.button_download).performClick();
        // With a maximum of 1 and one row stored, the press is refused with the queue-limit toast,
        // and the count stays at 1.
        assertEquals(context.getString(R.string.queuelimit), ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getDownloadCount());

        // Turning the limit off hides the picker and stores 6 again, not the 1 chosen above.
        limit.performClick();
        assertEquals(View.GONE, view(R.id.choose_max_download).getVisibility());
        assertFalse(saved().isDownloadLimitEnabled());
        assertEquals(6, saved().getMaxDownloads());
    }

    @Test
    public void downloadingOffPausesEveryStoredDownload() {
        openSettings(false);
        addDownload("a.mp4");
        addDownload("b.mp4");
        SwitchCompat downloading = view(R.id.switch_downloading);
        assertTrue(downloading.isChecked());
        // One press turns downloading off; both stored rows then carry status 1, and neither is
        // removed.
        downloading.performClick();
        assertFalse(saved().isDownloadingEnabled());
        for (DownloadItem item : db.getAllDownloads())
            assertEquals(1, item.getStatus());
        assertEquals(2, db.getAllDownloads().size());
    }

    @Test
    public void mobileDataOffAsksWhileDownloadsRunOnMobileDataElseSavesAtOnce() {
        openSettings(false);
        addDownload("a.mp4");
        SwitchCompat mobile = view(R.id.switch_mobile);
        assertTrue(mobile.isChecked());
        // Robolectric's default network is mobile data: turning it off asks; cancel keeps it on.
        mobile.performClick();
        AlertDialog ask = dialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(ask.isShowing());
        assertTrue(mobile.isChecked());
        assertTrue(saved().isMobileDownloadEnabled());
        mobile.performClick();
        AlertDialog again = dialog();
        // Each turn-off builds a new prompt rather than showing the old one again.
        assertNotSame(ask, again);
        // Confirming stores mobile data as off and pauses the running download, giving it status
        // 1.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(mobile.isChecked());
        assertFalse(saved().isMobileDownloadEnabled());
        assertEquals(1, db.getAllDownloads().get(0).getStatus());

        // Its only stored download is paused now: turned on and off again, saved off at once.
        mobile.performClick();
        assertTrue(saved().isMobileDownloadEnabled());
        mobile.performClick();
        assertFalse(saved().isMobileDownloadEnabled());
        // On Wi-Fi with downloads running: saved off at once too.
        addDownload("b.mp4");
        // b.mp4 is added unpaused, the switch goes back on, and the network becomes Wi-Fi, so the
        // next turn-off meets running downloads that are not on mobile data.
        mobile.performClick();
        // The arguments are the detailed state, network type, subtype, availability and state: a
        // connected, available Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        mobile.performClick();
        assertFalse(saved().isMobileDownloadEnabled());
        // No prompt has been made since the second one, so the latest dialog is still that one.
        assertSame(again, dialog());
    }

    @Test
    public void versionRateContactShareAndHelp() {
        openSettings(false);
        assertEquals("1.0", text(R.id.settings_version_text));
        view(R.id.settings_rateus).performClick();
        assertEquals("market://details?id=" + context.getPackageName(), next().getDataString());
        view(R.id.settings_contact).performClick();
        // Contact and share wrap their intents in a chooser, so the real intent sits in
        // EXTRA_INTENT.
        Intent email = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@mail.example", email.getDataString());
        assertEquals("Suggest To Video Downloader (Version 1.0)", email.getStringExtra(Intent.EXTRA_SUBJECT));
        view(R.id.settings_share).performClick();
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(context.getString(R.string.sharetext), share.getStringExtra(Intent.EXTRA_TEXT));
        view(R.id.settings_help).performClick();
        AlertDialog terms = dialog();
        assertTrue(terms.isShowing());
        assertEquals(View.GONE, terms.findViewById(R.id.tos_video).getVisibility());
        assertNotEquals(Color.WHITE, terms.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(terms.isShowing());
    }

    @Test
    public void updateCheckOfflineSaysSoAndOnlineOffersTheServersNewerVersion() throws Exception {
        SettingsFragment fragment = openSettings(false);
        // The current network is kept so that it can be restored; with no network active, the
        // check stops at the offline toast, while no server is yet running.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        view(R.id.settings_updates).performClick();
        assertEquals(context.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());

        shadowOf(manager).setActiveNetworkInfo(network);
        // The server serves files under the given folder; the reply there names version 1.1, which
        // the prompt below shows.
        server = new StubServer(new File("stubs/data"), 0);
        server.useAsProxy();
        checkForUpdates(fragment);
        AlertDialog update = dialog();
        assertEquals("Update 1.1 is available. Update now?", shadowOf(update).getMessage().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + context.getPackageName(), next().getDataString());
        assertFalse(update.isShowing());
    }

    @Test
    public void updateCheckWithoutAGoodReplyToastsAndWithNoNewerVersionSaysSo() throws Exception {
        // Started before the settings screen, with the still empty temporary folder as its root,
        // which setServerData fills later.
        server = new StubServer(tmp.getRoot(), 0);
        server.useAsProxy();
        SettingsFragment fragment = openSettings(false);
        // No data file: 404.
        int toasts = ShadowToast.shownToastCount();
        checkForUpdates(fragment);
        assertEquals(context.getString(R.string.updateerror), ShadowToast.getTextOfLatestToast());
        // A reply without success.
        setServerData("{\"data\":[{\"Version_Code\":2,\"Version_Name\":\"1.1\"}]}");
        checkForUpdates(fragment);
        // One toast from the 404 and one from the reply without success give toasts + 2.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        // The app's own version code: no update.
        setServerData("{\"success\":1,\"data\":[{\"Version_Code\":1,\"Version_Name\":\"1.0\"}]}");
        checkForUpdates(fragment);
        assertEquals(context.getString(R.string.update_negative_msg), shadowOf(dialog()).getMessage().toString());
        // The equal version code gives the no-update dialog and no toast, so the count stays at
        // toasts + 2.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void updateReplyAfterTheSettingsScreenIsLeftShowsNothing() throws Exception {
        server = new StubServer(new File("stubs/data"), 0);
        server.useAsProxy();
        SettingsFragment fragment = openSettings(false);
        view(R.id.settings_updates).performClick();
        // The wait dialog is cancelled while the request is still out, and the last dialog before
        // leaving is noted.
        fragment.progressDialog.cancel();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The settings screen is taken down before the reply can arrive.
        screenController.pause().stop().destroy();
        // Waits up to 250 rounds of 20 ms, 5 s in all, until the fragment records serverSuccess 1;
        // the extra 200 ms gives the background work time to post whatever follows.
        for (int i = 0; i < 250 && fragment.serverSuccess != 1; i++)
            Thread.sleep(20);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Running the main looper then adds no dialog, so the late reply showed nothing.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }
}
