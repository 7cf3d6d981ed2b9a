/*
 * A full-screen wallet screen that shows the stored profile and the reward counters, and routes
 * the user to the edit or withdraw screens. In onCreate, the name, mobile number and a Base64
 * profile image are read from the private "MyPref" preferences, and the coin, video, slot, scratch
 * and spin values come from CoinManager. Both buttons build an Intent and hand it to
 * AdIntentLauncher. The edit path first puts the bitmap and number into static AppConstants fields
 * for the next screen to read. onResume refreshes only the coin total and the action bar title.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ads.core.lib.common.base.display.BannerAdLoader;
import ads.core.lib.common.base.display.AdIntentLauncher;

import com.bumptech.glide.Glide;
import com.tv.screen.mobile.screenmirroring.Modelcls.AppConstants;
import com.tv.screen.mobile.screenmirroring.Modelcls.AppController;
import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class Em_Wallet extends AppCompatActivity {
    public Activity activity;
    Bitmap profileBitmap;
    Intent intent;
    SharedPreferences preferences;
    CircleImageView profileImage;
    TextView nameText, mobileText;
    TextView pointTotalText;
    TextView videoText, slotText, scratchTextView, spinTextView;
    TextView editButton, withdrawButton;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_em__wallet);

        activity = this;

        CoinManager.setActionBarTitle(this, AppController.getAppContext().getResources().getString(R.string.wallet));

        LinearLayout adContainer = findViewById(R.id.ad_view);
        new BannerAdLoader(this, adContainer);

        preferences = getApplicationContext().getSharedPreferences(
                "MyPref", MODE_PRIVATE);
        profileImage = findViewById(R.id.profile);
        nameText = findViewById(R.id.tvname);
        mobileText = findViewById(R.id.tvmobb);

        // Malformed Base64 throws IllegalArgumentException and is caught here. Bytes that are not
        // an image make decodeByteArray return null, which the check below handles.
        try {
            String bimage = preferences.getString("image_new", "");
            byte[] imageBytes = Base64.decode(bimage, Base64.DEFAULT);
            profileBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to the bundled user drawable whenever no stored image could be decoded, so
        // Glide always gets a bitmap.
        if (profileBitmap == null) {
            profileBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_user);
        }

        Glide.with(this).load(profileBitmap).into(profileImage);
        nameText.setText(preferences.getString("name", ""));
        mobileText.setText(preferences.getString("mbl_new", ""));


        // Declared final so the edit button's anonymous listener can capture it.
        final String mobileNumber = preferences.getString("mbl_new", "");

        pointTotalText = findViewById(R.id.point_total);
        videoText = findViewById(R.id.video_tv);
        slotText = findViewById(R.id.slot_tv);
        scratchTextView = findViewById(R.id.scratch_tv);
        spinTextView = findViewById(R.id.spin_tv);
        editButton = findViewById(R.id.bt_edit);
        withdrawButton = findViewById(R.id.bt_Withdraw);


        // These values are read once at creation; later only the coin total is refreshed, in
        // onResume.
        pointTotalText.setText(CoinManager.getCoins());
        videoText.setText(CoinManager.getCount());
        slotText.setText(CoinManager.getSlotCount());
        scratchTextView.setText(CoinManager.getScratchCount());
        spinTextView.setText(CoinManager.getSpinCount());

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(Em_Wallet.this, Em_Main.class);
                // The bitmap and number travel through static fields rather than Intent extras, so
                // they must be set before the launch on the next line.
                AppConstants.profileBitmap = profileBitmap;
                AppConstants.mobileNumber = mobileNumber;
                new AdIntentLauncher(Em_Wallet.this, intent);
            }
        });

        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(Em_Wallet.this, Em_Redeem.class);
                new AdIntentLauncher(Em_Wallet.this, intent);

            }
        });
    }

    @Override
    protected void onResume() {

        // The guard skips the refresh if the view was never bound. Otherwise the total is re-read
        // each time the screen returns to the foreground, for example after the withdraw screen.
        if (pointTotalText != null) {
            pointTotalText.setText(CoinManager.getCoins());
        }
        // Uses the activity reference saved in onCreate.
        CoinManager.setActionBarTitle(activity, getResources().getString(R.string.wallet));
        super.onResume();
    }
}
