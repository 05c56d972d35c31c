/*
 * On a tap, logs a rate event, closes the rating dialog if it is showing and its activity is still
 * alive, and then asks the Play In-App Review API for a review flow. The request finishes on its
 * own; ReviewCompleteListener then takes the result and either launches the flow or reports the
 * failure to the fragment.
 */
package home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.android.gms.tasks.Task;

import java.util.Objects;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import services.Analytics;

public final class RateClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // A null fragment throws here, before the event is logged or the dialog is closed.
        Objects.requireNonNull(this.home);
        Analytics.logEvent("rateToGooglePlay");
        Dialog rateDialog = this.dialog;
        Activity hostActivity = this.activity;
        try {
            if (rateDialog != null && rateDialog.isShowing()) {
                if (!hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                    rateDialog.dismiss();
                }
            }
        } catch (Exception ignored) {
        }
        final Context context = this.home.getContext();
        // Falls back to the fragment's own context when it has no application context.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        final ReviewManager reviewManager = ReviewManagerFactory.create(appContext);
        // Asynchronous: the completion listener runs later with either a ReviewInfo or a failure.
        Task manager = reviewManager.requestReviewFlow();
        manager.addOnCompleteListener(new ReviewCompleteListener(this.home, reviewManager));
    }

    public final Activity activity;
    public final AlertDialog dialog;
    public final HomeFragment home;
    public RateClickListener(HomeFragment home, AlertDialog dialog, Activity activity){
        this.home = home;
        this.dialog = dialog;
        this.activity = activity;
    }
}
