/*
 * Reads and writes SettingsData as five keys of one preferences file, supplying defaults for keys
 * that were never saved.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import models.SettingsData;

/** Keeps the settings in SharedPreferences. */
public class AppConfig {
    private final SharedPreferences prefs;

    public AppConfig(Context context) {
        // Every instance opens the same "settings" file, so a new AppConfig sees what an earlier
        // one saved.
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public SettingsData getSettings() {
        SettingsData settings = new SettingsData();
        settings.setEngine(prefs.getInt("engine", 0));
        settings.setMaxDownloads(prefs.getInt("max_downloads", 6));
        settings.setDownloadLimitEnabled(prefs.getBoolean("download_limit", false));
        settings.setDownloadingEnabled(prefs.getBoolean("downloading", true));
        settings.setMobileDownloadEnabled(prefs.getBoolean("mobile_download", true));
        return settings;
    }

    public void saveSettings(SettingsData settings) {
        // apply writes to disk later but updates the shared in-memory copy at once, so a
        // getSettings right after already returns the new values.
        prefs.edit()
                .putInt("engine", settings.getEngine())
                .putInt("max_downloads", settings.getMaxDownloads())
                .putBoolean("download_limit", settings.isDownloadLimitEnabled())
                .putBoolean("downloading", settings.isDownloadingEnabled())
                .putBoolean("mobile_download", settings.isMobileDownloadEnabled())
                .apply();
    }
}
