/*
 * Static, stateless checks on addresses and names: host blocking, video detection by path
 * extension, and file name validation.
 */
package filters;

import android.net.Uri;

import java.util.Locale;

/**
 * Sorts the addresses a page loads: ad and tracker hosts are blocked, media files are found by
 * their extension, and file names are checked before a download is stored under them.
 */
public class DomainFilter {
    private static final String[] blockedDomains = {"doubleclick.net", "googlesyndication.com",
            "googleadservices.com", "google-analytics.com"};
    private static final String[] videoExtensions = {".mp4", ".webm", ".3gp", ".mkv", ".mov",
            ".m4v", ".avi", ".flv"};

    public static boolean isBlocked(String url) {
        // Text without a scheme or host gives a null host, which is never blocked.
        String host = Uri.parse(url).getHost();
        if (host != null) {
            for (String domain : blockedDomains) {
                // The dot keeps matches to whole labels: a listed domain with a subdomain in front
                // is blocked, while the same domain with letters glued to its front is not.
                if (host.equals(domain) || host.endsWith("." + domain))
                    return true;
            }
        }
        return false;
    }

    /**
     * "video" for an address whose path ends in a video file extension, "novideo" otherwise.
     */
    public static String getMediaType(String url) {
        String path = Uri.parse(url).getPath();
        if (path != null) {
            // Lower-casing lets "CLIP.MP4" match; the query is not part of the path, so
            // "/v/clip.mp4?x=1" still counts as video.
            path = path.toLowerCase(Locale.ENGLISH);
            for (String extension : videoExtensions) {
                if (path.endsWith(extension))
                    return "video";
            }
        }
        return "novideo";
    }

    /**
     * A name that can be a file: not blank, at most 255 characters, none of \ / : * ? " < > |.
     */
    public static boolean isValidFileName(String name) {
        // Blankness is judged on the trimmed name but length on the name as given; a null name
        // throws, and "a:b.mp4" fails on the colon.
        return name.trim().length() > 0 && name.length() <= 255 && !name.matches(".*[\\\\/:*?\"<>|].*");
    }
}
