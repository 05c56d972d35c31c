/*
 * Lays out diverse items as a two-column grid inside a one-column list: row p holds items 2p and
 * 2p+1, each a square tile half the screen width. Tapping a tile logs an analytics event and
 * records the id in Analytics.clickedDiverseIds when logging is enabled. It then opens
 * DiverseActivity with the item id, the adapter's homeIndex, the item's list index and its name.
 * The last row gets extra bottom space.
 */
package home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.w.wp.DiverseActivity;
import com.w.wp.ZApplication;
import com.xy.hijab.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashSet;
import java.util.List;

import model.CornerTransform;
import model.DiverseItem;
import services.Analytics;

public final class DiverseAdapter extends ArrayAdapter<DiverseItem> {
    public List<DiverseItem> items = null;
    /**
     * Static, so the tile size set by the most recently constructed adapter applies to every
     * instance.
     */
    public static int itemWidth;
    public int layoutId;
    /**
     * Sent as "homeDataIndex" in every launch bundle, with whatever value it holds at the time of
     * the tap.
     */
    public int homeIndex = 0;


    public HashSet<Integer> seenRows = new HashSet<>();

    /**
     * Rows, not items: 5 items give (5+1)/2 = 3 rows with one tile in the last, 6 give 3 full
     * rows, and 0 give none.
     */
    @Override
    public final int getCount() {
        // Two items per row, so an odd count leaves a last row with one item.
        return (this.items.size() + 1) / 2;
    }

    public DiverseAdapter(Context context, List objects) {
        super(context, R.layout.diverse_list_row, objects);
        this.context = context;
        this.items = objects;
        this.layoutId = R.layout.diverse_list_row;
        // A 1080 px wide screen gives 540 px square tiles.
        DiverseAdapter.itemWidth = ZApplication.screenWidth / 2;

    }



    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(layoutId, parent, false);
        ViewGroup linearLayout = v.findViewById(R.id.row);

        // Each row shows up to two items
        for (int j = 0; j < 2; j++) {

            // Position 2 maps to items 4 and 5; with 5 items, index 5 exceeds 4 and the loop stops
            // after one tile.
            int index = position * 2 + j;
            if (index > items.size() - 1) {
                break;
            }

            final DiverseItem item = getItem(index);

            LayoutInflater inf = LayoutInflater.from(getContext());
            View gridLayout = inf.inflate(R.layout.diverse_list_item, parent, false);
            ViewGroup.LayoutParams sLayoutParams = gridLayout.getLayoutParams();
            sLayoutParams.width = DiverseAdapter.itemWidth;
            sLayoutParams.height = DiverseAdapter.itemWidth;
            gridLayout.setLayoutParams(sLayoutParams);

            ImageView image = gridLayout.findViewById(R.id.diverseImage);
            RequestManager requestManager = Glide.with(this.getContext());
            // Only the first image URL is used, wrapped in CornerTransform and then loaded as a
            // center-cropped bitmap; an empty imageUrl makes elementAt(0) throw.
            requestManager.asBitmap()
                    .load(new CornerTransform(item.imageUrl.elementAt(0)).getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(image);

            TextView Title = gridLayout.findViewById(R.id.diverseTitle);
            Title.setText(item.name);
            gridLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logEvent("HomePushDiverse");
                    int id = item.id;
                    if (Logger.enabled) {
                        // The id is collected only while Logger.enabled is set; the event above is
                        // logged either way.
                        Analytics.clickedDiverseIds.add(id);
                    }
                    Intent intent = new Intent(getContext(), DiverseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", item.id);
                    bundle.putInt("homeDataIndex", homeIndex);
                    // This is the item's index in the full list, not the row position, so the
                    // second tile of row 2 sends 5.
                    bundle.putInt("DiverseDataIndex", index);
                    bundle.putString("name", item.name);
                    intent.putExtra("params", bundle);
                    // Started from the constructor's context, which is the same one getContext
                    // returns.
                    context.startActivity(intent);
                }
            });
            linearLayout.addView(gridLayout);
        }

        // Bottom spacer below the last rows
        if (((this.items.size() - 1) / 2 <= position)) {
            // (size-1)/2 is always the last row index: 5 items give 2 and 6 items also give 2, so
            // only row 2 gets a 90 px spacer.
            LinearLayout laLayout = (LinearLayout) v.findViewById(R.id.afterContent);
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 90);
            textView.setLayoutParams(layoutParams);
            laLayout.addView(textView);
        }
        return v;
    }

    /**
     * Set by the constructor and used to start DiverseActivity.
     */
    public Context context;
}
