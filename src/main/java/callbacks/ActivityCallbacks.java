/*
 * A page calls openUrl to have its host activity load an address in the browser page.
 */
package callbacks;

/**
 * What the hosting activity does for its pages: open an address in the browser page.
 */
public interface ActivityCallbacks {
    void openUrl(String url);
}
