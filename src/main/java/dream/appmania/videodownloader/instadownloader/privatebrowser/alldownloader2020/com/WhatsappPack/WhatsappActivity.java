/*
 * Builds a two-page swipe screen with matching tabs, pictures first and videos second. Both pages
 * are held by one TabPagerAdapter, which the ViewPager reads and the TabLayout mirrors.
 * showInterstitialAd gives the list adapters a way back to the screen-wide interstitial.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WhatsappPack;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.ui.activities.MainActivity;

/**
 * WhatsApp status screen: a "Pictures" and a "Videos" tab, each listing the status folder.
 */
public class WhatsappActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);
        ViewPager viewPager = findViewById(R.id.wa_viewpager);
        // The support fragment manager owns the two page fragments, so they follow this activity's
        // lifecycle; the order in which pages are added here is the order of the tabs.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PicturesFragment(), getString(R.string.wa_pictures));
        adapter.addFragment(new VideosFragment(), getString(R.string.wa_videos));
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.wa_tabs)).setupWithViewPager(viewPager);
    }

    /**
     * Called by the adapters after they open a preview: shows the interstitial the app loaded.
     */
    public void showInterstitialAd() {
        MainActivity.showAdMobInterstitialIfLoaded();
    }
}
