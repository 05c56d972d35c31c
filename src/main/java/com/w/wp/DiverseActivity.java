/*
 * Shows the pictures of one item from the cached home data, then loads more pages from the server
 * as the user scrolls. onCreate reads the home and item indexes from the "params" bundle and seeds
 * items from ZApplication.mListStore. It then sets up a ListView with a loading footer and a
 * HomeFragment adapter over the same list. loadDiverse calls the "diverse" endpoint with start
 * equal to the current item count, so the server continues after the cached pictures.
 * DiverseHandler appends each page on the UI thread; the loading and isEnd flags work as in the
 * album screen, except that reaching the end only removes the footer.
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

public class DiverseActivity extends AppCompatActivity {
    public static final int START_INDEX = 0;
    public int diverseId = 0;
    /**
     * Index into ZApplication.mListStore of the home section this screen was opened from.
     */
    public int homeIndex = 0;
    public HomeFragment adapter;
    public ListView listView;
    public View footerView;
    /**
     * Starts with the cached pictures and grows only in DiverseHandler; its size is the next start
     * offset.
     */
    public ArrayList items = new ArrayList<>();
    public boolean loading = false;
    public boolean isEnd = false;

    public DiverseHandler handler = new DiverseHandler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //页面间传递的数据
        Intent intent = getIntent();
        Bundle params = intent.getBundleExtra("params");

        diverseId = params.getInt("id");
        try {
            homeIndex = params.getInt("homeDataIndex");
            int diverseIndex = params.getInt("DiverseDataIndex");
            // Path through the cache is mListStore[homeIndex].list[DiverseDataIndex].pics; a
            // missing key or a bad index throws and lands in the catch below.
            JSONArray list = ZApplication.mListStore.getJSONObject(homeIndex).getJSONArray("list").getJSONObject(diverseIndex).getJSONArray("pics");
            for (int i = 0; i < list.size(); i++) {
                items.add(new CornerTransform(list.getJSONObject(i)));
            }
        }catch (Exception e){
            // On any failure the error is logged and finish() is called.
            Log.e("DiverseActivity",e.toString());
            finish();
        }

        setContentView(R.layout.activity_diverse);
        TextView title = findViewById(R.id.title);
        title.setText(params.getString("name"));
        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.logEvent("BackDiverse");
                        finish();
                    }
                }
        );

        // 获取ListView对象
        listView = (ListView) findViewById(R.id.listView);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The loading footer is added before setAdapter, as older ListView versions require.
        footerView = inflater.inflate(R.layout.loading, null);
        listView.addFooterView(footerView);
        // 设置ListView的宽高
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.width = ZApplication.screenWidth;
        layoutParams.height = ZApplication.screenHeight;
        listView.setLayoutParams(layoutParams);
        this.adapter = new HomeFragment(this, this.items);
        this.adapter.detailEvent = "DiversePushDetail";
        // Unlike the album screen, albumMode is off and the adapter is given the ad slot "BL".
        adapter.albumMode = false;
        adapter.adSlot = "BL";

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
                // Same bottom check as the album screen: first 10 + visible 5 == total 15 triggers
                // a load, and the loading guard drops repeats.
                Log.d("onScroll", firstVisibleItem + ":" + visibleItemCount + ":" + totalItemCount);
                // 当滚动到底部时，继续加载数据
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    loadDiverse();
                }
            }
        });
        // With 8 cached pictures the first request asks from start 8.
        this.loadDiverse();
    }

    public final void loadDiverse() {
        if (this.loading || this.isEnd) return;
        this.loading = true;
        HashMap params = new HashMap();
        params.put("id", this.diverseId);
        params.put("start", this.items.size());
        ApiClient.request("diverse", params, new ResponseCallback() {
            @Override
            public void onResponse(JSONObject result) {
                JSONArray list = result.getJSONArray("list");
                if (list.size() == 0) {
                    // The handler then removes the loading footer after the last page.
                    DiverseActivity.this.isEnd = true;
                    // sendEmptyMessage leaves obj null, so the handler appends nothing.
                    handler.sendEmptyMessage(1);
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
                // Clears the flag so scrolling can ask for the next page; on the UI thread after
                // the page is added, so the next start counts it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DiverseActivity.this.loading = false;
                    }
                });
            }
        }, 0);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    class DiverseHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null obj (the end message) appends nothing; a page is appended and the
                    // adapter refreshed.
                    if (msg.obj != null) items.addAll((ArrayList) msg.obj);
                    if (adapter != null) adapter.notifyDataSetChanged();
                    // Unlike the album screen, nothing replaces the removed footer.
                    if (isEnd) listView.removeFooterView(footerView);
                    break;
            }
        }
    }
}
