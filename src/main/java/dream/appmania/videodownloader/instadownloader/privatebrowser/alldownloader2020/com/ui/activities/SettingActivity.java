/*
 * Shows the settings screen by placing one SettingsFragment in its container.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

import settings.SettingsFragment;

/**
 * The settings screen: hosts SettingsFragment.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_container, new SettingsFragment()).commit();
    }
}
