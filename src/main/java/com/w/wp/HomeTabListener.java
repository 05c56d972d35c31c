/*
 * Sets Analytics.diverseTabOpened when the tab at DiverseFragment.currentIndex is selected; this
 * listener only ever sets the flag to true and never clears it.
 */
package com.w.wp;

import app.gallery.DiverseFragment;

import com.google.android.material.tabs.TabLayout;

import services.Analytics;

public final class HomeTabListener implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == DiverseFragment.currentIndex)
            Analytics.diverseTabOpened = true;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
