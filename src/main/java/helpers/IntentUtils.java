/*
 * Launches other apps through intents: it shares plain text through a chooser and opens a mail
 * composer, the store page or any link. All of these go through one start helper that adapts to
 * the kind of context.
 */
package helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity needs a new task, or Android
        // refuses the start.
        if (!(context instanceof android.app.Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void share(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (subject != null)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A chooser makes the user pick a target each time instead of using a remembered default.
        start(context, Intent.createChooser(intent, "Share via"));
    }

    public static void shareLink(Context context, String title, String url) {
        share(context, title, url);
    }

    public static void shareText(Context context, String text) {
        share(context, null, text);
    }

    public static void sendEmail(Context context, String email, String subject, String text) {
        // SENDTO with a mailto address limits the targets to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(intent, "Send email"));
    }

    /**
     * Opens this app's store page, in the web store when no store app takes it.
     */
    public static void openStorePage(Context context) {
        String id = context.getPackageName();
        try {
            // The market scheme opens a store app; when none is installed, startActivity throws
            // and the web page is tried instead.
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            start(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    /**
     * Hands a link the browser does not load to the app that takes it. True when one did.
     */
    public static boolean handleUrl(Context context, String url) {
        if (url == null)
            return false;
        try {
            // A link that no installed app handles throws ActivityNotFoundException, which is
            // reported as false.
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
