/*
 * Two-tab screen for the saved files. A TabPagerAdapter holds the videos page and then the images
 * page, each titled from a string resource. A TabLayout takes its tabs from the pager.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WhatsappPack.TabPagerAdapter;

/**
 * The app's saved files, from the app's folder on external storage, in two pages: videos
 * (CreationPictureFragment) and images (CreationEmptyStateHolder).
 */
public class S_MyCreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_mycreation);
        ViewPager viewPager = findViewById(R.id.vp_mycreation);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls sets the tab order: videos first, then images.
        adapter.addFragment(new CreationPictureFragment(), getString(R.string.s_mycreation_videos));
        adapter.addFragment(new CreationEmptyStateHolder(), getString(R.string.s_mycreation_images));
        // setupWithViewPager on the next line builds one tab per page of this adapter and uses its
        // titles.
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tab_mycreation)).setupWithViewPager(viewPager);
    }
}
