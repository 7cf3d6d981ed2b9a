package com.nabinbhandari.android.permissions;

/**
 * Stand-in for the permissions library's handler (com.nabinbhandari.android:permissions):
 * onGranted() runs once every asked-for permission is granted.
 */
public abstract class PermissionHandler {
    public abstract void onGranted();
}
