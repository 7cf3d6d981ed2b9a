/*
 * Home screen of the rewards area. It shows the saved profile (name, number and a Base64 photo
 * from the "MyPref" preferences) and the coin balance, and wires most buttons to open other
 * screens through AdIntentLauncher. It also runs a rotating "who won today" ticker. onCreate fills
 * the winners list from the bundled paid_user.json before onResume starts the timer that reads it.
 * The timer fires on a background thread, so showBroadcast posts each message back to the UI
 * thread. The back key is intercepted to show an exit dialog instead of closing the screen.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Activity_l.Screen_Selact;
import com.tv.screen.mobile.screenmirroring.Em_Video.Activity.ActivityFunnyTiktikHot;
import com.tv.screen.mobile.screenmirroring.Modelcls.AppConstants;
import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.Modelcls.PaidUser;
import com.tv.screen.mobile.screenmirroring.R;

import ads.core.lib.common.base.display.AdIntentLauncher;
import ads.core.lib.common.base.display.BannerAdLoader;
import ads.core.lib.common.base.display.DialogAdLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Em_One extends AppCompatActivity {
    Animation blinkAnimation;
    ImageView telegramButton;

    ImageView trendingButton;
    ImageView videoButton;
    ImageView walletButton;
    ImageView inviteButton;
    ImageView spinnerButton;
    ImageView slotButton;
    ImageView scratchButton;
    ImageView rateButton;
    ImageView leftArrow;
    ImageView rightArrow;


    /**
     * Shared by several click listeners, so it only ever holds the destination of the most recent
     * click.
     */
    Intent intent;
    TextView broadcastText;
    /**
     * Recreated on every onResume and cancelled in onDestroy; its thread drives the broadcast
     * ticker.
     */
    java.util.Timer refreshTimer;
    TimerTask broadcastTask;
    SharedPreferences prefs;
    TextView nameText;
    TextView numberText;
    TextView pointsText;
    CircleImageView photoView;
    /**
     * Starts as AppConstants.profileBitmap, but onCreate overwrites it with whatever the stored
     * Base64 decodes to, which may be null.
     */
    Bitmap photo= AppConstants.profileBitmap;
    /**
     * Filled once in onCreate from the asset file and then only read by the timer task, which
     * picks a random entry from it.
     */
    public ArrayList<PaidUser> winners=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is first laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_em__one);

        broadcastText = findViewById(R.id.broadcast_txt);
        telegramButton = findViewById(R.id.telegram);
        telegramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(Em_One.this, Em_Telegram.class);
                new AdIntentLauncher(Em_One.this,intent);

            }
        });
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        // The blink runs only on the telegram button, to draw attention to it.
        telegramButton.startAnimation(blinkAnimation);

        LinearLayout linearLayout_bottom = findViewById(R.id.ad_view);
        new BannerAdLoader(Em_One.this, linearLayout_bottom);

        // Must run before onResume, because the ticker task indexes into winners as soon as the
        // timer fires.
        loadPayedUsers();
        // The boolean result is not used here; a denied permission only triggers the system
        // prompt, whose answer arrives in onRequestPermissionsResult.
        checkStoragePermission();

        prefs = getApplicationContext()
                .getSharedPreferences("MyPref", MODE_PRIVATE);
        // Profile photo is stored as a Base64 string
        try {
            // A missing key yields the default, and any decoding exception is caught, so a bad
            // stored value leaves the fallback avatar to be applied below.
            String encodedImage = prefs.getString("image_new", "");
            byte[] imageBytes = Base64.decode(encodedImage, Base64.DEFAULT);
            photo = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        nameText = findViewById(R.id.tv_name);
        numberText = findViewById(R.id.tv_num);
        pointsText= findViewById(R.id.tv_point_toolbar);
        // getCoins returns the balance as text, so it goes straight into the TextView.
        pointsText.setText(CoinManager.getCoins());
        photoView=findViewById(R.id.img_photo);
        if(photo==null) {
            // Used when nothing could be decoded from the stored image, so Glide always gets a
            // bitmap.
            photo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_user);
        }
        Glide.with(this).load(photo).into(photoView);
        // Missing name or number preferences show as blank text rather than failing.
        nameText.setText(prefs.getString("name", ""));
        String number = prefs.getString("mbl_new", "");
        numberText.setText(number);

        // Initialize buttons with corresponding IDs
        trendingButton = findViewById(R.id.iv_trending);
        videoButton = findViewById(R.id.iv_video);
        walletButton = findViewById(R.id.iv_wallet);
        inviteButton = findViewById(R.id.iv_invite);
        spinnerButton = findViewById(R.id.iv_spinner);
        slotButton = findViewById(R.id.iv_sloat);
        scratchButton = findViewById(R.id.iv_scrach);
        rateButton = findViewById(R.id.iv_rate);
        leftArrow =findViewById(R.id.ll_LeftArrow);
        rightArrow =findViewById(R.id.ll_RightArrow);

        trendingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinManager.animateClick(trendingButton);
                intent = new Intent(Em_One.this, Screen_Selact.class);
                new AdIntentLauncher(Em_One.this,intent);
            }
        });
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinManager.animateClick(leftArrow);
                // The left arrow opens Em_Main and the right arrow opens Em_Wallet, the same
                // screen the wallet button opens.
                intent = new Intent(Em_One.this, Em_Main.class);
                new AdIntentLauncher(Em_One.this,intent);
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinManager.animateClick(rightArrow);
                intent = new Intent(Em_One.this, Em_Wallet.class);
                new AdIntentLauncher(Em_One.this,intent);
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoinManager.animateClick(rateButton);
                // The market: link opens the store app's page for this package. If no installed
                // app handles that scheme, startActivity throws ActivityNotFoundException and the
                // same page is opened as a web URL instead.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }
            }
        });


        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinManager.animateClick(videoButton);
                Intent i = new Intent(Em_One.this, ActivityFunnyTiktikHot.class);
                // The receiving screen reads these two extras to choose what to list: category
                // "love" in "status" mode.
                i.putExtra("catid", "love");
                i.putExtra("where", "status");
                new AdIntentLauncher(Em_One.this,i);

            }
        });

        walletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinManager.animateClick(walletButton);
                Intent intent = new Intent(Em_One.this, Em_Wallet.class);
                new AdIntentLauncher(Em_One.this,intent);
            }
        });

        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinManager.animateClick(inviteButton);
                Intent intent = new Intent(Em_One.this, Em_Invite.class);
                new AdIntentLauncher(Em_One.this,intent);
            }
        });

        spinnerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinManager.animateClick(spinnerButton);
                Intent intent = new Intent(Em_One.this, Em_LuckySpinner.class);
                new AdIntentLauncher(Em_One.this,intent);
            }
        });

        scratchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinManager.animateClick(scratchButton);
                Intent intent = new Intent(Em_One.this, Em_ScratchCard.class);
                new AdIntentLauncher(Em_One.this,intent);
            }
        });

        slotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinManager.animateClick(slotButton);
                Intent intent = new Intent(Em_One.this, Em_SlotMachine.class);
                new AdIntentLauncher(Em_One.this,intent);
            }
        });
    }

    /**
     * Each array entry must carry all five string keys. The first missing key throws
     * JSONException, which ends the loop, so only the users read before it are kept. The list is
     * reshuffled after every add, so the final order is random.
     */
    private void loadPayedUsers() {
        try {
            JSONObject jsonObject = new JSONObject(readPaidUserJson());
            JSONArray jsonArray = jsonObject.getJSONArray("payed_user");
            for (int i = 0; i < jsonArray.length(); i++) {
                PaidUser user=new PaidUser();
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                user.setName(jsonObject1.getString("name"));
                user.setMobileNumber(jsonObject1.getString("mobile_number"));
                user.setAmount(jsonObject1.getString("amount"));
                user.setUserImage(jsonObject1.getString("user_image"));
                user.setTransactionId(jsonObject1.getString("transaction_id"));
                winners.add(user);
                Collections.shuffle(winners);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean checkStoragePermission() {
        String TAG = "OneAct";
        int requestCode = 1; // Define request code for permission request
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {
                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                return false;
            }
        } else {
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    /**
     * Sizes the buffer from available() and fills it with a single read, then decodes the bytes as
     * UTF-8. On IOException it logs and returns null.
     */
    public String readPaidUserJson(){
        InputStream paidUserIS;
        try {
            paidUserIS = getAssets().open("paid_user.json");
            int size = paidUserIS.available();
            byte[] buffer = new byte[size];
            paidUserIS.read(buffer);
            paidUserIS.close();

            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Timer callbacks run off the main thread, and views may only be touched on it, so the text
     * update is posted with runOnUiThread.
     */
    private void showBroadcast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                broadcastText.setText(message);
            }
        });
    }

    /**
     * The dialog carries its own ad view, loaded by DialogAdLoader. "Yes" closes the app's task
     * and "No" or a cancel only dismisses.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.custom_dialog_theme);
        dialog.setContentView(R.layout.exit_app_dialog);
        dialog.setCancelable(true);

        LinearLayout linearLayout_bottom = dialog.findViewById(R.id.ad_view);
        new DialogAdLoader(Em_One.this, linearLayout_bottom);

        ImageView btnYes = dialog.findViewById(R.id.bt_yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity. It exists from API 16, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                }
                dialog.dismiss();
            }
        });

        ImageView btnNo = dialog.findViewById(R.id.bt_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onResume() {
        try {
            // onResume can run many times. Cancelling the old timer first keeps ticker threads
            // from piling up on each return to this screen.
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            refreshTimer = new java.util.Timer();
            broadcastTask = new TimerTask() {
                @Override
                public void run() {
                    String message;
                    // nextInt(maxValue + 1) is nextInt(size), so the index falls in 0..size-1;
                    // with 20 winners it is 0 to 19.
                    int maxValue=winners.size()-1;
                    Random random = new Random();
                    int randomNumber = random.nextInt(maxValue + 1);
                    if (broadcastText != null && winners!=null) {
                        message=winners.get(randomNumber).getName()+" won "+winners.get(randomNumber).getAmount() +" today";
                        showBroadcast(message);
                    }
                }
            };
            // First message after 5 seconds, then a new one every 10 seconds while the timer
            // lives.
            refreshTimer.schedule(broadcastTask, 5000, 10000); // Schedule for every 10 seconds
        }catch (IllegalStateException e){

        }
        // Refreshed on every resume, so coins earned or spent on other screens show when the user
        // comes back.
        pointsText.setText(CoinManager.getCoins());
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the background thread so it no longer posts text to a destroyed activity.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; only the dialog's "Yes"
        // path exits.
        showExitDialog();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String TAG = "OneAct";
        // A cancelled permission request delivers empty arrays, so the length check comes before
        // index 0 is read.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }
}
