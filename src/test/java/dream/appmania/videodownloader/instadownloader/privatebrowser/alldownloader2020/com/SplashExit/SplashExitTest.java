/*
 * Covers the launch path and the more-apps and exit screens. Each test resets the AppConfig
 * statics and routes network calls through a StubServer serving stubs/data. It then toggles
 * connectivity through the ConnectivityManager shadow and a CONNECTIVITY_ACTION broadcast, making
 * screens fetch or fall back. Because replies arrive on other threads, waitFor polls in real time
 * while idling the main looper until the app list shows the expected count. Screen changes are
 * checked through the next started intent, and the target activity is then built from that intent
 * to continue the flow.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit.activities.S_ExitActivity;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit.activities.S_FirstSplashActivity;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit.activities.S_SecondSplashActivity;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit.activities.S_ThankyouActivity;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import config.AppConfig;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashExitTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Captured once while the shadow still reports its default network, so connectivity(true) can
     * restore it after it was cleared.
     */
    private final NetworkInfo network = manager.getActiveNetworkInfo();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // AppConfig fields are static and outlive a test, so lists and links left by one test
        // would otherwise leak into the next.
        AppConfig.exitAppList = new ArrayList<>();
        AppConfig.acLink = "";
        AppConfig.privacyLink = "";
        server = new StubServer(new File("stubs/data"), 0);
        // Starting the server before any activity is built makes every request in the test go
        // through it; tearDown stops it.
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 10 s of wall time, idling on each pass to run results posted
        // back to the main thread. The final assert fails if the condition never held.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void connectivity(boolean online) {
        // null makes the shadow report no active network; the broadcast plus idle lets registered
        // receivers react before the method returns.
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int shown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rvApplist);
        // A hidden list, or one without an adapter, counts as 0 apps, so a list that is filled but
        // not shown does not pass.
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list.getAdapter().getItemCount() : 0;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startGoesThroughBothSplashesToTheMainScreen() {
        // The manifest's launcher entry must be the first splash.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(S_FirstSplashActivity.class.getName(), launch.getComponent().getClassName());
        S_FirstSplashActivity first = Robolectric.buildActivity(S_FirstSplashActivity.class, launch).setup().get();
        // Advancing the clock 2 s fires the first splash's delayed hand-off, which starts the
        // second splash and finishes the first.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent second = next(first);
        assertEquals(S_SecondSplashActivity.class.getName(), second.getComponent().getClassName());
        assertTrue(first.isFinishing());

        S_SecondSplashActivity splash = Robolectric.buildActivity(S_SecondSplashActivity.class, second).setup().get();
        splash.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        // The second splash stays open after the start button is tapped.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void secondSplashShowsMoreAppsOnConnectivityAndBackOpensExit() throws Exception {
        S_SecondSplashActivity splash = Robolectric.buildActivity(S_SecondSplashActivity.class).setup().get();
        // The broadcast makes the screen fetch its app list, and three apps are expected from the
        // served data.
        connectivity(true);
        waitFor(() -> shown(splash) == 3);
        splash.findViewById(R.id.tv_privacy).performClick();
        assertEquals("https://moreapps.example/privacy.html", next(splash).getDataString());
        // Back from the second splash leads to the exit screen rather than closing the app.
        splash.onBackPressed();
        assertEquals(S_ExitActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void exitScreenShowsServedStoredOrNoApps() throws Exception {
        // Going offline before the build makes the screen start without a network; the second call
        // sends the broadcast again after the screen's receiver is registered.
        connectivity(false);
        S_ExitActivity offline = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        connectivity(false);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_internet).getVisibility());
        assertEquals(0, shown(offline));

        S_ExitActivity online = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        // This screen was built while offline and only fetches once the broadcast arrives.
        connectivity(true);
        waitFor(() -> shown(online) == 3);
        assertEquals(View.GONE, online.findViewById(R.id.no_internet).getVisibility());

        // Offline again, a new screen rebuilds the list from the stored reply.
        AppConfig.exitAppList = new ArrayList<>();
        S_ExitActivity stored = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        connectivity(false);
        assertEquals(3, shown(stored));
    }

    @Test
    public void rateDialogOffersTheFirstAppNotInstalled() throws Exception {
        // Marking this package installed makes the rate dialog skip it.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.photonotes";
        shadowOf(context.getPackageManager()).installPackage(installed);
        S_ExitActivity exit = Robolectric.buildActivity(S_ExitActivity.class).setup().get();

        // No apps yet: only the rate view shows.
        exit.findViewById(R.id.iv_exit).performClick();
        // With the list empty, the dialog hides its app section as INVISIBLE, so the section keeps
        // its space, and iv_exit1 dismisses the dialog.
        Dialog empty = ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.main).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rate_back).getVisibility());
        empty.findViewById(R.id.iv_exit1).performClick();
        assertFalse(empty.isShowing());

        // Called directly rather than through a broadcast; the default network is still active in
        // this test.
        exit.onConnectivityChanged();
        waitFor(() -> shown(exit) == 3);
        exit.findViewById(R.id.exit_more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Apps", next(exit).getDataString());

        exit.onBackPressed();
        // Back opens a dialog whose title is the first served app that is not installed, since the
        // one installed above is skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Quick Scanner", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_install).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quickscanner", next(exit).getDataString());
        // done_rate opens the store details for this app's own package.
        dialog.findViewById(R.id.done_rate).performClick();
        assertEquals("market://details?id=" + context.getPackageName(), next(exit).getDataString());
        // Closing the dialog leads to the thank-you screen, which finishes itself after 2 s of
        // clock.
        dialog.findViewById(R.id.iv_exit).performClick();
        Intent thanks = next(exit);
        assertEquals(S_ThankyouActivity.class.getName(), thanks.getComponent().getClassName());

        S_ThankyouActivity thankyou = Robolectric.buildActivity(S_ThankyouActivity.class, thanks).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(thankyou.isFinishing());
    }
}
