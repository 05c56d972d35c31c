/*
 * Robolectric tests of the album grid's tap, unlock and rate flows. grid() resets the static state
 * the tests share, opens AlbumsActivity for album id 2 and waits for its eight items and at least
 * three grid rows, so every test calls it before cell(), dialog() or act. Tests then click cells
 * and check started activities, dialogs, lock icons and toasts, reading events from the server's
 * list or from Analytics log lines.
 */
package home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.*;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.w.wp.AlbumsActivity;
import com.w.wp.TestHost;
import com.w.wp.ZApplication;
import com.xy.hijab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdManager;
import model.CornerTransform;

@RunWith(RobolectricTestRunner.class)
public class OpenUnlockRateTest {
    AlbumsActivity act;

    // album "City": items 300..307; 302, 305 locked
    HomeFragment grid() throws Exception {
        // The server object outlives each test, so old events are cleared or logged() could match
        // an event from an earlier test.
        TestHost.server().events.clear();
        // With status 0 a tap shows no rate dialog; tests that want it set 1 after grid().
        ZApplication.referrerStatus = 0;
        // Reset so the rate dialog, shown at most once, can appear again in this test.
        HomeFragment.rateShown = false;
        // A rewarded unit lets the unlock button get an ad; noAdLeavesItemLocked swaps in an empty
        // config to make it fail.
        AdManager.config = JSON.parseObject("{rewarded:'rewarded-unit'}");
        Bundle b = new Bundle();
        b.putInt("id", 2);
        ZApplication.prefix = RuntimeEnvironment.getApplication().getString(R.string.api_url) + "img/";
        act = Robolectric.buildActivity(AlbumsActivity.class, new Intent().putExtra("params", b)).setup().get();
        TestHost.await(() -> act.albums.size() == 8 && act.listView.getChildCount() > 2);
        return act.adapter;
    }

    View cell(int i) {
        // Rows hold three cells: index 5 gives row 1 (5 / 3) and the third child (5 % 3) of that
        // row's R.id.row group.
        return ((ViewGroup) act.listView.getChildAt(i / 3).findViewById(R.id.row)).getChildAt(i % 3);
    }

    boolean logged(String name) {
        return TestHost.server.events.toString().contains('"' + name + '"');
    }

    AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void tapOpensUnlockedItemAndLogs() throws Exception {
        grid();
        cell(0).performClick();
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ZApplication.prefix + "1/300.png", view.getDataString());
        TestHost.await(() -> logged("AlbumsPushDetail"));
    }

    @Test
    public void rewardUnlocksAndOpens() throws Exception {
        // marked before the installation id arrives
        CornerTransform early = new CornerTransform(1, 1, 1);
        early.unlock();
        HomeFragment g = grid();
        assertFalse(early.isLocked());
        // Cell 2 is item 302, which is locked, so the tap shows the unlock dialog and starts
        // nothing.
        cell(2).performClick();
        AlertDialog d = dialog();
        assertTrue(d.isShowing());
        assertNull(shadowOf(act).getNextStartedActivity());
        Button b = d.findViewById(R.id.btn_unlock_show);
        b.performClick();
        assertFalse(b.isEnabled());
        assertEquals(act.getString(R.string.loading), b.getText().toString());
        assertTrue(g.items.get(2).isLocked());
        TestHost.await(() -> !d.isShowing());
        assertFalse(g.items.get(2).isLocked());
        // After the reward the item opens like an unlocked one, and only cell 2 loses its lock
        // icon; cell 5 (item 305) keeps it.
        assertEquals(ZApplication.prefix + "1/302.png", shadowOf(act).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, cell(2).findViewById(R.id.lockIcon).getVisibility());
        assertEquals(View.VISIBLE, cell(5).findViewById(R.id.lockIcon).getVisibility());
        // A fresh adapter holding a new CornerTransform(302, 1, 1) also draws it unlocked, so the
        // unlock outlives the object it was made on.
        View again = new HomeFragment(act, java.util.List.of(new CornerTransform(302, 1, 1))).getView(0, null, act.listView);
        assertEquals(View.GONE, again.findViewById(R.id.lockIcon).getVisibility());
    }

    @Test
    public void noAdLeavesItemLocked() throws Exception {
        HomeFragment g = grid();
        AdManager.config = JSON.parseObject("{}");
        cell(2).performClick();
        AlertDialog d = dialog();
        Button b = d.findViewById(R.id.btn_unlock_show);
        b.performClick();
        // One idle runs the posted ad failure; the button is then enabled again with its unlock
        // text.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(b.isEnabled());
        assertEquals(act.getString(R.string.unlock), b.getText().toString());
        assertEquals(act.getString(R.string.ad_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing() && g.items.get(2).isLocked());
        d.findViewById(R.id.btn_unlock_close).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(act).getNextStartedActivity());
        assertEquals(View.VISIBLE, cell(2).findViewById(R.id.lockIcon).getVisibility());
    }

    @Test
    public void rateFallsBackToStorePage() throws Exception {
        grid();
        ZApplication.referrerStatus = 1;
        cell(0).performClick();
        // Takes the view intent from the tap on cell 0 so the next call returns the store page.
        shadowOf(act).getNextStartedActivity();
        AlertDialog d = dialog();
        d.findViewById(R.id.btn_rate).performClick();
        assertFalse(d.isShowing());
        TestHost.await(() -> logged("rateToGooglePlay"));
        assertEquals("market://details?id=com.xy.hijab", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateDialogOnlyForTypeOneAndOnce() throws Exception {
        grid();
        cell(0).performClick();
        assertNull(dialog());
        ZApplication.referrerStatus = 1;
        cell(1).performClick();
        AlertDialog d = dialog();
        assertTrue(d.isShowing());
        d.dismiss();
        cell(3).performClick();
        // The same dialog is still the latest, so the second tap showed no new one.
        assertSame(d, dialog());
    }

    @Test
    public void reviewFlowLaunchOutcome() throws Exception {
        HomeFragment g = grid();
        FakeReviewManager m = new FakeReviewManager(act);
        // With the manager that made the request, reviewSuccess and reviewComplete:true are logged
        // and no store page opens.
        new ReviewCompleteListener(g, m).onComplete(m.requestReviewFlow());
        TestHost.await(() -> logs("reviewSuccess"));
        assertTrue(logs("reviewComplete:true"));
        assertNull(shadowOf(act).getNextStartedActivity());
        // A second manager given the first one's request leads to reviewComplete:false and the
        // store page opening instead.
        new ReviewCompleteListener(g, new FakeReviewManager(act)).onComplete(m.requestReviewFlow());
        TestHost.await(() -> logs("reviewComplete:false"));
        assertEquals("market://details?id=com.xy.hijab", shadowOf(act).getNextStartedActivity().getDataString());
    }

    boolean logs(String msg) {
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals(msg));
    }
}
