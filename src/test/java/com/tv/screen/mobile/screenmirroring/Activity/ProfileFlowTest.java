/*
 * Runs the launcher, login and profile screens end to end, and holds helpers other test classes
 * use to reach the home screen. open turns a started intent into a built, set-up activity and
 * records its controller. Tests follow the app's own navigation from screen to screen, and @After
 * destroys every screen opened. Saved login and profile state is read back from the MyPref shared
 * preferences. Cases cover the start screen's permission request, login field checks, the confirm
 * dialog with and without a network, and the profile's date picker, photo sources and save.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tv.screen.mobile.screenmirroring.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The launcher screen, login and the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFlowTest {
    /** The system's permission prompt, which Robolectric records as a started activity. */
    static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * Controllers opened by the current test, closed in closeScreens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Builds and shows the activity an intent names, as Android would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent, List<ActivityController<?>> opened) {
        try {
            // The class comes from the intent's component name and is built with that same intent,
            // so the screen sees the extras it was started with. A class that is not an Activity
            // makes asSubclass throw ClassCastException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // The controller is recorded before returning so it is destroyed even if the test
            // fails later.
            opened.add(controller);
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test instead of making callers handle a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Opens the launcher screen and taps its start image. */
    static Activity tapStart(List<ActivityController<?>> opened) {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent names the launcher screen, so this starts the app as its
        // icon would.
        Activity start = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), opened);
        start.findViewById(R.id.start_iv).performClick();
        return start;
    }

    static void grantStartPermissions() {
        // These are the three permissions the start screen asks for when none are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static SharedPreferences myPref() {
        // MyPref in private mode holds the login and profile values the screens save and read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void startAsksForPermissionsThenOpensLoginOrHome() {
        Activity start = tapStart(opened);
        // With nothing granted, start asks for three permissions. The prompt is recorded as one
        // started intent and no screen opens yet.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(3, request.requestedPermissions.length);
        assertEquals(REQUEST_PERMISSIONS, shadowOf(start).getNextStartedActivity().getAction());
        assertNull(shadowOf(start).getNextStartedActivity());
        // A refused answer still lets the user on
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1, -1});
        // Each result is -1, a denial, yet the next screen is login.
        assertEquals(Em_Login.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // Once all three are granted, a tap goes straight to login without asking.
        grantStartPermissions();
        start.findViewById(R.id.start_iv).performClick();
        assertEquals(Em_Login.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // An active flag plus a saved mobile send the tap to home, and the mobile is copied into
        // mbl_new.
        myPref().edit().putBoolean("active", true).putString("key_mobile", "9876543210").commit();
        start.findViewById(R.id.start_iv).performClick();
        assertEquals(Em_One.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals("9876543210", myPref().getString("mbl_new", null));
    }

    private Activity login() {
        grantStartPermissions();
        return open(shadowOf(tapStart(opened)).getNextStartedActivity(), opened);
    }

    private static void verify(Activity login, String mobile, String email) {
        ((EditText) login.findViewById(R.id.e_num)).setText(mobile);
        ((EditText) login.findViewById(R.id.e_email)).setText(email);
        login.findViewById(R.id.btn_verify).performClick();
    }

    @Test
    public void loginChecksEachFieldAndStopsAtTheFirstError() {
        Activity login = login();
        EditText mobile = login.findViewById(R.id.e_num);
        EditText email = login.findViewById(R.id.e_email);
        // Blanks count as no mobile. Only the first failing field gets an error, so email stays
        // clear; each error is cleared by hand before the next case.
        verify(login, "  ", "a@b.com");
        assertEquals("Please enter mobile", String.valueOf(mobile.getError()));
        assertNull(email.getError());
        mobile.setError(null);
        verify(login, "9876543210", "");
        assertEquals("Please enter email", String.valueOf(email.getError()));
        email.setError(null);
        // Text without a valid email shape gets its own message. None of these errors opens the
        // confirm dialog.
        verify(login, "9876543210", "not-an-email");
        assertEquals("Enter a valid email", String.valueOf(email.getError()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginConfirmSavesTheUserAndOpensProfileCancelAndOfflineDoNot() {
        Activity login = login();
        verify(login, "9876543210", "user@example.com");
        // Valid fields open a confirm dialog naming the mobile; cancel closes it and starts
        // nothing.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_Des)).getText().toString().contains("9876543210"));
        confirm.findViewById(R.id.bt_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept for restoring; a null network makes the device look offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        verify(login, "9876543210", "user@example.com");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        // Confirming offline shows a No Internet dialog, starts nothing and leaves the user
        // inactive.
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("No Internet", ((TextView) error.findViewById(R.id.tvTitle)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(myPref().getBoolean("active", false));

        // Back online, confirm opens Em_Main and saves mobile, email and the active flag.
        shadowOf(cm).setActiveNetworkInfo(online);
        verify(login, "9876543210", "user@example.com");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertEquals(Em_Main.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("9876543210", myPref().getString("key_mobile", null));
        assertEquals("user@example.com", myPref().getString("key_mail", null));
        assertTrue(myPref().getBoolean("active", false));
    }

    @Test
    public void profileShowsThePickedDateOffersPhotoSourcesAndSaves() {
        Activity login = login();
        verify(login, "9876543210", "user@example.com");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        Activity profile = open(shadowOf(login).getNextStartedActivity(), opened);
        assertEquals("9876543210", ((EditText) profile.findViewById(R.id.e_mobile)).getText().toString());

        profile.findViewById(R.id.e_birth).performClick();
        // updateDate months count from 0, so 2 is March and the field reads 05/03/2000, day first.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2000, 2, 5);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05/03/2000", ((EditText) profile.findViewById(R.id.e_birth)).getText().toString());

        profile.findViewById(R.id.img_Select).performClick();
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // The photo chooser lists three items with Cancel last; item 0 starts the camera for a
        // result.
        assertEquals(3, sources.getListView().getAdapter().getCount());
        assertEquals("Cancel", sources.getListView().getAdapter().getItem(2));
        sources.getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries a 4×4 bitmap in its data extra.
        Bitmap shot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        // A gallery whose provider gives no file path: the picked image is read from its stream
        profile.findViewById(R.id.img_Select).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 starts the gallery pick.
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://gallery.example/photos/1");
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // A 6×6 PNG is served from the picked URI; its width tells which photo the save kept.
        Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, image);
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image.toByteArray()));
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        ((EditText) profile.findViewById(R.id.e_name)).setText("Asha");
        ((EditText) profile.findViewById(R.id.e_mobile)).setText("9123456780");
        // Save opens home, finishes the profile and stores name, the new mobile and the image as
        // Base64. The stored image decodes to the 6-pixel gallery image, not the 4-pixel camera
        // shot, so the later pick replaces the earlier one.
        profile.findViewById(R.id.save_tv).performClick();
        assertEquals(Em_One.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
        assertEquals("Asha", myPref().getString("name", null));
        assertEquals("9123456780", myPref().getString("mbl_new", null));
        byte[] png = Base64.decode(myPref().getString("image_new", ""), Base64.DEFAULT);
        assertEquals(6, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
    }
}
