/*
 * Receives the result of a review-flow request. On success, it launches the review over the
 * activity held by Analytics and attaches completion, failure, cancel and success callbacks. On
 * failure, it tells the fragment through onReviewFailed.
 */
package home;

import app.util.Helpers;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import services.Analytics;

public final class ReviewCompleteListener implements OnCompleteListener {

    public void onComplete(Task task) {
        HomeFragment fragment = home;
        ReviewManager manager = reviewManager;
        Objects.requireNonNull(fragment);
        Log.i("ReviewInfo", "requestOnCompleteListener");
        if (task.isSuccessful()) {
            final ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            // Launching needs the ReviewInfo from this successful request, so the flow starts only
            // from here.
            final Task reviewTask = manager.launchReviewFlow(Analytics.activity, reviewInfo);
            reviewTask.addOnCompleteListener(Helpers.secondary);

            reviewTask.addOnFailureListener(new FailureHandler(fragment, 9));
            reviewTask.addOnCanceledListener(TaskCallbacks.onCanceled);
            reviewTask.addOnSuccessListener(ReviewCallbacks.onSuccess);
            return;
        }
        // Reached only when the request task did not succeed.
        fragment.onReviewFailed();
    }

    public final ReviewManager reviewManager;
    public final HomeFragment home;


    public ReviewCompleteListener(HomeFragment home, ReviewManager reviewManager) {
        this.home = home;
        this.reviewManager = reviewManager;
    }
}
