/*
 * Builds the start screen's two-page pager, and starts the screen on/off service when the screen
 * lock option is on.
 */
package com.zenbeza.advance.cpu.cooler.ActivitiesAndFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.zenbeza.advance.cpu.cooler.Constant.Constant;
import com.zenbeza.advance.cpu.cooler.R;
import com.zenbeza.advance.cpu.cooler.ReceiversAndServices.ScreenOnOffService;

/**
 * Start screen: a pager with the home page and the settings rows.
 */
public class MainActivity extends AppCompatActivity {
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = (ViewPager) findViewById(R.id.main_pager);
        // FragmentPagerAdapter calls getItem only the first time a page is needed and keeps that
        // fragment. Page 0 is HomeFragment, and any other position, here only 1, is AboutFragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new HomeFragment() : new AboutFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same split, so page 1 is labelled tab_settings.
                return getString(position == 0 ? R.string.tab_home : R.string.tab_settings);
            }
        });
        // A missing key counts as on, as the cards and the screen receiver read it.
        if (getSharedPreferences(Constant.MAIN_DB_PREFERENCE, MODE_PRIVATE).getBoolean(Constant.ENABLE_SCREEN_LOCK, true)) {
            // This runs on every onCreate, rotation included, but startService on a running
            // service only delivers another start command, so one receiver stays registered.
            startService(new Intent(this, ScreenOnOffService.class));
        }
    }
}
