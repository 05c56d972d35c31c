// Stand-in for Firebase Installations (Firebase is not served here): the installation id is made
// once and kept in SharedPreferences.
package installations;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class Installations implements InstallationsApi {
    private static final Object lock = new Object();
    private final Context context;

    public Installations(Context context) {
        this.context = context;
    }

    @Override
    public Task<String> getId() {
        synchronized (lock) {
            SharedPreferences prefs = context.getSharedPreferences("installations", Context.MODE_PRIVATE);
            String id = prefs.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("id", id).commit();
            }
            return Tasks.forResult(id);
        }
    }
}
