/*
 * Shows one picture with Glide and offers a save button. saveFile is shared with WAStreamVideo: it
 * copies the file named by the starting intent's extras into the app's download folder and reports
 * the result in a toast.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WhatsappPack;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WebApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Full-screen preview of one status picture (extra "video_url") with a button that saves it.
 */
public class WAPreviewpix extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wapreviewpix);
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("video_url")).into((ImageView) findViewById(R.id.wa_preview_image));
        findViewById(R.id.wa_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFile(WAPreviewpix.this);
            }
        });
    }

    /**
     * Copies the file of the extra "CurrentFile" into the app's folder (the one My Creations
     * lists) under the extra "FileName", and says how that went in a toast.
     */
    static void saveFile(Activity activity) {
        // The file name comes from the FileName extra and the folder from
        // DownloadHelper.getFilePath. For example, FileName x.jpg gives <external storage>/<app
        // name>/x.jpg.
        File target = new File(WebApplication.getInstance().downloadHelper.getFilePath(activity.getIntent().getStringExtra("FileName")));
        // Creates the app's folder if it is missing. The result is ignored, and a failure surfaces
        // as an IOException when the output is opened.
        target.getParentFile().mkdirs();
        // Both streams close when the block ends, even on error. A file already at the target path
        // is overwritten.
        try (InputStream in = new FileInputStream(activity.getIntent().getStringExtra("CurrentFile"));
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The success toast puts the full target path into the wa_saved format string.
            Toast.makeText(activity, activity.getString(R.string.wa_saved, target.getPath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Any read or write failure, including a missing source file, ends in this toast. A
            // partly written target can remain.
            Toast.makeText(activity, R.string.wa_save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
