/*
 * Process-wide static flags; they start false and nothing here resets them.
 */
package state;

/** Set when the user starts a download, opens the settings or the active downloads. */
public class AppState {
    public static boolean downloadStarted;
    public static boolean settingsOpened;
    public static boolean activeDownloadsOpened;
}
