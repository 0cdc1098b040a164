/*
 * Builds the main screen as a ViewPager with a fixed two-page adapter: position 0 gets a new
 * Fragment1x2, any other position a new FragmentUO, and the tab titles come from string resources.
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, while the other
 * stays started.
 */
package com.peltetra.footballpred;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Shows the two tabs: 1X2 (Fragment1x2) and Under/Over (FragmentUO). */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new Fragment1x2() : new FragmentUO();
            }

            @Override
            public int getCount() {
                // Because the count is 2, positions are only 0 and 1, so getItem and getPageTitle
                // need test for 0 alone.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_1x2 : R.string.tab_uo);
            }
        });
    }
}
