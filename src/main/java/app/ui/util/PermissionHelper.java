package app.ui.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.LMvdActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import compat.PermissionResultTask;

/**
 * Requests a single runtime permission and reports the outcome through callbacks.
 */
public abstract class PermissionHelper implements ActivityCompat.OnRequestPermissionsResultCallback {
    public Activity activity;
    public String[] permissions;
    public boolean allGranted;
    public int requestCode;

    /**
     * Registers this helper as the activity's permission callback. The activity must be an
     * LMvdActivity, or the cast throws ClassCastException. A newer helper replaces an older one as
     * the receiver of results.
     */
    public PermissionHelper(Activity activity) {
        this.activity = activity;
        ((LMvdActivity) activity).permissionCallback = this;
    }

    public abstract void showRationale();

    public abstract void onAllGranted();

    public abstract void onDenied();

    public abstract void onRationaleNeeded();

    /**
     * Check and Request the permission
     *
     * @param permission any runtime permission
     */
    public void checkAndRequest(String permission, int request_code) {
        // Only one permission is handled per call, wrapped in the array form that
        // requestPermissions expects.
        permissions = new String[]{permission};
        requestCode = request_code;
        // A reused helper starts each request as not yet granted.
        allGranted = false;

        ///loop over those permissions
        for (String perm : permissions) {
            //if permission has not been granted
            if (!(ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED)) {
                //the permission was denied before, so explain why it is needed
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && activity.shouldShowRequestPermissionRationale(perm)) {
                    showRationale();
                } else
                    askPermissions();
                // Stops at the first permission not yet granted, after either the rationale or the
                // request has been started.
                break;
            }
            // Reached only when perm is already granted.
            allGranted = true;
        }
        //all the permission that is requested has already been granted
        if (allGranted) {
            onAllGranted();
        }
    }

    public void askPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity instanceof ActivityCompat.RequestPermissionsRequestCodeValidator) {
                ((ActivityCompat.RequestPermissionsRequestCodeValidator) activity).validateRequestPermissionsRequestCode(requestCode);
            }
            // The answer comes back through the activity's onRequestPermissionsResult, which
            // forwards it to permissionCallback.
            activity.requestPermissions(permissions, requestCode);
        } else if (activity instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
            // before M the permissions were granted at install time, so the result is posted directly
            new Handler(Looper.getMainLooper()).post(new PermissionResultTask(permissions, activity, requestCode));
        }
    }

    /**
     * Handles the result of the permission request
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //if all the permissions were granted this time
        for (int i = 0; i < permissions.length; ++i) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                allGranted = true;
            } else {
                // Stays true below M, where shouldShowRequestPermissionRationale is not consulted.
                boolean dontAskAgain = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    dontAskAgain = !activity.shouldShowRequestPermissionRationale(permissions[i]);
                allGranted = false;
                // After a denial, a rationale flag of true means the user can still be asked, so
                // onDenied is called. False means "don't ask again" was chosen, or the device is
                // below M, so onRationaleNeeded is called.
                if (!dontAskAgain) onDenied();
                else onRationaleNeeded();
                break;
            }
        }
        //all the permission that is requested has already been granted
        if (allGranted) {
            onAllGranted();
        }
    }

}
