/*
 * Logs "reviewSuccess" through Analytics when the task it is attached to succeeds.
 */
package home;

import com.google.android.gms.tasks.OnSuccessListener;

import services.Analytics;

public final class ReviewCallbacks implements OnSuccessListener<Object> {
    public static final ReviewCallbacks onSuccess = new ReviewCallbacks();

    @Override
    public void onSuccess(Object result) {
        Analytics.log("reviewSuccess");
    }
}
