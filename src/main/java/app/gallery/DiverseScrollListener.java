/*
 * Records impressions for a list of DiverseItems laid out two per row. Each row is counted once
 * per adapter through its seenRows set. When Logger.collectImpressions is set, the ids of that
 * row's items are added to Analytics.diverseImpressions.
 */
package app.gallery;

import android.widget.AbsListView;

import core.Logger;

import home.DiverseAdapter;

import model.DiverseItem;

import services.Analytics;

public final class DiverseScrollListener implements AbsListView.OnScrollListener {
    public final DiverseFragment fragment;

    public DiverseScrollListener(DiverseFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Visits rows from firstVisibleItem to firstVisibleItem + visibleItemCount - 2; with first
        // 3 and count 4 it visits rows 3, 4 and 5.
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount - 1; i++) {
            DiverseAdapter adapter = fragment.adapter;
            if (!adapter.seenRows.contains(i)) {
                adapter.seenRows.add(i);
                for (int j = 0; j < 2; j++) {
                    // Row i holds items 2i and 2i+1; row 5 maps to items 10 and 11, and the break
                    // stops at the last item when the count is odd.
                    int x = i * 2 + j;
                    if (x > adapter.items.size() - 1) break;
                    DiverseItem item = adapter.getItem(x);
                    if (item != null) {
                        int id = item.id;
                        if (Logger.collectImpressions) {
                            Analytics.diverseImpressions.add(id);
                        }
                    }
                }
            }
        }
    }
}
