/*
 * Lays a flat list of CornerTransform items out as rows of three, so a ListView position means a
 * row, not an item. Each row is inflated anew with one cell per item: the image comes through
 * Glide and the lock mark from isLocked, and clicks go to a DialogClickListener. openItem opens an
 * item's image in an external viewer and may then offer a rate dialog, while onReviewFailed opens
 * the store page.
 */
package home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.w.wp.ZApplication;
import com.xy.hijab.R;

import core.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.CornerTransform;
import services.Analytics;
import services.ImageLinks;

/**
 * Grid adapter: rows of three square cells, each the item image with a lock mark while locked.
 */
public final class HomeFragment extends ArrayAdapter<CornerTransform> {
    // the rate dialog shows once per process
    public static boolean rateShown = false;
    /**
     * The same list object that was passed to super; getView reads it directly by flat index.
     */
    public List<CornerTransform> items;
    public String detailEvent;
    public String position;
    public boolean albumMode = false;
    public String adSlot;
    public Set<Integer> seenRows = new HashSet<>();
    public ImageLinks imageLinks = new ImageLinks();
    // the pages fill their lists before they notify through a handler: the row count follows
    // them only when notified
    public int rows;

    public HomeFragment(Context context, List items) {
        super(context, R.layout.grid_item, items);
        this.items = items;
        // The item count rounded up to whole rows of three: 7 items give (7 + 2) / 3 = 3 rows, 6
        // give 2 and 0 give 0.
        rows = (items.size() + 2) / 3;
    }

    @Override
    public void notifyDataSetChanged() {
        // Recounted before super notifies, so the ListView asks for rows against the new count.
        rows = (items.size() + 2) / 3;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns rows, not items, so the position passed to getView is a row index.
        return rows;
    }

    @Override
    public View getView(int row, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The recycled view is not reused; every call inflates a fresh row.
        View v = inflater.inflate(R.layout.diverse_list_row, parent, false);
        ViewGroup rowLayout = v.findViewById(R.id.row);
        // The second bound ends the last row early: with 7 items, row 2 holds only item 6.
        for (int j = 0; j < 3 && row * 3 + j < items.size(); j++) {
            CornerTransform item = items.get(row * 3 + j);
            View cell = inflater.inflate(R.layout.grid_item, rowLayout, false);
            // Both sides use the width, which keeps the cells square.
            cell.getLayoutParams().width = ZApplication.screenWidth / 3;
            cell.getLayoutParams().height = ZApplication.screenWidth / 3;
            Glide.with(getContext()).load(item.getImage()).centerCrop().into((ImageView) cell.findViewById(R.id.gridImage));
            cell.findViewById(R.id.lockIcon).setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
            cell.setOnClickListener(new DialogClickListener(this, item, 0));
            rowLayout.addView(cell);
        }
        return v;
    }

    public void openItem(CornerTransform item) {
        Analytics.logEvent(detailEvent);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(item.getImage()), "image/*");
        getContext().startActivity(intent);
        // The dialog shows at most once per process, only when referrerStatus is 1 and there is an
        // activity to attach it to; rateShown is set before showing, so a later openItem skips it.
        if (ZApplication.referrerStatus == 1 && !rateShown && Analytics.activity != null) {
            rateShown = true;
            View dialogView = LayoutInflater.from(Analytics.activity).inflate(R.layout.rate_dialog, null, false);
            AlertDialog dialog = new AlertDialog.Builder(Analytics.activity).setView(dialogView).create();
            dialogView.findViewById(R.id.btn_rate).setOnClickListener(new RateClickListener(this, dialog, Analytics.activity));
            dialog.show();
        }
    }

    // the in-app review is not available: the store page instead
    public void onReviewFailed() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Logger.packageName));
        // NEW_TASK lets this start work even when the adapter's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
