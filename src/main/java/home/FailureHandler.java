package home;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A failed review flow falls back to the store page.
 */
public final class FailureHandler implements OnFailureListener {
    public final HomeFragment home;
    public final int code;

    public FailureHandler(HomeFragment home, int code) {
        this.home = home;
        this.code = code;
    }

    @Override
    public void onFailure(Exception e) {
        // The exception is dropped, and any failure leads to the store page.
        home.onReviewFailed();
    }
}
