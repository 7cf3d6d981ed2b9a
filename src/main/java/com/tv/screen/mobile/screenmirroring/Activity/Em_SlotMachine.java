/*
 * Runs a three-reel slot machine made of WheelView wheels, each filled with five images by
 * ImageWheelAdapter. The spin button works only when timeLeftText reads exactly "Time Left : 00"
 * and stored slots remain; it then scrolls all three wheels. Only the third wheel carries the
 * scroll listener, so its start sets spinning and plays the sound, and its finish scores the three
 * current items. Three matching items pay 10 points, any matching pair pays 5, and either win
 * starts a slot timer from AppController. Every finished spin, winning or not, lowers the stored
 * "slot" count and raises "slotCount". When no slots are left, a dialog offers to reset the count
 * to CoinManager.SLOT_DEFAULT.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.tv.screen.mobile.screenmirroring.Callback_cls.BaseWheelAdapter;
import com.tv.screen.mobile.screenmirroring.Callback_cls.OnWheelChangedListener;
import com.tv.screen.mobile.screenmirroring.Callback_cls.OnWheelScrollListener;
import com.tv.screen.mobile.screenmirroring.Callback_cls.WheelView;
import com.tv.screen.mobile.screenmirroring.Modelcls.AppController;
import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class Em_SlotMachine extends AppCompatActivity {

    public TextView spinButton;
    public Activity activity;
    private TextView slotLeftText;
    /**
     * Public static so code outside this activity can change the countdown text that the spin
     * button checks.
     */
    public static TextView timeLeftText;
    /**
     * Registered on every wheel, but it does nothing when a value changes.
     */
    public OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
        @Override
        public void onValueChanged(WheelView wheel, int oldValue, int newValue) {

        }
    };

    /**
     * True between the third wheel's scroll start and scroll finish; onBackPressed ignores back
     * presses while it is set.
     */
    private boolean spinning = false;

    private WheelView findWheel(int id) {
        return findViewById(id);
    }

    /**
     * Each wheel gets its own adapter instance, and with it its own bitmap cache.
     */
    private void setupWheel(int id) {
        WheelView wheel = findWheel(id);
        wheel.setViewAdapter(new ImageWheelAdapter(this));
        // Math.random() is below 1, so the start index is 0 through 9.
        int startPos = (int) (Math.random() * 10);
        wheel.setCurrentItem(startPos);
        wheel.addChangingListener(wheelChangedListener);
        // Only the last wheel reports when the spin has finished
        if (id == R.id.wheelView3) {
            wheel.addScrollingListener(wheelScrollListener);
        }

        wheel.setCyclic(true);
        wheel.setEnabled(false);
        wheel.setVisibleItems(5);
    }

    OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Back navigation and the spin button are released as soon as the third wheel stops,
            // before scoring.
            spinning = false;
            spinButton.setEnabled(true);
            // The wheels are compared by item index; the adapter has five images, so equal indices
            // show the same image.
            int first = findWheel(R.id.wheelView1).getCurrentItem();
            int second = findWheel(R.id.wheelView2).getCurrentItem();
            int third = findWheel(R.id.wheelView3).getCurrentItem();

            // Worked cases: indices 3, 3, 3 pay 10; indices 1, 4, 1 match first and third and pay
            // 5; indices 0, 2, 4 pay nothing and show the "Ooops" message.
            if (first == second && first == third) {
                int yourCoin = 10;
                CoinManager.addPoints(yourCoin);
                // A timer is started only on a win; a losing spin starts none.
                AppController.createSlotTimer().start();
                showResultDialog(activity, "Congratulations", "You got 10 points!");
            } else if (first == second || first == third || second == third) {
                int yourCoin = 5;
                CoinManager.addPoints(yourCoin);
                AppController.createSlotTimer().start();
                showResultDialog(activity, "Congratulations", "You got 5 points!");
            } else {
                CoinManager.showMessageDialog(activity, "Ooops", "Better luck next time!");
            }

            // The slot bookkeeping runs after every finished spin, so a losing spin also uses up a
            // slot. Both stored values must parse as integers.
            int count = Integer.parseInt(CoinManager.getSlotCount());
            ++count;
            int countSlot = Integer.parseInt(CoinManager.getSlotLeft());
            --countSlot;
            CoinManager.saveValue("slot", String.valueOf(countSlot));
            CoinManager.saveValue("slotCount", String.valueOf(count));
            slotLeftText.setText("Slot Left : " + CoinManager.getSlotLeft());
            CoinManager.setActionBarTitle(activity, getResources().getString(R.string.slotMachine));
            // The tint is applied here only when the count reaches "0"; onCreate already gave the
            // label the same tint.
            if (CoinManager.getSlotLeft().equals("0")) {
                slotLeftText.getBackground().setColorFilter(getResources().getColor(R.color.g1), PorterDuff.Mode.SRC_ATOP);
                slotLeftText.setTextColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onScrollingStarted(WheelView wheel) {
            spinning = true;
            CoinManager.playSound(R.raw.slot_machine);
        }
    };

    /**
     * Each wheel draws its own offset: (int) of a value below 50 gives 0 to 49, and subtracting
     * 350 gives -350 to -301. For example, Math.random() returning 0.5 gives 25 - 350 = -325.
     */
    private void spinWheel(int id) {
        WheelView wheelView = findWheel(id);
        int offset = ((int) (Math.random() * 50)) - 350;
        wheelView.scroll(offset, 7000);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while spinning is true.
        if (!spinning) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_em__slot_machine);
        activity = this;
        CoinManager.setActionBarTitle(activity, getResources().getString(R.string.slotMachine));

        LinearLayout adContainer = findViewById(R.id.ad_view);
        new ads.core.lib.common.base.display.BannerAdLoader(this, adContainer);

        slotLeftText = findViewById(R.id.tvSlotLeft);
        timeLeftText = findViewById(R.id.tvTimeLeft);
        spinButton = findViewById(R.id.btnSpin);

        slotLeftText.setText("Slot Left : " + CoinManager.getSlotLeft());
        timeLeftText.setText("Time Left : 00");
        if (CoinManager.getSlotLeft().equals("0")) {
            slotLeftText.getBackground().setColorFilter(getResources().getColor(R.color.g1), PorterDuff.Mode.SRC_ATOP);
            slotLeftText.setTextColor(getResources().getColor(R.color.white));
        } else {
            slotLeftText.getBackground().setColorFilter(getResources().getColor(R.color.g1), PorterDuff.Mode.SRC_ATOP);
            slotLeftText.setTextColor(getResources().getColor(R.color.white));
        }
        setupWheel(R.id.wheelView1);
        setupWheel(R.id.wheelView2);
        setupWheel(R.id.wheelView3);

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches treats its argument as a regex, but the pattern has no special
                // characters. The spin goes ahead only when the text is exactly "Time Left : 00",
                // the value onCreate sets; any other text shows the wait message.
                if (!timeLeftText.getText().toString().matches("Time Left : 00")) {

                    CoinManager.showMessageDialog(activity, "Wait", "Please wait until 30 seconds to finish.");

                } else {

                    // The slots-left value is a string and is compared with "0".
                    if (CoinManager.getSlotLeft().equals("0")) {
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        View viewGroup = inflater.inflate(R.layout.layout_dialog_out_of_spin, activity.findViewById(android.R.id.content), false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PopupDialog);
                        builder.setView(viewGroup);
                        final AlertDialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.show();

                        Button btnWatch = viewGroup.findViewById(R.id.btnWatch);
                        Button btnLetter = viewGroup.findViewById(R.id.btnLetter);

                        btnWatch.setOnClickListener(new Button.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Resets the stored count to SLOT_DEFAULT and refreshes the label
                                // within this click.
                                CoinManager.saveValue("slot", CoinManager.SLOT_DEFAULT);
                                String slotLeft = CoinManager.getSlotLeft();
                                slotLeftText.setText("Slot Left : " + slotLeft);
                                slotLeftText.getBackground().setColorFilter(getResources().getColor(R.color.g1), PorterDuff.Mode.SRC_ATOP);
                                slotLeftText.setTextColor(getResources().getColor(R.color.white));
                                dialog.dismiss();
                            }
                        });
                        // The other button only closes the dialog and leaves the count at "0".
                        btnLetter.setOnClickListener(new Button.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    } else {
                        // Disabling the button blocks a second spin until onScrollingFinished
                        // enables it again.
                        spinButton.setEnabled(false);
                        spinWheel(R.id.wheelView1);
                        spinWheel(R.id.wheelView2);
                        spinWheel(R.id.wheelView3);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        CoinManager.setActionBarTitle(activity, getResources().getString(R.string.slotMachine));
        super.onResume();
    }

    /**
     * Supplies a wheel's five images, decoded once at 130 by 130 pixels and held through soft
     * references. The system may free them under memory pressure, and getView then decodes them
     * again.
     */
    private class ImageWheelAdapter extends BaseWheelAdapter {

        private final int[] imageIds = {R.drawable.ic_layer1, R.drawable.ic_layer2, R.drawable.ic_layer3, R.drawable.ic_layer4, R.drawable.ic_layer5};

        private Context context;
        private List<SoftReference<Bitmap>> bitmapCache;

        /**
         * A single LayoutParams object is shared by every ImageView this adapter returns.
         */
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(130, 130);

        public ImageWheelAdapter(Context context) {
            this.context = context;
            bitmapCache = new ArrayList<SoftReference<Bitmap>>(imageIds.length);
            for (int id : imageIds) {
                bitmapCache.add(new SoftReference<Bitmap>(loadBitmap(id)));
            }
        }

        private Bitmap loadBitmap(int resId) {
            Bitmap unscaledBitmap = BitmapFactory.decodeResource(context.getResources(), resId);

            Bitmap scaled = Bitmap.createScaledBitmap(unscaledBitmap, 130, 130, true);
            // The original is recycled only when createScaledBitmap produced a separate bitmap;
            // at 130x130 already it returns the original itself.
            if (scaled != unscaledBitmap) {
                unscaledBitmap.recycle();
            }
            return scaled;
        }

        @Override
        public int getCount() {
            return imageIds.length;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            ImageView imageView;

            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

            // Reuses the view the wheel passes in, which is cast to ImageView, so it must be one
            // this adapter created.
            if (convertView != null) {
                imageView = (ImageView) convertView;
            } else {
                imageView = new ImageView(context);
            }
            imageView.setLayoutParams(params);

            // index must be 0 through 4, since the list holds one entry per image and get throws
            // for any other value.
            SoftReference<Bitmap> bitmapRef = bitmapCache.get(index);
            Bitmap bitmap = bitmapRef.get();

            // Reload the image if the cached bitmap was reclaimed
            if (bitmap == null) {
                bitmap = loadBitmap(imageIds[index]);
                bitmapCache.set(index, new SoftReference<Bitmap>(bitmap));
            }

            imageView.setImageBitmap(bitmap);

            return imageView;
        }
    }

    /**
     * Shows a dialog built from layout_dialog_common with a dialog ad in its ad_view slot; it
     * cannot be cancelled, and OK launches an ad intent before dismissing it.
     */
    public void showResultDialog(Activity activity, String title, String message) {
        try {
            CoinManager.playSound(R.raw.dialog);
            View viewGroup = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common, activity.findViewById(android.R.id.content), false);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(viewGroup);
            LinearLayout banner = viewGroup.findViewById(R.id.ad_view);
            new ads.core.lib.common.base.display.DialogAdLoader(this, banner);
            final AlertDialog dialog = builder.create();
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
                    new ads.core.lib.common.base.display.AdIntentLauncher(Em_SlotMachine.this, null);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Failures are printed and swallowed; the points the caller credited stay credited.
            e.printStackTrace();
        }
    }
}
