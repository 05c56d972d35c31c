package com.w.wp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.xy.hijab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would (README's start command, with the server stand-in running):
 * the launcher, then the main screen it opens; prints the tabs and saves the screen as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp-xhdpi")
public class AppLaunch {
    @Test
    public void launch() throws Exception {
        // Process lifecycle and a Play Store with a referrer make startup take the same path as on
        // a device.
        TestHost.startProcessLifecycle();
        // 80837300 is the version the referrer tests accept. 80837299 is reported as incompatible.
        TestHost.installPlayStore(80837300, "utm_source=google-play&utm_medium=organic");
        // as on a device, what the application posted at its start runs before the launcher
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(SplashActivity.class).setup();
        final Intent[] next = new Intent[1];
        TestHost.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // Lets 4 s pass through await before the screen is drawn.
        long end = System.currentTimeMillis() + 4000;
        TestHost.await(() -> System.currentTimeMillis() > end);
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) System.out.println("tab " + i + ": " + tabs.getTabAt(i).getText());
        View screen = main.getWindow().getDecorView();
        // NATIVE graphics mode draws real pixels. At xhdpi, 411x800 dp is 822x1600 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/main-screen.png");
    }
}
