/*
 * Drives the creations screen under Robolectric against a real folder, named from the app_name
 * string, in external storage. Each test writes files with put, builds the activity with start,
 * then reaches into each page's RecyclerView rows through list, row and text to click icons and
 * read labels. As the assertions show, CreationPictureFragment is the page that lists videos and
 * CreationEmptyStateHolder is the page that lists images. The tests share the folder, the activity
 * field set by start, and the static emptyView fields of both page classes. Files must exist
 * before start for them to be listed.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    /**
     * Created fresh in makeFolder and emptied in removeFolder; every file a test writes must sit
     * directly inside it.
     */
    File dir;
    S_MyCreationActivity activity;

    @Before
    public void makeFolder() {
        dir = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // mkdirs returns false when the folder already exists, so a folder left over from an
        // earlier run fails every test here.
        assertTrue(dir.mkdirs());
    }

    @After
    public void removeFolder() {
        // Only direct children are deleted; dir.delete then succeeds only if nothing else, such as
        // a subfolder, remains.
        for (File f : dir.listFiles()) f.delete();
        dir.delete();
    }

    File put(String name, int bytes) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG names get a real encoded 4 by 4 bitmap so the wallpaper path can decode it, and
            // bytes is ignored. Any other name gets bytes zero bytes, which is what the size label
            // reads; for example, 2048 bytes shows as 2 KB.
            if (name.endsWith(".png")) Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            else out.write(new byte[bytes]);
        }
        return f;
    }

    S_MyCreationActivity start() {
        // setup runs the activity through create, start, resume and visible. Idling the main
        // looper then runs posted work such as fragment commits, so the pages' views exist before
        // list is called.
        activity = Robolectric.buildActivity(S_MyCreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    RecyclerView list(Class<? extends Fragment> page) {
        // Finds the first attached fragment of the given class and returns its list; an
        // AssertionError naming the class means that page has no fragment.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (page.isInstance(f)) return f.getView().findViewById(R.id.rv_mycreation);
        throw new AssertionError(page);
    }

    View row(Class<? extends Fragment> page, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out,
        // so this throws a NullPointerException for a row off screen or past the end.
        return list(page).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    String text(Class<? extends Fragment> page, int position, int id) {
        return ((TextView) row(page, position, id)).getText().toString();
    }

    /** Opens the image row's popup menu and picks the item at index (0 wallpaper, 1 share). */
    void popup(int position, int index) {
        // Only the image page is used; the video row's ic_popup shares at once without a menu, as
        // videoRowAndImagePopupShareTheFile shows.
        row(CreationEmptyStateHolder.class, position, R.id.ic_popup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is read from the latest popup window the application shadow recorded, so the
        // idle before this line is needed for the popup to be shown.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Both position and id are index, and the clicked view argument is null.
        menu.performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesListTheFolderOrShowTheirPlaceholders() throws IOException {
        start();
        TabLayout tabs = activity.findViewById(R.id.tab_mycreation);
        assertEquals("Videos", tabs.getTabAt(0).getText());
        assertEquals("Images", tabs.getTabAt(1).getText());
        // With the folder still empty, both pages show their placeholders.
        assertEquals(View.VISIBLE, CreationPictureFragment.emptyView.getVisibility());
        assertEquals(View.VISIBLE, CreationEmptyStateHolder.emptyView.getVisibility());

        put("clip.mp4", 2048);
        // tiny.mp4 and notes.txt are written to be left out: the counts of 1 below expect neither
        // a 1024-byte video nor a text file to be listed.
        put("tiny.mp4", 1024);
        put("pic.jpg", 10);
        put("notes.txt", 2048);
        // A second start rebuilds the activity so the pages rescan the folder; the emptyView
        // checks below read the static fields after this rebuild.
        start();
        assertEquals(1, list(CreationPictureFragment.class).getAdapter().getItemCount());
        assertEquals("clip.mp4", text(CreationPictureFragment.class, 0, R.id.text_name));
        assertEquals("2 KB", text(CreationPictureFragment.class, 0, R.id.txt_size));
        assertEquals(1, list(CreationEmptyStateHolder.class).getAdapter().getItemCount());
        assertEquals("pic.jpg", text(CreationEmptyStateHolder.class, 0, R.id.text_name));
        assertEquals(View.GONE, CreationPictureFragment.emptyView.getVisibility());
        assertEquals(View.GONE, CreationEmptyStateHolder.emptyView.getVisibility());
    }

    @Test
    public void tapOpensImageFullScreenAndVideoInPlayer() throws IOException {
        File video = put("clip.mp4", 2048);
        put("pic.jpg", 10);
        start();
        row(CreationEmptyStateHolder.class, 0, R.id.iv_img).performClick();
        // The image tap opens a dialog rather than an activity, and that dialog is expected to
        // hold the zoom view.
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        assertNotNull(viewer.findViewById(R.id.iv_creationzoom));

        row(CreationPictureFragment.class, 0, R.id.iv_img).performClick();
        // The video tap starts an ACTION_VIEW intent for the file URI with a video type.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(Uri.fromFile(video), play.getData());
    }

    void assertShared(File file, String type) {
        // Sharing goes through a chooser whose EXTRA_INTENT is the ACTION_SEND intent, carrying
        // the type and the file URI in EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void videoRowAndImagePopupShareTheFile() throws IOException {
        File video = put("clip.mp4", 2048);
        File image = put("pic.jpg", 10);
        start();
        row(CreationPictureFragment.class, 0, R.id.ic_popup).performClick();
        assertShared(video, "video/*");
        popup(0, 1);
        assertShared(image, "image/*");
    }

    @Test
    public void wallpaperIsSetFromImagesOnly() throws IOException {
        // The byte count is 0 because put writes an encoded PNG for this name.
        put("pic.png", 0);
        start();
        popup(0, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the prompt sets the wallpaper; idling runs any work the click posted before
        // the toast is read.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        // The wallpaper manager shadow must now hold a bitmap for the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The adapter's own test on the path: a file that is not an image gets a toast, no prompt.
        RecyclerView rv = list(CreationEmptyStateHolder.class);
        // The new adapter lists only an mp4 path; measure and layout bind its row so popup can
        // click it.
        rv.setAdapter(new CreationImageAdapter(activity, new ArrayList<>(Arrays.asList(put("clip.mp4", 2048).toString()))));
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        popup(0, 0);
        assertEquals("Please select Image", ShadowToast.getTextOfLatestToast());
        // The latest alert dialog is still the first prompt, which shows that no new prompt was
        // opened.
        assertEquals(ask, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndShowsThePlaceholder() throws IOException {
        File video = put("clip.mp4", 2048);
        File image = put("pic.jpg", 10);
        start();
        for (Class<? extends Fragment> page : Arrays.asList(CreationPictureFragment.class, CreationEmptyStateHolder.class)) {
            // The video page owns clip.mp4 and the image page owns pic.jpg, each as row 0.
            File file = page == CreationPictureFragment.class ? video : image;
            row(page, 0, R.id.ic_delete).performClick();
            // Cancel must leave both the file and the row in place.
            ShadowDialog.getLatestDialog().findViewById(R.id.Cancel).performClick();
            assertTrue(file.exists());
            assertEquals(1, list(page).getAdapter().getItemCount());

            row(page, 0, R.id.ic_delete).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            // Ok must close the dialog, delete the file and drop the list to zero items.
            ask.findViewById(R.id.Ok).performClick();
            assertFalse(ask.isShowing());
            assertFalse(file.exists());
            assertEquals(0, list(page).getAdapter().getItemCount());
        }
        // After both deletions, each page's placeholder is back.
        assertEquals(View.VISIBLE, CreationPictureFragment.emptyView.getVisibility());
        assertEquals(View.VISIBLE, CreationEmptyStateHolder.emptyView.getVisibility());
    }

    @Test
    public void sizesTruncateToKbOrMbWithCommas() {
        // Below 1024 there is no unit, only digit grouping: 1023 shows as 1,023.
        assertEquals("999", CreationImageAdapter.formatSize(999));
        assertEquals("1,023", CreationImageAdapter.formatSize(1023));
        // Division truncates: 1536 / 1024 = 1.5 gives 1 KB, 1048575 / 1024 = 1023.99 gives 1,023
        // KB, and 5000000 / 1048576 = 4.77 gives 4 MB.
        assertEquals("1 KB", CreationImageAdapter.formatSize(1536));
        assertEquals("1,023 KB", CreationImageAdapter.formatSize(1048575));
        assertEquals("4 MB", CreationImageAdapter.formatSize(5000000));
        // 3221225472 / 1048576 = 3072 needs a long argument and stays in MB rather than moving to
        // a larger unit.
        assertEquals("3,072 MB", CreationImageAdapter.formatSize(3221225472L));
    }
}
