package androidx;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Stand-in for the support library's permission request on platforms older than API 23, where
 * permissions are granted at install: reports each permission's state to the activity.
 */
public class PermissionResultReporter implements Runnable {

    private final String[] permissions;
    private final Activity activity;
    private final int requestCode;

    public PermissionResultReporter(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        PackageManager packageManager = activity.getPackageManager();
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = packageManager.checkPermission(permissions[i], activity.getPackageName());
        }
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }
}
