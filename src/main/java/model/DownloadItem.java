/*
 * Snapshot of a stored download: every field except key and status is fixed at construction, so
 * progress shows the row as it was read, not later updates from the service.
 */
package model;

/**
 * One row of DownloadDatabase. Status 0 is downloading or waiting, 1 paused, 2 failed. The key is
 * the file name, which is unique while the download is stored.
 */
public class DownloadItem {
    /**
     * Public and writable; it is also what getName returns.
     */
    public String key;
    private final int id;
    private final String url;
    private final String cookies;
    private final String filePath;
    private int status;
    private final int progress;

    public DownloadItem(int id, String key, String url, String cookies, String filePath, int status, int progress) {
        this.id = id;
        this.key = key;
        this.url = url;
        this.cookies = cookies;
        this.filePath = filePath;
        this.status = status;
        this.progress = progress;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getCookies() {
        return cookies;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only this object; the stored row keeps its status.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /** Percent of the file fetched, 0 while its length is unknown. */
    public int getProgress() {
        return progress;
    }
}
