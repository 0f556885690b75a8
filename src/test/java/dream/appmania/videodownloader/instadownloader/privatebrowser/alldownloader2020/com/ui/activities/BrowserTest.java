/*
 * Drives MainActivity's browser screen end to end under Robolectric: site shortcuts, the search
 * bar and go row, toolbar menu actions, pull-to-refresh, tabs with undo, the bookmark box,
 * page-client callbacks and VIEW intents. Each test starts from a freshly set-up activity whose
 * paused main looper has been idled for two seconds. Each test keeps the WebView's shadow to read
 * what was loaded and reloaded and to call the installed WebViewClient directly, since no real
 * page ever loads. Small helpers click by id, fire menu items, type and submit search text, and
 * search the decor view for snackbars. Most helpers idle the looper afterwards so that posted work
 * has run before the assertions.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import database.BookmarkStore;
import de.mrapp.android.tabswitcher.TabSwitcher;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import models.SettingsData;
import settings.BrowserFragment;
import utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private MainActivity activity;
    private ShadowWebView web;

    /**
     * Advances the main looper's clock by the given milliseconds and runs every posted or delayed
     * task that falls due in that span.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds lets any delayed tasks posted during setup run before the tests touch views.
        idle(2000);
        // The shadow records loaded URLs, reload counts, history and the installed client, which
        // the assertions read.
        web = shadowOf(activity.webView);
    }

    private void offline() {
        // With no active network info, the activity's connectivity check sees no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void menu(int id) {
        // performIdentifierAction returns true only if an item with this id exists and its action
        // ran, so an unknown or unhandled item fails here.
        assertTrue(activity.toolbar.getMenu().performIdentifierAction(id, 0));
        idle(100);
    }

    private WebViewClient client() {
        return web.getWebViewClient();
    }

    private static View find(View view, int id, String text) {
        // Depth-first search for a view with the given id that, when text is given, is a TextView
        // showing exactly that text; a null text matches any view with the id. Children are
        // scanned from last to first, so the most recently added match wins.
        if (view.getId() == id && (text == null || view instanceof TextView
                && text.equals(((TextView) view).getText().toString())))
            return view;
        if (view instanceof ViewGroup)
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The snackbar with this text, or null. */
    private View snackbar(String text) {
        // Lets the snackbar's posted show and layout run before the tree is searched.
        idle(100);
        return find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, text);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void siteShortcutsOpenTheirSitesOnlineAndToastOffline() {
        // ids and urls are parallel arrays: clicking the i-th shortcut must load the i-th address.
        int[] ids = {R.id.daily, R.id.face, R.id.inst, R.id.vim, R.id.twitt};
        String[] urls = {"https://www.dailymotion.com/in", "https://facebook.com", "https://instagram.com",
                "https://vimeo.com/", "https://twitter.com"};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(urls[i], web.getLastLoadedUrl());
        }
        // openSite: search view shown, the page client set, the address in the search bar.
        assertEquals(View.VISIBLE, activity.searchLayout.getVisibility());
        // Opening a site hides the home page layout.
        assertEquals(View.GONE, visibility(R.id.main_page_lin));
        assertTrue(client() instanceof MainActivity.BrowserWebViewClient);
        assertEquals("https://twitter.com", searchField().getText().toString());

        // Offline, a shortcut only shows a toast, and the last loaded address stays the previous
        // site.
        offline();
        click(R.id.daily);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals("https://twitter.com", web.getLastLoadedUrl());
    }

    private EditText searchField() {
        // The search bar's first child is taken to be its text field.
        return (EditText) ((ViewGroup) activity.findViewById(R.id.searchBar)).getChildAt(0);
    }

    private void search(String text) {
        EditText field = searchField();
        // Focus is requested first so that the later check that an empty submit drops focus means
        // something.
        field.requestFocus();
        field.setText(text);
        // Simulates the keyboard's search key rather than a button click.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(100);
    }

    @Test
    public void searchBarLoadsAddressesAndSearchesWithTheChosenEngine() {
        // A full address with mixed-case path and query is loaded exactly as typed.
        search("https://example.com/Page?id=AbC");
        assertEquals("https://example.com/Page?id=AbC", web.getLastLoadedUrl());
        // The page is shown, with the page client and the go row's bookmark box.
        assertEquals(View.VISIBLE, activity.searchLayout.getVisibility());
        assertTrue(client() instanceof MainActivity.BrowserWebViewClient);
        assertEquals(View.VISIBLE, activity.bookmarkCheckBox.getVisibility());

        search("funny cats");
        // Plain words become a query for the default engine, with the space percent-encoded as %20
        // rather than +.
        assertEquals("https://www.google.com/search?q=funny%20cats", web.getLastLoadedUrl());
        AppConfig config = new AppConfig(activity);
        SettingsData settings = config.getSettings();
        // Engine 1 selects the other search engine. The saved setting is read on the next search
        // without recreating the activity.
        settings.setEngine(1);
        config.saveSettings(settings);
        search("cats");
        assertEquals("https://www.bing.com/search?q=cats", web.getLastLoadedUrl());

        // An empty submit loads nothing new and clears focus from the field.
        search("");
        assertEquals("https://www.bing.com/search?q=cats", web.getLastLoadedUrl());
        assertFalse(searchField().hasFocus());

        // This video-site address opens a dialog instead of loading, so the last load stays the
        // earlier search.
        search("https://m.youtube.com/watch?v=1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("https://www.bing.com/search?q=cats", web.getLastLoadedUrl());
    }

    @Test
    public void goRowSearchButtonOpensWhatIsTypedAfterHttpsOrAsksForText() {
        // Opening a site shows the go row, whose field starts prefilled.
        click(R.id.vim);
        // The field starts with "https://", which Go cuts off before opening the rest.
        assertEquals("https://", activity.urlEditText.getText().toString());
        activity.urlEditText.append("cats");
        click(R.id.search);
        // The prefix is cut and the remainder "cats" is not an address, so it is searched with the
        // default engine.
        assertEquals("https://www.google.com/search?q=cats", web.getLastLoadedUrl());
        activity.urlEditText.setText("https://");
        activity.urlEditText.append("example.org/page");
        click(R.id.search);
        // A remainder that looks like a host and path is loaded with the http scheme, not the
        // prefix that was cut.
        assertEquals("http://example.org/page", web.getLastLoadedUrl());
        // With "https://" erased, what is typed is opened whole.
        activity.urlEditText.setText("dogs");
        click(R.id.search);
        assertEquals("https://www.google.com/search?q=dogs", web.getLastLoadedUrl());
        activity.urlEditText.setText("");
        click(R.id.search);
        // An empty field only shows a prompt toast.
        assertEquals("Search or Type URL", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolbarMenuBrowsesBackForwardReloadsAndGoesHome() {
        click(R.id.vim);
        // History is filled by hand because nothing really loads. Back and forward then move
        // between these two entries.
        web.pushEntryToHistory("https://vimeo.com/");
        web.pushEntryToHistory("https://vimeo.com/2");
        menu(R.id.brback);
        assertEquals("https://vimeo.com/", activity.webView.getUrl());
        menu(R.id.brforward);
        assertEquals("https://vimeo.com/2", activity.webView.getUrl());

        // Reload reloads the page shown (and stays on it); stop shows while it loads.
        menu(R.id.refre);
        // Exactly one reload is counted from the menu's reload item.
        assertEquals(1, web.getReloadInvocations());
        assertEquals("https://vimeo.com/2", activity.webView.getUrl());
        // While a reload runs, the stop button replaces refresh. Calling onPageFinished by hand
        // swaps them back.
        assertEquals(View.VISIBLE, visibility(R.id.browser_stop));
        assertEquals(View.GONE, visibility(R.id.browser_refresh));
        client().onPageFinished(activity.webView, "https://vimeo.com/2");
        assertEquals(View.GONE, visibility(R.id.browser_stop));
        assertEquals(View.VISIBLE, visibility(R.id.browser_refresh));
        click(R.id.browser_refresh);
        assertEquals(2, web.getReloadInvocations());
        // Stop brings the refresh button back.
        click(R.id.browser_stop);
        assertEquals(View.VISIBLE, visibility(R.id.browser_refresh));

        activity.urlEditText.setText("typed");
        menu(R.id.refresh);
        // The refresh item, which is distinct from refre, reloads again and clears the typed text.
        // The check only requires more than the two reloads so far.
        assertTrue(web.getReloadInvocations() > 2);
        assertEquals("", activity.urlEditText.getText().toString());

        menu(R.id.Home);
        assertEquals(View.VISIBLE, visibility(R.id.main_page_lin));
        assertEquals(View.GONE, activity.searchLayout.getVisibility());
        // isShown is true only if the search bar and all its ancestors are visible, so the home
        // page really shows it.
        assertTrue(activity.findViewById(R.id.searchBar).isShown());
    }

    @Test
    public void shareAndCopyLink() {
        click(R.id.face);
        menu(R.id.brshare);
        // Sharing goes through a chooser whose wrapped intent carries the page address as text and
        // the page title as subject.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://facebook.com", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.webView.getTitle(), share.getStringExtra(Intent.EXTRA_SUBJECT));

        menu(R.id.brcopy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the page address into the first clip item and confirms with a snackbar.
        assertEquals("https://facebook.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNotNull(snackbar("Link copied"));
    }

    @Test
    public void pullToRefreshReloadsThePageOrTheHomePageAndToastsOffline() throws Exception {
        search("youtube.com");
        // This domain-only entry for a video site opens the dialog and loads nothing, so the
        // WebView has no URL yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(web.getLastLoadedUrl());
        // The search view is shown with nothing loaded: pulling loads the engine's home page.
        SwipeRefreshLayout swipe = activity.findViewById(R.id.container_content_swipeable);
        // After the pull, the spinner keeps turning and stop is shown until onPageFinished is
        // called by hand.
        pull(swipe);
        assertEquals("https://www.google.com", web.getLastLoadedUrl());
        assertTrue(swipe.isRefreshing());
        assertEquals(View.VISIBLE, visibility(R.id.browser_stop));
        client().onPageFinished(activity.webView, "https://www.google.com");
        assertFalse(swipe.isRefreshing());

        offline();
        pull(swipe);
        assertFalse(swipe.isRefreshing());
        // Offline, the pull ends the spinner at once. This toast text differs in case from the
        // shortcuts' offline toast, so each string is checked exactly.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for the snackbar, then clicks its Undo action, which is found among the children of
     * the snackbar text's parent. The last idle lets the restore run.
     */
    private void undo(String message) {
        idle(500);
        View bar = snackbar(message);
        assertNotNull(bar);
        find((View) bar.getParent(), com.google.android.material.R.id.snackbar_action, "Undo").performClick();
        idle(500);
    }

    private void toggle() {
        // The switcher toggle is the action view of a menu item, so the view is clicked directly
        // instead of going through performIdentifierAction.
        activity.toolbar.getMenu().findItem(R.id.toggle_tab_switcher_menu_item).getActionView().performClick();
        idle(500);
    }

    @Test
    public void tabsAreAddedRemovedAndClearedWithUndoAndTheSwitcherToggles() {
        TabSwitcher tabs = activity.findViewById(R.id.tab_switcher);
        // The toolbar's plus and the menu item add numbered tabs in front.
        Toolbar bar = tabs.getToolbars()[0];
        // Clicks every ImageButton on the switcher's first toolbar. Starting from one tab, the
        // count becomes 2, and the new tab is titled by the new count and placed at index 0.
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton)
                bar.getChildAt(i).performClick();
        idle(500);
        assertEquals(2, tabs.getCount());
        assertEquals("Tab 2", tabs.getTab(0).getTitle().toString());
        menu(R.id.add_tab_menu_item);
        assertEquals(3, tabs.getCount());
        assertEquals("Tab 3", tabs.getTab(0).getTitle().toString());

        // The title is read before removal because the undo snackbar's text includes it.
        String removed = tabs.getSelectedTab().getTitle().toString();
        menu(R.id.remove_tab_menu_item);
        assertEquals(2, tabs.getCount());
        undo("Closed " + removed);
        assertEquals(3, tabs.getCount());

        toggle();
        // Clearing all tabs is done while the switcher is shown.
        assertTrue(tabs.isSwitcherShown());
        menu(R.id.clear_tabs_menu_item);
        assertEquals(0, tabs.getCount());
        undo("Closed all tabs");
        assertEquals(3, tabs.getCount());
        toggle();
        assertFalse(tabs.isSwitcherShown());
    }

    @Test
    public void bookmarkBoxStoresAndRemovesThePageAndFollowsThePageShown() {
        click(R.id.vim);
        // A 64 by 64 favicon gives bookmarking an image to store as a thumbnail.
        web.setFavicon(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        click(R.id.browser_like);
        BookmarkStore store = BookmarkStore.getInstance(activity);
        assertTrue(activity.bookmarkCheckBox.isChecked());
        assertTrue(store.isBookmarked("https://vimeo.com/"));
        assertNotNull(snackbar("Bookmark added"));
        // Exactly one thumbnail file should sit in the private .thumbs folder, with a name
        // starting with BR.
        File[] thumbs = new File(activity.getFilesDir(), ".thumbs").listFiles();
        assertEquals(1, thumbs.length);
        assertTrue(thumbs[0].getName().startsWith("BR"));

        click(R.id.face);
        // The box follows onPageStarted: it is checked only when the started address is already
        // stored.
        client().onPageStarted(activity.webView, "https://facebook.com", null);
        assertFalse(activity.bookmarkCheckBox.isChecked());
        click(R.id.vim);
        client().onPageStarted(activity.webView, "https://vimeo.com/", null);
        assertTrue(activity.bookmarkCheckBox.isChecked());

        // "Bookmark added" times out first: the library holds a queued snackbar only weakly.
        idle(5000);
        // A second click on the box removes the bookmark and unchecks it.
        click(R.id.browser_like);
        assertFalse(activity.bookmarkCheckBox.isChecked());
        assertFalse(store.isBookmarked("https://vimeo.com/"));
        assertNotNull(snackbar("Bookmark removed"));
    }

    @Test
    public void pageCallbacksRefuseUnknownLinksAndVideoSitesButLoadStreamSites() {
        click(R.id.twitt);
        // Returning true means the client consumed the URL and the WebView must not load it. An
        // intent-scheme link is refused with a toast.
        assertTrue(client().shouldOverrideUrlLoading(activity.webView, "intent://scan/#Intent;end"));
        assertEquals("Unknown Link, Unable to Handle", ShadowToast.getTextOfLatestToast());
        // This address is consumed too, and the stop button stays hidden because no load starts.
        assertTrue(client().shouldOverrideUrlLoading(activity.webView, "https://www.netflix.com/title/1"));
        assertEquals(View.GONE, visibility(R.id.browser_stop));
        // Returning false lets the WebView load the address, and the stop button appears as
        // loading starts.
        assertFalse(client().shouldOverrideUrlLoading(activity.webView, "https://vimeo.com/76979871"));
        assertEquals(View.VISIBLE, visibility(R.id.browser_stop));
    }

    @Test
    public void viewIntentOpensItsLinkInTheBrowserFragmentAlsoWhenRunning() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a"));
        // The launch intent's address must open in BrowserFragment inside frame_container. A
        // second intent, delivered through newIntent to the running activity, must replace it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, view).setup();
        idle(500);
        assertEquals("https://example.com/a", shownBrowserUrl(controller.get()));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/b")));
        idle(500);
        assertEquals("https://example.org/b", shownBrowserUrl(controller.get()));
    }

    private static String shownBrowserUrl(MainActivity activity) {
        // The cast fails if another fragment occupies frame_container.
        BrowserFragment fragment = (BrowserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(fragment.isVisible());
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        return shadowOf(fragment.webView).getLastLoadedUrl();
    }

    /** Drags down over the view; Robolectric draws no frames, so the spinner's settling animation is ended here. */
    private static void pull(SwipeRefreshLayout view) throws Exception {
        // All events share one down time t. The moves go from y 40 to 600 in steps of 40 (15
        // moves), then the finger lifts at 600.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 40; y <= 600; y += 40)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 600, 0));
        // The private listener is reached by its field name. getDeclaredField throws
        // NoSuchFieldException if no field has that name.
        Field settled = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        settled.setAccessible(true);
        ((Animation.AnimationListener) settled.get(view)).onAnimationEnd(null);
    }
}
