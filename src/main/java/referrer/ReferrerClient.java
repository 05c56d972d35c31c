/*
 * Holds the binding to the install referrer service and the state of that binding.
 * ReferrerServiceConnection wraps the binder into service, sets state 2 and reports OK to its
 * ReferrerListener, which then reads the referrer, unbinds and sets state 3; a disconnect clears
 * service and sets state 0. Both classes read and change these fields.
 */
package referrer;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import listener.ReferrerListener;

/**
 * Connection to the Play Store install referrer service.
 * state: 0 disconnected, 1 connecting, 2 connected, 3 closed
 */
public final class ReferrerClient {
    public int state = 0;
    public IGetInstallReferrerService service;
    public ReferrerServiceConnection serviceConnection;
    public final Context context;

    public ReferrerClient(Context context) {
        // Keeps the application context, which outlives any single activity and is the context
        // ReferrerListener unbinds with.
        this.context = context.getApplicationContext();
    }

    public final class ReferrerServiceConnection implements ServiceConnection {
        public final ReferrerListener listener;

        public ReferrerServiceConnection(ReferrerListener listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // service is set before the listener runs, because onSetupFinished uses it at once.
            service = IGetInstallReferrerService.Stub.b(binder);
            state = 2;
            listener.onSetupFinished(InstallReferrerResponse.OK);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            state = 0;
        }
    }
}
