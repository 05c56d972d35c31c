/*
 * Shows an albums section as a list. On the first view creation it wraps each entry of the
 * section's "list" array from the shared store in an AlbumItem. It then binds the entries through
 * a new AlbumsAdapter to a ListView whose scroll listener only logs positions. The page is a
 * ViewModel, so the filled list outlives view recreation.
 */
package app.gallery;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.w.wp.ZApplication;
import com.xy.hijab.R;

import home.AlbumsAdapter;

import com.alibaba.fastjson.JSONArray;

import model.AlbumItem;

import java.util.ArrayList;

public final class AlbumsFragment extends SectionPage {
    /**
     * Filled once from the store entry at sectionIndex and reused by every adapter created later.
     */
    public ArrayList items = new ArrayList<>();
    public AlbumsAdapter adapter;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    };
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Only an empty list triggers loading, so a recreated view reuses the earlier items; an
        // empty store list leaves it empty and retries next time.
        if (items.size() <= 0) {
            JSONArray list = ZApplication.mListStore.getJSONObject(sectionIndex).getJSONArray("list");
            Log.i("AlbumsList", list.toJSONString());
            for(int i=0;i<list.size();i++){
                items.add(new AlbumItem(list.getJSONObject(i)));
            }
        }
        View rootView = inflater.inflate(R.layout.list_main, container, false);
        // A new adapter per view, sharing the same items list.
        adapter = new AlbumsAdapter(container.getContext(), items);
        ListView listView = rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LogScrollListener());

        return rootView;
    }
}
