/*
 * Runs the gallery screens end to end under Robolectric on a 411x800dp screen, against TestHost's
 * server, whose recorded events lastEvent searches. start goes through the splash screen, waits
 * for the intent it fires and builds MainActivity from it, so every test begins on a loaded main
 * screen. The helpers switch pager pages, scroll lists to their last row, and hold the main looper
 * to see answers queued but not yet applied. Static state such as Logger.userHash, Analytics sets,
 * ZApplication.mListStore and ApiClient.host outlives each test.
 */
package app.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;
import com.w.wp.AlbumsActivity;
import com.w.wp.DiverseActivity;
import com.w.wp.MainActivity;
import com.w.wp.SplashActivity;
import com.w.wp.TestHost;
import com.w.wp.ZApplication;
import com.xy.hijab.R;

import core.Logger;
import home.DiverseAdapter;
import home.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import model.DiverseItem;
import services.Analytics;
import services.ApiClient;
import services.LocalDatabase;
import services.ResponseCallback;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h800dp")
public class GalleryTest {
    MainActivity main;
    ActivityController<MainActivity> controller;

    @Before
    public void start() throws Exception {
        TestHost.server();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda store the started intent, since a lambda cannot
        // assign a local variable; polling ends once the splash has launched its next screen.
        TestHost.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        controller = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        main = controller.get();
    }

