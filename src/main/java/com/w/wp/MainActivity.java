/*
 * Runs the home screen. It sends the user to SplashActivity when no home data is cached; otherwise
 * it builds the tab pager, attaches a banner and logs the screen view. It also applies a display
 * cutout setting on API 28 and later, and exits the whole process on a second back press within
 * two seconds.
 */
package com.w.wp;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.ads.BannerLoader;
import app.gallery.SectionPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.xy.hijab.R;

import services.ApiClient;

public class MainActivity extends AppCompatActivity {
    /**
     * Time of the last back press that showed the toast; 0 means none yet, so the first press
     * always shows it.
     */
    public long lastBackTime = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty cached data sends the user back to the splash screen without setting up this one.
        if (ZApplication.mListStore.size() < 1) {
            Intent intent2 = new Intent(MainActivity.this, SplashActivity.class);
            startActivity(intent2);
            finish();
            return;
        }
        this.applyCutoutMode();

        setContentView(R.layout.activity_main);

        SectionPagerAdapter sectionPagerAdapter = new SectionPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionPagerAdapter);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        tabs.addOnTabSelectedListener(new HomeTabListener());

        BannerLoader bannerLoader = new BannerLoader();
        ViewGroup bannerContainer = (ViewGroup) findViewById(R.id.main_banner);
        // A null view means no banner is available, and the empty container is hidden instead.
        View banner = bannerLoader.createBannerView(new BannerListener(bannerContainer));
        if (banner != null) {
            bannerContainer.addView(banner);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }

        ApiClient.logScreen("screenMain");
    }

    public final void applyCutoutMode() {
        // Runs only on API 28 (P) or later and only when referrerStatus is 0. CutoutTask is posted
        // to the decor view, so it runs once the view is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (ZApplication.referrerStatus == 0) {
                final View decorView = getWindow().getDecorView();
                decorView.post(new CutoutTask(decorView));
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Presses more than 2000 ms apart only show the toast and record the time; a press at
            // 10000 ms after one at 8500 ms is 1500 ms apart and exits.
            long currentBackTime = System.currentTimeMillis();
            // 判断两次按键的时间差大于 2 秒
            if (currentBackTime - lastBackTime > 2000) {
                Toast.makeText(this, "Touch again to exist", Toast.LENGTH_SHORT).show();
                lastBackTime = currentBackTime;
            } else {
                finish();
                // System.exit(0) ends the whole process after finish(), not just this activity.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplied on each resume, in addition to the call in onCreate.
        this.applyCutoutMode();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
