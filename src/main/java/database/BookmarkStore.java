/*
 * SQLite store of bookmarks looked up by address. isBookmarked counts the rows with a given url,
 * addBookmark inserts one row, and removeBookmark deletes every row with that url. getInstance
 * hands out one shared helper per application context.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.BookmarkItem;

/** The bookmarked pages, by address. */
public class BookmarkStore extends SQLiteOpenHelper {
    private static BookmarkStore instance;
    private final Context context;

    public BookmarkStore(Context context) {
        super(context, "bookmarks.db", null, 1);
        this.context = context.getApplicationContext();
    }

    public static synchronized BookmarkStore getInstance(Context context) {
        // Rebuilds the helper only when the application context differs. Activities can pass their
        // own context without creating a new helper each time, because the constructor keeps the
        // application context.
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new BookmarkStore(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The url column has no unique constraint, so bookmarking the same address twice stores
        // two rows, and removeBookmark then deletes both.
        db.execSQL("CREATE TABLE bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
                + " thumbnail TEXT, folder INTEGER, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isBookmarked(String url) {
        // True when at least one row has exactly this url.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "bookmarks", "url = ?", new String[]{url}) > 0;
    }

    public void addBookmark(BookmarkItem item) {
        ContentValues values = new ContentValues();
        values.put("title", item.getTitle());
        values.put("url", item.getUrl());
        values.put("thumbnail", item.getThumbnail());
        values.put("folder", item.getFolder());
        values.put("type", item.getType());
        getWritableDatabase().insert("bookmarks", null, values);
    }

    public void removeBookmark(String url) {
        getWritableDatabase().delete("bookmarks", "url = ?", new String[]{url});
    }
}
