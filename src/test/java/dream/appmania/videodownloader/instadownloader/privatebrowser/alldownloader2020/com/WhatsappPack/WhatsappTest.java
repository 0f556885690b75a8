/*
 * Exercises the status screen against files placed in a fixed status folder. Each test writes
 * files with put, builds WhatsappActivity, and reads its two fragment pages through page, list and
 * names, with index 0 for pictures and 1 for videos. Setup creates any missing part of the folder
 * path and records the top folder it created, so teardown removes the test's files and then only
 * that created tree. Preview taps are followed into the preview activity to check that saving
 * copies the file byte for byte. The last test checks the main screen's home button against the
 * package manager shadow.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WhatsappPack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.ui.activities.MainActivity;

/** The status folder is the fixed one the fragments read; the tests make it and remove what they made. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappTest {
    static final File STATUSES = new File("/storage/emulated/0/WhatsApp/Media/.Statuses");
    /**
     * Every file put writes is listed here and deleted in removeMade, even when the folder existed
     * beforehand.
     */
    final List<File> files = new ArrayList<>();
    /**
     * The top folder created by makeFolder, or null when the status folder already existed.
     */
    File made;

    @Before
    public void makeFolder() {
        made = STATUSES;
        while (!made.getParentFile().exists()) made = made.getParentFile();
        // When the status folder already exists, the loop stops at it at once and nothing is
        // marked for removal.
        if (made.exists()) made = null;
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists.
        assertTrue(STATUSES.isDirectory() || STATUSES.mkdirs());
    }

    @After
    public void removeMade() {
        for (File f : files) f.delete();
        if (made != null) delete(made);
    }

    static void delete(File f) {
        File[] children = f.listFiles();
        // listFiles is null for a plain file, which ends the recursion.
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    File put(String name) throws Exception {
        File f = new File(STATUSES, name);
        // The content is the file's own name, giving each file distinct bytes to compare after
        // saving.
        Files.write(f.toPath(), name.getBytes());
        files.add(f);
        return f;
    }

    static View page(WhatsappActivity activity, int i) {
        // Idling first lets pending fragment transactions commit, so the fragment list and its
        // views exist.
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(i);
        return page.getView();
    }

    /** The page's list, laid out so that its items are bound. */
    static RecyclerView list(View page) {
        RecyclerView list = page.findViewById(R.id.pictures_recyclerView);
        // Measuring and laying out at 1000 by 5000 pixels binds the rows so getChildAt returns
        // them; rows placed beyond 5000 pixels would stay unbound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    static List<String> names(View page, int nameId) {
        RecyclerView list = list(page);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        // Sorted so the check does not depend on the order in which rows are shown.
        Collections.sort(names);
        return names;
    }

    @Test
    public void tabsListPicturesAndVideosByNameOrShowThePlaceholder() throws Exception {
        WhatsappActivity empty = Robolectric.setupActivity(WhatsappActivity.class);
        // With no files, both pages show the lott placeholder.
        assertEquals(View.VISIBLE, page(empty, 0).findViewById(R.id.lott).getVisibility());
        assertEquals(View.VISIBLE, page(empty, 1).findViewById(R.id.lott).getVisibility());

        for (String n : new String[]{"a.jpg", "b.png", "c.jpeg", "d.mp4", "e.gif", "f.txt"}) put(n);
        WhatsappActivity activity = Robolectric.setupActivity(WhatsappActivity.class);
        View pictures = page(activity, 0), videos = page(activity, 1);
        assertEquals(View.GONE, pictures.findViewById(R.id.lott).getVisibility());
        assertEquals(List.of("a.jpg", "b.png", "c.jpeg"), names(pictures, R.id.save_picture));
        // The test expects .gif on the video page and .txt on neither page.
        assertEquals(List.of("d.mp4", "e.gif"), names(videos, R.id.save_video));
    }

    /** Taps the only item of the page, checks the preview it opens, starts it and saves. */
    void tapOpensPreviewThatSaves(int pageIndex, int itemId, Class<? extends Activity> preview, File file) throws Exception {
        WhatsappActivity activity = Robolectric.setupActivity(WhatsappActivity.class);
        // The page holds only the file the caller put, so child 0 is that file.
        list(page(activity, pageIndex)).getChildAt(0).findViewById(itemId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(preview.getName(), intent.getComponent().getClassName());
        // The preview receives the file name in the FileName extra.
        assertEquals(file.getName(), intent.getStringExtra("FileName"));

        Activity shown = Robolectric.buildActivity(preview, intent).setup().get();
        shown.findViewById(R.id.wa_save).performClick();
        // The save is expected under the Video Downloader folder of external storage, keeping the
        // file name.
        File saved = new File(Environment.getExternalStorageDirectory(), "Video Downloader/" + file.getName());
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(shown.getString(R.string.wa_saved, saved.getPath()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOpensPicturePreviewThatSavesIntoTheAppFolder() throws Exception {
        tapOpensPreviewThatSaves(0, R.id.main_rel, WAPreviewpix.class, put("p.jpg"));
    }

    @Test
    public void tapOpensVideoPreviewThatSavesIntoTheAppFolder() throws Exception {
        tapOpensPreviewThatSaves(1, R.id.main_rel1, WAStreamVideo.class, put("v.mp4"));
    }

    @Test
    public void homeButtonOpensStatusScreenWhenInstalledElseItsStorePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing 2 s of clock lets the main screen's delayed start-up work run before the tap.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        main.findViewById(R.id.whats).performClick();
        // With no launcher registered for the package, the tap opens its store details page.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.whatsapp"), store.getData());

        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        ComponentName launcher = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a MAIN/LAUNCHER filter makes the package resolve as launchable, so the same
        // tap now opens WhatsappActivity.
        pm.addIntentFilterForActivity(launcher, filter);
        main.findViewById(R.id.whats).performClick();
        assertEquals(WhatsappActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
