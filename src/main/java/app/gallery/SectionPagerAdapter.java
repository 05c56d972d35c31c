/*
 * Supplies one SectionFragment for each entry in the shared section store. Each fragment gets its
 * position as "section_number", and the entry's "name" is used as the tab title.
 */
package app.gallery;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.w.wp.ZApplication;

public final class SectionPagerAdapter extends FragmentPagerAdapter {

    public final Context context;

    public SectionPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    // page count
    @Override
    public final int getCount() {
        // The count follows the store's size at call time; an empty store gives no pages.
        return ZApplication.mListStore.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
        SectionFragment fragment = new SectionFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return ZApplication.mListStore.getJSONObject(position).getString("name");
    }
}
