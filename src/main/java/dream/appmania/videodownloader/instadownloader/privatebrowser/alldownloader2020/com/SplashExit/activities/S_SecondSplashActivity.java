/*
 * Start screen with a start button, a privacy link and a three-column grid of other apps. While
 * resumed, a connectivity receiver calls onConnectivityChanged. That method first draws the cached
 * AppConfig.exitAppList and, when online, asks AdLoader for the default list. onAppsLoaded stores
 * any non-null result back into AppConfig.exitAppList and redraws. Back opens the exit screen
 * instead of closing this one.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit.Receiver.S_NetworkChangeReceiver;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.ui.activities.MainActivity;

import java.util.ArrayList;

import adapter.AppListAdapter;
import config.AppConfig;
import loader.AdLoader;
import model.AppItem;
import util.UrlBuilder;

/**
 * Start screen: the start button opens the main screen, which returns here when it finishes.
 * Online, it shows the more apps from the default list in a grid, as the exit screen does; back
 * opens the exit screen.
 */
public class S_SecondSplashActivity extends AppCompatActivity implements AdLoader.AdLoadListener {

    private RecyclerView recyclerView;
    private LinearLayout noInternetLayout;
    private S_NetworkChangeReceiver networkReceiver;
    /**
     * One loader for the life of the activity, reporting back to it through AdLoadListener.
     */
    private final AdLoader adLoader = new AdLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_second_splash);
        noInternetLayout = findViewById(R.id.no_internet);
        recyclerView = findViewById(R.id.rvApplist);
        // Three columns. showApps gives each cell a quarter of the screen width, for example 270
        // px on a 1080 px screen.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(S_SecondSplashActivity.this, MainActivity.class));
            }
        });
        findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty privacyLink means no link has been set yet, and the toast then asks for
                // a connection.
                if (!TextUtils.isEmpty(AppConfig.privacyLink)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.privacyLink)));
                } else {
                    Toast.makeText(S_SecondSplashActivity.this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume and paired with the unregister in onPause.
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onBackPressed() {
        // Starts the exit screen without finishing this one, so it stays beneath.
        startActivity(new Intent(this, S_ExitActivity.class));
    }

    public void onConnectivityChanged() {
        // Draws the cached list first, so the grid or the offline layout shows at once, before any
        // request returns.
        showApps(AppConfig.exitAppList);
        if (AppConfig.isNetworkAvailable(this)) {
            // Every connectivity broadcast received while online sends a new request, and each
            // reply redraws the grid.
            adLoader.loadApps(this, UrlBuilder.build(AppConfig.defaultAppsUrl), false);
        }
    }

    @Override
    public void onAppsLoaded(ArrayList<AppItem> list, boolean isFinal) {
        // A null list leaves the cached list in place, and that cached list is drawn again.
        if (list != null) {
            AppConfig.exitAppList = list;
        }
        showApps(AppConfig.exitAppList);
    }

    private void showApps(ArrayList<AppItem> list) {
        // An empty list shows noInternetLayout instead of the grid, even when a network is
        // connected.
        boolean any = list.size() > 0;
        recyclerView.setVisibility(any ? View.VISIBLE : View.GONE);
        noInternetLayout.setVisibility(any ? View.GONE : View.VISIBLE);
        if (any) {
            // A new adapter is made on each draw. Cells are a quarter of the screen wide and as
            // tall as their content.
            recyclerView.setAdapter(new AppListAdapter(this, list, getResources().getDisplayMetrics().widthPixels / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
