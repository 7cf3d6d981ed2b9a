/*
 * An activity that runs a prize wheel. Tapping the spin button starts a 7-second decelerating
 * rotation of the wheel image, but only when the time-left label reads exactly "Time Left : 00"
 * and CoinManager reports spins left. When the animation ends, the resting angle is mapped to one
 * of twelve point values, and the spin, scratch-by-spin and spin-count counters are rewritten
 * through CoinManager. A dialog then shows the result and the AppController spinner timer is
 * started. The spinning flag and rotationAngle carry state from one spin to the next.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ads.core.lib.common.base.display.BannerAdLoader;
import ads.core.lib.common.base.display.AdIntentLauncher;
import ads.core.lib.common.base.display.DialogAdLoader;

import com.tv.screen.mobile.screenmirroring.Modelcls.AppController;
import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.R;

import java.util.Random;

public class Em_LuckySpinner extends AppCompatActivity {
    public ImageView wheelImage;
    /**
     * End angle of the last spin in degrees, 0 before any spin and 7000 to 7359 after one; only
     * its remainder modulo 360 is reused as the next start.
     */
    public int rotationAngle = 0;
    public int previousAngle = 0;
    public static final Random random = new Random();
    /**
     * True from animation start to the end of onAnimationEnd, so taps during a spin are dropped.
     */
    public boolean spinning;
    public ImageView spinButton;
    public TextView spinLeftText;
    public static TextView timeLeftText;
    public Intent intent;
    public LinearLayout inviteLayout;
    public static LinearLayout videoAdLayout;
    public Activity activity;
    /**
     * Twelve prize strings; entry i is won when the adjusted angle falls in [30i+15, 30i+45), so
     * "02" covers 15 to 44 degrees and "01" covers 345 to 374.
     */
    private static final String[] spinValues = {
            "02", "03", "04","05", "06","07", "08","09","10","11","12","01"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_em__lucky_spinner);
        activity = this;
        CoinManager.setActionBarTitle(Em_LuckySpinner.this,AppController.getAppContext().getResources().getString(R.string.luckySpinner));
        LinearLayout mLayout = findViewById(R.id.ad_view);
        // Loads a banner ad into the layout's ad_view container.
        new BannerAdLoader(this, mLayout);
        wheelImage = findViewById(R.id.imgWheel);
        videoAdLayout = findViewById(R.id.llVideoAd);
        spinButton = findViewById(R.id.imgSpin);
        spinLeftText = findViewById(R.id.tvSpinLeft);
        timeLeftText = findViewById(R.id.tvTimeLeft);
        inviteLayout = findViewById(R.id.llInviteFriend);
        CoinManager.startBlink(spinButton);
        spinLeftText.setText("Spin Left : "+CoinManager.getSpinLeft());
        timeLeftText.setText("Time Left : 00");

        videoAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The video-ad row starts AdIntentLauncher with no target intent.
              new AdIntentLauncher(Em_LuckySpinner.this,null);
            }
        });

       inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinManager.animateClick(inviteLayout);
                Intent intent = new Intent(activity,Em_Invite.class);
                // The invite screen is opened through AdIntentLauncher, which is given the
                // Em_Invite intent, rather than through startActivity.
                new AdIntentLauncher(Em_LuckySpinner.this,intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }

        });
        // With no spins left at launch, the counter label gets the g1 tint that onAnimationEnd
        // also applies when the last spin is used.
        if (CoinManager.getSpinLeft().equals("0")) {
            spinLeftText.getBackground().setColorFilter(AppController.getAppContext().getResources().getColor(R.color.g1), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.white));
        }
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // a tap while the wheel turns is ignored
                if (spinning) {
                    return;
                }
                // a new spin is only allowed once the cool-down timer has run out
                if(!timeLeftText.getText().toString().matches("Time Left : 00"))
                {
                    CoinManager.showMessageDialog(activity,"Wait","Please wait until 30 seconds to finish.");
                }
                else if(CoinManager.getSpinLeft().equals("0")) {
                    LayoutInflater adbInflater = LayoutInflater.from(activity);
                    View dialogView = adbInflater.inflate(R.layout.layout_dialog_out_of_spin,
                            (ViewGroup) activity.findViewById(android.R.id.content), false);
                    AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                    adb.setView(dialogView);
                    final AlertDialog dialog = adb.create();
                    dialog.setCancelable(false);
                    dialog.show();
                    Button watchButton = dialogView.findViewById(R.id.btnWatch);
                    Button collectButton = dialogView.findViewById(R.id.btnLetter);
                    watchButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Stores CoinManager.zeroValue under "spin", then shows whatever
                            // getSpinLeft returns and switches the label to the lightGray tint.
                            CoinManager.saveValue("spin",CoinManager.zeroValue);
                            String spin = CoinManager.getSpinLeft();
                            spinLeftText.setText("Spin Left : " + spin);
                            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                            spinLeftText.setTextColor(getResources().getColor(R.color.white));
                            dialog.dismiss();
                        }
                    });
                    collectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
                else
                {
                    // The new spin starts from where the wheel visibly rests, for example 7200
                    // gives 0 and 7100 gives 260, so the wheel doesn't jump back.
                    previousAngle = rotationAngle % 360;
                    // 7000 is 19 full turns plus 160 degrees, so the end angle is 19 turns plus
                    // 160 to 519 degrees, and the sweep from a start below 360 is always at least
                    // 6641 degrees.
                    rotationAngle = random.nextInt(360)  + 7000;
                    RotateAnimation rotateAnimation = new RotateAnimation(
                            previousAngle,
                            rotationAngle,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                    );
                    rotateAnimation.setDuration(7000);
                    // fillAfter keeps the wheel drawn at its end angle after the animation, and
                    // the decelerate interpolator slows it toward that stop.
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setInterpolator(new DecelerateInterpolator());
                    rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            spinning = true;
                            CoinManager.playSound(R.raw.spin_wheel);
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            int spin_val = 1;
                            try {
                                // The angle is mirrored because the wheel turns clockwise. For
                                // example, 7100 gives 7100 % 360 = 260, and 360 - 260 = 100 falls
                                // in [75, 105), so i = 2 and the prize is 4 points. A remainder of
                                // 0 gives 360, which falls in the last segment and pays 1.
                                // Integer.parseInt(null) throws NumberFormatException, which is
                                // why the catch handles the null prize.
                                spin_val = Integer.parseInt(getPrizeForAngle(360-(rotationAngle % 360)));
                            } catch (NumberFormatException e) {
                                // angles outside every segment keep the default of one point
                            }
                            // Counters are read back as strings and parsed. A spin costs one spin
                            // and one scratch-by-spin step and adds one to the lifetime spin
                            // count; the three are saved back as strings below.
                            int spin_left = Integer.parseInt(CoinManager.getSpinLeft())-1;
                            int scratch_left = Integer.parseInt(CoinManager.getScratchBySpin())-1;
                            int spin_count = Integer.parseInt(CoinManager.getSpinCount())+1;
                            CoinManager.addPoints(spin_val);
                            String s_count = String.valueOf(spin_left);
                            String scratchBySpinCount = String.valueOf(scratch_left);
                            String spin_c = String.valueOf(spin_count);
                            CoinManager.saveValue("spin",s_count);
                            CoinManager.saveValue("scratchBySpin",scratchBySpinCount);
                            CoinManager.saveValue("spinCount",spin_c);
                            // Re-applies the title after addPoints and the counter saves.
                            CoinManager.setActionBarTitle(activity,getResources().getString(R.string.luckySpinner));
                            String s_spin = CoinManager.getSpinLeft();
                            spinLeftText.setText("Spin Left : " +s_spin);
                            if(CoinManager.getSpinLeft().equals("0")){
                                spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.g1), PorterDuff.Mode.SRC_ATOP);
                                spinLeftText.setTextColor(getResources().getColor(R.color.white));
                            }
                             // The scratch reward is chosen only when the stored scratch-by-spin
                             // string is exactly "0", so a value that has already passed zero,
                             // such as "-1", falls through to the plain message.
                             if ((CoinManager.getScratchBySpin().equals("0"))) {
                               showScratchCardDialog(String.valueOf(spin_val));
                            }
                            else {
                                showMessageDialog(activity,"Congratulations","You got "+ spin_val +" points!");
                            }
                            // The cool-down timer starts after every completed spin, before the
                            // spinning flag is cleared.
                            AppController.createSpinnerTimer().start();
                            spinning = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    wheelImage.startAnimation(rotateAnimation);
                }
            }
        });

    }

    /**
     * Linear scan over the twelve 30-degree segments, offset by 15 degrees. It stops at the first
     * match and returns null for 0 to 14 and for anything from 375 up.
     */
    private String getPrizeForAngle(int adjustedAngle) {
        String prize = null;
        for (int i = 0; i < 12; i++) {
            if (adjustedAngle >= (30 * i) + 15 && adjustedAngle < (30 * i) + 45) {
                try {
                    prize = spinValues[i];
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (prize != null)
                break;
        }
        return prize;
    }


    /**
     * Non-cancelable result dialog for the spin that earns a scratch card. Its only button
     * dismisses the dialog and opens Em_ScratchCard, and any exception while building it is
     * printed rather than thrown.
     */
    public void showScratchCardDialog(String spinPoints) {
        try {
            CoinManager.playSound(R.raw.dialog);
            LayoutInflater factory = LayoutInflater.from(activity);
            View dialogView = factory.inflate(R.layout.layout_dialog_common,
                    (ViewGroup) activity.findViewById(android.R.id.content), false);
            // Built with the PopupDialog style on the shared common dialog layout.
            AlertDialog.Builder adb = new AlertDialog.Builder(activity, R.style.PopupDialog);
            adb.setView(dialogView);
            final AlertDialog dialog = adb.create();
            dialog.setCancelable(false);

            dialog.show();
            TextView titleText = dialogView.findViewById(R.id.tvTitle);
            TextView descriptionText = dialogView.findViewById(R.id.tvDescription);
            TextView btnYes = dialogView.findViewById(R.id.btnOk);
            titleText.setText("Congratulations");
            descriptionText.setText("You got "+spinPoints+ " points! and got 1 free scratch card.");
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoinManager.animateClick(btnYes);
                    dialog.dismiss();
                    // Stores the launch intent in the activity's intent field before starting
                    // Em_ScratchCard.
                    intent = new Intent(activity, Em_ScratchCard.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * This dialog is cancelable, so closing it with Back skips the AdIntentLauncher call that the OK
     * button makes.
     */
    public void showMessageDialog(Activity activity, String title, String description) {
        try {
            CoinManager.playSound(R.raw.dialog);
            final Dialog dialog = new Dialog(Em_LuckySpinner.this, R.style.custom_dialog_theme);
            dialog.setContentView(R.layout.layout_dialog_common);
            dialog.setCancelable(true);
            LinearLayout mLayout = dialog.findViewById(R.id.ad_view);
            // A dialog ad is loaded into the ad_view inside the common dialog layout.
            new DialogAdLoader(Em_LuckySpinner.this, mLayout);
            dialog.show();
            TextView titleText = dialog.findViewById(R.id.tvTitle);
            TextView descriptionText = dialog.findViewById(R.id.tvDescription);
            TextView btnYes = dialog.findViewById(R.id.btnOk);
            titleText.setText(title);
            descriptionText.setText(description);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoinManager.animateClick(btnYes);
                    // OK starts AdIntentLauncher with no target intent before closing, the same
                    // call the video-ad row makes.
                    new AdIntentLauncher(Em_LuckySpinner.this,null);
                    dialog.dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The title is also set in onResume, so it is applied twice on each resume.
        CoinManager.setActionBarTitle(activity,getResources().getString(R.string.luckySpinner));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the right-slide pair, the reverse of the left-slide transition used when opening
        // screens from here.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        // The title is set before super.onResume, using the application context's resources.
        CoinManager.setActionBarTitle(activity,AppController.getAppContext().getResources().getString(R.string.luckySpinner));
        super.onResume();
    }
}
