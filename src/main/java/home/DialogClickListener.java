/*
 * Serves as one click listener with two roles chosen by action. With action 0, o1 is the
 * HomeFragment and o2 a CornerTransform item: an item that is not locked opens at once, and a
 * locked one gets an unlock dialog. That dialog's unlock button gets an UnlockClickListener, and
 * its close button gets another DialogClickListener with action 1. With any other action, o1 is an
 * AlertDialog and o2 its Activity, and a click dismisses the dialog.
 */
package home;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.xy.hijab.R;

import java.util.Objects;

import model.CornerTransform;
import services.Analytics;

public final class DialogClickListener implements View.OnClickListener {

    public void onClick(View view) {
        switch (this.action){
            case 0:
                // Locked items show the unlock dialog, others open directly
                Object home = this.o1;
                CornerTransform item = (CornerTransform) this.o2;
                // Fails fast with a NullPointerException, or a ClassCastException if o1 is some
                // other type, before any dialog is built.
                Objects.requireNonNull((HomeFragment) home);
                final Activity currentActivity = Analytics.activity;
                if (item.isLocked()) {
                    // Inflated with no parent because the AlertDialog supplies the window that
                    // holds the view.
                    View dialogView = LayoutInflater.from(currentActivity).inflate(R.layout.unlock_dialog_layout, null, false);
                    final AlertDialog dialog = new AlertDialog.Builder(currentActivity)
                            .setView(dialogView)
                            .create();
                    Button unlockBtn = dialogView.findViewById(R.id.btn_unlock_show);
                    unlockBtn.setOnClickListener(new UnlockClickListener((HomeFragment) home,  item,  currentActivity,  dialog,  unlockBtn));

                    View closeBtn = dialogView.findViewById(R.id.btn_unlock_close);
                    closeBtn.setOnClickListener(new DialogClickListener(dialog, currentActivity, 1));
                    // Showing a dialog on an activity that is finishing or destroyed can fail with
                    // a bad window token, so the dialog is then built but never shown.
                    if (!currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
                        dialog.show();
                        return;
                    }
                    return;
                } else {
                    ((HomeFragment) home).openItem(item);
                    return;
                }
            default:
                Object dialog = this.o1;
                Activity activity = (Activity) this.o2;
                try {
                    // Dismisses only a showing dialog whose activity is still alive; any
                    // exception, including a failed cast, is swallowed.
                    if (dialog != null && ((AlertDialog) dialog).isShowing()) {
                        if (activity.isDestroyed()) {
                            return;
                        }
                        if (activity.isFinishing()) {
                            return;
                        }
                        ((AlertDialog) dialog).dismiss();
                    }
                } catch (Exception ignored) {}
        }
    }

    public final int action;
    public final Object o1;
    public final Object o2;

    /**
     * Callers pass (fragment, item, 0) for an item tap or (dialog, activity, 1) for a close
     * button.
     */
    public DialogClickListener(Object first, Object second, int action){
        this.action = action;
        this.o1 = first;
        this.o2 = second;
    }
}
