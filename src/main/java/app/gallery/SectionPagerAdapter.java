package app.gallery;

import android.content.Context;

import androidx.fragment.app.d0_2;
import androidx.fragment.app.y_2;

import com.w.wp.ZApplication;

/**
 * Pager adapter with one page per top-level node in mListStore.
 */
public final class SectionPagerAdapter extends d0_2 {

    public final Context context;

    public SectionPagerAdapter(Context context, y_2 fm) {
        super(fm);
        this.context = context;
    }

    // page count
    @Override
    public final int c() {
        return ZApplication.mListStore.size();
    }
}
