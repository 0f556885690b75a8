/*
 * Immutable bookmark value handed to BookmarkStore. The getters return exactly what the
 * constructor got, and nothing here checks the address or folder.
 */
package model;

/** A bookmarked page: its title, address, favicon thumbnail file name (in .thumbs), folder and type. */
public class BookmarkItem {
    private final String title;
    private final String url;
    private final String thumbnail;
    private final int folder;
    private final int type;

    /** id 0 is a new bookmark: the store numbers it. */
    public BookmarkItem(int id, String title, String url, String thumbnail, int folder, int type) {
        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
        this.folder = folder;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getFolder() {
        return folder;
    }

    public int getType() {
        return type;
    }
}
