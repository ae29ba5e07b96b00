/*
 * Base for the app's activities that passes runtime permission results to EasyPermissions, giving
 * itself as the receiver of the results. Subclasses learn which permissions were granted or denied
 * by overriding the two empty callbacks.
 */
package com.njmlab.kiwi_common.base;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity base: permission results are handed to EasyPermissions, which calls back
 * onPermissionsGranted / onPermissionsDenied (nothing by default).
 */
public class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The framework's handling runs first; EasyPermissions then splits the result into granted
        // and denied lists and calls the methods below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
