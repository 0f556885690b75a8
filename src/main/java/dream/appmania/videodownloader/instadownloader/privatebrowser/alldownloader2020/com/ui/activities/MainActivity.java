/*
 * Runs the browser screen: a tab switcher whose tabs all inflate one web page layout, a bottom bar
 * that swaps the browser container for the download queue, and the ad, permission and
 * download-service plumbing around them. Whenever a tab is shown, BrowserTabDecorator.onShowTab
 * rebinds the activity's shared view fields to that tab's views, so later handlers act on the tab
 * shown last. BrowserWebViewClient drives the stop and reload buttons and records the last media
 * resource in currentMediaUrl. The download button passes that URL to startDownload, which checks
 * it and queues it. mainHandler, created by loadInterstitialAd in onCreate, also carries the badge
 * polling loop.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.ui.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.RewardData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.mancj.materialsearchbar.MaterialSearchBar;

import de.mrapp.android.tabswitcher.Layout;
import de.mrapp.android.tabswitcher.Tab;
import de.mrapp.android.tabswitcher.TabSwitcher;
import de.mrapp.android.tabswitcher.TabSwitcherListener;
import de.mrapp.android.tabswitcher.PeekAnimation;
import de.mrapp.android.tabswitcher.SwipeGesture;
import de.mrapp.android.tabswitcher.TabPreviewListener;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation.S_MyCreationActivity;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.NavigationHost;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WebApplication;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WhatsappPack.WhatsappActivity;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.services.DownloadService;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;

import de.mrapp.android.util.multithreading.AbstractDataBinder;

import callbacks.ActivityCallbacks;

import database.BookmarkStore;
import database.DownloadDatabase;

import de.mrapp.android.util.ThemeUtil;
import de.mrapp.android.util.DisplayUtil;

import filters.DomainFilter;
import helpers.IntentUtils;

import utils.AppConfig;
import helpers.AppInfo;
import helpers.DeviceUtils;
import helpers.NetworkUtils;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import managers.AdManager;
import managers.InterstitialCache;

import model.BookmarkItem;

import settings.ActiveDownloadsFragment;
import settings.BrowserFragment;
import settings.DownloadsFragment;
import settings.HistoryFragment;
import settings.SettingsFragment;

import state.AppState;

public class MainActivity extends AppCompatActivity implements ActivityCallbacks, TabSwitcherListener,
        SwipeRefreshLayout.OnRefreshListener, ObservableScrollViewCallbacks, NavigationHost {
    /**
     * Key under which an AdapterTab's list items are saved; %s is filled with the tab's title
     * in saveAdapterState, giving "<AdapterTab class name>::<value>::AdapterState".
     */
    private static final String adapterStateKeyFormat = AdapterTab.class.getName() + "::%s::AdapterState";
    /**
     * Set in onCreate and cleared when that activity is destroyed, so getInstance() returns the
     * most recently created activity while it lives and otherwise null.
     */
    private static MainActivity instance = null;
    /**
     * Key of the view type stored in each tab's bundle; createTab writes it and the decorator's
     * getViewType() reads it back.
     */
    private static final String viewTypeKey = MainActivity.class.getName() + "::ViewType";
    /**
     * Static handle shared by the static showAdMobInterstitialIfLoaded. loadAdMobInterstitial
     * replaces it on every onResume, and its listener sets it to null after a failed load or after
     * the ad is closed. A closed ad is therefore not shown again until the next resume loads a new
     * one.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Holds the result of bindService in onStart. onDestroy unbinds only when it is true. It stays
     * false in any instance whose onStart finds the application's serviceIntent already set.
     */
    private boolean serviceBound;
    /**
     * First child of the bottom navigation, cast to its menu view. updateBadgeCount attaches the
     * badge only while this and navigationMenuView are both non-null.
     */
    private BottomNavigationMenuView navigationBarView;
    /**
     * Second child (position 1) of navigationBarView. The counter badge is added to and removed
     * from this item view.
     */
    private BottomNavigationItemView navigationMenuView;
    /**
     * Counter view, inflated once in onCreate without being attached. It is also the token for the
     * badge runnable on mainHandler, so that runnable can be removed on its own.
     */
    private View badgeView;
    /**
     * Start page for the selected search engine, set whenever a tab is shown. onRefresh loads it
     * when the web view has no URL, and setLoadingState acts only if this or the web view URL is
     * non-null.
     */
    private String homeUrl;
    /**
     * Last resource URL that onLoadResource accepted as media. The download button derives the
     * file name from it and hands it to startDownload. It starts empty, and an empty value fails
     * in file-name extraction or in the name check.
     */
    public String currentMediaUrl = "";
    /**
     * Pull-to-refresh container of the tab shown last. Its listener is this activity, so a pull
     * runs onRefresh.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private TabSwitcher tabSwitcher;
    /**
     * Single decorator for every tab. Toolbar menu items and back handling call its navigation
     * wrappers, which act on the current webView field.
     */
    private BrowserTabDecorator tabDecorator;
    /**
     * Facebook interstitial in flight. Set to null by the five-second timeout, by a load error and
     * by dismissal, and onAdLoaded shows the ad only while this reference survives.
     */
    private InterstitialAd facebookInterstitial;
    /**
     * Holds the browser fragment. It is visible exactly when secondaryContainer is gone, and the
     * two show methods flip both together.
     */
    private FrameLayout browserContainer;
    private FrameLayout secondaryContainer;
    public BottomNavigationView bottomNavigation;
    /**
     * Most recent undo snackbar. Kept so onSwitcherHidden can dismiss it.
     */
    private Snackbar undoSnackbar;
    /**
     * Its download count drives the badge on every polling tick.
     */
    private DownloadDatabase downloadStore;
    private FragmentManager fragmentManager;
    /**
     * Set to 2 by the progress item and to 1 by the completed item of the bottom navigation.
     */
    int navigationTarget;
    /**
     * Bounce animation on the download button. Non-null means one is running or waiting to start,
     * which keeps setProgressAnimating from starting a second one.
     */
    private TranslateAnimation loadingAnimation;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private BookmarkStore bookmarkStore;
    /**
     * Created by loadInterstitialAd. updateBadgeCount, onBackPressed and onDestroy all use it, so
     * loadInterstitialAd must run first, as it does in onCreate.
     */
    private Handler mainHandler;
    /**
     * First step of the Facebook ad sequence. It is removed from mainHandler on back press and on
     * destroy, so leaving within the first second cancels the whole sequence.
     */
    private Runnable adTimeoutRunnable;
    /**
     * Blocking "ad is loading" dialog. It is closed by the ad loading, by a load error or by the
     * five-second timeout, whichever comes first.
     */
    private ProgressDialog adLoadingDialog;
    private AppConfig appConfig;
    Toolbar toolbar;
    /**
     * This field and the other view fields below are public or package fields that onShowTab
     * rebinds to the views of the tab shown last. Before any tab is shown they are null.
     */
    public ObservableWebView webView;
    EditText urlEditText;
    TextView titleText;
    public LinearLayout searchLayout;
    LinearLayout extraLayout;
    LinearLayout goLayout;
    LinearLayout mainPageLayout;
    RelativeLayout relativeLayout;
    public CheckBox bookmarkCheckBox;
    ImageView searchButton, backButton, whatsappButton, creationButton, dailyButton, facebookButton, instagramButton,
            vimeoButton, twitterButton, settingButton, homeButton;
    private MaterialSearchBar searchBar;
    private AppBarLayout appBarLayout;
    Button refreshButton;
    private ImageView downloadButton, stopButton, reloadButton;

    /**
     * Each fragment is created once per activity and added to its container in onCreate. The show
     * methods then only hide and show them, so their state survives switching.
     */
    private final Fragment browserFragment = new BrowserFragment();
    private final Fragment queueFragment = new ActiveDownloadsFragment();
    private final Fragment settingsFragment = new SettingsFragment();
    private final Fragment downloadsFragment = new DownloadsFragment();
    /**
     * Fragment last brought forward. The next showBrowserFragment or showQueueFragment hides it
     * before showing its own, so only one is visible.
     */
    private Fragment currentFragment = browserFragment;

    /**
     * Handles bottom bar selections. Each selection first finishes any contextual action mode open
     * in the downloads, queue or history fragment, so a selection bar does not stay over the next
     * screen.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            if (DownloadsFragment.actionMode != null)
                DownloadsFragment.actionMode.finish();
            if (ActiveDownloadsFragment.actionMode != null)
                ActiveDownloadsFragment.actionMode.finish();
            if (HistoryFragment.actionMode != null)
                HistoryFragment.actionMode.finish();
            BrowserFragment browserFragment = new BrowserFragment();
            switch (item.getItemId()) {
                // Home brings back the tab switcher and the start page layout, hides the search
                // and go bars, then shows the browser container through showBrowserFragment.
                case R.id.navigation_home:
                    tabSwitcher.setVisibility(View.VISIBLE);
                    mainPageLayout.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    goLayout.setVisibility(View.GONE);

                    if (browserFragment.webView != null) {
                        browserFragment.webView.onResume();
                        browserFragment.webView.resumeTimers();
                    }

                    showBrowserFragment();
                    return true;

                // Progress hides the tab switcher and shows the download queue fragment in the
                // secondary container.
                case R.id.navigation_progress:
                    tabSwitcher.setVisibility(View.GONE);
                    navigationTarget = 2;
                    showQueueFragment();
                    return true;

                // Completed opens the creation screen as its own activity and shows a loaded AdMob
                // interstitial, if one exists, right after starting it.
                case R.id.navigation_completed:
                    tabSwitcher.setVisibility(View.GONE);
                    navigationTarget = 1;
                    startActivity(new Intent(MainActivity.this, S_MyCreationActivity.class));
                    showAdMobInterstitialIfLoaded();
                    return true;

            }
            // Returning false for any other item tells the bottom bar not to select it.
            return false;
        }
    };

    /**
     * Waits one second, then shows a non-cancelable dialog and starts loading a Facebook
     * interstitial, which is shown as soon as it loads. A second timer five seconds later closes
     * the dialog if it is still open. A removed first step means neither the dialog nor the ad
     * request ever happens.
     */
    private void loadInterstitialAd(final Context context) {
        mainHandler = new Handler();
        adTimeoutRunnable = new Runnable() {
            public void run() {
                adLoadingDialog = new ProgressDialog(context, R.style.s_FbAdDialogStyle);
                adLoadingDialog.setMessage("Please wait ad is loading..");
                adLoadingDialog.setCancelable(false);
                adLoadingDialog.show();
                final Handler handler = new Handler();
                // If the dialog is still up after 5000 ms, dismissing it also drops
                // facebookInterstitial. A load that completes after that finds null in onAdLoaded
                // and is not shown, so the ad cannot pop up after the wait has ended.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (adLoadingDialog.isShowing() && adLoadingDialog != null) {
                                adLoadingDialog.dismiss();
                                facebookInterstitial = null;
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 5000);
                adLoadingDialog.setCancelable(false);
                facebookInterstitial = new InterstitialAd(context, getString(R.string.fb_interstitial));
                InterstitialAd.InterstitialLoadAdConfig load = facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdExtendedListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // A failed load drops the ad and closes the dialog at once, so the
                                // user does not wait out the full five seconds.
                                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                                // Interstitial ad failed to load
                                facebookInterstitial = null;
                                try {
                                    if (adLoadingDialog.isShowing() && adLoadingDialog != null) {
                                        adLoadingDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                if (facebookInterstitial != null) {
                                    if (facebookInterstitial.isAdLoaded()) {
                                        try {
                                            if (adLoadingDialog.isShowing() && adLoadingDialog != null) {
                                                adLoadingDialog.dismiss();
                                            }
                                        } catch (Exception e) {
                                        }

                                        facebookInterstitial.show();
                                    }
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                                facebookInterstitial = null;
                            }

                            @Override
                            public void onRewardedAdCompleted() {
                                // Rewarded Ad view complete
                            }

                            @Override
                            public void onInterstitialActivityDestroyed() {

                            }

                            @Override
                            public void onRewardedAdServerSucceeded() {

                            }

                            @Override
                            public void onRewardedAdServerFailed() {

                            }

                        })
                        .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                        .withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10))
                        .build();
                // Loading is asynchronous. The listener above receives the result later, and the
                // timeout runnable may already have run by then.
                facebookInterstitial.loadAd(load);


            }
        };
        // The Handler was created on the calling thread, the main thread when called from
        // onCreate, so the dialog is built on the UI thread one second later.
        mainHandler.postDelayed(adTimeoutRunnable, 1000);

    }

    /**
     * Shows a long snackbar with an undo action for the given tabs. The undo listener puts them
     * back at index. The callback discards their saved state if the snackbar closes any other way,
     * and the snackbar is stored so onSwitcherHidden can close it.
     */
    private void showUndoSnackbar(final CharSequence snackbarMessage, final int index, final Tab... tabs) {
        Snackbar snackbar = Snackbar.make(tabSwitcher, snackbarMessage, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.snackbar_action_text_color));
        undoSnackbar = snackbar;
        undoSnackbar.setAction(R.string.undo, createUndoClickListener(snackbar, index, tabs));
        undoSnackbar.addCallback(createUndoCallback(tabs));
        undoSnackbar.show();
    }

    /**
     * On API 23 and later, adds a permission that is not granted to the list. It returns false
     * only when the permission was added and the system would show no rationale for it, which
     * includes the very first request. In every other case, including below API 23 where nothing
     * is added, it returns true.
     */
    private boolean addPermissionIfMissing(final List<String> permissions, final String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);

            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }

        return true;
    }

    /**
     * True only when an active network exists and reports both connected and available. With no
     * active network the result is false.
     */
    private boolean isNetworkConnected() {
        final ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null) && activeNetwork.isConnected() && activeNetwork.isAvailable();
    }

    /**
     * Collects whichever of the two storage permissions are not granted and asks for them in one
     * dialog with request code 111, which onRequestPermissionsResult handles. When both are
     * already granted nothing is requested.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final List<String> missingPermissions = new ArrayList<>();
            final List<String> permissions = new ArrayList<>();

            if (!addPermissionIfMissing(permissions, Manifest.permission.READ_EXTERNAL_STORAGE))
                missingPermissions.add("Read Storage");
            if (!addPermissionIfMissing(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                missingPermissions.add("Write Storage");
            if (permissions.size() > 0)
                requestPermissions(permissions.toArray(new String[permissions.size()]), 111);
        }
    }

    /**
     * Listener for the switcher's own add button. It inserts at position 0 and numbers the tab
     * from the current count, so with 3 tabs the new one is created with index 3 and titled as tab
     * 4.
     */
    private de.mrapp.android.tabswitcher.AddTabButtonListener createNewTabListener() {
        return new de.mrapp.android.tabswitcher.AddTabButtonListener() {

            @Override
            public void onAddTab(TabSwitcher tabSwitcher) {
                int count = tabSwitcher.getCount();
                tabSwitcher.addTab(createTab(count), 0);
            }

        };
    }

    /**
     * Listener for the toolbar's plus icon. It inserts the same kind of tab at position 0,
     * animated with a reveal centred on the toolbar's first image button.
     */
    private View.OnClickListener createAddTabClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int count = tabSwitcher.getCount();
                de.mrapp.android.tabswitcher.Animation animation = createTouchRevealAnimation();
                tabSwitcher.addTab(createTab(count), 0, animation);
            }

        };
    }

    /**
     * With true, shows reload and the bookmark box and fades reload in. With false, hides reload
     * and the bookmark box and runs the fade-out on the hidden reload view. Stop is hidden either
     * way. The search bar calls this with !enabled, so opening search hides the page controls and
     * closing it brings them back.
     */
    @SuppressLint("WrongConstant")

    private void animateRefreshButton(Boolean isReloadButton) {
        if (isReloadButton) {
            stopButton.setVisibility(View.GONE);
            reloadButton.setVisibility(View.VISIBLE);
            bookmarkCheckBox.setVisibility(View.VISIBLE);
            reloadButton.startAnimation(fadeInAnimation);
        } else {
            stopButton.setVisibility(View.GONE);
            reloadButton.setVisibility(View.GONE);
            bookmarkCheckBox.setVisibility(View.GONE);
            reloadButton.startAnimation(fadeOutAnimation);
        }
    }

    /**
     * Peek animation starting at half the switcher's width. It is used when a tab is added or
     * restored while the switcher is hidden.
     */
    private de.mrapp.android.tabswitcher.Animation createRightRevealAnimation() {
        return new PeekAnimation.Builder().setX(tabSwitcher.getWidth() / 2f)
                .create();
    }

    /**
     * If the given package has a launch intent, opens the in-app WhatsApp screen and shows a
     * loaded interstitial. Otherwise it opens the store page for com.whatsapp, whatever package
     * was passed. FLAG_ACTIVITY_NEW_TASK lets the store intent start from a context that is not an
     * activity, and NO_HISTORY keeps that page off the back stack.
     */
    public static void openWhatsapp(Context context, String appPackage) {

        if (context.getPackageManager().getLaunchIntentForPackage(appPackage) != null) {
            context.startActivity(new Intent(context, WhatsappActivity.class));
            showAdMobInterstitialIfLoaded();
        } else {
            // WhatsApp is not installed; open its store page
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.whatsapp"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            context.startActivity(intent);
        }
    }

    /**
     * Centres the reveal on the first image button of the toolbar, in window coordinates. For
     * example, a 48 by 48 button at (16, 24) gives a centre of (40, 48). With no button found the
     * centre stays at (0, 0).
     */
    private de.mrapp.android.tabswitcher.Animation createTouchRevealAnimation() {
        View button = findFirstImageButton();
        float centerX = 0;
        float centerY = 0;

        if (button != null) {
            int[] location = new int[2];
            button.getLocationInWindow(location);
            centerX = location[0] + button.getWidth() / 2f;
            centerY = location[1] + button.getHeight() / 2f;
        }

        return new de.mrapp.android.tabswitcher.RevealAnimation.Builder().setX(centerX).setY(centerY).create();
    }

    /**
     * The title shows index + 1, and the view type stored is index % 50. For example, index 0
     * gives view type 0, index 3 gives 3, and index 52 gives 2. The decorator's onShowTab() has explicit
     * branches for 0, 1 and 2, and every other value takes its last branch.
     */
    private Tab createTab(final int index) {
        String title = getString(R.string.tab_title, index + 1);
        Tab tab = new Tab(title);
        Bundle bundle = new Bundle();
        // Storing the type in the tab's parameters keeps it with the tab. getViewType reads it
        // back and returns 0 for a tab that has no parameters.
        bundle.putInt(viewTypeKey, index % 50);
        tab.setParameters(bundle);

        return tab;
    }

    /**
     * Toggles between the tab overview and the selected tab. It is passed to setupWithMenu on
     * creation and after each add, remove and clear, so the toggle stays wired as the tab set
     * changes.
     */
    private View.OnClickListener createToggleTabsListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tabSwitcher.toggleSwitcherVisibility();
            }

        };
    }

    /**
     * Handles the tab toolbar menu. Both add branches insert the new tab at position 0 and differ
     * only in the animation chosen by tabSwitcher.isSwitcherShown().
     */
    private Toolbar.OnMenuItemClickListener createToolbarMenuListener() {
        return new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.add_tab_menu_item:
                        int count = tabSwitcher.getCount();
                        Tab tab = createTab(count);
                        if (tabSwitcher.isSwitcherShown()) {
                            de.mrapp.android.tabswitcher.Animation animation = createTouchRevealAnimation();
                            tabSwitcher.addTab(tab, 0, animation);
                        } else {
                            de.mrapp.android.tabswitcher.Animation animation = createRightRevealAnimation();
                            tabSwitcher.addTab(tab, 0, animation);
                        }
                        return true;
                    // Removal goes through the switcher, which calls onTabRemoved, so the user is
                    // offered an undo for that tab. Nothing happens when no tab is selected.
                    case R.id.remove_tab_menu_item:
                        Tab selectedTab = tabSwitcher.getSelectedTab();

                        if (selectedTab != null) {
                            tabSwitcher.removeTab(selectedTab);
                        }
                        return true;
                    // Clearing calls onAllTabsRemoved, which offers a single undo that restores
                    // every tab from index 0.
                    case R.id.clear_tabs_menu_item:
                        tabSwitcher.clear();
                        return true;
                    // Opens settings and then shows a loaded interstitial. This item returns
                    // false, while every other handled item returns true.
                    case R.id.settings_menu_item:
                        startActivity(new Intent(MainActivity.this, SettingActivity.class));
                        showAdMobInterstitialIfLoaded();
                        return false;
                    // Home first restores the start page layout and hides the search and go bars,
                    // then runs the refresh steps.
                    case R.id.Home:

                        mainPageLayout.setVisibility(View.VISIBLE);
                        titleText.setVisibility(View.VISIBLE);
                        searchLayout.setVisibility(View.GONE);
                        goLayout.setVisibility(View.GONE);
                        // Home continues with the refresh handling below
                    case R.id.refresh:
                        // With a connection the page reloads. Without one the bottom bar is reset
                        // to home, and any RuntimeException from that is ignored. In both cases
                        // the URL field is then cleared and reloadPage is called once more.
                        if (isNetworkConnected()) {
                            tabDecorator.reloadPage();
                        } else {
                            try {
                                bottomNavigation.setSelectedItemId(R.id.navigation_home);
                            } catch (RuntimeException ex) {
                            }
                        }
                        urlEditText.getText().clear();
                        tabDecorator.reloadPage();
                        return true;
                    // Reloads without clearing the URL field or checking the connection.
                    case R.id.refre:
                        tabDecorator.reloadPage();
                        return true;
                    case R.id.brback:
                        if (tabDecorator.canGoBack()) {
                            tabDecorator.goBack();
                        }
                        return true;
                    // Shares the page title and URL only while a web view is bound.
                    case R.id.brshare:
                        if (webView != null) {
                            IntentUtils.shareLink(MainActivity.this, webView.getTitle(),
                                    webView.getUrl());
                        }
                        return true;
                    // The copy is attempted only when the page has a URL. Any exception is printed
                    // and the item still counts as handled.
                    case R.id.brcopy:
                        try {
                            if (webView.getUrl() != null) {
                                tabDecorator.copyLink(webView.getUrl());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    case R.id.brforward:
                        if (tabDecorator.canGoForward()) {
                            tabDecorator.goForward();
                        }
                        return true;
                }
                return false;
            }

        };
    }

    /**
     * When the snackbar closes for any reason other than its action (timeout, swipe, being
     * replaced, or dismiss()), the tabs can no longer be restored. Their saved state is then
     * dropped from both the switcher and the decorator. onCreate turns off clearing on removal so
     * this state lives until this point.
     */
    private BaseTransientBottomBar.BaseCallback<Snackbar> createUndoCallback(final Tab... tabs) {
        return new BaseTransientBottomBar.BaseCallback<Snackbar>() {

            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                if (event != BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION) {
                    for (Tab tab : tabs) {
                        tabSwitcher.clearSavedState(tab);
                        tabDecorator.clearState(tab);
                    }
                }
            }

        };
    }

    /**
     * Hides the current fragment and shows and attaches the browser fragment. It also makes the
     * browser container visible and hides the secondary one, which the fragment transaction alone
     * would not do because the other fragments live in a different container.
     */
    @SuppressLint("WrongConstant")

    private void showBrowserFragment() {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(currentFragment);
        transaction.show(browserFragment);
        transaction.attach(browserFragment);
        transaction.commit();
        currentFragment = browserFragment;
        browserContainer.setVisibility(View.VISIBLE); // Show browser fragment
        secondaryContainer.setVisibility(View.GONE); // Hide secondary fragment

    }

    /**
     * Restores the removed tabs. When tabSwitcher.isSwitcherShown() returns true, all of them go back at their
     * old index. Otherwise only a lone tab is put back, at position 0 with the right-hand reveal,
     * and several tabs are not put back.
     */
    private View.OnClickListener createUndoClickListener(final Snackbar snackbar, final int index, final Tab... tabs) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing the action first means a second tap cannot add the same tabs again.
                snackbar.setAction(null, null);

                if (tabSwitcher.isSwitcherShown()) {
                    tabSwitcher.addAllTabs(tabs, index);
                } else if (tabs.length == 1) {
                    de.mrapp.android.tabswitcher.Animation animation = createRightRevealAnimation();
                    tabSwitcher.addTab(tabs[0], 0, animation);
                }
            }

        };
    }

    /**
     * Queues url under title when the name is non-empty and passes DomainFilter, the download
     * count is below the max-downloads setting, no file of that name exists, and the name is not
     * already queued. On success it logs the event, brings up the queue and returns without a
     * toast. Otherwise it toasts the reason. For example, with a limit of 3 and 3 downloads
     * stored, it shows the queue-limit message. AppState.downloadStarted is set before any check.
     */
    @SuppressLint("WrongConstant")


    private void startDownload(String title, String url, String webTitle) {
        AppConfig config = new AppConfig(MainActivity.this);
        AppState.downloadStarted = true;
        int allowed = config.getSettings().getMaxDownloads();
        String message;
        // The target path is resolved from the title by the download helper, the same way
        // isFileMissing resolves it.
        File file = new File(WebApplication.getInstance().downloadHelper.getFilePath(title));
        if (!title.isEmpty() && DomainFilter.isValidFileName(title)) {
            if (DownloadDatabase.getInstance(this).getDownloadCount() >= allowed)
                message = getErrorMessage(2);
            else if (isFileMissing(title) && DownloadDatabase.getInstance(this).isNotQueued(title)) {
                WebApplication.getInstance().downloadHelper.addDownload(url, "", title, file.getAbsolutePath());
                try {
                    logDownloadEvent(webTitle, title, new URL(url).getHost());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // Switches through the static instance and checks the bottom bar's item at
                // position 1, so the bar matches the queue now showing.
                MainActivity.getInstance().showQueueFragment();
                MainActivity.getInstance().bottomNavigation.getMenu().getItem(1).setChecked(true);
                return;
            } else
                message = getErrorMessage(0);
        } else {
            message = getErrorMessage(1);
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pads the switcher by the system window insets, then builds one touchable strip for both drag
     * gestures. The strip spans the width between the side insets, is one action bar high, and
     * starts below the top inset, and also below the tab container on the tablet layout. Example:
     * insets 0, 24, 0, 48 on a 1080 px wide phone with a 56 px bar give the rectangle (0, 24,
     * 1080, 80).
     */
    private OnApplyWindowInsetsListener createInsetsListener() {
        return new OnApplyWindowInsetsListener() {

            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                int l = insets.getSystemWindowInsetLeft();
                int t = insets.getSystemWindowInsetTop();
                int r = insets.getSystemWindowInsetRight();
                int b = insets.getSystemWindowInsetBottom();
                tabSwitcher.setPadding(l, t, r, b);
                float top = t;

                if (tabSwitcher.getLayout() == Layout.TABLET) {
                    top += getResources().getDimensionPixelSize(R.dimen.tablet_tab_container_height);
                }

                RectF toolbarArea = new RectF(l, top, DisplayUtil.getDisplayWidth(MainActivity.this) - r,
                        ThemeUtil.getDimensionPixelSize(MainActivity.this, R.attr.actionBarSize) + top);
                SwipeGesture.Builder swipeBuilder = new SwipeGesture.Builder();
                swipeBuilder.setTouchableArea(toolbarArea);
                tabSwitcher.addDragGesture(swipeBuilder.create());
                de.mrapp.android.tabswitcher.PullDownGesture.Builder pullBuilder = new de.mrapp.android.tabswitcher.PullDownGesture.Builder();
                pullBuilder.setTouchableArea(toolbarArea);
                tabSwitcher.addDragGesture(pullBuilder.create());
                // Returning the insets unchanged leaves them unconsumed for the child views.
                return insets;
            }

        };
    }

    /**
     * Returns null while no MainActivity has run onCreate without onDestroy since.
     */
    public static MainActivity getInstance() {
        return instance;
    }


    /**
     * Searches the second toolbar when the switcher has more than one, otherwise the first. It
     * returns that toolbar's first ImageButton child, or null when there are no toolbars or no
     * such child.
     */
    private View findFirstImageButton() {
        Toolbar[] toolbars = tabSwitcher.getToolbars();

        if (toolbars != null) {
            ViewGroup toolbar = toolbars.length > 1 ? toolbars[1] : toolbars[0];
            int childCount = toolbar.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = toolbar.getChildAt(i);

                if (child instanceof ImageButton) {
                    return child;
                }
            }
        }

        return null;
    }

    /**
     * Creates a new AdMob interstitial in the static field and starts loading it. It runs on every
     * onResume. The listener clears the field on a failed load and on close, which is how
     * showAdMobInterstitialIfLoaded knows there is nothing to show.
     */
    private void loadAdMobInterstitial(Context context) {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        adMobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);


        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adMobInterstitial = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                Log.i("dsityadmobintr", "onAdLeftApplication: ");

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adMobInterstitial = null;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

        });
    }


    /**
     * When the current intent carries a data URI, a new BrowserFragment holding it under "url"
     * replaces the content of the browser container, and showBrowserFragment brings that container
     * forward. Without data nothing changes. onNewIntent calls setIntent first, so this always
     * reads the newest intent.
     */
    private void handleIncomingIntent() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            Fragment fragment = new BrowserFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", uri.toString());
            fragment.setArguments(bundle);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_container, fragment);
            transaction.commit();

            showBrowserFragment();
        }
    }


    /**
     * Static so that static helpers such as openWhatsapp can use it. It does nothing when there is
     * no ad or isLoaded() is false.
     */
    public static void showAdMobInterstitialIfLoaded() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    /**
     * Turns the refresh spinner on or off and swaps the stop and reload buttons to match. Nothing
     * changes while both homeUrl and the web view's URL are null. Any exception thrown on the way
     * is printed and ignored.
     */
    @SuppressLint("WrongConstant")
    public void setLoadingState(boolean loading) {
        try {
            if (homeUrl != null || webView.getUrl() != null) {
                swipeRefreshLayout.setRefreshing(loading);
                if (loading) {
                    stopButton.setVisibility(View.VISIBLE); // Show stop button
                    reloadButton.setVisibility(View.GONE);  // Hide reload button
                } else {
                    stopButton.setVisibility(View.GONE);   // Hide stop button
                    reloadButton.setVisibility(View.VISIBLE); // Show reload button
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The badge is removed first and added only for a positive count, so it is never attached
     * twice. That matters because a view that already has a parent cannot be added again. The
     * method reposts itself every 500 ms, so the badge follows the download count without any
     * callback from the store. A call replaces the pending repost, and onDestroy removes it.
     */
    public void updateBadgeCount() {
        int count = downloadStore.getDownloadCount();
        if (navigationMenuView != null) {
            if (navigationBarView != null) {
                navigationMenuView.removeView(badgeView);

                if (count > 0) {
                    TextView textView = badgeView.findViewById(R.id.txt_badge);
                    // The count is formatted through a string resource into the badge text. For
                    // example, 3 downloads give the badge text built from 3.
                    textView.setText(getString(R.string.blank, count));
                    navigationMenuView.addView(badgeView);
                } else {
                    navigationMenuView.removeView(badgeView);
                }
            }
        }

        // Because badgeView is the token, only the badge runnable is removed. The ad timeout
        // runnable on the same handler is left alone.
        mainHandler.removeCallbacksAndMessages(badgeView);
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                updateBadgeCount();
            }
        }, badgeView, SystemClock.uptimeMillis() + 500);
    }

    /**
     * The dialog is built on the static instance, so it appears on the most recently created
     * activity. Its setCancelable(false) overrides the builder's true, so only the button closes
     * it. The button's listener is replaced in onShow to set its text colour and dismiss the
     * dialog.
     */
    public void showYoutubeBlockedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.instance);
        builder.setMessage("You can't access youtube videos as per their Terms and conditions...!");
        builder.setPositiveButton("I Understand", null);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.black));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Short snackbar anchored to the main_container view of this activity's layout.
     */
    @SuppressLint("WrongConstant")

    public void showSnackbarMessage(String message) {
        View parent = findViewById(R.id.main_container);
        Snackbar.make(parent, message, Snackbar.LENGTH_SHORT).show();
    }

    public void logDownloadEvent(String webTitle, String fileName, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("Device_id", DeviceUtils.getDeviceId(this));
        bundle.putString("item_name", fileName);
        bundle.putString("Title", webTitle);
        bundle.putString("Url", url);
    }

    /**
     * Brings the browser container forward, then loads url in whatever fragment sits in
     * frame_container, which has to be a BrowserFragment for the cast. The assert only checks when
     * Java assertions are enabled.
     */
    @Override
    public void openUrl(String url) {
        showBrowserFragment();
        BrowserFragment fragment = (BrowserFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assert (fragment != null);
        fragment.loadUrl(url);
    }

    /**
     * Routes the request through onBackPressed, so it goes through the same steps as the back key.
     */
    @Override
    public void navigateBack() {
        onBackPressed();
    }

    @Override
    public void onSelectionChanged(TabSwitcher tabSwitcher, int index, Tab tab) {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState webViewScrollState) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Pull-to-refresh. With a connection it turns the spinner on and reloads the current URL, or
     * homeUrl when the web view's URL is null or empty. Without a connection it turns the spinner
     * off and shows a long toast.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onRefresh() {
        if (isNetworkConnected()) {
            setLoadingState(true);
            String url = webView.getUrl();
            if (url == null || url.equals("")) {
                url = homeUrl;
            }
            webView.loadUrl(url);
        } else {
            setLoadingState(false);
            Toast.makeText(this, getString(R.string.nointernet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps 2 to the queue-limit text, 1 to the invalid-name text and 0 to the file-exists text.
     * Any other code returns null.
     */
    public String getErrorMessage(int code) {
        String message = null;
        switch (code) {
            case 2:
                message = getString(R.string.queuelimit);
                break;
            case 1:
                message = getString(R.string.br_validname);
                break;
            case 0:
                message = getString(R.string.br_fileexit);
                break;
        }
        return message;
    }

    /**
     * Resolves the name to a full path through the download helper, so it checks the same file
     * startDownload would write.
     */
    public boolean isFileMissing(String name) {
        name = WebApplication.getInstance().downloadHelper.getFilePath(name);
        File file = new File(name);
        return !file.exists();
    }

    /**
     * Rebinds the menu's toggle-tabs action after each addition.
     */
    @Override
    public void onTabAdded(TabSwitcher tabSwitcher, int index, @Nullable Tab tab, @NonNull de.mrapp.android.tabswitcher.Animation animation) {
        TabSwitcher.setupWithMenu(tabSwitcher, createToggleTabsListener());

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    /**
     * Puts the URL in the search bar, and also uses it as the placeholder while a web view is
     * bound.
     */
    public void setSearchHint(String url) {
        searchBar.setText(url);
        if (webView != null) {
            searchBar.setPlaceHolder(url);
        }
    }

    /**
     * Offers undo for the one removed tab at the index it had, then rebinds the toggle action.
     */
    @Override
    public void onTabRemoved(TabSwitcher tabSwitcher, int index, @NonNull Tab tab, @NonNull de.mrapp.android.tabswitcher.Animation animation) {
        showUndoSnackbar(getString(R.string.removed_tab_snackbar, tab.getTitle()), index, tab);
        TabSwitcher.setupWithMenu(tabSwitcher, createToggleTabsListener());

    }

    /**
     * Hiding the switcher closes a pending undo snackbar. That is not an action dismissal, so the
     * removed tabs' state is dropped and they can no longer be restored.
     */
    @Override
    public void onSwitcherHidden(TabSwitcher tabSwitcher) {
        if (undoSnackbar != null) {
            undoSnackbar.dismiss();
        }
    }

    /**
     * Cancels the pending ad step first, and without a connection resets the bottom bar to home.
     * Each press then goes to the first of: web history, closing the search layout, or finish().
     * Example: on a page with one earlier entry, the first press goes back, the second returns to
     * the start page because the search layout is still visible, and the third closes the
     * activity.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        mainHandler.removeCallbacks(adTimeoutRunnable);
        if (!isNetworkConnected()) {
            try {
                bottomNavigation.setSelectedItemId(R.id.navigation_home);
            } catch (RuntimeException ex) {
            }
        }
        titleText.setVisibility(View.VISIBLE);
        goLayout.setVisibility(View.GONE);
        if (tabDecorator.canGoBack()) {
            Log.d("TAG", "onBackPressed: 1");
            tabDecorator.goBack();
        } else if (searchLayout.getVisibility() == View.VISIBLE) {
            Log.d("TAG", "onBackPressed: 2");
            mainPageLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        } else {
            Log.d("TAG", "onBackPressed: 3");
            finish();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragments are added anew below, so the saved ones are not restored beside them.
        super.onCreate(null);
        // Window features have to be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestStoragePermissions();
        // Must run before updateBadgeCount below, because it creates mainHandler, which the badge
        // loop posts to.
        loadInterstitialAd(this);

        // Published only after setContentView, so getInstance() callers see an activity with its
        // layout set.
        instance = this;
        downloadStore = new DownloadDatabase(this);
        fragmentManager = getSupportFragmentManager();
        backButton = findViewById(R.id.backmy);

        refreshButton = findViewById(R.id.Refresh);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        new AdapterLoader(this);
        tabDecorator = new BrowserTabDecorator();

        tabSwitcher = findViewById(R.id.tab_switcher);
        RelativeLayout relativeLayout = findViewById(R.id.rell);
        // Keeps a removed tab's saved state so the undo snackbar can restore it.
        // createUndoCallback drops that state once undo is no longer possible.
        tabSwitcher.clearSavedStatesWhenRemovingTabs(false);
        ViewCompat.setOnApplyWindowInsetsListener(tabSwitcher, createInsetsListener());
        // The decorator and listener are attached before the first tab is added, so that tab is
        // inflated and reported through them.
        tabSwitcher.setDecorator(tabDecorator);
        tabSwitcher.addListener(this);
        tabSwitcher.showToolbars(true);

        // Starts with a single tab, index 0, which createTab gives view type 0.
        int count = 1;

        for (int i = 0; i < count; i++) {
            Tab tab = createTab(i);
            tabSwitcher.addTab(tab);
        }

        tabSwitcher.showAddTabButton(createNewTabListener());
        tabSwitcher.setToolbarNavigationIcon(R.drawable.ic_plus_24dp, createAddTabClickListener());
        TabSwitcher.setupWithMenu(tabSwitcher, createToggleTabsListener());
        bottomNavigation = findViewById(R.id.navigation);
        // The badge target is found by child position: the menu view is the navigation's first
        // child, and the item is that view's second child.
        navigationBarView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        navigationMenuView = (BottomNavigationItemView) navigationBarView.getChildAt(1);
        badgeView = LayoutInflater.from(this)
                .inflate(R.layout.layout_counter, bottomNavigation, false);

        browserContainer = findViewById(R.id.frame_container);
        // View will initially only show browser container fragment
        secondaryContainer = findViewById(R.id.frame_container1);
        browserContainer.setVisibility(View.VISIBLE);
        secondaryContainer.setVisibility(View.GONE);


        // The settings, downloads and queue fragments go hidden into the secondary container, and
        // the browser fragment goes visible into the main one. Each is added in its own
        // transaction with its own back stack entry and a tag from "4" down to "1".
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frame_container1, settingsFragment, "4");
        transaction.hide(settingsFragment);
        transaction.addToBackStack("settings");
        transaction.commit();

        FragmentTransaction downloadsTransaction = fragmentManager.beginTransaction();
        downloadsTransaction.add(R.id.frame_container1, downloadsFragment, "3");
        downloadsTransaction.hide(downloadsFragment);
        downloadsTransaction.addToBackStack("completed");
        downloadsTransaction.commit();

        FragmentTransaction queueTransaction = fragmentManager.beginTransaction();
        queueTransaction.add(R.id.frame_container1, queueFragment, "2");
        queueTransaction.hide(queueFragment);
        queueTransaction.addToBackStack("queue");
        queueTransaction.commit();

        FragmentTransaction browserTransaction = fragmentManager.beginTransaction();
        browserTransaction.add(R.id.frame_container, browserFragment, "1");
        browserTransaction.show(browserFragment);
        browserTransaction.addToBackStack("browser");
        browserTransaction.commit();

        // The listener is set only after the fragments are added, because its branches hide and
        // show them.
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        // Restarts the activity with the same intent. Both overridePendingTransition calls
        // suppress the closing and opening animations.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh the activity
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
            }
        });
        // Starts the badge loop, which then reposts itself every 500 ms.
        updateBadgeCount();
        // Handles a URI the activity was launched with, once the fragments exist.
        handleIncomingIntent();


    }

    /**
     * Unbinds only if this instance bound the service, shuts down ad state, and cancels both
     * handler tasks. It clears the static instance only if it still points here, so destroying an
     * older activity does not clear a newer one.
     */
    @Override
    public void onDestroy() {
        if (serviceBound)
            unbindService(WebApplication.getInstance().serviceConnection);
        AdManager.getInstance().shutdown();
        InterstitialCache.clear();
        mainHandler.removeCallbacks(adTimeoutRunnable);
        if (facebookInterstitial != null)
            facebookInterstitial = null;
        mainHandler.removeCallbacksAndMessages(badgeView);
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes handleIncomingIntent, which reads getIntent(), see this new intent
        // rather than the launch one.
        setIntent(intent);
        handleIncomingIntent();
    }


    /**
     * For code 111, both storage permissions start out marked granted and are then overwritten
     * with the returned results. A permission absent from this request therefore counts as
     * granted. If either ends up denied, the activity shows a long toast and finishes. Example:
     * read granted and write denied leads to finish(). Empty result arrays leave both granted, so
     * nothing happens.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        switch (requestCode) {
            case 111:
                final Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for permission
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage & Microphone Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Loads a fresh AdMob interstitial and selects home, which runs the home branch of
     * navigationListener and brings the browser back. A RuntimeException from the selection is
     * ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAdMobInterstitial(this);
        try {
            bottomNavigation.setSelectedItemId(R.id.navigation_home);
        } catch (RuntimeException ex) {
        }
    }


    /**
     * Binds and starts the download service only while the application holds no serviceIntent. The
     * intent is stored there, so later starts, in this or any later activity instance, skip the
     * whole block.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onStart() {
        super.onStart();
        if (WebApplication.getInstance().serviceIntent == null) {
            WebApplication.getInstance().serviceIntent = new Intent(this, DownloadService.class);
            serviceBound = bindService(WebApplication.getInstance().serviceIntent, WebApplication.getInstance().serviceConnection, Context.BIND_AUTO_CREATE);
            startService(WebApplication.getInstance().serviceIntent);
        }
    }

    /**
     * One undo for all cleared tabs, restored from index 0.
     */
    @Override
    public void onAllTabsRemoved(TabSwitcher tabSwitcher, Tab[] tabs, @NonNull de.mrapp.android.tabswitcher.Animation animation) {
        showUndoSnackbar(getString(R.string.cleared_tabs_snackbar), 0, tabs);
        TabSwitcher.setupWithMenu(tabSwitcher, createToggleTabsListener());

    }

    /**
     * Mirror of showBrowserFragment: hides the current fragment, shows the queue, and swaps
     * container visibility. It is public so startDownload can call it through the static instance.
     */
    @SuppressLint("WrongConstant")
    public void showQueueFragment() {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(currentFragment);
        transaction.attach(queueFragment);
        transaction.show(queueFragment);
        transaction.commit();
        currentFragment = queueFragment;
        browserContainer.setVisibility(View.GONE); // Hide browser fragment
        secondaryContainer.setVisibility(View.VISIBLE); // Show secondary fragment
    }

    @Override
    public void onSwitcherShown(TabSwitcher tabSwitcher) {
    }

    /**
     * Substring match against each entry of AppInfo.videoDomains, returning true on the first hit.
     * It also works on full URLs, which is how shouldOverrideUrlLoading calls it.
     */
    public boolean isVideoDomain(String domain) {
        for (String videoDomain : AppInfo.videoDomains) {
            if (domain.contains(videoDomain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same substring test against AppInfo.streamDomains, ending the loop at the first match.
     */
    public boolean isStreamDomain(String domain) {
        boolean found = false;
        for (String streamDomain : AppInfo.streamDomains) {
            if (domain.contains(streamDomain)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * True shows the download button and, if no animation exists yet, starts a bounce 15 px down
     * and back every 100 ms that repeats without end. Repeated true calls therefore do not restart
     * it. False cancels and forgets the animation only once it is initialized. An uninitialized
     * one is kept, so a later true call still starts nothing new. The button is not hidden here.
     */
    public void setProgressAnimating(boolean animating) {
        if (animating) {
            downloadButton.setVisibility(View.VISIBLE);
            if (loadingAnimation == null) {
                loadingAnimation = new TranslateAnimation(0, 0, 0, 15);
                loadingAnimation.setRepeatCount(ValueAnimator.INFINITE);
                loadingAnimation.setRepeatMode(ValueAnimator.REVERSE);
                loadingAnimation.setDuration(100);
                loadingAnimation.setFillAfter(true);
                downloadButton.startAnimation(loadingAnimation);
            }
        } else {
            if (loadingAnimation != null) {
                if (loadingAnimation.isInitialized()) {
                    loadingAnimation.cancel();
                    loadingAnimation = null;
                }
            }
        }
    }

    // Builds a list adapter with sample items for a tab
    private static class AdapterLoader extends AbstractDataBinder<ArrayAdapter<String>, Tab, ListView, Void> {

        /**
         * Passes the application context up rather than the activity, so the binder does not hold
         * onto the activity.
         */
        public AdapterLoader(@NonNull Context context) {
            super(context.getApplicationContext());
        }

        @Override
        protected ArrayAdapter<String> doInBackground(final Tab tab, final Void... params) {
            // Ten entries, from "<title>, item 1" to "<title>, item 10", formatted with the default
            // locale.
            String[] items = new String[10];

            for (int i = 0; i < 10; i++) {
                items[i] = String.format(Locale.getDefault(), "%s, item %d", tab.getTitle(), i + 1);
            }

            try {
                // Pauses one second on the loading thread before building the adapter. An
                // interrupt ends the pause early and is ignored.
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }
            return new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items);
        }


        /**
         * A null adapter leaves the list as it was.
         */
        @Override
        protected void onPostExecute(final ListView view, final ArrayAdapter<String> adapter, final long duration,
                                final Void... params) {
            if (adapter != null) {
                view.setAdapter(adapter);

            }


        }

    }


    /**
     * Decorator for the tab switcher. It inflates one layout for every tab and binds the
     * activity's shared fields each time a tab is shown. As the click listener, it handles the
     * bookmark box, the site shortcuts, search and download. It also wraps web view navigation for
     * the toolbar menu and back handling.
     */
    private class BrowserTabDecorator extends de.mrapp.android.tabswitcher.StatefulTabSwitcherDecorator<AdapterTab> implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        private void showRefreshButton() {
            reloadButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
        }

        @SuppressLint("WrongConstant")
        private void showStopButton() {
            reloadButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
        }

        /**
         * Does nothing before a web view is bound. Otherwise it stops the load and shows reload in
         * place of stop.
         */
        public void stopLoading() {
            if (webView != null) {
                webView.stopLoading();
                showRefreshButton();
            }
        }
        /**
         * Copies url as plain text labelled "Link" and confirms with a snackbar. Any failure is
         * printed.
         */
        @SuppressLint("WrongConstant")
        public void copyLink(String url) {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Link", url);
                clipboard.setPrimaryClip(clip);
                showSnackbarMessage(getString(R.string.copylink));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * When the switcher drops a tab's state, that state stops being notified about previews.
         */
        @Override
        protected void onClearState(final AdapterTab viewHolder) {
            tabSwitcher.removeTabPreviewListener(viewHolder);
        }

        @Override
        protected AdapterTab onCreateState(final Context context, final TabSwitcher tabSwitcher, final View view,
                               final Tab tab, final int index, final int viewType, @Nullable final Bundle savedInstanceState) {
            return null;

        }

        /**
         * Saves the adapter items of tabs that have a state. A null state saves nothing.
         */
        @Override
        protected void onSaveInstanceState(final View view, final Tab tab, final int index, final int viewType,
                         final AdapterTab viewHolder, @Nullable final Bundle outState) {
            if (viewHolder != null) {
                viewHolder.saveAdapterState(outState);
            }

        }

        /**
         * Hides the activity's toolbar while the switcher shows its overview. The four branches
         * look up the same view ids and set the same listeners, so the view type only chooses a
         * branch. Afterwards the activity's shared fields point at this tab's views, and every
         * handler in the activity works on them.
         */
        @SuppressLint("WrongConstant")
        @Override
        public void onShowTab(final Context context, final TabSwitcher tabSwitcher, final View view, final Tab tab,
                      final int index, final int viewType, @Nullable final AdapterTab viewHolder, @Nullable final Bundle savedInstanceState) {

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(tabSwitcher.isSwitcherShown() ? View.GONE : View.VISIBLE);

            if (viewType == 0) {
                mainPageLayout = view.findViewById(R.id.main_page_lin);
                searchLayout = view.findViewById(R.id.main_search_lin);
                extraLayout = view.findViewById(R.id.gdgdg);
                searchBar = view.findViewById(R.id.searchBar);
                homeButton = view.findViewById(R.id.homemain);
                webView = view.findViewById(R.id.fragment_main_webview);
                bookmarkCheckBox = view.findViewById(R.id.browser_like);
                urlEditText = view.findViewById(R.id.search_url);
                downloadButton = view.findViewById(R.id.button_download);
                swipeRefreshLayout = view.findViewById(R.id.container_content_swipeable);
                stopButton = view.findViewById(R.id.browser_stop);
                reloadButton = view.findViewById(R.id.browser_refresh);

                appBarLayout = view.findViewById(R.id.browser_header);

                dailyButton = view.findViewById(R.id.daily);
                facebookButton = view.findViewById(R.id.face);
                instagramButton = view.findViewById(R.id.inst);
                vimeoButton = view.findViewById(R.id.vim);
                whatsappButton = view.findViewById(R.id.whats);
                creationButton = view.findViewById(R.id.creation);
                twitterButton = view.findViewById(R.id.twitt);
                searchButton = view.findViewById(R.id.search);
                settingButton = view.findViewById(R.id.setting);

                goLayout = view.findViewById(R.id.go);

                titleText = view.findViewById(R.id.textview);
                relativeLayout = view.findViewById(R.id.rell);


                fadeInAnimation = AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_in);
                fadeOutAnimation = AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_out);
                fadeOutAnimation.setDuration(300);
                fadeInAnimation.setDuration(300);
                bookmarkStore = new BookmarkStore(MainActivity.this);
                appConfig = new AppConfig(MainActivity.this);
                // The home page comes from the search engine chosen in settings, read afresh each
                // time a tab is shown.
                homeUrl = AppInfo.getHomeUrl(appConfig.getSettings().getEngine());
                downloadButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
                // Has to follow the reload and stop lookups above, because it sets their click
                // listeners.
                bindButtonListeners();
                homeUrl = AppInfo.getHomeUrl(appConfig.getSettings().getEngine());
                downloadButton.setOnClickListener(this);
                // Resets the download button bounce for the newly bound views.
                setProgressAnimating(false);
                homeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            bottomNavigation.setSelectedItemId(R.id.navigation_home);
                        } catch (RuntimeException ex) {
                        }
                    }
                });
                // Opening the search bar hides the page controls. Confirming non-empty text opens
                // it as a site or search, and button code 3 turns search off.
                searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
                    @Override
                    public void onSearchStateChanged(boolean enabled) {
                        animateRefreshButton(!enabled);
                    }

                    @Override
                    public void onSearchConfirmed(CharSequence text) {
                        String search = text.toString();
                        searchBar.disableSearch();
                        if (text.length() > 0) {
                            openSite(search);
                        }

                    }

                    @Override
                    public void onButtonClicked(int buttonCode) {
                        if (buttonCode == 3) {
                            searchBar.disableSearch();
                        }
                    }
                });
                webView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                    @Override
                    public void onUpOrCancelMotionEvent(ScrollState webViewScrollState) {

                    }

                    @Override
                    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

                    }

                    @Override
                    public void onDownMotionEvent() {

                    }
                });
                // The decorator handles all these buttons through onClick. The facebook button's
                // handler is then replaced below by its own listener, which runs the same
                // connection check.
                bookmarkCheckBox.setOnClickListener(BrowserTabDecorator.this);

                dailyButton.setOnClickListener(BrowserTabDecorator.this);
                facebookButton.setOnClickListener(BrowserTabDecorator.this);
                instagramButton.setOnClickListener(BrowserTabDecorator.this);
                vimeoButton.setOnClickListener(BrowserTabDecorator.this);
                whatsappButton.setOnClickListener(BrowserTabDecorator.this);
                creationButton.setOnClickListener(BrowserTabDecorator.this);
                twitterButton.setOnClickListener(BrowserTabDecorator.this);
                searchButton.setOnClickListener(BrowserTabDecorator.this);
                settingButton.setOnClickListener(BrowserTabDecorator.this);
                facebookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNetworkConnected()) {
                            openSite("https://facebook.com");
                        } else {
                            Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else if (viewType == 1) {
                // View type 1 receives the same bindings as type 0.
                mainPageLayout = view.findViewById(R.id.main_page_lin);
                searchLayout = view.findViewById(R.id.main_search_lin);
                extraLayout = view.findViewById(R.id.gdgdg);

                searchBar = view.findViewById(R.id.searchBar);
                webView = view.findViewById(R.id.fragment_main_webview);
                bookmarkCheckBox = view.findViewById(R.id.browser_like);
                urlEditText = view.findViewById(R.id.search_url);
                downloadButton = view.findViewById(R.id.button_download);
                swipeRefreshLayout = view.findViewById(R.id.container_content_swipeable);
                stopButton = view.findViewById(R.id.browser_stop);
                reloadButton = view.findViewById(R.id.browser_refresh);
                appBarLayout = view.findViewById(R.id.browser_header);

                homeButton = view.findViewById(R.id.homemain);
                dailyButton = view.findViewById(R.id.daily);
                facebookButton = view.findViewById(R.id.face);
                instagramButton = view.findViewById(R.id.inst);
                vimeoButton = view.findViewById(R.id.vim);
                whatsappButton = view.findViewById(R.id.whats);
                creationButton = view.findViewById(R.id.creation);
                twitterButton = view.findViewById(R.id.twitt);
                searchButton = view.findViewById(R.id.search);
                settingButton = view.findViewById(R.id.setting);

                goLayout = view.findViewById(R.id.go);

                titleText = view.findViewById(R.id.textview);
                relativeLayout = view.findViewById(R.id.rell);

                fadeInAnimation = AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_in);
                fadeOutAnimation = AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_out);
                fadeOutAnimation.setDuration(300);
                fadeInAnimation.setDuration(300);
                bookmarkStore = new BookmarkStore(MainActivity.this);
                appConfig = new AppConfig(MainActivity.this);
                homeUrl = AppInfo.getHomeUrl(appConfig.getSettings().getEngine());
                downloadButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
                bindButtonListeners();
                homeUrl = AppInfo.getHomeUrl(appConfig.getSettings().getEngine());
                downloadButton.setOnClickListener(this);
                setProgressAnimating(false);

                homeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            bottomNavigation.setSelectedItemId(R.id.navigation_home);
                        } catch (RuntimeException ex) {
                        }
                    }
                });

                searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
                    @Override
                    public void onSearchStateChanged(boolean enabled) {
                        animateRefreshButton(!enabled);
                    }

                    @Override
                    public void onSearchConfirmed(CharSequence text) {
                        String search = text.toString();
                        searchBar.disableSearch();
                        if (text.length() > 0) {
                            openSite(search);
                        }
                    }

                    @Override
                    public void onButtonClicked(int buttonCode) {
                        if (buttonCode == 3) {
                            searchBar.disableSearch();
                        }
                    }
                });
                webView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                    @Override
                    public void onUpOrCancelMotionEvent(ScrollState webViewScrollState) {

                    }

                    @Override
                    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

                    }

                    @Override
                    public void onDownMotionEvent() {

                    }
                });
                bookmarkCheckBox.setOnClickListener(BrowserTabDecorator.this);

                dailyButton.setOnClickListener(BrowserTabDecorator.this);
                facebookButton.setOnClickListener(BrowserTabDecorator.this);
                instagramButton.setOnClickListener(BrowserTabDecorator.this);
                vimeoButton.setOnClickListener(BrowserTabDecorator.this);
                whatsappButton.setOnClickListener(BrowserTabDecorator.this);
                creationButton.setOnClickListener(BrowserTabDecorator.this);
                twitterButton.setOnClickListener(BrowserTabDecorator.this);
                searchButton.setOnClickListener(BrowserTabDecorator.this);
                settingButton.setOnClickListener(BrowserTabDecorator.this);

                facebookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNetworkConnected()) {
                            openSite("https://facebook.com");
                        } else {
                            Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else if (viewType == 2) {
                // View type 2 also receives the same bindings.
                mainPageLayout = view.findViewById(R.id.main_page_lin);
                searchLayout = view.findViewById(R.id.main_search_lin);
                extraLayout = view.findViewById(R.id.gdgdg);
                searchBar = view.findViewById(R.id.searchBar);
                webView = view.findViewById(R.id.fragment_main_webview);
                bookmarkCheckBox = view.findViewById(R.id.browser_like);
                urlEditText = view.findViewById(R.id.search_url);
                homeButton = view.findViewById(R.id.homemain);
                downloadButton = view.findViewById(R.id.button_download);
                swipeRefreshLayout = view.findViewById(R.id.container_content_swipeable);
                stopButton = view.findViewById(R.id.browser_stop);
                reloadButton = view.findViewById(R.id.browser_refresh);
                appBarLayout = view.findViewById(R.id.browser_header);

                dailyButton = view.findViewById(R.id.daily);
                facebookButton = view.findViewById(R.id.face);
                instagramButton = view.findViewById(R.id.inst);
                vimeoButton = view.findViewById(R.id.vim);
                whatsappButton = view.findViewById(R.id.whats);
                creationButton = view.findViewById(R.id.creation);
                twitterButton = view.findViewById(R.id.twitt);
                searchButton = view.findViewById(R.id.search);
                settingButton = view.findViewById(R.id.setting);

                goLayout = view.findViewById(R.id.go);

                titleText = view.findViewById(R.id.textview);
                relativeLayout = view.findViewById(R.id.rell);

                fadeInAnimation = AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_in);
                fadeOutAnimation = AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_out);
                fadeOutAnimation.setDuration(300);
                fadeInAnimation.setDuration(300);
                bookmarkStore = new BookmarkStore(MainActivity.this);
                appConfig = new AppConfig(MainActivity.this);
                homeUrl = AppInfo.getHomeUrl(appConfig.getSettings().getEngine());
                downloadButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
                bindButtonListeners();
                homeUrl = AppInfo.getHomeUrl(appConfig.getSettings().getEngine());
                downloadButton.setOnClickListener(this);
                setProgressAnimating(false);

                homeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            bottomNavigation.setSelectedItemId(R.id.navigation_home);
                        } catch (RuntimeException ex) {
                        }
                    }
                });
                searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
                    @Override
                    public void onSearchStateChanged(boolean enabled) {
                        animateRefreshButton(!enabled);
                    }

                    @Override
                    public void onSearchConfirmed(CharSequence text) {
                        String search = text.toString();
                        searchBar.disableSearch();
                        if (text.length() > 0) {
                            openSite(search);
                        }
                    }

                    @Override
                    public void onButtonClicked(int buttonCode) {
                        if (buttonCode == 3) {
                            searchBar.disableSearch();
                        }
                    }
                });
                webView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                    @Override
                    public void onUpOrCancelMotionEvent(ScrollState webViewScrollState) {

                    }

                    @Override
                    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

                    }

                    @Override
                    public void onDownMotionEvent() {

                    }
                });
                bookmarkCheckBox.setOnClickListener(BrowserTabDecorator.this);

                dailyButton.setOnClickListener(BrowserTabDecorator.this);
                facebookButton.setOnClickListener(BrowserTabDecorator.this);
                instagramButton.setOnClickListener(BrowserTabDecorator.this);
                vimeoButton.setOnClickListener(BrowserTabDecorator.this);
                whatsappButton.setOnClickListener(BrowserTabDecorator.this);
                creationButton.setOnClickListener(BrowserTabDecorator.this);
                twitterButton.setOnClickListener(BrowserTabDecorator.this);
                searchButton.setOnClickListener(BrowserTabDecorator.this);
                settingButton.setOnClickListener(BrowserTabDecorator.this);
                facebookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNetworkConnected()) {
                            openSite("https://facebook.com");
                        } else {
                            Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // Every other view type, such as 3 or 49 from createTab, receives the same
                // bindings as well.
                mainPageLayout = view.findViewById(R.id.main_page_lin);
                searchLayout = view.findViewById(R.id.main_search_lin);
                extraLayout = view.findViewById(R.id.gdgdg);

                searchBar = view.findViewById(R.id.searchBar);
                homeButton = view.findViewById(R.id.homemain);
                webView = view.findViewById(R.id.fragment_main_webview);
                bookmarkCheckBox = view.findViewById(R.id.browser_like);
                urlEditText = view.findViewById(R.id.search_url);
                downloadButton = view.findViewById(R.id.button_download);
                swipeRefreshLayout = view.findViewById(R.id.container_content_swipeable);
                stopButton = view.findViewById(R.id.browser_stop);
                reloadButton = view.findViewById(R.id.browser_refresh);

                appBarLayout = view.findViewById(R.id.browser_header);

                dailyButton = view.findViewById(R.id.daily);
                facebookButton = view.findViewById(R.id.face);
                instagramButton = view.findViewById(R.id.inst);
                vimeoButton = view.findViewById(R.id.vim);
                whatsappButton = view.findViewById(R.id.whats);
                creationButton = view.findViewById(R.id.creation);
                twitterButton = view.findViewById(R.id.twitt);
                searchButton = view.findViewById(R.id.search);
                settingButton = view.findViewById(R.id.setting);

                goLayout = view.findViewById(R.id.go);

                titleText = view.findViewById(R.id.textview);
                relativeLayout = view.findViewById(R.id.rell);

                fadeInAnimation = AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_in);
                fadeOutAnimation = AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_out);
                fadeOutAnimation.setDuration(300);
                fadeInAnimation.setDuration(300);
                bookmarkStore = new BookmarkStore(MainActivity.this);
                appConfig = new AppConfig(MainActivity.this);
                homeUrl = AppInfo.getHomeUrl(appConfig.getSettings().getEngine());
                downloadButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
                bindButtonListeners();
                homeUrl = AppInfo.getHomeUrl(appConfig.getSettings().getEngine());
                downloadButton.setOnClickListener(this);
                setProgressAnimating(false);

                homeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            bottomNavigation.setSelectedItemId(R.id.navigation_home);
                        } catch (RuntimeException ex) {
                        }
                    }
                });

                searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
                    @Override
                    public void onSearchStateChanged(boolean enabled) {
                        animateRefreshButton(!enabled);
                    }

                    @Override
                    public void onSearchConfirmed(CharSequence text) {
                        String search = text.toString();
                        searchBar.disableSearch();
                        if (text.length() > 0) {
                            openSite(search);
                        }
                    }

                    @Override
                    public void onButtonClicked(int buttonCode) {
                        if (buttonCode == 3) {
                            searchBar.disableSearch();
                        }
                    }
                });
                webView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                    @Override
                    public void onUpOrCancelMotionEvent(ScrollState webViewScrollState) {

                    }

                    @Override
                    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

                    }

                    @Override
                    public void onDownMotionEvent() {

                    }
                });
                bookmarkCheckBox.setOnClickListener(BrowserTabDecorator.this);

                dailyButton.setOnClickListener(BrowserTabDecorator.this);
                facebookButton.setOnClickListener(BrowserTabDecorator.this);
                instagramButton.setOnClickListener(BrowserTabDecorator.this);
                vimeoButton.setOnClickListener(BrowserTabDecorator.this);
                whatsappButton.setOnClickListener(BrowserTabDecorator.this);
                creationButton.setOnClickListener(BrowserTabDecorator.this);
                twitterButton.setOnClickListener(BrowserTabDecorator.this);
                searchButton.setOnClickListener(BrowserTabDecorator.this);
                settingButton.setOnClickListener(BrowserTabDecorator.this);
                facebookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNetworkConnected()) {
                            openSite("https://facebook.com");
                        } else {
                            Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            // Pull to refresh on whichever tab was bound last (MainActivity.onRefresh).
            swipeRefreshLayout.setOnRefreshListener(MainActivity.this);
        }

        /**
         * Swaps the start page for the search layout and its go bar, and hides the app bar and the
         * title.
         */
        private void showSearchView() {
            mainPageLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            goLayout.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        }

        private void loadSearchQuery(String search) {
            String searchUrl;
            if (DeviceUtils.isUrl(search)) {
                searchUrl = search;
                if (!search.toLowerCase(Locale.ENGLISH).contains("http")) {
                    searchUrl = "http://" + search;
                }
            } else {
                searchUrl = search.toLowerCase();
                searchUrl = AppInfo.getSearchUrl(appConfig.getSettings().getEngine()) + Uri.encode(searchUrl);
            }
            if (searchUrl.toLowerCase(Locale.ENGLISH).contains("youtube.com")) {
                getInstance().showYoutubeBlockedDialog();
            } else
                webView.loadUrl(searchUrl);
        }

        /**
         * Called on every openSite. Each navigation from the start page therefore re-applies these
         * settings and installs a new BrowserWebViewClient, which starts with a fresh error flag
         * and URL map. JavaScript, DOM storage and database storage are on, and zoom gestures work
         * without the on-screen controls.
         */
        @SuppressLint("WrongConstant")
        private void configureWebView() {
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.4.2; en-US; Pulsar Build/KRT16L) AppleWebKit/528.5+ (KHTML, like Gecko) Version/3.1.2 Mobile Safari/525.20.1 UCBrowser/10.7.9.856 Mobile");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setGeolocationEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webView.setWebViewClient(new BrowserWebViewClient());
            webView.requestFocus(View.FOCUS_DOWN);

        }

        /**
         * Reload calls reloadPage and stop calls stopLoading. Both act on whichever webView the
         * field holds when the button is tapped.
         */
        private void bindButtonListeners() {
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadPage();
                }
            });

            stopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopLoading();
                }
            });
        }

        private void logSearchEvent(String search) {
            Bundle bundle = new Bundle();
            bundle.putString("Device_id", DeviceUtils.getDeviceId(MainActivity.this));
            bundle.putString("search_term", search);
        }


        /**
         * The order matters. The search layout is shown and the web view configured before
         * loadSearchQuery loads anything, so the new client receives the events of the first page.
         */
        public void openSite(String url) {
            showSearchView();
            setTitleText(url);

            configureWebView();
            searchBar.disableSearch();
            loadSearchQuery(url);
            logSearchEvent(url);
        }

        /**
         * Reads back the value createTab stored. A tab with no parameters is type 0.
         */
        @Override
        public int getViewType(final Tab tab, final int index) {
            Bundle bundle = tab.getParameters();
            return bundle != null ? bundle.getInt(viewTypeKey) : 0;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        /**
         * Every view type inflates the same layout. Each inflation overwrites the activity's
         * toolbar field and wires the toolbar's navigation click to return to the start page, its
         * menu to the shared menu listener, and the switcher menu to the collapse toggle.
         */
        @SuppressLint("WrongConstant")
        @Override
        public View onInflateView(final LayoutInflater inflater, final ViewGroup parent, final int viewType) {
            View view = inflater.inflate(R.layout.fragmentweb, parent, false);
            toolbar = view.findViewById(R.id.toolbar);
            toolbar.inflateMenu(R.menu.tab);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainPageLayout.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    goLayout.setVisibility(View.GONE);
                }
            });
            toolbar.setOnMenuItemClickListener(createToolbarMenuListener());

            Menu menu = toolbar.getMenu();
            TabSwitcher.setupWithMenu(tabSwitcher, menu, createCollapseListener());

            return view;

        }

        /**
         * Handles clicks for every view the decorator registered itself on. An id with no case
         * does nothing.
         */
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                // Toggles the bookmark for the current page. For a new bookmark, the favicon, if
                // any, is scaled to 30 by 30 and written as a PNG into .thumbs under internal
                // storage, and its file name is stored with the bookmark. With no favicon the
                // stored name stays empty. An existing bookmark is removed by URL.
                case R.id.browser_like:
                    if (webView != null) {
                        if (webView.getUrl() != null) {
                            if (!BookmarkStore.getInstance(MainActivity.this).isBookmarked(webView.getUrl())) {
                                bookmarkCheckBox.setChecked(true);
                                Bitmap favicon = webView.getFavicon();
                                String fileName = "";
                                String dir = getFilesDir().toString();
                                File thumbsFolder = new File(dir + "/.thumbs");
                                if (!thumbsFolder.exists())
                                    thumbsFolder.mkdirs();
                                if (favicon != null) {
                                    // The name is "BR" followed by the current time in
                                    // milliseconds, so two saves get different files unless they
                                    // fall in the same millisecond.
                                    fileName = "BR" + System.currentTimeMillis() + ".png";
                                    File thumbFile = new File(thumbsFolder, fileName);
                                    Bitmap thumbImage = Bitmap.createScaledBitmap(favicon, 30, 30, true);
                                    try {
                                        FileOutputStream fos = new FileOutputStream(thumbFile);
                                        thumbImage.compress(Bitmap.CompressFormat.PNG, 90, fos);
                                        fos.flush();
                                        fos.close();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                bookmarkStore.addBookmark(new BookmarkItem(0, webView.getTitle(),
                                        webView.getUrl(), fileName, 0, 1));
                                showSnackbarMessage(getString(R.string.bm_added));
                            } else {
                                bookmarkCheckBox.setChecked(false);
                                BookmarkStore.getInstance(MainActivity.this).removeBookmark(webView.getUrl());
                                showSnackbarMessage(getString(R.string.bm_removed));
                            }
                        }
                    }
                    break;
                // Each site shortcut checks the connection, then either opens its fixed URL
                // through openSite or shows a no-connection toast.
                case R.id.daily:
                    if (isNetworkConnected()) {
                        tabDecorator.openSite("https://www.dailymotion.com/in");
                        break;
                    } else {
                        Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        break;
                    }
                case R.id.face:
                    if (isNetworkConnected()) {
                        tabDecorator.openSite("https://facebook.com");
                        break;
                    } else {
                        Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        break;
                    }
                case R.id.inst:
                    if (isNetworkConnected()) {
                        tabDecorator.openSite("https://instagram.com");
                        break;
                    } else {
                        Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        break;
                    }
                case R.id.vim:
                    if (isNetworkConnected()) {
                        tabDecorator.openSite("https://vimeo.com/");
                        break;
                    } else {
                        Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        break;
                    }
                // WhatsApp goes to openWhatsapp instead of the browser, after the same connection
                // check.
                case R.id.whats:
                    if (isNetworkConnected()) {
                        openWhatsapp(MainActivity.this, "com.whatsapp");
                        break;
                    } else {
                        Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        break;
                    }
                // The creation screen and settings open without a connection check.
                case R.id.creation:
                    startActivity(new Intent(MainActivity.this, S_MyCreationActivity.class));
                    break;
                case R.id.twitt:
                    if (isNetworkConnected()) {
                        tabDecorator.openSite("https://twitter.com");
                        break;
                    } else {
                        Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        break;
                    }
                case R.id.search:
                    if (isNetworkConnected()) {
                        if (!TextUtils.isEmpty(urlEditText.getText().toString())) {
                            String originalString = urlEditText.getText().toString();
                            String address = originalString.startsWith("https://") ? originalString.substring(8) : originalString;
                            tabDecorator.openSite(address);
                            break;
                        } else {
                            Toast.makeText(MainActivity.this, "Search or Type URL", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        break;
                    }
                case R.id.setting:
                    startActivity(new Intent(MainActivity.this, SettingActivity.class));
                    break;
                // Toasts first, then downloads currentMediaUrl when
                // NetworkUtils.isMobileConnection is false. On a mobile connection it downloads
                // only if mobile downloads are enabled in settings, and otherwise shows a
                // snackbar. Any exception, including one from AppInfo.getFileName, shows the
                // no-file snackbar.
                case R.id.button_download:
                    Toast.makeText(MainActivity.this, "Download started", Toast.LENGTH_SHORT).show();
                    String webtitle = "";
                    if (webView != null)
                        webtitle = webView.getTitle();
                    try {
                        String filename = AppInfo.getFileName(currentMediaUrl);
                        if (isNetworkConnected()) {
                            if (!NetworkUtils.isMobileConnection(MainActivity.this)) {
                                startDownload(filename, currentMediaUrl, webtitle);
                            } else if (!appConfig.getSettings().isMobileDownloadEnabled())
                                showSnackbarMessage(getString(R.string.disabled_mobile));
                            else
                                startDownload(filename, currentMediaUrl, webtitle);
                        } else
                            showSnackbarMessage(getString(R.string.nointernet));
                    } catch (Exception ex) {
                        showSnackbarMessage(getString(R.string.nofile));
                    }
                    break;
            }
        }


        /**
         * False before any web view is bound. The toolbar menu and onBackPressed ask here before
         * calling goBack.
         */
        public boolean canGoBack() {
            return webView != null && webView.canGoBack();
        }

        public boolean canGoForward() {
            return webView != null && webView.canGoForward();
        }

        /**
         * Checks the history again and prints any exception, so a call with no page behind it does
         * nothing.
         */
        public void goBack() {
            try {
                if (webView.canGoBack()) {
                    webView.goBack();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void goForward() {
            try {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Does nothing before a web view is bound. Otherwise it reloads and switches to the stop
         * button with the spinner on. onPageFinished or onReceivedError turns them back.
         */
        public void reloadPage() {
            if (webView != null) {
                webView.reload();
                showStopButton();
                setLoadingState(true);
            }
        }

        /**
         * Same effect as setSearchHint: the URL becomes the search bar text, and also its
         * placeholder while a web view is bound.
         */
        public void setTitleText(String url) {
            searchBar.setText(url);
            if (webView != null) {
                searchBar.setPlaceHolder(url);
            }
        }

        /**
         * Listener that setupWithMenu attaches to each tab's toolbar menu. It toggles the
         * switcher's overview.
         */
        private View.OnClickListener createCollapseListener() {
            return new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tabSwitcher.toggleSwitcherVisibility();
                }

            };
        }
    }

    /**
     * Page callbacks for the web view, installed anew by each openSite. It records the last media
     * resource for the download button and keeps the spinner, search text and bookmark box in step
     * with page loads. It also decides which links the web view may follow.
     */
    class BrowserWebViewClient extends WebViewClient {
        // Stays false after a load error so the finished page does not reset the loading state twice
        private boolean loadedWithoutError = true;
        private final Map<String, Boolean> requestedUrls = new HashMap<>();

        /**
         * With no page URL yet, it stops the download bounce. Blocked URLs are only logged.
         * Otherwise a resource whose media type contains "novideo" stops the bounce unless it is
         * already part of currentMediaUrl, and any other resource becomes the new currentMediaUrl
         * and starts the bounce. Example: a page image typed "novideo" leaves currentMediaUrl
         * alone, and the next non-"novideo" resource replaces it.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            try {
                if (view.getUrl() == null) {
                    setProgressAnimating(false);
                } else if (DomainFilter.isBlocked(url)) {
                    Log.e("Domain Blocked", url);
                } else {
                    if (DomainFilter.getMediaType(url).contains("novideo") && !currentMediaUrl.contains(url)) {
                        setProgressAnimating(false);
                        return;
                    }
                    currentMediaUrl = url;
                    setProgressAnimating(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * After an error the spinner is already off, so the finished page skips turning it off
         * again. The flag then resets to true for the next load. The search text is updated
         * whenever the page has a URL.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                if (loadedWithoutError) {
                    setLoadingState(false);
                }
                loadedWithoutError = true;
                if (view.getUrl() != null) {
                    setSearchHint(view.getUrl());
                }
            } catch (Exception e) {
                Log.d("=====", "onPageFinished: Exception " + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * Updates the search text and sets the bookmark box to whether the URL is saved. The early
         * return only skips unchecking.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                if (view.getUrl() != null) {
                    setSearchHint(view.getUrl());
                    if (BookmarkStore.getInstance(MainActivity.this).isBookmarked(view.getUrl())) {
                        bookmarkCheckBox.setChecked(true);
                        return;
                    }
                    bookmarkCheckBox.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Older callback. It marks the load as failed and turns the spinner off.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                loadedWithoutError = false;
                setLoadingState(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Forwards to the older callback so both report paths share one handling. On API 23 and
         * later this is also called for failed subresources, so a failed image marks the load as
         * failed too.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d("=====", "onReceivedError 23: ");
            try {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            } catch (Exception e) {
                Log.d("=====", "onReceivedError: Exception " + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * Always returns the default response, so no request is replaced.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (requestedUrls.containsKey(url)) {
                requestedUrls.get(url).booleanValue();
            } else {
                requestedUrls.put(url, Boolean.FALSE);
            }
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Links that are not http(s), such as mailto: links, stop the load, go back, show a toast
         * and return true so the web view does not open them. Links containing youtube.com show
         * the blocked dialog. Video-domain links are swallowed. Stream-domain links, like any
         * other http(s) link, turn on the spinner and load in the web view. Only a null URL or an
         * exception reaches IntentUtils.handleUrl.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                try {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        view.stopLoading();
                        view.goBack();
                        Toast.makeText(MainActivity.this, "Unknown Link, Unable to Handle", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    if (url.contains("youtube.com")) {
                        MainActivity.getInstance().showYoutubeBlockedDialog();
                        return true;
                    }
                    boolean isVideo = isVideoDomain(url);
                    boolean isStream = isStreamDomain(url);
                    if (isVideo || isStream) {
                        if (isVideo) {
                            return true;
                        }
                    }
                    setLoadingState(true);
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return IntentUtils.handleUrl(MainActivity.this, url);
        }
    }

    /**
     * Per-tab state that receives a list adapter from a data binder, saves the adapter's items
     * when the switcher saves state, and tells the switcher when a preview may be drawn.
     */
    private class AdapterTab extends de.mrapp.android.tabswitcher.AbstractState implements AbstractDataBinder.Listener<ArrayAdapter<String>, Tab, ListView, Void>, TabPreviewListener {

        private ArrayAdapter<String> adapter;

        AdapterTab(final Tab tab) {
            super(tab);
        }

        /**
         * For this state's own tab, a preview may load only once an adapter has arrived. For any
         * other tab it is always allowed.
         */
        @Override
        public boolean onLoadTabPreview(final TabSwitcher tabSwitcher, final Tab tab) {
            return !getTab().equals(tab) || adapter != null;
        }

        @Override
        public void onFinished(final AbstractDataBinder<ArrayAdapter<String>, Tab, ListView, Void> dataBinder,
                               final Tab tab, final ArrayAdapter<String> result, final ListView view,
                               final Void... params) {
            // Results whose tab does not equal getTab() are ignored. After the first match this holder
            // stops listening.
            if (getTab().equals(tab)) {
                view.setAdapter(result);
                adapter = result;
                dataBinder.removeListener(this);
            }
        }

        @Override
        public boolean onLoadData(final AbstractDataBinder<ArrayAdapter<String>, Tab, ListView, Void> dataBinder, final Tab tab,
                                  final Void... params) {
            // Always lets the binder go ahead with loading.
            return true;
        }

        @Override
        public void onCanceled(final AbstractDataBinder<ArrayAdapter<String>, Tab, ListView, Void> dataBinder) {
        }

        public final void saveAdapterState(final Bundle outState) {
            // A null or empty adapter saves nothing. Otherwise the items are stored under the
            // adapterStateKeyFormat key, which is built from getTab().getTitle().
            if (adapter != null && !adapter.isEmpty()) {
                String[] items = new String[adapter.getCount()];

                for (int i = 0; i < items.length; i++) {
                    items[i] = adapter.getItem(i);
                }

                // For a tab titled "News", the key is the AdapterTab class name followed by
                // "::News::AdapterState". Two tabs with the same title would therefore write under
                // the same key.
                outState.putStringArray(String.format(adapterStateKeyFormat, getTab().getTitle()), items);
            }
        }

    }

}
