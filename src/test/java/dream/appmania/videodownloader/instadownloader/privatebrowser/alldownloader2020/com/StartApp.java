/*
 * Walks the real start-up chain one screen at a time. start builds the intent the system would use
 * to launch the app, while show builds whatever activity an intent names, lets it run, draws its
 * window into a PNG and returns it. The caller then reads the next started intent from the
 * returned activity. The screens counter numbers the images in the order they are shown.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

/**
 * Starts the app: launches the manifest's launcher activity as Android would, follows each screen
 * it opens, taps the second splash's start button as a user would, and saves what each screen
 * shows as target/start-screen-N.png. The stand-in servers (stubs/) answer through the JVM's proxy.
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    /**
     * Starts at 0 and is incremented before use, so the first image is start-screen-1.png.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(new File("stubs/data"), 0);
        server.useAsProxy();
        Context context = RuntimeEnvironment.getApplication();
        // The system keeps the connectivity state as a sticky broadcast.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity returns the manifest's launcher activity; its class name is set on the
        // intent because show loads the class from the component.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(context, launcher.activityInfo.name);
        Activity splash = show(intent);
        // The splash's next started intent names the second screen, whose start button leads to
        // the last one.
        Activity start = show(shadowOf(splash).getNextStartedActivity());
        start.findViewById(R.id.btn_start).performClick();
        show(shadowOf(start).getNextStartedActivity());
        server.stop();
    }

    private Activity show(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Thirty rounds of 100 ms real sleep plus 100 ms of looper time give about 3 s of each, so
        // delayed posts and background replies settle before drawing.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the screen qualifiers in
        // Config.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist for the stream to open.
        File png = new File("target/start-screen-" + ++screens + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shown: " + activity.getClass().getSimpleName() + ", saved " + png.getAbsolutePath());
        return activity;
    }
}
