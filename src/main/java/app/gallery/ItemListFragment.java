/*
 * Runs a paged item list in one of two modes chosen by sectionType. For server sections (439) the
 * first page comes from the shared store and later pages from the "more" request, started when
 * ItemScrollListener reaches the end of the list. For favorites (75) every resume clears the list
 * and refills it from the local favorite_data table. New rows reach the adapter through the
 * handler's what == 1 message, which also swaps the footers once endReached is set. The loading
 * and endReached flags stop loadMore from overlapping loads or loading past the end.
 */
package app.gallery;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.w.wp.ZApplication;
import com.xy.hijab.R;

import home.HomeFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import model.CornerTransform;

import services.ApiClient;
import services.LocalDatabase;
import services.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class ItemListFragment extends SectionPage {
    public ArrayList items = new ArrayList<>();

    /**
     * Bound to listView in createView; ItemScrollListener reads its items, seenRows, position and
     * imageLinks.
     */
    public HomeFragment adapter;
    /**
     * The section's "name", sent as "type" in "more" requests; set only for server sections.
     */
    public String category;
    public String title;
    public ListView listView;
    public View loadingFooter, endFooter;

    /**
     * Runs on the thread that created the page, so network pages are appended to items there
     * rather than on the request thread. A null obj, as sent by the favorites path, only refreshes
     * the list.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                if (msg.obj != null) items.addAll((ArrayList) msg.obj);
                if (adapter != null) adapter.notifyDataSetChanged();
                // After the end is reached, the loading footer is replaced by the end footer once.
                if (endReached && listView.removeFooterView(loadingFooter)) {
                    listView.addFooterView(endFooter);
                }
            }
        }
    };
    /**
     * True while a load is in flight; for server pages it is cleared only after the page has been
     * appended.
     */
    public boolean loading = false;
    public boolean endReached = false;
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Favorites skip the store here; their rows are loaded in onResume.
        if(items.size() <= 0 && sectionType == 439) {
            JSONArray list = ZApplication.mListStore.getJSONObject(sectionIndex).getJSONArray("list");
            Log.d("ItemListView", "mIndex:"+sectionIndex+",size:"+list.size());
            category = ZApplication.mListStore.getJSONObject(sectionIndex).getString("name");
            for(int i=0;i<list.size();i++){
                items.add(new CornerTransform(list.getJSONObject(i)));
            }
        }
        View rootView = inflater.inflate(R.layout.list_main, container, false);
        // For favorites, title is never set, so the adapter's position is null and impression
        // logging is skipped.
        adapter = new HomeFragment(container.getContext(), items);
        adapter.detailEvent = "HomePushDetail";
        adapter.position = title;
        listView = rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // The favorites page gets its own empty view; every other type gets the generic one.
        if(75 == sectionType)
            listView.setEmptyView(rootView.findViewById(R.id.empty_favorite_ui));
        else
            listView.setEmptyView(rootView.findViewById(R.id.empty_imageview_iv));
        // Inflated without a parent because addFooterView attaches them.
        loadingFooter = inflater.inflate(R.layout.loading, null);
        endFooter = inflater.inflate(R.layout.the_end, null);
        // The footer counts toward the scroll listener's totalItemCount, so loading starts once
        // the footer itself is on screen.
        listView.addFooterView(loadingFooter);
        listView.setOnScrollListener(new ItemScrollListener(this));

        return rootView;
    }

    @Override
    public final void onResume() {
        Log.i("ItemListView","onResume:"+sectionType);
        // Only favorites reload on resume, so changes made elsewhere show up. endReached is reset
        // first, or loadMore would return at once.
        if (75 == sectionType) {
            endReached = false;
            items.clear();
            adapter.notifyDataSetChanged();
            loadMore();
        }
    }

    public final void loadMore() {
        // Extra calls while a load runs or after the end are ignored.
        if (loading || endReached) return;
        loading = true;
        HashMap map = new HashMap();
        if(this.sectionType == 75){
            LocalDatabase dbHelper = new LocalDatabase(this.adapter.getContext());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The offset is items.size(), which is 0 after onResume clears the list; rows come
            // newest first, at most 60.
            Cursor cursor = db.rawQuery("SELECT _id,type,p FROM favorite_data ORDER BY created_at DESC LIMIT ?,60",new String[]{String.valueOf(items.size())});
            Log.i("ItemListView","favorite:"+String.valueOf(cursor.getCount()));
            int s = items.size();
            while (cursor.moveToNext()) {
                items.add(new CornerTransform(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)));
            }
            cursor.close();
            db.close();
            // A message goes out only when rows were added; obj stays null because the rows are
            // already in items.
            if (s != items.size()) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
            // Set after this single batch, so the favorites list holds at most one query's rows
            // until the next resume.
            endReached = true;
            loading = false;
        } else if (this.sectionType == 439) {
            map.put("type", category);
            // Starting at the current count asks the server for the rows after those already
            // shown; with 30 items, start is 30.
            map.put("start", items.size());
            map.put("overlapping", 1);
            ApiClient.request(
                    "more",
                    map,
                    new ResponseCallback() {
                        @Override
                        public final void onResponse(JSONObject object) {
                            JSONArray list = object.getJSONArray("list");
                            // An empty page ends paging, yet the message below is still sent so
                            // the handler swaps in the end footer.
                            if(list.size() == 0){
                                endReached = true;
                            }
                            // The page is added to the list in the handler, on the UI thread.
                            ArrayList page = new ArrayList();
                            for(int i=0;i<list.size();i++){
                                page.add(new CornerTransform(list.getJSONObject(i)));
                            }

                            Message message = new Message();
                            message.what = 1;
                            message.obj = page;
                            handler.sendMessage(message);
                        }
                        @Override
                        public final void onComplete() {
                            // after the page is added, so the next start counts it
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loading = false;
                                }
                            });
                        }
                    },
                    0);
        }
    }
}
