/*
 * Trims and escapes spaces, so " a b " becomes "a%20b".
 */
package util;

/**
 * Makes an address safe to request: surrounding blanks go and inner spaces are escaped.
 */
public class UrlBuilder {

    public static String build(String url) {
        return url.trim().replace(" ", "%20");
    }
}
