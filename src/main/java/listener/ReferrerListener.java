/*
 * Handles the setup result that ReferrerClient's connection delivers. On OK it reads
 * "install_referrer" from the Bundle returned by the service's c call for this package, saves it
 * under "referrerUrl" in the "InstallReferrer" preferences, unbinds and sets the client's state to
 * 3. Every path ends in application.reportReferrer.
 */
package listener;

import android.content.Context;
import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;

import com.w.wp.ZApplication;

import referrer.ReferrerClient;

/**
 * Result of the referrer service setup: code 0 reads and keeps the referrer; any other code
 * falls back to the saved one.
 */
public final class ReferrerListener {
    public final ZApplication application;
    public final ReferrerClient client;

    public ReferrerListener(ZApplication application, ReferrerClient client) {
        this.application = application;
        this.client = client;
    }

    public void onSetupFinished(int code) {
        // Any code other than OK reports null without touching the service.
        if (code != InstallReferrerResponse.OK) {
            application.reportReferrer(null);
            return;
        }
        String url = null;
        try {
            Bundle params = new Bundle();
            params.putString("package_name", application.getPackageName());
            url = client.service.c(params).getString("install_referrer");
            application.getSharedPreferences("InstallReferrer", Context.MODE_PRIVATE).edit().putString("referrerUrl", url).apply();
            client.context.unbindService(client.serviceConnection);
            client.state = 3;
        } catch (Exception e) {
            // A failure keeps url as far as it got: if reading succeeded and unbinding throws, the
            // url is still saved and reported, but the state stays unchanged.
            e.printStackTrace();
        }
        application.reportReferrer(url);
    }
}
