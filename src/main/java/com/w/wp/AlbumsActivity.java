/*
 * Shows the items of one album in a ListView that loads more pages from the server as the user
 * scrolls. The album id and title come from the "params" bundle of the starting intent. loadAlbums
 * calls the "albums" endpoint with start set to the number of items already held. Its callback
 * builds the page and hands it to AlbumsHandler, which appends it on the UI thread and refreshes
 * the HomeFragment adapter. loading keeps one request in flight, and isEnd, set by the first empty
 * page, stops further requests and swaps the loading footer for an end footer.
 */
package com.w.wp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xy.hijab.R;

import services.Analytics;
import services.ApiClient;
import services.ResponseCallback;

import home.HomeFragment;

import java.util.ArrayList;
import java.util.HashMap;

import model.CornerTransform;

public class AlbumsActivity extends AppCompatActivity {
    public static final int START_INDEX = 0;
    public int albumId = 0;
    public HomeFragment adapter;
    /**
     * List shared with the adapter; only AlbumsHandler appends to it, so its size is the next
     * request's start offset.
     */
    public ArrayList albums = new ArrayList<>();
    /**
     * True from the start of a request until onComplete clears it on the UI thread; it blocks
     * overlapping loads.
     */
    public boolean loading = false;
    public boolean isEnd = false;

    public ListView listView = null;
    public View footerView = null;

    /**
     * Created along with the activity, so it is bound to the looper of the thread that constructs
     * the activity, the main thread.
     */
    public AlbumsHandler handler = new AlbumsHandler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //页面间传递的数据
        Intent intent = getIntent();
        // Throws if the intent has no "params" bundle; a missing "id" reads as 0.
        Bundle params = intent.getBundleExtra("params");
        albumId = params.getInt("id");
        setContentView(R.layout.activity_albums);
        TextView albumsTitle = findViewById(R.id.albumsTitle);
        albumsTitle.setText(params.getString("name"));
        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.logEvent("BackAlbums");
                        finish();
                    }
                }
        );

        // 获取ListView对象
        listView = (ListView) findViewById(R.id.albumsListView);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.footerView = inflater.inflate(R.layout.loading, null);
        // The footer is added before setAdapter, which older ListView versions require for footer
        // views.
        listView.addFooterView(footerView);
        // 设置ListView的宽高
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.width = ZApplication.screenWidth;
        layoutParams.height = ZApplication.screenHeight;
        listView.setLayoutParams(layoutParams);
        // The adapter holds this same albums list, so notifyDataSetChanged after each append is
        // enough to show the new rows.
        this.adapter = new HomeFragment(this, this.albums);
        this.adapter.detailEvent = "AlbumsPushDetail";
        adapter.albumMode = true;

        // 设置没有数据时显示的视图
        listView.setEmptyView(findViewById(R.id.empty_imageview_iv));
        // 设置 adapter
        listView.setAdapter(adapter);

        // 在需要加载更多时调用，这里以滚动到底部自动加载为例
        // 添加滚动监听器
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The bottom is reached when the last visible row is the last row, footer
                // included: first 10 + visible 5 == total 15. onScroll fires often, even on
                // layout, and repeat calls are dropped by the loading guard.
                Log.d("onScroll", firstVisibleItem + ":" + visibleItemCount + ":" + totalItemCount);
                // 当滚动到底部时，继续加载数据
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    loadAlbums();
                }
            }
        });
        // Loads the first page; the scroll check can fire right after with only the footer visible
        // (0 + 1 == 1), but loading is already true by then.
        this.loadAlbums();
    }

    public final void loadAlbums() {
        if (this.loading || this.isEnd) return;
        this.loading = true;
        HashMap params = new HashMap();
        params.put("id", this.albumId);
        // The offset is the count already shown: with 20 items the next request asks from 20.
        params.put("start", this.albums.size());
        ApiClient.request("albums", params, new ResponseCallback() {
            @Override
            public void onResponse(JSONObject result) {
                JSONArray list = result.getJSONArray("list");
                // An empty page marks the end; its message carries no obj, so the handler only
                // refreshes and swaps the footer.
                if (list.size() == 0) {
                    AlbumsActivity.this.isEnd = true;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    return;
                }
                // The page is added to the list in the handler, on the UI thread that draws it.
                ArrayList page = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    page.add(new CornerTransform(list.getJSONObject(i)));
                }
                Message message = new Message();
                message.what = 1;
                message.obj = page;
                handler.sendMessage(message);
            }

            @Override
            public void onComplete() {
                // Runs after onResponse and also on failure, so loading is not left stuck true;
                // cleared on the UI thread after the page is added, so the next start counts it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AlbumsActivity.this.loading = false;
                    }
                });
            }
        }, 0);
    }


    @Override
    public final void onStart() {
        super.onStart();
    }

    class AlbumsHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // obj is null for the end message and holds the page list otherwise.
                    if (msg.obj != null) albums.addAll((ArrayList) msg.obj);
                    if (adapter != null) adapter.notifyDataSetChanged();

                    Log.d("Albums", "isEnd:" + AlbumsActivity.this.isEnd + ",");
                    // After the end, the loading footer is replaced by the "the_end" layout.
                    if (AlbumsActivity.this.isEnd) {
                        AlbumsActivity.this.listView.removeFooterView(footerView);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View theEndFooterView = inflater.inflate(R.layout.the_end, null);
                        AlbumsActivity.this.listView.addFooterView(theEndFooterView);
                    }
                    break;
            }
        }
    }

}
