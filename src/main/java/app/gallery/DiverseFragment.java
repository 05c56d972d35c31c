/*
 * Shows a "diverse" section as a list of DiverseItem entries. It is built from the section's
 * "list" array in the shared store the first time the view is created and kept in this ViewModel
 * afterwards. The adapter is tagged with the section index, and DiverseScrollListener reads this
 * page's adapter back to record impressions.
 */
package app.gallery;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.w.wp.ZApplication;
import com.xy.hijab.R;

import home.DiverseAdapter;

import com.alibaba.fastjson.JSONArray;

import model.DiverseItem;

import java.util.ArrayList;

public final class DiverseFragment extends SectionPage {
    public ArrayList items = new ArrayList<>();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    };
    public DiverseAdapter adapter;
    /**
     * Static and shared by every instance; SectionFragment sets it to the section number of the
     * last diverse page it configured.
     */
    public static int currentIndex = -1;
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        if(items.size() <= 0) {
            JSONArray list = ZApplication.mListStore.getJSONObject(sectionIndex).getJSONArray("list");
            for(int i=0;i<list.size();i++){
                items.add(new DiverseItem(list.getJSONObject(i)));
            }
        }
        View rootView = inflater.inflate(R.layout.list_main, container, false);
        // Must be assigned before scrolling starts, since DiverseScrollListener reads
        // fragment.adapter on each callback.
        adapter = new DiverseAdapter(container.getContext(),items);
        adapter.homeIndex = sectionIndex;
        ListView listView = rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new DiverseScrollListener(this));

        return rootView;
    }
}
