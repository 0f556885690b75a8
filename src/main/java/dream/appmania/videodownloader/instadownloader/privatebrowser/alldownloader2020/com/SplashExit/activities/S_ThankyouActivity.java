/*
 * Shows the thank-you layout, then after THANKS_TIME ms calls finishAffinity. That finishes this
 * activity and every activity below it in the task that shares its affinity.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit.activities;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

/**
 * Thanks the user, then closes every screen of the app.
 */
public class S_ThankyouActivity extends AppCompatActivity {

    /**
     * 1.5 seconds, in ms.
     */
    private static final long THANKS_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_thankyou);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, THANKS_TIME);
    }
}
