/*
 * Logs each scroll callback's first visible position, visible count and total count under the
 * "onScroll" tag; scroll-state changes are ignored.
 */
package app.gallery;

import android.util.Log;
import android.widget.AbsListView;

public final class LogScrollListener implements AbsListView.OnScrollListener {

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.d("onScroll", firstVisibleItem + ":" + visibleItemCount + ":" + totalItemCount);
    }
}
