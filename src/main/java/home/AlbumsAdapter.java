/*
 * Shows album items one per list row, each row a third of the screen width tall, with the album's
 * image loaded through Glide and its name as the title. getView builds every row from scratch, so
 * a row's click handler and spacer never carry over to another position. Tapping a row logs an
 * analytics event and opens AlbumsActivity with the album's id and name in a "params" bundle.
 */
package home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.w.wp.AlbumsActivity;
import com.w.wp.ZApplication;
import com.xy.hijab.R;

import java.util.List;

import model.AlbumItem;
import services.Analytics;

public final class AlbumsAdapter extends ArrayAdapter<AlbumItem> {
    public List<AlbumItem> items;
    public int layoutId;

    /**
     * The same list is handed to ArrayAdapter, which serves getItem, and kept in items, which
     * getCount reads.
     */
    public AlbumsAdapter(final Context context, final List items) {
        super(context, R.layout.albums_list_row, items);
        this.items = items;
        layoutId = R.layout.albums_list_row;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View getView(int position, View view, final ViewGroup parent) {
        final AlbumItem item = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The recycled view argument is ignored, so each call inflates a new row and only the last
        // row ever gets the spacer added below.
        View v = inflater.inflate(layoutId, parent, false);

        View layout = v.findViewById(R.id.albumsListView);
        ViewGroup.LayoutParams sLayoutParams = layout.getLayoutParams();
        // Row height follows screen width: a 1080 px wide screen gives 360 px rows.
        sLayoutParams.height = ZApplication.screenWidth / 3;
        layout.setLayoutParams(sLayoutParams);

        ImageView image = v.findViewById(R.id.albumsImage);
        Glide.with(image.getContext()).load(item.imageUrl).dontAnimate().centerCrop().into(image);

        TextView Title = v.findViewById(R.id.albumsTitle);
        Title.setText(item.name);


        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("HomePushAlbums");
                Intent intent = new Intent(getContext(), AlbumsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", item.id);
                bundle.putString("name", item.name);
                intent.putExtra("params", bundle);
                // The intent is built from the adapter's context but started from the activity
                // held by Analytics.
                Analytics.activity.startActivity(intent);
            }
        });

        // Bottom spacer below the last row
        if (this.items.size() - 1 <= position) {
            // True only for the last position: with 5 items, 4 <= position holds just at position
            // 4, which gets an empty TextView with a 120 px bottom margin.
            LinearLayout laLayout = (LinearLayout) v.findViewById(R.id.afterContent);
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 120);
            textView.setLayoutParams(layoutParams);
            laLayout.addView(textView);
        }

        return v;
    }
}
