/*
 * Logs "reviewCanceled" through Analytics when the task it is attached to is canceled.
 */
package home;

import com.google.android.gms.tasks.OnCanceledListener;

import services.Analytics;

public final class TaskCallbacks implements OnCanceledListener {
    public static final TaskCallbacks onCanceled = new TaskCallbacks();

    @Override
    public void onCanceled() {
        Analytics.log("reviewCanceled");
    }
}
