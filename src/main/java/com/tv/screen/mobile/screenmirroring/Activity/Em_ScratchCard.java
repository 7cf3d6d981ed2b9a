/*
 * Runs a scratch-card reward screen. onCreate draws a random point value, shows the stored number
 * of scratches left, and adds a ScratchCard view over the value through initScratchView. When more
 * than 30% of the card is scratched off and scratches remain, the listener credits the drawn
 * points through CoinManager, lowers the stored "scratch" count and raises "scratchCount". It then
 * starts the AppController timer, shows a result dialog, and draws the next value two seconds
 * later. When no scratches are left, the watch button puts the count back to
 * CoinManager.SCRATCH_DEFAULT. CoinManager stores the counts as strings, and this code parses them
 * or compares them as text.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.tv.screen.mobile.screenmirroring.Modelcls.AppController;
import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.R;

import in.myinnos.androidscratchcard.ScratchCard;

import java.util.Random;

public class Em_ScratchCard extends AppCompatActivity {

    Activity activity;
    TextView pointsText;
    /**
     * The point value shown in pointsText and paid by the next reveal; only drawRandomPoints sets
     * it.
     */
    int points;
    LinearLayout inviteLayout;
    /**
     * These views are public static so code outside this activity can reach them; each onCreate
     * overwrites them with the newest instance's views.
     */
    public static Button watchButton;
    public static LinearLayout messageLayout, videoAdLayout;
    public static TextView messageText, timeLeftText;
    TextView scratchLeftText;
    public static RelativeLayout scratchContainer;

    Intent intent;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_em__scratch_card);
        activity = this;
        LinearLayout adContainer = findViewById(R.id.ad_view);
        new ads.core.lib.common.base.display.BannerAdLoader(this, adContainer);

        CoinManager.setActionBarTitle(activity, getResources().getString(R.string.scratchCard));
        pointsText = findViewById(R.id.tvPoint);
        watchButton = findViewById(R.id.btnWatch);
        messageLayout = findViewById(R.id.llMessage);
        messageText = findViewById(R.id.tvMessage);
        scratchLeftText = findViewById(R.id.tvScratchLeft);
        timeLeftText = findViewById(R.id.tvTimeLeft);
        videoAdLayout = findViewById(R.id.llVideoAd);
        inviteLayout = findViewById(R.id.llInviteFriend);

        initScratchView();
        // The first prize is drawn before any scratch, so points already holds the value the first
        // reveal pays.
        String drawPoints = drawRandomPoints();
        pointsText.setText(drawPoints + " Pt");
        scratchLeftText.setText("Scratch Left : " + CoinManager.getScratchLeft());
        timeLeftText.setText("Time Left : 00");

        // The scratches-left value is a string, so the empty state is found by comparing it with
        // "0".
        if (CoinManager.getScratchLeft().equals("0")) {
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.g1), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.white));

            // The watch prompt is shown only while no AppController timer is running; otherwise it
            // stays hidden.
            if (!AppController.timerRunning) {
                messageText.setText("Please watch video ad to get more scratch.");
                watchButton.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.VISIBLE);
            }
        } else {
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.g1), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.white));
        }

        videoAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinManager.animateClick(videoAdLayout);
                // Only launches an ad intent; this handler leaves the scratch count as it is.
                new ads.core.lib.common.base.display.AdIntentLauncher(Em_ScratchCard.this, null);
            }
        });

        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ad is launched and the count is reset to SCRATCH_DEFAULT in the same click,
                // with no wait for an ad result.
                new ads.core.lib.common.base.display.AdIntentLauncher(Em_ScratchCard.this, null);
                CoinManager.saveValue("scratch", CoinManager.SCRATCH_DEFAULT);

                String scratchLeft = CoinManager.getScratchLeft();
                scratchLeftText.setText("Scratch Left : " + scratchLeft);
                // refreshScratchState also adds a new ScratchCard, so a fresh card is ready for
                // the restored count.
                refreshScratchState();
                watchButton.setVisibility(View.GONE);
                messageLayout.setVisibility(View.GONE);
            }
        });

        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinManager.animateClick(inviteLayout);
                intent = new Intent(activity, Em_Invite.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Each call adds one more ScratchCard to the mainreal container; cards already there stay, so
     * earlier revealed cards remain as GONE children.
     */
    private void initScratchView() {
        scratchContainer = findViewById(R.id.mainreal);
        ScratchCard scratchView = new ScratchCard(this);
        scratchContainer.addView(scratchView);
        scratchView.setVisibility(View.VISIBLE);
        scratchView.setScratchDrawable(ContextCompat.getDrawable(this, R.drawable.ic_scratch_drawable));

        scratchView.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard view, float visiblePercent) {
                // The card counts as revealed once more than 30% is scratched off, and pays only
                // while scratches are left
                if (visiblePercent > 0.3 && !CoinManager.getScratchLeft().equals("0")) {
                    // Hiding the card uncovers the points text under it.
                    scratchView.setVisibility(View.GONE);

                    // getScratchLeft must hold a parseable integer or parseInt throws.
                    int count = Integer.parseInt(CoinManager.getScratchLeft());
                    --count;
                    int countScratch = Integer.parseInt(CoinManager.getScratchCount());
                    ++countScratch;

                    // Pays the value drawn before this reveal, which the card showed as, for
                    // example, "7 Pt".
                    CoinManager.addPoints(points);
                    CoinManager.saveValue("scratch", String.valueOf(count));
                    CoinManager.saveValue("scratchCount", String.valueOf(countScratch));

                    String scratch_left = CoinManager.getScratchLeft();

                    scratchLeftText.setText("Scratch Left : " + scratch_left);
                    CoinManager.setActionBarTitle(activity, getResources().getString(R.string.scratchCard));
                    // The label is restyled and a new card is added before the dialog opens.
                    refreshScratchState();

                    int yourCoin = points;
                    showResultDialog(activity, "Congratulations", "You got " + yourCoin + " points!");

                    // Until this delayed draw runs two seconds later, points still holds the value
                    // just paid, so a card revealed within that window pays the same amount.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String pointsString = drawRandomPoints();
                            pointsText.setText(pointsString + " Pt");
                        }
                    }, 2000);
                    // A new timer is created and started through AppController on every paying
                    // reveal.
                    AppController.createScratchTimer().start();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // The title is set again on every return to this screen, for example after coming back
        // from Em_Invite.
        CoinManager.setActionBarTitle(activity, getResources().getString(R.string.scratchCard));
        super.onResume();
    }

    /**
     * nextInt(20) returns 0 through 19 and adding low gives 1 through 20. For example, nextInt
     * returning 6 stores points = 7 and returns "7"; the returned string and the stored field
     * always agree.
     */
    public String drawRandomPoints() {
        Random r = new Random();
        int low = 1;
        int high = 20;
        int result = r.nextInt(high) + low;
        this.points = result;
        String string = String.valueOf(result);
        return string;
    }

    /**
     * Reapplies the g1 tint and white text to the scratches-left label, then adds a fresh scratch
     * card through initScratchView; callers set the label text before calling.
     */
    public void refreshScratchState() {
        if (CoinManager.getScratchLeft().equals("0")) {
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.g1), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.white));
        } else {
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.g1), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.white));
        }
        initScratchView();
    }

    /**
     * Shows a dialog built from layout_dialog_common with a dialog ad loaded into its ad_view
     * slot; the OK button launches an ad intent and then dismisses it.
     */
    public void showResultDialog(Activity activity, String title, String message) {
        try {
            CoinManager.playSound(R.raw.dialog);
            View viewGroup = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common, (ViewGroup) activity.findViewById(android.R.id.content), false);
            AlertDialog.Builder builder = new AlertDialog.Builder(Em_ScratchCard.this);
            builder.setView(viewGroup);
            LinearLayout banner = viewGroup.findViewById(R.id.ad_view);
            new ads.core.lib.common.base.display.DialogAdLoader(this, banner);
            final AlertDialog dialog = builder.create();
            // Back presses and outside touches cannot close the dialog, so OK is the only way out.
            dialog.setCancelable(false);
            dialog.show();

            TextView tvTitle = viewGroup.findViewById(R.id.tvTitle);
            TextView tvMessage = viewGroup.findViewById(R.id.tvDescription);
            TextView btnOk = viewGroup.findViewById(R.id.btnOk);
            tvTitle.setText(title);
            tvMessage.setText(message);
            btnOk.setOnClickListener(new Button.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CoinManager.animateClick(btnOk);
                    new ads.core.lib.common.base.display.AdIntentLauncher(Em_ScratchCard.this, null);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Any failure while building the dialog is printed and swallowed; the caller has
            // already credited the points, so they stay credited even when no dialog appears.
            e.printStackTrace();
        }
    }
}
