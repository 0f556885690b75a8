/*
 * Robolectric tests that build MainActivity and then move the main looper's clock forward, so that
 * work the activity posts or delays runs before the assertions, such as ad load failures and
 * polling. Each test builds its own activity and checks one behaviour: the first tab's home page
 * and settings shortcut, page switching from the bottom navigation, recreation restoring each page
 * once, and a rebuilt page view keeping one reload timer.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import database.DownloadDatabase;
import de.mrapp.android.tabswitcher.TabSwitcher;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation.S_MyCreationActivity;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import model.DownloadItem;
import settings.ActiveDownloadsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs every main-looper task that falls due within the given seconds; posted and delayed
     * callbacks wait until a test calls this.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Reads the current layout on each call; an id that is not in it throws NullPointerException
     * rather than failing an assertion.
     */
    private static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void startsWithOneTabWhoseHomePageIsBound() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets startup work that is posted, rather than run at once, finish, including the ad
        // no-fill callbacks.
        idle(2);
        TabSwitcher tabSwitcher = activity.findViewById(R.id.tab_switcher);
        assertEquals(1, tabSwitcher.getCount());
        assertEquals("Tab 1", tabSwitcher.getSelectedTab().getTitle().toString());
        // The tab's home page is bound into the activity: shortcuts shown, the browsing views hidden.
        assertSame(activity.findViewById(R.id.main_search_lin), activity.searchLayout);
        assertSame(activity.findViewById(R.id.fragment_main_webview), activity.webView);
        assertEquals(View.VISIBLE, visibility(activity, R.id.main_page_lin));
        assertEquals(View.GONE, activity.searchLayout.getVisibility());
        // The ad stand-ins never fill: the interstitial is dropped and the "please wait" dialog closes.
        assertNull(MainActivity.adMobInterstitial);
        // The latest dialog is returned even after it is dismissed, so this checks that it closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The settings shortcut opens the settings screen, which shows the saved engine.
        activity.findViewById(R.id.setting).performClick();
        // Robolectric records started activities instead of launching them; this pops the intent
        // so that the next line can build SettingActivity from it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        assertEquals("Google", ((TextView) settings.findViewById(R.id.engine_name)).getText().toString());
    }

    @Test
    public void bottomNavigationSwitchesPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_progress);
        idle(1);
        assertEquals(View.GONE, visibility(activity, R.id.tab_switcher));
        assertEquals(View.GONE, visibility(activity, R.id.frame_container));
        assertEquals(View.VISIBLE, visibility(activity, R.id.frame_container1));
        // Keeps the last visible fragment in frame_container1; if there is none, shown stays null
        // and the instanceof check fails.
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.isVisible() && fragment.getId() == R.id.frame_container1)
                shown = fragment;
        assertTrue(shown instanceof ActiveDownloadsFragment);
        assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.empty_view).getVisibility());

        activity.bottomNavigation.setSelectedItemId(R.id.navigation_completed);
        // This item starts another activity rather than swapping a page, and the intent is
        // recorded at once, so no idle comes before the check.
        assertEquals(S_MyCreationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.bottomNavigation.setSelectedItemId(R.id.navigation_home);
        idle(1);
        assertEquals(View.VISIBLE, visibility(activity, R.id.tab_switcher));
        assertEquals(View.VISIBLE, visibility(activity, R.id.frame_container));
        assertEquals(View.GONE, visibility(activity, R.id.frame_container1));
    }

    @Test
    public void aRecreatedMainScreenHoldsEachPageOnceAndTheOldOneStopsPolling() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = controller.get();
        idle(2);
        // recreate builds a new activity from the old one's saved state, and the fragment manager
        // restores the old fragments, so a page that the new activity added again would exist
        // twice.
        controller.recreate();
        MainActivity activity = controller.get();
        idle(2);
        // Four means each page exists once; a page added on top of its restored copy would raise
        // the count.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
        // Only the live screen's badge follows the store.
        DownloadDatabase.getInstance(activity).addDownload(new DownloadItem(0, "a.mp4", "http://media.example/a.mp4", "", "/tmp/a.mp4", 0, 0));
        idle(1);
        // The badge view turns up on the live screen but not on the destroyed one.
        assertNull(old.findViewById(R.id.txt_badge));
        assertNotNull(activity.findViewById(R.id.txt_badge));
    }

    @Test
    public void progressPageReloadsInOneLoopWhenItsViewIsMadeAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2);
        FragmentManager manager = activity.getSupportFragmentManager();
        ActiveDownloadsFragment page = (ActiveDownloadsFragment) manager.findFragmentByTag("2");
        // Detaching and then attaching, each committed at once, tears down and rebuilds the page's
        // view while keeping the fragment and its adapter.
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        // An array, because the anonymous observer can capture only an effectively final local.
        int[] reloads = {0};
        // Registered after the reattach, so only later reloads count; onChanged fires on each
        // notifyDataSetChanged.
        page.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        // One reload every 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // Within 2900 ms, ticks fall at 600, 1200, 1800 and 2400 ms, giving 4; a second timer
        // started by the rebuilt view would double each tick and give 8.
        assertEquals(4, reloads[0]);
    }
}
