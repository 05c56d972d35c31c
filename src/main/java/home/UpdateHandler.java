/*
 * Refreshes the home fragment's data when a message with what == 1 arrives; any other message code
 * is ignored.
 */
package home;

import android.os.Handler;
import android.os.Message;

public final class UpdateHandler extends Handler {
    public final HomeFragment home;

    public UpdateHandler(HomeFragment homeFragment) {
        super();
        this.home = homeFragment;
    }
    @Override
    public void handleMessage(final Message message) {
        if (message.what == 1) {
            home.notifyDataSetChanged();
        }
    }
}
