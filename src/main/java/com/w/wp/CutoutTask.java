package com.w.wp;

import android.view.View;
import android.view.WindowManager;

/**
 * Lets the window draw into the display cutout on its short edges, once the decor view is attached.
 */
public final class CutoutTask implements Runnable {
    public final View decor;

    public CutoutTask(View decor) {
        this.decor = decor;
    }

    @Override
    public void run() {
        // Until the decor view is attached, its params are not window params and nothing is
        // changed.
        if (!(decor.getLayoutParams() instanceof WindowManager.LayoutParams)) return;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) decor.getLayoutParams();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // Changing the field alone has no effect until the params are handed back to the window
        // manager.
        decor.getContext().getSystemService(WindowManager.class).updateViewLayout(decor, params);
    }
}
