/*
 * Plain static fields that the splash and exit screens read and overwrite, with nothing
 * synchronized around them. Two helpers go with them: one reads a string from the splash_exit
 * preferences file, and one checks whether a network is connected.
 */
package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AppItem;

/**
 * Shared state of the splash and exit screens: the links and the app list from the more-apps
 * server, and the stored preferences they fall back on offline.
 */
public class AppConfig {

    public static final String PREFS_NAME = "splash_exit";

    // The more-apps server; the splash asks the first URL, the exit screen the second.
    public static String defaultAppsUrl = "http://moreapps.example/apps/default.php";
    public static String alternateAppsUrl = "http://moreapps.example/apps/alternate.php";

    public static String acLink = "";
    public static String privacyLink = "";
    /**
     * Starts empty, so the second splash shows its offline layout until a list arrives. A new list
     * replaces this one rather than being appended to it.
     */
    public static ArrayList<AppItem> exitAppList = new ArrayList<>();

    public static String getPrefString(Context context, String key) {
        // A missing key returns the given default, so callers never get null from this method.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null. A null manager or no active network both count as
        // offline, and so does a network that is present but not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
