/*
 * Static helpers that read the device's Android ID and tell a typed address from search words.
 */
package helpers;

import android.content.Context;
import android.provider.Settings;
import android.util.Patterns;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True for text that is a web address (with or without its scheme), false for words to search.
     */
    public static boolean isUrl(String text) {
        String s = text.trim();
        // The space check sends "cats and dogs" to search, while "example.com" passes without a
        // scheme.
        return !s.contains(" ") && Patterns.WEB_URL.matcher(s).matches();
    }
}
