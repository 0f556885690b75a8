/*
 * Lists apps in a three-column grid and, on back press or the exit icon, shows a full-screen
 * dialog with the first listed app not yet installed plus rate, exit and cancel buttons. Apps come
 * either from the network through AdLoader, with this activity as listener, or from JSON cached in
 * preferences under "exit_json" via parseExitJson. Both paths store the list in
 * AppConfig.exitAppList and show it through showApps, and the dialog reads it from appList. A
 * receiver registered in onResume and removed in onPause calls onConnectivityChanged, which picks
 * the path by whether the network is up.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit.Receiver.S_NetworkChangeReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.AppListAdapter;
import config.AppConfig;
import loader.AdLoader;
import model.AppItem;
import util.UrlBuilder;

public class S_ExitActivity extends AppCompatActivity implements AdLoader.AdLoadListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private AppListAdapter adapter;
    private S_NetworkChangeReceiver networkReceiver;
    private LinearLayout noInternetLayout;
    /**
     * Most recently built dialog. It is null until the first back press or exit-icon tap, and
     * onResume reads it to refresh the dialog's content.
     */
    private Dialog rateDialog;
    private AdLoader adLoader;
    /**
     * Apps offered in the dialog. showApps replaces it with non-empty lists and onAppsLoaded
     * replaces it with any final list; an empty list makes the dialog show rateBackView instead of
     * an app.
     */
    ArrayList<AppItem> appList = new ArrayList<>();
    RelativeLayout ratingLayout;
    ImageView appIcon;
    TextView titleView;
    TextView rateNumberView;
    TextView appSizeView;
    ImageView installButton;
    ImageView rateBackView;
    /**
     * Index into appList of the app the install button opens. It is set when the dialog finds an
     * uninstalled app and otherwise keeps its earlier value, which starts at 0.
     */
    int currentIndex = 0;


    /**
     * Binds the list and no-internet views, lays the list out as a three-column vertical grid, and
     * routes both buttons to onClick.
     */
    private void initViews() {

        noInternetLayout = findViewById(R.id.no_internet);

        recyclerView = findViewById(R.id.rvApplist);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        findViewById(R.id.exit_more).setOnClickListener(this);
        findViewById(R.id.iv_exit).setOnClickListener(this);
    }

    /**
     * Looks the package up through PackageManager. A NameNotFoundException, thrown when no such
     * package is on the device, is the only way this returns false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens AppConfig.acLink in whatever app handles ACTION_VIEW. A null or empty link, or any
     * exception from parsing or starting the activity, shows the same connection toast instead.
     */
    private void openLink() {

        Uri uri;
        try {
            if (AppConfig.acLink != null && !AppConfig.acLink.equals("")) {
                uri = Uri.parse(AppConfig.acLink);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts an app-list load with this activity as listener. True picks
     * AppConfig.alternateAppsUrl and false picks defaultAppsUrl; the chosen URL goes through
     * UrlBuilder.build, and the flag is also passed on to the loader.
     */
    private void loadAd(boolean fromUrl) {
        adLoader.loadApps(this, UrlBuilder.build(fromUrl ? AppConfig.alternateAppsUrl : AppConfig.defaultAppsUrl), fromUrl);
    }

    /**
     * Shows a non-empty list in the grid and keeps it in appList. An empty list hides the grid,
     * shows the no-internet layout and leaves appList unchanged.
     */
    private void showApps(ArrayList<AppItem> list) {
        if (list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            // Each item is a quarter of the screen width with wrap-content height; for example, a
            // 1080 px wide screen gives 270 px items.
            adapter = new AppListAdapter(this, list, getResources().getDisplayMetrics().widthPixels / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            recyclerView.setAdapter(adapter);
            appList = list;
        } else {
            recyclerView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the list from the JSON cached in preferences, which is the path taken when offline.
     * Nothing happens for an empty string, a false "status", or a JSONException, which is thrown
     * when "status" or "data" is missing or the text is not valid JSON.
     */
    private void parseExitJson() {

        String jsonString = AppConfig.getPrefString(this, "exit_json");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.getBoolean("status")) {

                    // Links are overwritten only by non-empty values, so earlier links survive a
                    // cache that omits them.
                    if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link")))
                        AppConfig.acLink = jsonObject.optString("ac_link");

                    if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link")))
                        AppConfig.privacyLink = jsonObject.optString("privacy_link");

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // An empty "data" array still replaces the shared list with an empty one, so
                    // apps from before are not shown.
                    if (jsonArray.length() != 0) {
                        AppConfig.exitAppList = adLoader.parseApps(jsonArray);
                        showApps(AppConfig.exitAppList);
                        noInternetLayout.setVisibility(View.GONE);
                    } else {
                        AppConfig.exitAppList = new ArrayList<>();
                        showApps(AppConfig.exitAppList);
                        noInternetLayout.setVisibility(View.VISIBLE);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback from AdLoader; calls with isFinal false are ignored. A null final list is stored as
     * an empty list so later size checks do not fail. appList is set here as well because showApps
     * leaves it unchanged for an empty list.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppItem> list, boolean isFinal) {
        if (isFinal) {
            if (list != null) {
                AppConfig.exitAppList = list;
                noInternetLayout.setVisibility(View.GONE);
            } else {
                AppConfig.exitAppList = new ArrayList<>();
                noInternetLayout.setVisibility(View.VISIBLE);
            }
            showApps(AppConfig.exitAppList);
            appList = AppConfig.exitAppList;
        }
    }


    /**
     * Back does not close the activity, because super is never called. A new non-cancelable dialog
     * is built instead, so only its own cancel button dismisses it. Its contents are filled the
     * same way as in onClick and onResume.
     */
    @Override
    public void onBackPressed() {


        rateDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        rateDialog.setCancelable(false);
        // It must be requested before setContentView.
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.s_rate_dialog);

        ratingLayout = rateDialog.findViewById(R.id.main);
        final ImageView exitDialog = rateDialog.findViewById(R.id.iv_exit);
        final ImageView cancelDialog = rateDialog.findViewById(R.id.iv_exit1);
        appIcon = rateDialog.findViewById(R.id.iv_icon);
        titleView = rateDialog.findViewById(R.id.tv_title);
        rateNumberView = rateDialog.findViewById(R.id.ratenumber);
        appSizeView = rateDialog.findViewById(R.id.appSize);
        installButton = rateDialog.findViewById(R.id.btn_install);
        rateBackView = rateDialog.findViewById(R.id.rate_back);


        ImageView rate = rateDialog.findViewById(R.id.done_rate);

        // With no apps, the app card is hidden and rateBackView is shown in its place.
        if (appList.size() < 1) {
            ratingLayout.setVisibility(View.INVISIBLE);
            rateBackView.setVisibility(View.VISIBLE);

        } else {
            ratingLayout.setVisibility(View.VISIBLE);
            rateBackView.setVisibility(View.INVISIBLE);
            // The package name is taken from the store link's "id=" parameter
            if (!isAppInstalled(this, appList.get(0).getLink().split("id=")[1])) {
                // Each link must contain "id=". A link ending in details?id=a.b.c splits to a.b.c,
                // while a link without "id=" throws ArrayIndexOutOfBoundsException at the split
                // above.
                currentIndex = 0;
                titleView.setText(appList.get(0).getName());
                rateNumberView.setText(appList.get(0).getRating());
                appSizeView.setText(appList.get(0).getSize());
                Glide.with(this)
                        .load(appList.get(0).getIconUrl())
                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                        .into(appIcon);
            } else {
                // The scan starts at 1 because index 0 is already known to be installed. If every
                // app is installed, no view text is set and currentIndex keeps its previous value.
                for (int i = 1; i < appList.size(); i++) {
                    if (!isAppInstalled(this, appList.get(i).getLink().split("id=")[1])) {
                        currentIndex = i;
                        titleView.setText(appList.get(i).getName());
                        rateNumberView.setText(appList.get(i).getRating());
                        appSizeView.setText(appList.get(i).getSize());
                        Glide.with(this)
                                .load(appList.get(i).getIconUrl())
                                .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                                .into(appIcon);
                        break;
                    }
                }
            }
            // Selecting the title lets it scroll if its layout uses marquee ellipsizing.
            titleView.setSelected(true);

            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Reads currentIndex at click time, so the button opens whichever app the
                        // latest refresh chose.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(currentIndex).getLink())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(S_ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens this app's own store page through the market scheme.
                // ActivityNotFoundException means nothing on the device handles that scheme.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        exitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the thank-you screen without dismissing the dialog or finishing this
                // activity.
                startActivity(new Intent(S_ExitActivity.this, S_ThankyouActivity.class));
            }
        });
        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateDialog.dismiss();
            }
        });
        // Any exception from show is swallowed, leaving the activity without the dialog.
        try {
            rateDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * exit_more opens the link only when AppConfig reports a network. iv_exit builds the same
     * dialog as onBackPressed and replaces rateDialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit_more:

                if (AppConfig.isNetworkAvailable(this))
                    openLink();
                else
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_exit:

                // Each tap creates a fresh dialog and rebinds the view fields, so onResume
                // refreshes only this newest dialog.
                rateDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                rateDialog.setCancelable(false);
                rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rateDialog.setContentView(R.layout.s_rate_dialog);
                ratingLayout = rateDialog.findViewById(R.id.main);
                final ImageView exitDialog = rateDialog.findViewById(R.id.iv_exit);
                final ImageView cancelDialog = rateDialog.findViewById(R.id.iv_exit1);
                appIcon = rateDialog.findViewById(R.id.iv_icon);
                titleView = rateDialog.findViewById(R.id.tv_title);
                rateNumberView = rateDialog.findViewById(R.id.ratenumber);
                appSizeView = rateDialog.findViewById(R.id.appSize);
                installButton = rateDialog.findViewById(R.id.btn_install);
                rateBackView = rateDialog.findViewById(R.id.rate_back);
                ImageView rate = rateDialog.findViewById(R.id.done_rate);

                if (appList.size() < 1) {
                    ratingLayout.setVisibility(View.INVISIBLE);
                    rateBackView.setVisibility(View.VISIBLE);

                } else {
                    ratingLayout.setVisibility(View.VISIBLE);
                    rateBackView.setVisibility(View.INVISIBLE);
                    // Same package check as in onBackPressed, so every link here must also contain
                    // "id=".
                    if (!isAppInstalled(this, appList.get(0).getLink().split("id=")[1])) {
                        currentIndex = 0;
                        titleView.setText(appList.get(0).getName());
                        rateNumberView.setText(appList.get(0).getRating());
                        appSizeView.setText(appList.get(0).getSize());
                        Glide.with(this)
                                .load(appList.get(0).getIconUrl())
                                .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                                .into(appIcon);
                    } else {
                        for (int i = 1; i < appList.size(); i++) {
                            if (!isAppInstalled(this, appList.get(i).getLink().split("id=")[1])) {
                                currentIndex = i;
                                titleView.setText(appList.get(i).getName());
                                rateNumberView.setText(appList.get(i).getRating());
                                appSizeView.setText(appList.get(i).getSize());
                                Glide.with(this)
                                        .load(appList.get(i).getIconUrl())
                                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                                        .into(appIcon);
                                break;
                            }
                        }
                    }
                    titleView.setSelected(true);

                    installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Uses currentIndex as it stands when tapped, which onResume may
                                // have changed since the dialog opened.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(currentIndex).getLink())));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(S_ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }

                rate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(viewIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                exitDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(S_ExitActivity.this, S_ThankyouActivity.class));
                    }
                });
                cancelDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rateDialog.dismiss();
                    }
                });
                try {
                    rateDialog.show();
                } catch (Exception ignored) {
                }

                break;
        }
    }

    /**
     * The title feature and fullscreen flag are applied before setContentView. The loader is
     * created here, before onResume registers the receiver whose callbacks use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_exit);
        adLoader = new AdLoader();
        initViews();
    }

    /**
     * Unregisters the receiver that the matching onResume registered, so no connectivity callbacks
     * reach a paused screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }


    /**
     * Refreshes an open dialog by choosing the first uninstalled app again, so an app installed
     * while the screen was away is skipped. It then registers a new connectivity receiver.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Before any dialog exists, rateDialog is null and isShowing throws. The empty catch then
        // skips the refresh, and it also swallows the exception from a link missing "id=".
        try {
            if (rateDialog.isShowing()) {
                if (appList.size() < 1) {
                    ratingLayout.setVisibility(View.INVISIBLE);
                    rateBackView.setVisibility(View.VISIBLE);
                } else {
                    ratingLayout.setVisibility(View.VISIBLE);
                    rateBackView.setVisibility(View.INVISIBLE);
                    if (!isAppInstalled(this, appList.get(0).getLink().split("id=")[1])) {
                        currentIndex = 0;
                        titleView.setText(appList.get(0).getName());
                        rateNumberView.setText(appList.get(0).getRating());
                        appSizeView.setText(appList.get(0).getSize());
                        Glide.with(this)
                                .load(appList.get(0).getIconUrl())
                                .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                                .into(appIcon);
                    } else {
                        for (int i = 1; i < appList.size(); i++) {
                            if (!isAppInstalled(this, appList.get(i).getLink().split("id=")[1])) {
                                currentIndex = i;
                                titleView.setText(appList.get(i).getName());
                                rateNumberView.setText(appList.get(i).getRating());
                                appSizeView.setText(appList.get(i).getSize());
                                Glide.with(this)
                                        .load(appList.get(i).getIconUrl())
                                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                                        .into(appIcon);
                                break;
                            }
                        }
                    }

                    titleView.setSelected(true);

                    installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(currentIndex).getLink())));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(S_ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                }
            }

        } catch (Exception ignored) {
        }

        // A fresh receiver on each resume pairs with the unregister in onPause.
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * When online, any cached list is shown at once and a fresh load from the alternate URL
     * follows. When offline, the list comes from the cached JSON instead.
     */
    public void onConnectivityChanged() {
        if (AppConfig.isNetworkAvailable(this)) {
            if (AppConfig.exitAppList.size() > 0) {
                showApps(AppConfig.exitAppList);
                noInternetLayout.setVisibility(View.GONE);
            } else {
                noInternetLayout.setVisibility(View.VISIBLE);
            }
            loadAd(true);
        } else {
            parseExitJson();
        }
    }
}
