/*
 * Checks each permission and, when some are missing, asks for them through a view-less fragment
 * added to the activity, first showing the rationale dialog if the platform says to explain.
 * Unlike the library, whose handler also has denial callbacks, a refusal here only shows the
 * settings-title notice with an OK button and calls nothing.
 */
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Stand-in for the permissions library's entry point (com.nabinbhandari.android:permissions):
 * check(context, permissions, rationale, options, handler) checks the permissions, asks for the
 * missing ones and calls handler.onGranted() once all are granted. Options carry the two dialog
 * titles: the rationale shown before asking again, and the settings notice shown when the user
 * refuses.
 */
public class Permissions {
    private static final String TAG = "permissions.request";

    public static class Options {
        String rationaleTitle = "Permissions required";
        String settingsTitle = "Permissions denied";

        public Options setRationaleDialogTitle(String title) {
            rationaleTitle = title;
            return this;
        }

        public Options setSettingsDialogTitle(String title) {
            settingsTitle = title;
            return this;
        }
    }

    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        final ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        // A context that is not a FragmentActivity ends here without asking and without calling
        // the handler, unlike the library, which asks through its own activity.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        final FragmentActivity activity = (FragmentActivity) context;
        final RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.rationale = rationale;
        fragment.options = options == null ? new Options() : options;
        fragment.handler = handler;
        boolean explain = false;
        for (String permission : missing) {
            explain |= androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (explain && rationale != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(fragment.options.rationaleTitle)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> ask(activity, fragment))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            ask(activity, fragment);
        }
    }

    private static void ask(FragmentActivity activity, RequestFragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** A view-less fragment that makes the request and receives its answer. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        String rationale;
        Options options;
        PermissionHandler handler;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (handler == null) {
                remove();
                return;
            }
            requestPermissions(permissions, 6739);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0 && grantResults.length == perms.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            Activity activity = getActivity();
            remove();
            if (granted) {
                handler.onGranted();
            } else if (activity != null && rationale != null) {
                new AlertDialog.Builder(activity).setTitle(options.settingsTitle).setMessage(rationale)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        }

        private void remove() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
