/*
 * Immutable value. As AdLoader.parseApps builds it, name and link come from required keys, while
 * rating, size and icon address are "" when the reply omits them.
 */
package model;

/**
 * One app of the more-apps list: its name, store link, rating, size and icon address.
 */
public class AppItem {

    private final String name;
    private final String link;
    private final String rating;
    private final String size;
    private final String iconUrl;

    public AppItem(String name, String link, String rating, String size, String iconUrl) {
        this.name = name;
        this.link = link;
        this.rating = rating;
        this.size = size;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getRating() {
        return rating;
    }

    public String getSize() {
        return size;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
