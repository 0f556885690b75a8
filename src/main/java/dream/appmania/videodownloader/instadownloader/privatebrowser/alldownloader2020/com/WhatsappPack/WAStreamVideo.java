/*
 * Plays a video from the video_url extra with standard media controls. Its save button reuses
 * WAPreviewpix.saveFile, so this screen needs the same CurrentFile and FileName extras.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WhatsappPack;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

/**
 * Plays one status video (extra "video_url") in a VideoView, with a button that saves it.
 */
public class WAStreamVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wastream_video);
        VideoView videoView = findViewById(R.id.wa_video);
        videoView.setMediaController(new MediaController(this));
        // setVideoPath prepares the video asynchronously. The start call just after it takes
        // effect once preparation is done.
        videoView.setVideoPath(getIntent().getStringExtra("video_url"));
        videoView.start();
        findViewById(R.id.wa_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WAPreviewpix.saveFile(WAStreamVideo.this);
            }
        });
    }
}
