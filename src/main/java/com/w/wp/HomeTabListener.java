package com.w.wp;

import app.gallery.DiverseFragment;

import com.google.android.material.tabs.TabLayout;

import core.Analytics;

public final class HomeTabListener implements TabLayout.c_2 {
    @Override
    public final void b(TabLayout.f_2 tab) {
        // Sets the flag only when the tab index matches DiverseFragment.currentIndex; it is never
        // cleared here.
        if (tab.d == DiverseFragment.currentIndex)
            Analytics.diverseTabOpened = true;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void c() {
    }
}
