/*
 * Drives paging and impression tracking for ItemListFragment. When the last adapter position,
 * footer included, is on screen, it calls loadMore, which ignores the call while loading or after
 * the end. For server sections it marks each visible row once in the adapter's seenRows and logs
 * an impression event for each of the row's three items. It collects their ids and reports the
 * row's image link when imageLinks has one.
 */
package app.gallery;

import android.os.Bundle;
import android.widget.AbsListView;

import core.Logger;

import home.HomeFragment;

import model.CornerTransform;

import services.Analytics;
import services.ApiClient;
import services.ImageLinks;

public final class ItemScrollListener implements AbsListView.OnScrollListener {
    public final ItemListFragment fragment;
    public ItemScrollListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastInScreen = firstVisibleItem + visibleItemCount;
        // With first 10, visible 5 and total 15, the footer is showing and the next page is
        // requested.
        if (lastInScreen == totalItemCount) {
            fragment.loadMore();
        }
        for (int i = firstVisibleItem; i < lastInScreen - 1; i++) {
            // Favorites are never tracked.
            if(fragment.sectionType == 75) break;
            HomeFragment adapter = this.fragment.adapter;
            if(adapter.position == null || adapter.seenRows.contains(i)) continue;
            adapter.seenRows.add(i);
            for (int j = 0; j< 3; j++) {
                // Three items per row: row 4 maps to items 12, 13 and 14; the break stops at the
                // end of the list.
                int x = i * 3 + j;
                if (x > adapter.items.size() - 1) break;
                CornerTransform item = adapter.getItem(x);
                if (item != null) {
                    if (Logger.reportImpressionEvents) {
                        Bundle param = new Bundle();
                        param.putString("position", adapter.position);
                        param.putString("id", String.valueOf(item.id));
                        Analytics.logEvent("impressions", param);
                    }
                    int id = item.id;
                    if (Logger.collectImpressions) {
                        Analytics.itemImpressions.add(id);
                    }
                }
            }
            ImageLinks imageLinks = adapter.imageLinks;
            // Links are keyed by the row index as a string.
            String image = imageLinks.links.get(String.valueOf(i));
            if (image != null) {
                ApiClient.trackLink("2", image, "");
            }
        }
    }
}
