/*
 * Helpers for Android runtime permissions. getDeniedPermissions narrows a list to those not yet
 * granted. requestPermissionsIfNeeded requests only those, or calls back at once when none remain.
 * allGranted checks the result array that comes back after a request, which the platform delivers
 * to the activity's onRequestPermissionsResult with the same request code.
 */
package com.cyvalio.sdk.core.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Returns true as soon as any one permission should show its rationale, and false for an empty
     * list.
     */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 请求尚未授予的权限,全部已授予时回调
     */
    public static void requestPermissionsIfNeeded(Activity context, View view,
                                                  String[] permissions, int requestCode,
                                                  PermissionCallback callback){
        List<String> permissionList = getDeniedPermissions(context,permissions);
        // Only the denied subset is requested, so already granted permissions do not reappear in
        // the result arrays. For example, asking for camera and storage with camera granted
        // requests just storage.
        if(permissionList!=null && permissionList.size()>0){
            requestPermissions(context, view,permissionList.toArray(new String[permissionList.size()]),requestCode);
        }else{
            // The callback runs synchronously, and only in this branch. When a request is made it
            // is not called here.
            callback.onAllGranted();
        }
    }
    /**
     * Shows the system permission dialog. The answer arrives asynchronously under requestCode.
     */
    public static void requestPermissions(Activity context,
                                          View view,
                                          String[] permissions, int requestCode){
        ActivityCompat.requestPermissions(context,permissions,requestCode);
    }


    public static boolean allGranted(int[] grantResults) {
        // An empty result array counts as not granted.
        if (grantResults.length < 1) {
            return false;
        }
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the input order and returns an empty list rather than null when everything is granted.
     */
    public static List<String> getDeniedPermissions(Activity context, String... permissions) {
        List<String> deniedPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * Invoked only when no permission needed requesting.
     */
    public static interface PermissionCallback {
        public void onAllGranted();
    }
}
