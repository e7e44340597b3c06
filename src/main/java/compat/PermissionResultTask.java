package compat;

import android.app.Activity;
import android.os.Process;

import androidx.core.app.ActivityCompat;

/**
 * Before API 23 permissions are granted at install: answers a request with each permission's
 * current state through the activity's callback.
 */
public class PermissionResultTask implements Runnable {
    public final String[] permissions;
    public final Activity activity;
    public final int requestCode;

    public PermissionResultTask(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // Results keep the order of permissions. The activity must implement
        // OnRequestPermissionsResultCallback, or the cast throws.
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Checked against this process's pid and uid: PERMISSION_GRANTED or PERMISSION_DENIED
            // for this app.
            results[i] = activity.checkPermission(permissions[i], Process.myPid(), Process.myUid());
        }
        ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(requestCode, permissions, results);
    }
}
