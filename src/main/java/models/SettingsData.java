/*
 * Mutable bean with no checks. A new one holds zeros and false until AppConfig.getSettings fills
 * it with stored values or their defaults: engine 0, six downloads, limit off, downloading and
 * mobile downloads on.
 */
package models;

/** The user's settings, as AppConfig stores them. */
public class SettingsData {
    private int engine;
    private int maxDownloads;
    private boolean downloadLimitEnabled;
    private boolean downloadingEnabled;
    private boolean mobileDownloadEnabled;

    /** Index into R.array.engine. */
    public int getEngine() {
        return engine;
    }

    public void setEngine(int engine) {
        this.engine = engine;
    }

    /** 1 to 6; 6 while the limit is off. */
    public int getMaxDownloads() {
        return maxDownloads;
    }

    public void setMaxDownloads(int maxDownloads) {
        // Stored as given; nothing here keeps the value in the 1 to 6 range.
        this.maxDownloads = maxDownloads;
    }

    public boolean isDownloadLimitEnabled() {
        return downloadLimitEnabled;
    }

    public void setDownloadLimitEnabled(boolean downloadLimitEnabled) {
        this.downloadLimitEnabled = downloadLimitEnabled;
    }

    public boolean isDownloadingEnabled() {
        return downloadingEnabled;
    }

    public void setDownloadingEnabled(boolean downloadingEnabled) {
        this.downloadingEnabled = downloadingEnabled;
    }

    public boolean isMobileDownloadEnabled() {
        return mobileDownloadEnabled;
    }

    public void setMobileDownloadEnabled(boolean mobileDownloadEnabled) {
        this.mobileDownloadEnabled = mobileDownloadEnabled;
    }
}
