package com.nabinbhandari.android.permissions;

/**
 * Stand-in for the permissions library's handler (com.nabinbhandari.android:permissions), under
 * the name the app calls it by: c() runs once every asked-for permission is granted.
 */
public abstract class a {
    public abstract void c();
}
