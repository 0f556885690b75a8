/*
 * Reads the connectivity service's active network to tell whether the device is online and whether
 * that link is mobile data.
 */
package helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WebApplication;

public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which both checks treat as offline.
        return cm.getActiveNetworkInfo();
    }

    /**
     * True when the application's active network is connected.
     */
    public static boolean isInternetAvailable() {
        // Uses the application instance, so callers need no context.
        NetworkInfo info = activeNetwork(WebApplication.getInstance());
        return info != null && info.isConnected();
    }

    /**
     * True when the active network is a mobile data connection.
     */
    public static boolean isMobileConnection(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connected Wi-Fi network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
