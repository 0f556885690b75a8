/*
 * SQLite queue behind the download service. Each row holds a name, url, cookies, a target path, a
 * status code and a percent progress. Rows are inserted with status 0 and returned by
 * getDownloads, then updated by id as the download runs or is paused. query rebuilds DownloadItem
 * objects by column index, so its reads depend on the column order of the CREATE TABLE statement.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import model.DownloadItem;

/** The downloads that are queued, running, paused or failed; a finished download's row goes. */
public class DownloadDatabase extends SQLiteOpenHelper {
    private static DownloadDatabase instance;
    private final Context context;

    public DownloadDatabase(Context context) {
        super(context, "downloads.db", null, 1);
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadDatabase getInstance(Context context) {
        // Rebuilds the helper only when the application context differs. Otherwise every caller
        // shares one helper and its open database.
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new DownloadDatabase(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the indexes that query reads: 0 id, 1 name, 2 url, 3 cookies, 4
        // path, 5 status, 6 progress.
        db.execSQL("CREATE TABLE downloads (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT,"
                + " cookies TEXT, path TEXT, status INTEGER, progress INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int addDownload(DownloadItem item) {
        ContentValues values = new ContentValues();
        // The name column is filled from item.key, which is the value that findDownload and
        // isNotQueued later search for.
        values.put("name", item.key);
        values.put("url", item.getUrl());
        values.put("cookies", item.getCookies());
        values.put("path", item.getFilePath());
        values.put("status", item.getStatus());
        values.put("progress", item.getProgress());
        // insert returns the new row id, or -1 on failure, and the result is narrowed to int.
        return (int) getWritableDatabase().insert("downloads", null, values);
    }

    public int getDownloadCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "downloads");
    }

    public boolean isNotQueued(String name) {
        // True when no row of any status has this name, so paused or failed entries still count as
        // queued.
        return findDownload(name) == null;
    }

    /** The downloads still to fetch (status 0). */
    public List<DownloadItem> getDownloads() {
        // The status is bound as the text "0". The column's integer affinity converts it, so it
        // matches rows whose status is 0.
        return query("status = ?", "0");
    }

    public List<DownloadItem> getAllDownloads() {
        return query(null);
    }

    public DownloadItem findDownload(String key) {
        List<DownloadItem> items = query("name = ?", key);
        // Rows come back ordered by id, so when several rows share a name the oldest one is
        // returned.
        return items.isEmpty() ? null : items.get(0);
    }

    public void updateStatus(int id, int status) {
        update(id, "status", status);
    }

    public void updateProgress(int id, int progress) {
        update(id, "progress", progress);
    }

    public void deleteDownload(int id) {
        getWritableDatabase().delete("downloads", "id = ?", new String[]{String.valueOf(id)});
    }

    private void update(int id, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Updating an id that has no row changes nothing and raises no error.
        getWritableDatabase().update("downloads", values, "id = ?", new String[]{String.valueOf(id)});
    }

    private List<DownloadItem> query(String where, String... args) {
        List<DownloadItem> items = new ArrayList<>();
        // Arguments are passed only together with a where clause, since getAllDownloads calls with
        // neither. Rows are sorted by id, oldest first. try-with-resources closes the cursor even
        // if reading a row throws.
        try (Cursor c = getReadableDatabase().query("downloads", null, where, where == null ? null : args,
                null, null, "id")) {
            while (c.moveToNext())
                items.add(new DownloadItem(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getInt(5), c.getInt(6)));
        }
        return items;
    }
}
