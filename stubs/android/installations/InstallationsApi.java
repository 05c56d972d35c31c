// Stand-in for Firebase Installations' API type (Firebase is not served here).
package installations;

import com.google.android.gms.tasks.Task;

public interface InstallationsApi {
    Task<String> getId();
}
