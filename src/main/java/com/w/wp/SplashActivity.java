/*
 * Records the display size in ZApplication, asks ApiClient for "home" and waits for that request
 * to complete. A reply hands its "list", "prefix" and "ad" parts to ZApplication and AdManager,
 * calls AdManager.initSdk with the config's "supplier" value, then opens MainActivity; without a
 * reply the splash status text shows the load failure message instead.
 */
package com.w.wp;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

import com.alibaba.fastjson.JSONObject;
import com.xy.hijab.R;

import java.util.HashMap;

import services.ApiClient;
import services.ResponseCallback;

/**
 * Launcher: loads the home data from the server, then opens the main screen.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Set by onResponse and read only once the request completes; it stays null when no response
     * arrived.
     */
    public JSONObject home;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // HomeFragment reads screenWidth to make each grid cell a third of the screen wide.
        ZApplication.screenWidth = metrics.widthPixels;
        ZApplication.screenHeight = metrics.heightPixels;
        ApiClient.request("home", new HashMap(), new ResponseCallback() {
            @Override
            public void onResponse(JSONObject object) {
                home = object;
            }

            @Override
            public void onComplete() {
                // Views may only be changed on the UI thread, and onComplete runs on whichever
                // thread ApiClient calls it from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (home == null) {
                            ((TextView) findViewById(R.id.splash_status)).setText(R.string.load_failed);
                        } else {
                            openMain();
                        }
                    }
                });
            }
        }, 0);
    }

    public final void openMain() {
        ZApplication.mListStore = home.getJSONArray("list");
        ZApplication.prefix = home.getString("prefix");
        AdManager.config = home.getJSONObject("ad");
        AdManager.initSdk(AdManager.config.getIntValue("supplier"));
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("prefix", ZApplication.prefix);
        intent.putExtra("homeData", bundle);
        startActivity(intent);
        // Finishing removes the splash, so Back from MainActivity does not return to it.
        finish();
    }
}
