/*
 * Puts three listeners into the Analytics maps under ad type 2 and only then asks AdManager for a
 * rewarded ad, so every load, reward and close event dispatched for that type reaches this dialog.
 * A load result calls AdManager.showAd, while a failure restores the button and shows a toast.
 */
package home;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.ads.AdManager;

import com.xy.hijab.R;

import model.CornerTransform;
import services.Analytics;

/**
 * Unlock button of the unlock dialog: loads a rewarded ad, shows it, and unlocks the item when
 * the reward is earned; the item opens once the ad is closed.
 */
public final class UnlockClickListener implements View.OnClickListener {
    // ad type of the unlock video
    public static final int AD_TYPE = 2;
    public final HomeFragment home;
    public final CornerTransform item;
    public final Activity activity;
    public final AlertDialog dialog;
    public final Button button;
    /**
     * Set only by the reward callback and read by the close listener, so the item opens only when
     * a reward arrived.
     */
    public boolean unlocked = false;

    public UnlockClickListener(HomeFragment home, CornerTransform item, Activity activity, AlertDialog dialog, Button button) {
        this.home = home;
        this.item = item;
        this.activity = activity;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        button.setText(R.string.loading);
        // The button is enabled again only in onFailed, so further taps cannot start another load
        // while one runs.
        button.setEnabled(false);
        // HashMap.put replaces whatever an earlier click registered for type 2, so only the latest
        // dialog receives the events.
        Analytics.eventListeners.put(AD_TYPE, new AdManager.EventListener() {
            @Override
            public void onLoaded() {
                AdManager.showAd(1, AD_TYPE);
            }

            @Override
            public void onFailed() {
                button.setText(R.string.unlock);
                button.setEnabled(true);
                Toast.makeText(activity, R.string.ad_failed, Toast.LENGTH_SHORT).show();
            }
        });
        Analytics.rewardCallbacks.put(AD_TYPE, new AdManager.Callback() {
            @Override
            public void onDone() {
                item.unlock();
                unlocked = true;
            }
        });
        Analytics.closeListeners.put(AD_TYPE, new AdManager.CloseListener() {
            @Override
            public void onClosed() {
                dialog.dismiss();
                if (unlocked) {
                    home.openItem(item);
                    // Redrawing recounts rows and clears the lock mark, since isLocked now finds
                    // the saved unlock.
                    home.notifyDataSetChanged();
                }
            }
        });
        // With no config, the unit id passed is null.
        AdManager.loadRewarded(1, AD_TYPE, AdManager.config == null ? null : AdManager.config.getString("rewarded"));
    }
}