    // the pager of a live main screen reads the sections that the next test replaces
    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    SectionFragment page(int index) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(index, false);
        // Idling lets the pager attach the chosen page's fragment before the search below; null
        // comes back when no attached section has that index.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SectionFragment && ((SectionFragment) f).currentSection.sectionIndex == index) return (SectionFragment) f;
        }
        return null;
    }

    ListView scrollToEnd(ListView list) {
        // Selecting the last row, footer included, and idling lets the list react to reaching its
        // end; the list is returned so the call can sit inside an await condition.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    // waits with the main looper still, so an answered page is queued there but not yet handled
    void awaitQueued(Handler handler) throws Exception {
        // Polls up to 500 times 20 ms, about ten seconds, for a message with what 1 before
        // failing.
        for (int i = 0; i < 500 && !handler.hasMessages(1); i++) Thread.sleep(20);
        assertTrue(handler.hasMessages(1));
    }

    JSONObject lastEvent(String name) {
        JSONObject found = null;
        // Iterates a snapshot so events recorded meanwhile cannot disturb the loop; the last match
        // wins, so the newest event of this user comes back, or null.
        for (JSONObject e : new ArrayList<>(TestHost.server.events)) {
            if (name.equals(e.getString("name")) && Logger.userHash.equals(e.getString("uid"))) found = e;
        }
        return found;
    }

    @Test
    public void startShowsOneTabPerSectionAndEventsCarryTheUserHash() throws Exception {
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Albums", tabs.getTabAt(1).getText());
        TestHost.await(() -> lastEvent("screen") != null);
        // 64 characters is a 32-byte SHA-256 digest written as two hex digits per byte.
        assertEquals(64, Logger.userHash.length());
    }

    @Test
    public void itemSectionPagesToTheEndAndRecordsImpressionsOnce() throws Exception {
        ItemListFragment items = (ItemListFragment) page(0).currentSection;
        assertEquals(20, items.items.size());
        // getCount includes the footer view, so the 20 first-page items fill 7 data rows.
        assertEquals(7, items.listView.getCount() - 1);
        assertTrue(Analytics.itemImpressions.contains(100));
        // Keys are row indexes as strings, so this gives row 6 a link.
        items.adapter.imageLinks.links.put("6", "http://link/6");
        items.loadMore();
        // With the looper held the next page is queued but unapplied, so the item count stays 20.
        awaitQueued(items.handler);
        assertEquals(20, items.items.size());
        items.listView.setSelection(6);
        // Each poll scrolls to the end again, which keeps paging until the list reports its end
        // with no load in flight.
        TestHost.await(() -> scrollToEnd(items.listView) != null && items.endReached && !items.loading);
        assertEquals(45, items.items.size());
        // Ids run on from 100, so item 20 has id 120 and item 44, the last of 45, has id 144.
        assertEquals(120, items.adapter.getItem(20).id);
        // At the end the end footer is attached and the loading footer is not, as the two remove
        // results show.
        assertTrue(items.listView.removeFooterView(items.endFooter));
        assertFalse(items.listView.removeFooterView(items.loadingFooter));
        assertEquals(144, items.adapter.getItem(44).id);
        TestHost.await(() -> lastEvent("link") != null);
        assertEquals("2,http://link/6,", lastEvent("link").getString("value"));
        long seen = TestHost.server.events.stream().filter(e -> Logger.userHash.equals(e.getString("uid"))
                && e.getString("value").contains("\"100\"")).count();
        assertEquals(1, seen);
    }

    @Test
    public void albumOpensAndPagesItsItems() throws Exception {
        ((ListView) page(1).getView().findViewById(R.id.listView)).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("Nature", intent.getBundleExtra("params").getString("name"));
        AlbumsActivity album = Robolectric.buildActivity(AlbumsActivity.class, intent).setup().get();
        TestHost.await(() -> album.albums.size() == 20 && !album.loading);
        // A second page requested with the looper held stays queued, so the count is still 20
        // until the answer is handled and it reaches 25.
        album.loadAlbums();
        awaitQueued(album.handler);
        assertEquals(20, album.albums.size());
        TestHost.await(() -> album.albums.size() == 25 && !album.loading);
        scrollToEnd(album.listView);
        TestHost.await(() -> album.isEnd && !album.loading);
        assertFalse(album.listView.removeFooterView(album.footerView));
        album.findViewById(R.id.backBtn).performClick();
        assertTrue(album.isFinishing());
        TestHost.await(() -> lastEvent("BackAlbums") != null);
    }

    @Test
    public void diverseShowsTwoPerRowAndOpensACollection() throws Exception {
        DiverseFragment diverse = (DiverseFragment) page(2).currentSection;
        assertEquals(2, diverse.adapter.getCount());
        assertTrue(Analytics.diverseImpressions.contains(2));
        ListView list = page(2).getView().findViewById(R.id.listView);
        ((ViewGroup) list.getChildAt(0).findViewById(R.id.row)).getChildAt(0).performClick();
        // Clicking the first cell of the first row records clicked id 1 and opens collection 2
        // through homeDataIndex.
        assertTrue(Analytics.clickedDiverseIds.contains(1));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(2, intent.getBundleExtra("params").getInt("homeDataIndex"));
        // Only create runs at first, so the first answer can be caught queued: six items are
        // present while it waits in the handler.
        ActivityController<DiverseActivity> opening = Robolectric.buildActivity(DiverseActivity.class, intent).create();
        awaitQueued(opening.get().handler);
        assertEquals(6, opening.get().items.size());
        // The rest of the lifecycle makes the list visible so scrolling can page to the end: 30
        // items, the last with id 429.
        DiverseActivity activity = opening.start().postCreate(null).resume().visible().get();
        TestHost.await(() -> scrollToEnd(activity.findViewById(R.id.listView)) != null && activity.isEnd && !activity.loading);
        assertEquals(30, activity.items.size());
        assertEquals(429, activity.adapter.getItem(29).id);
    }

    @Test
    public void favoritesShowNewestFirstAtMostSixtyAndFollowRemovals() throws Exception {
        ItemListFragment favorites = (ItemListFragment) page(3).currentSection;
        View empty = ((View) favorites.listView.getParent()).findViewById(R.id.empty_favorite_ui);
        assertEquals(View.VISIBLE, empty.getVisibility());
        SQLiteDatabase db = new LocalDatabase(main).getWritableDatabase();
        for (int i = 1; i <= 61; i++) {
            ContentValues row = new ContentValues();
            row.put("_id", i);
            row.put("type", 1);
            row.put("p", 0);
            // created_at equals _id, so newest first puts id 61 at the top.
            row.put("created_at", i);
            db.insert("favorite_data", null, row);
        }
        db.close();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Of 61 rows only 60 are kept, newest first, and the adapter shows the first 20.
        assertEquals(60, favorites.items.size());
        assertEquals(61, favorites.adapter.getItem(0).id);
        assertEquals(20, favorites.adapter.getCount());
        assertEquals(View.GONE, empty.getVisibility());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // A second reload leaves exactly one footer, so footers do not pile up across resumes.
        assertEquals(1, favorites.listView.getFooterViewsCount());
        db = new LocalDatabase(main).getWritableDatabase();
        db.delete("favorite_data", null, null);
        db.close();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting every row and reloading empties the adapter and brings back the empty view.
        assertEquals(0, favorites.adapter.getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void unknownSectionTypeShowsPlaceholderAndNoDataGoesBackToSplash() throws Exception {
        ZApplication.mListStore = JSON.parseArray("[{\"name\":\"A\",\"type\":\"x\",\"list\":[]}]");
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A section of the unknown type x gets a placeholder page labeled with its index.
        assertEquals("Hello world from section: 0", ((TextView) controller.get().findViewById(R.id.section_label)).getText());
        controller.pause().stop().destroy();
        ZApplication.mListStore = new com.alibaba.fastjson.JSONArray();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // With no sections at all the main screen starts the splash screen again.
        assertEquals(SplashActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridRowsAndTheLastRowsSpacer() {
        ArrayList items = new ArrayList(Collections.nCopies(5, new DiverseItem(JSON.parseObject("{\"pics\":[{}]}"))));
        // Five items give 2 rows in HomeFragment and 3 rows in DiverseAdapter.
        assertEquals(2, new HomeFragment(main, items).getCount());
        DiverseAdapter diverse = new DiverseAdapter(main, items);
        assertEquals(3, diverse.getCount());
        ListView parent = new ListView(main);
        assertEquals(0, ((ViewGroup) diverse.getView(1, null, parent).findViewById(R.id.afterContent)).getChildCount());
        // Only the last row, index 2, receives one spacer view in afterContent; row 1 receives
        // none.
        assertEquals(1, ((ViewGroup) diverse.getView(2, null, parent).findViewById(R.id.afterContent)).getChildCount());
    }

    @Test
    public void splashSaysSoWhenTheServerIsDownAndRequestsRetryOnce() throws Exception {
        // Port 0 lets the system pick a free port; the handler answers 500 on the first hit and
        // 200 after that.
        HttpServer flaky = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger hits = new AtomicInteger();
        flaky.createContext("/", ex -> {
            byte[] ok = "{\"ok\":1}".getBytes();
            ex.sendResponseHeaders(hits.incrementAndGet() == 1 ? 500 : 200, ok.length);
            ex.getResponseBody().write(ok);
            ex.close();
        });
        flaky.start();
        // The host ends in a slash because post appends the path to it directly.
        ApiClient.host = "http://127.0.0.1:" + flaky.getAddress().getPort() + "/";
        JSONObject[] answer = new JSONObject[1];
        AtomicInteger completed = new AtomicInteger();
        ResponseCallback callback = new ResponseCallback() {
            public void onResponse(JSONObject object) { answer[0] = object; }
            public void onComplete() { completed.incrementAndGet(); }
        };
        // Attempt 0 allows one retry: the 500 makes post throw, the retry gets ok 1, and
        // onComplete runs once, after two hits.
        ApiClient.request("x", null, callback, 0);
        TestHost.await(() -> completed.get() == 1);
        assertEquals(2, hits.get());
        assertEquals(1, answer[0].getIntValue("ok"));
        flaky.stop(0);
        answer[0] = null;
        // With the server stopped both attempts fail, so onComplete runs, onResponse does not, and
        // answer stays null.
        ApiClient.request("x", null, callback, 0);
        TestHost.await(() -> completed.get() == 2);
        assertNull(answer[0]);
        // ApiClient.host still names the stopped server, so the splash is expected to show its
        // unreachable message.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestHost.await(() -> "Cannot reach the server".equals(((TextView) splash.findViewById(R.id.splash_status)).getText().toString()));
    }
}
