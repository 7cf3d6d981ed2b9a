/*
 * Shows the start screen with a banner and a dialog ad, and checks on a tap of the start image
 * that camera and storage permissions have been asked for. If the tap finds write-storage or
 * camera permission missing, it requests all three, and the result callback then opens the next
 * screen whatever the user answered. Otherwise the next screen opens at once. That screen is
 * Em_One when the "active" flag in the "MyPref" preferences is true, and Em_Login otherwise.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.R;

public class Em_Start extends AppCompatActivity {

    ImageView startImage;
    /**
     * Loaded in onCreate; openNextScreen reads it, so openNextScreen must not run before onCreate.
     */
    SharedPreferences prefs;
    public Activity activity;

    private boolean hasCameraPermission() {
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasReadStoragePermission() {
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasWriteStoragePermission() {
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void requestAppPermissions() {
        // Returns without making any request below API 21.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        // If any one of the three permissions is missing, all three are requested. The answer
        // arrives at onRequestPermissionsResult with code 2001, and that method does not check the
        // code.
        if (!hasWriteStoragePermission() || !hasCameraPermission() || !hasReadStoragePermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    2001);
            return;
        }
    }

    private void openNextScreen() {
        CoinManager.animateClick(startImage);
        // "active" defaults to false, so a missing key sends the user to Em_Login.
        if (prefs.getBoolean("active", false)) {
            Intent mainActivityIntent = new Intent(activity, Em_One.class);
            startActivity(mainActivityIntent);

            // The first two puts write back the value already stored, which turns an absent key
            // into an empty string; mbl_new receives the value of key_mobile.
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("image_new", prefs.getString("image_new", ""));
            prefsEditor.putString("name", prefs.getString("name", ""));
            prefsEditor.putString("mbl_new", prefs.getString("key_mobile", ""));
            prefsEditor.apply();
        } else {
            Intent loginIntent = new Intent(activity, Em_Login.class);
            startActivity(loginIntent);
        }
        // The same transition is used for either target screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Opens the next screen once the user has answered, so a refused permission, or one that
     * newer Android never grants, does not keep the user here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        openNextScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_em__start);
        this.activity=this;
        startImage = findViewById(R.id.start_iv);

        LinearLayout adContainer = findViewById(R.id.ad_view);
        LinearLayout nativeAdContainer = findViewById(R.id.ad_view1);
        new ads.core.lib.common.base.display.BannerAdLoader(this, adContainer);
        new ads.core.lib.common.base.display.DialogAdLoader(this, nativeAdContainer);

        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read-storage permission is not part of this check; when write and camera are
                // granted, the next screen opens straight away.
                if (!hasWriteStoragePermission() || !hasCameraPermission()) {
                    requestAppPermissions();
                } else {
                    openNextScreen();
                }
            }
        });
    }
}
