/*
 * Holds the fixed address tables and a few lookups: parallel home and search tables indexed by
 * engine number, the last path segment of an address, and the app's version read from the package
 * manager.
 */
package helpers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Fixed facts the app works with: the search engines (in the order of the engine array), the
 * sites the browser refuses or lets load, file names of media addresses, and the app's version.
 */
public class AppInfo {
    /** Sites whose videos the browser does not open. */
    public static final String[] videoDomains = {"netflix.com", "primevideo.com", "hotstar.com"};
    /** Sites the browser opens like any page. */
    public static final String[] streamDomains = {"dailymotion.com", "vimeo.com", "facebook.com",
            "instagram.com", "twitter.com"};
    private static final String[] homeUrls = {"https://www.google.com", "https://www.bing.com",
            "https://search.yahoo.com", "https://duckduckgo.com"};
    private static final String[] searchUrls = {"https://www.google.com/search?q=",
            "https://www.bing.com/search?q=", "https://search.yahoo.com/search?p=",
            "https://duckduckgo.com/?q="};

    public static String getHomeUrl(int engine) {
        // An out-of-range engine falls back to entry 0, so 7 or -1 give the first home page;
        // entries of the two tables share an index.
        return homeUrls[engine >= 0 && engine < homeUrls.length ? engine : 0];
    }

    public static String getSearchUrl(int engine) {
        return searchUrls[engine >= 0 && engine < searchUrls.length ? engine : 0];
    }

    /**
     * The last part of the address's path, e.g. "clip.mp4" for "https://a.example/v/clip.mp4?x=1".
     */
    public static String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so the checked exception is rethrown
            // unchecked rather than handled by each caller.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }
}
