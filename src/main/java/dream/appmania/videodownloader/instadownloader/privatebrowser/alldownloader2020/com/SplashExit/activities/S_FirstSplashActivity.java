/*
 * Full-screen launcher that waits SPLASH_TIME ms, then starts the second splash and finishes
 * itself. A connectivity receiver is registered only between onResume and onPause, and it calls
 * onConnectivityChanged to show or hide the offline view. onDestroy drops the pending move-on, so
 * leaving this screen early does not start the next one.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit.Receiver.S_NetworkChangeReceiver;

import config.AppConfig;

/**
 * Launcher screen. It shows the app's name for a moment, then moves on to the second splash.
 * Offline, it says so meanwhile.
 */
public class S_FirstSplashActivity extends AppCompatActivity {

    /**
     * Two seconds, in ms, before the second splash starts.
     */
    private static final long SPLASH_TIME = 2000;

    private S_NetworkChangeReceiver networkReceiver;
    private View noInternetView;
    /**
     * Created on the main thread along with the activity, so moveOn runs on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Runnable moveOn = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(S_FirstSplashActivity.this, S_SecondSplashActivity.class));
            // Finishing keeps this screen out of the back stack, so back from the second splash
            // does not return here.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_first_splash);
        noInternetView = findViewById(R.id.no_internet);
        handler.postDelayed(moveOn, SPLASH_TIME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume and paired with the unregister in onPause, so no
        // receiver outlives the visible screen.
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onDestroy() {
        // Removing moveOn cancels a start of the second splash that is still pending when this
        // screen goes away.
        handler.removeCallbacks(moveOn);
        super.onDestroy();
    }

    public void onConnectivityChanged() {
        // The offline view shows only while no network is connected.
        noInternetView.setVisibility(AppConfig.isNetworkAvailable(this) ? View.GONE : View.VISIBLE);
    }
}
