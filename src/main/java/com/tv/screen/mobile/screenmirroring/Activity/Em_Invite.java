/*
 * Invite screen: it shows a full-screen layout with two ad containers and an invite button. A tap
 * asks for storage permissions, and only after they are granted does it save a bundled promo image
 * to the device gallery. It then opens a share chooser that carries that image, the app name as
 * subject and a promotional text. The action bar title is set in onCreate and again on every
 * resume. The activity field holds this instance so listeners can use it as their Context.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.core.lib.common.base.display.BannerAdLoader;
import ads.core.lib.common.base.display.DialogAdLoader;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.R;

public class Em_Invite extends AppCompatActivity {

    /**
     * Rebuilt on every granted tap; the field keeps only the latest intent.
     */
    Intent shareIntent;
    TextView inviteButton;
    /**
     * Set in onCreate and used by the permission check, the Toast and onResume, so it is null
     * before onCreate runs.
     */
    public Activity activity;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has started finishing the activity, so the slide
        // animation applies to leaving this screen.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView so the first layout pass already excludes the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_em__invite);
         activity = this;
        CoinManager.setActionBarTitle(this, getResources().getString(R.string.inviteFriends));

        LinearLayout adLayout = findViewById(R.id.ad_view);
        // Both loaders are local variables; only their constructors run here, and no reference to
        // them survives onCreate.
        BannerAdLoader bannerAdLoader = new BannerAdLoader(this, adLayout);

        LinearLayout nativeAdLayout = findViewById(R.id.ad_view1);
        DialogAdLoader nativeAdLoader = new DialogAdLoader(this, nativeAdLayout);


        inviteButton = findViewById(R.id.bt_invitefrd);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click animation plays on every tap, before and regardless of the permission
                // outcome.
                CoinManager.animateClick(inviteButton);

                    // The share is built only inside onGranted() of the callback passed to check, never
                    // directly in onClick.
                    String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    String rationale = "storage permissions are required because...";
                    Permissions.Options options = new Permissions.Options();
                    options.setSettingsDialogTitle("Warning!");
                    options.setRationaleDialogTitle("Info");
                    // Only onGranted is overridden, so nothing in this class reacts when the user
                    // denies the permissions.
                    Permissions.check(activity, permissions, rationale, options, new PermissionHandler() {
                        @Override
                        public void onGranted() {

                            // Each pass through onGranted() inserts another copy of the promo image into
                            // MediaStore. The returned string is parsed as the stream URI.
                            String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.promo), null, null);
                            // A refused or failed insert returns null, and nothing is shared.
                            if (bitmapPath == null) {
                                Toast.makeText(activity, "Unable to share", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            // The string returned by insertImage is a content URI, so Uri.parse
                            // gives the stream location that receiving apps read.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(bitmapPath));
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            String shareMessage = "\uD83D\uDC96 Free ₹50 for you \uD83D\uDC96\n\uD83D\uDCAF 100% Work \uD83D\uDCAF\n\n✅Watch and Earn ₹5000\n✅Earn ₹1000 Every Day\n✅Earn ₹30000 Per Month\n\uD83D\uDC47 Install Earn Money + ₹50 Free \uD83D\uDC47\n\nhttps://play.google.com/store/apps/details?id=com.tv.screen.mobile.screenmirroring\n";

                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                            // Grants receiving apps read access to that content URI for the shared
                            // image.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            // The chooser makes the user pick a target app on each share, and no
                            // default target is remembered.
                            startActivity(Intent.createChooser(shareIntent, "Share with..."));
                        }
                    });



            }
        });

    }


    @Override
    protected void onResume() {
        // Runs before super.onResume on every return to the screen, so the title is restored even
        // after another screen changed it.
        CoinManager.setActionBarTitle(activity, getResources().getString(R.string.inviteFriends));
        super.onResume();
    }
}
