/*
 * Lets the user pick one of two payout methods and one of six fixed amounts for that method, then
 * starts Em_Payuser with both choices when the redeem view is tapped. onCreate binds every view
 * and registers the activity as the one click listener for the two tabs, the twelve amount options
 * and the redeem view, and onClick routes each tap by view id. The amount options are the only
 * code that writes the two shared fields, selectedAmount and isPaytmSelected, and the redeem
 * branch only reads them. An amount must therefore be tapped before redeem, because selectedAmount
 * starts at 0 and redeem refuses 0 with a toast.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tv.screen.mobile.screenmirroring.Modelcls.AppConstants;
import com.tv.screen.mobile.screenmirroring.R;

import ads.core.lib.common.base.display.BannerAdLoader;
import ads.core.lib.common.base.display.AdIntentLauncher;

public class Em_Redeem extends AppCompatActivity implements View.OnClickListener {
    /**
     * The two tab layouts take clicks and swap backgrounds. The two payment-button layouts are the
     * blocks shown or hidden so that only one method's amount options are visible.
     */
    LinearLayout paytmLayout, paypalLayout, paytmPaymentButton, paypalPaymentButton;
    /**
     * Six amount options for the paytm-prefixed method. In each branch of onClick the tapped
     * option gets the paytm_selectednew background with white text, and the other five get
     * redeem_backnew with black text.
     */
    TextView paytmOption1, paytmOption2, paytmOption3, paytmOption4, paytmOption5, paytmOption6;
    /**
     * The paypal-prefixed counterparts of the options above, styled the same way in their own
     * branch of onClick. Highlighting in one group never touches the other group.
     */
    TextView paypalOption1, paypalOption2, paypalOption3, paypalOption4, paypalOption5, paypalOption6;

    /**
     * paytmTab and paypalTab are the tab labels, whose text colours swap between white and g1 on a
     * tab change. redeemButton is the only view that leads to launchPayout.
     */
    TextView paytmTab, paypalTab, redeemButton;

    /**
     * 0 means no amount chosen yet, because the field starts at 0 and every amount branch writes a
     * non-zero value. The redeem branch tests exactly this value.
     */
    int selectedAmount;

    /**
     * The initial true has no effect on a payout: redeem needs a non-zero amount, and every branch
     * that sets an amount also overwrites this flag.
     */
    Boolean isPaytmSelected = true;

    /**
     * Packs the method flag and the amount into an intent for Em_Payuser under the keys held in
     * AppConstants. The receiving screen must read them with those same keys.
     */
    private void launchPayout(Boolean isPaytm, int amount) {
        Intent intent = new Intent(this, Em_Payuser.class);
        intent.putExtra(AppConstants.EXTRA_IS_PAYTM, isPaytm);
        intent.putExtra(AppConstants.EXTRA_AMOUNT, amount);
        // The launch is handed to AdIntentLauncher rather than startActivity. The object is created
        // only for that effect and is not kept.
        new AdIntentLauncher(this, intent);
    }

    /**
     * Adds no behaviour of its own. Back navigation is whatever AppCompatActivity does, so any
     * unsaved choice on this screen is dropped.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Single handler for all fifteen registered views, tested in order: the redeem view, then each
     * tab, then the amount options in the switch. An id matching none of these falls through the
     * switch and changes nothing.
     */
    @Override
    public void onClick(View view) {
        // Redeem uses whatever the last amount tap stored, not the tab that is visible now.
        if (view.getId() == R.id.tv_redeem) {
            // Example: choose the third option of the paytm group (18000), switch to the other tab
            // and tap redeem. The payout is launched with isPaytm true and amount 18000, because
            // the tab change left both fields as they were.
            if (selectedAmount != 0) {
                launchPayout(isPaytmSelected, selectedAmount);
            } else {
                // Reached only before any amount option has been tapped in this activity instance.
                Toast.makeText(this, "Please Select Valid Amount", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.paytm_lay) {
            // Only one method's payment block is shown at a time. Switching tabs does not change
            // selectedAmount or isPaytmSelected.
            paypalPaymentButton.setVisibility(View.GONE);
            // The tapped tab gets the paytm_selected background and white label, and the other tab
            // is reset to redeem_backnew and the g1 colour.
            paytmPaymentButton.setVisibility(View.VISIBLE);
            paytmLayout.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
            paypalLayout.setBackground(getResources().getDrawable(R.drawable.redeem_back));
            paypalTab.setTextColor(getResources().getColor(R.color.g1));
            paytmTab.setTextColor(getResources().getColor(R.color.white));
        } else if (view.getId() == R.id.paypal_lay) {
            // Mirror of the branch above for the other tab. The same drawables and colours are
            // used with their roles swapped.
            paypalPaymentButton.setVisibility(View.VISIBLE);
            paytmPaymentButton.setVisibility(View.GONE);
            paypalLayout.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
            paytmLayout.setBackground(getResources().getDrawable(R.drawable.redeem_back));
            paytmTab.setTextColor(getResources().getColor(R.color.g1));
            paypalTab.setTextColor(getResources().getColor(R.color.white));
        } else {

            // Each case label must be a compile-time constant, so this switch depends on the R.id
            // fields being constants. The six ids of each method fall through to one shared body,
            // and an inner if chain then picks the exact option.
            switch (view.getId()) {
                // Grouping the ids lets one break follow each group while every option keeps its
                // own styling and amount.
                case R.id.paypal_1:
                case R.id.paypal_2:
                case R.id.paypal_3:
                case R.id.paypal_4:
                case R.id.paypal_5:
                case R.id.paypal_6:
                    // Each branch highlights its own option and resets all five siblings
                    // explicitly, so exactly one option in this group appears selected whatever
                    // was tapped before.
                    if (view.getId() == R.id.paypal_1){
                        paypalOption1.setBackground(getResources().getDrawable(R.drawable.paytm_selectednew));
                        paypalOption1.setTextColor(getResources().getColor(R.color.white));

                        paypalOption2.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption2.setTextColor(getResources().getColor(R.color.black));

                        paypalOption3.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption3.setTextColor(getResources().getColor(R.color.black));

                        paypalOption4.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption4.setTextColor(getResources().getColor(R.color.black));

                        paypalOption5.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption5.setTextColor(getResources().getColor(R.color.black));

                        paypalOption6.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption6.setTextColor(getResources().getColor(R.color.black));

                        // Tapping any option in this group switches the payout method to the
                        // non-paytm one, even if the paytm tab was active before.
                        isPaytmSelected = false;
                        // The amounts for this group run 6000, 10000, 14000, 18000, 24000, 30000
                        // for options 1 to 6. The steps are 4000 up to option 4 and 6000 after
                        // that, so they are not a fixed multiple.
                        selectedAmount = 6000;
                    }else if (view.getId() == R.id.paypal_2){
                        paypalOption2.setBackground(getResources().getDrawable(R.drawable.paytm_selectednew));
                        paypalOption2.setTextColor(getResources().getColor(R.color.white));

                        paypalOption1.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption1.setTextColor(getResources().getColor(R.color.black));

                        paypalOption3.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption3.setTextColor(getResources().getColor(R.color.black));

                        paypalOption4.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption4.setTextColor(getResources().getColor(R.color.black));

                        paypalOption5.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption5.setTextColor(getResources().getColor(R.color.black));

                        paypalOption6.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption6.setTextColor(getResources().getColor(R.color.black));

                        isPaytmSelected = false;
                        // Option 2 of this group, 10000. The paytm group's second option gives
                        // 12000, so the same position can map to a different amount depending on
                        // the group.
                        selectedAmount = 10000;
                    }else if (view.getId() == R.id.paypal_3){
                        paypalOption3.setBackground(getResources().getDrawable(R.drawable.paytm_selectednew));
                        paypalOption3.setTextColor(getResources().getColor(R.color.white));

                        paypalOption2.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption2.setTextColor(getResources().getColor(R.color.black));

                        paypalOption1.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption1.setTextColor(getResources().getColor(R.color.black));

                        paypalOption4.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption4.setTextColor(getResources().getColor(R.color.black));

                        paypalOption5.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption5.setTextColor(getResources().getColor(R.color.black));

                        paypalOption6.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption6.setTextColor(getResources().getColor(R.color.black));

                        isPaytmSelected = false;
                        // Option 3, 14000, with the other five options reset above.
                        selectedAmount = 14000;
                    }else if (view.getId() == R.id.paypal_4){
                        paypalOption4.setBackground(getResources().getDrawable(R.drawable.paytm_selectednew));
                        paypalOption4.setTextColor(getResources().getColor(R.color.white));

                        paypalOption2.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption2.setTextColor(getResources().getColor(R.color.black));

                        paypalOption3.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption3.setTextColor(getResources().getColor(R.color.black));

                        paypalOption1.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption1.setTextColor(getResources().getColor(R.color.black));

                        paypalOption5.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption5.setTextColor(getResources().getColor(R.color.black));

                        paypalOption6.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption6.setTextColor(getResources().getColor(R.color.black));

                        isPaytmSelected = false;
                        // Option 4, 18000. This is the first position where the two groups differ
                        // by 6000, since the paytm group gives 24000.
                        selectedAmount = 18000;
                    }else if (view.getId() == R.id.paypal_5){
                        paypalOption5.setBackground(getResources().getDrawable(R.drawable.paytm_selectednew));
                        paypalOption5.setTextColor(getResources().getColor(R.color.white));

                        paypalOption2.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption2.setTextColor(getResources().getColor(R.color.black));

                        paypalOption3.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption3.setTextColor(getResources().getColor(R.color.black));

                        paypalOption4.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption4.setTextColor(getResources().getColor(R.color.black));

                        paypalOption1.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption1.setTextColor(getResources().getColor(R.color.black));

                        paypalOption6.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption6.setTextColor(getResources().getColor(R.color.black));

                        isPaytmSelected = false;
                        // Option 5, 24000.
                        selectedAmount = 24000;
                    }else if (view.getId() == R.id.paypal_6){
                        paypalOption6.setBackground(getResources().getDrawable(R.drawable.paytm_selectednew));
                        paypalOption6.setTextColor(getResources().getColor(R.color.white));

                        paypalOption2.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption2.setTextColor(getResources().getColor(R.color.black));

                        paypalOption3.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption3.setTextColor(getResources().getColor(R.color.black));

                        paypalOption4.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption4.setTextColor(getResources().getColor(R.color.black));

                        paypalOption5.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption5.setTextColor(getResources().getColor(R.color.black));

                        paypalOption1.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paypalOption1.setTextColor(getResources().getColor(R.color.black));

                        isPaytmSelected = false;
                        // Option 6, 30000, the highest amount this group offers.
                        selectedAmount = 30000;
                    }

                    // Without this break, execution would fall into the paytm cases below and run
                    // their if chain. None of those ids would match, but the ordering is fragile
                    // if the checks change.
                    break;

                // The paytm-prefixed ids are grouped the same way, with each branch setting the
                // flag to true.
                case R.id.paytm_1:
                case R.id.paytm_2:
                case R.id.paytm_3:
                case R.id.paytm_4:
                case R.id.paytm_5:
                case R.id.paytm_6:
                    // Same pattern as the other group: the tapped option is highlighted and the
                    // remaining five are reset one by one.
                    if (view.getId() == R.id.paytm_1){
                        paytmOption1.setBackground(getResources().getDrawable(R.drawable.paytm_selectednew));
                        paytmOption1.setTextColor(getResources().getColor(R.color.white));

                        paytmOption2.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption2.setTextColor(getResources().getColor(R.color.black));

                        paytmOption3.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption3.setTextColor(getResources().getColor(R.color.black));

                        paytmOption4.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption4.setTextColor(getResources().getColor(R.color.black));

                        paytmOption5.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption5.setTextColor(getResources().getColor(R.color.black));

                        paytmOption6.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption6.setTextColor(getResources().getColor(R.color.black));

                        // A later tap in the other group would flip this back to false, because
                        // the last amount tap decides the method.
                        isPaytmSelected = true;
                        // Amounts in this group are 6000 times the option's position: 6000, 12000,
                        // 18000, 24000, 30000, 36000.
                        selectedAmount = 6000;
                    }else if (view.getId() == R.id.paytm_2){
                        paytmOption2.setBackground(getResources().getDrawable(R.drawable.paytm_selectednew));
                        paytmOption2.setTextColor(getResources().getColor(R.color.white));

                        paytmOption1.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption1.setTextColor(getResources().getColor(R.color.black));

                        paytmOption3.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption3.setTextColor(getResources().getColor(R.color.black));

                        paytmOption4.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption4.setTextColor(getResources().getColor(R.color.black));

                        paytmOption5.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption5.setTextColor(getResources().getColor(R.color.black));

                        paytmOption6.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption6.setTextColor(getResources().getColor(R.color.black));

                        isPaytmSelected = true;
                        // Option 2: 2 × 6000 = 12000.
                        selectedAmount = 12000;
                    }else if (view.getId() == R.id.paytm_3){
                        paytmOption3.setBackground(getResources().getDrawable(R.drawable.paytm_selectednew));
                        paytmOption3.setTextColor(getResources().getColor(R.color.white));

                        paytmOption2.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption2.setTextColor(getResources().getColor(R.color.black));

                        paytmOption1.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption1.setTextColor(getResources().getColor(R.color.black));

                        paytmOption4.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption4.setTextColor(getResources().getColor(R.color.black));

                        paytmOption5.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption5.setTextColor(getResources().getColor(R.color.black));

                        paytmOption6.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption6.setTextColor(getResources().getColor(R.color.black));

                        isPaytmSelected = true;
                        // Option 3: 3 × 6000 = 18000. This equals the other group's option 4, so
                        // the same amount can come from either method.
                        selectedAmount = 18000;
                    }else if (view.getId() == R.id.paytm_4){
                        paytmOption4.setBackground(getResources().getDrawable(R.drawable.paytm_selectednew));
                        paytmOption4.setTextColor(getResources().getColor(R.color.white));

                        paytmOption2.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption2.setTextColor(getResources().getColor(R.color.black));

                        paytmOption3.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption3.setTextColor(getResources().getColor(R.color.black));

                        paytmOption1.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption1.setTextColor(getResources().getColor(R.color.black));

                        paytmOption5.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption5.setTextColor(getResources().getColor(R.color.black));

                        paytmOption6.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption6.setTextColor(getResources().getColor(R.color.black));

                        isPaytmSelected = true;
                        // Option 4: 4 × 6000 = 24000.
                        selectedAmount = 24000;
                    }else if (view.getId() == R.id.paytm_5){
                        paytmOption5.setBackground(getResources().getDrawable(R.drawable.paytm_selectednew));
                        paytmOption5.setTextColor(getResources().getColor(R.color.white));

                        paytmOption2.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption2.setTextColor(getResources().getColor(R.color.black));

                        paytmOption3.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption3.setTextColor(getResources().getColor(R.color.black));

                        paytmOption4.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption4.setTextColor(getResources().getColor(R.color.black));

                        paytmOption1.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption1.setTextColor(getResources().getColor(R.color.black));

                        paytmOption6.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption6.setTextColor(getResources().getColor(R.color.black));

                        isPaytmSelected = true;
                        // Option 5: 5 × 6000 = 30000, the same as the other group's top option.
                        selectedAmount = 30000;
                    }else if (view.getId() == R.id.paytm_6){
                        paytmOption6.setBackground(getResources().getDrawable(R.drawable.paytm_selectednew));
                        paytmOption6.setTextColor(getResources().getColor(R.color.white));

                        paytmOption2.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption2.setTextColor(getResources().getColor(R.color.black));

                        paytmOption3.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption3.setTextColor(getResources().getColor(R.color.black));

                        paytmOption4.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption4.setTextColor(getResources().getColor(R.color.black));

                        paytmOption5.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption5.setTextColor(getResources().getColor(R.color.black));

                        paytmOption1.setBackground(getResources().getDrawable(R.drawable.redeem_backnew));
                        paytmOption1.setTextColor(getResources().getColor(R.color.black));

                        isPaytmSelected = true;
                        // Option 6: 6 × 6000 = 36000, the largest amount on this screen.
                        selectedAmount = 36000;
                    }
                    // The last break leaves the switch, so a tap on an amount option never reaches
                    // the redeem or tab code above.
                    break;
            }

        }
    }

    /**
     * The setup order matters. The window flag comes before setContentView, views are looked up
     * only after the layout is inflated, and listeners are registered only after every field is
     * assigned, so onClick never sees an unbound field.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        // super.onCreate must run first for the AppCompat window setup that getWindow and
        // setContentView depend on.
        super.onCreate(bundle);
        // The flag is set before setContentView so the layout is created full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every findViewById below depends on this layout. Calling them before this line would
        // return null and the listener setup would then fail.
        setContentView(R.layout.activity_em__redeem);

        // ad_view is the container handed to BannerAdLoader. The loader object is created only for
        // that effect and is not stored.
        LinearLayout layout = findViewById(R.id.ad_view);
        new BannerAdLoader(this, layout);

        // Sets the title from the withdraw string. onResume repeats the same call, so the title is
        // set again whenever the screen returns to the foreground.
        com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager.setActionBarTitle(this, getResources().getString(R.string.withdraw));

        // The ids bound here are the same ones the switch in onClick tests, so a renamed id must
        // change in both places.
        paytmOption1 =  findViewById(R.id.paytm_1);
        paytmOption2 =  findViewById(R.id.paytm_2);
        paytmOption3 =  findViewById(R.id.paytm_3);
        paytmOption4 =  findViewById(R.id.paytm_4);
        paytmOption5 =  findViewById(R.id.paytm_5);
        paytmOption6 =  findViewById(R.id.paytm_6);

        paypalOption1 =  findViewById(R.id.paypal_1);
        paypalOption2 =  findViewById(R.id.paypal_2);
        paypalOption3 =  findViewById(R.id.paypal_3);
        paypalOption4 =  findViewById(R.id.paypal_4);
        paypalOption5 =  findViewById(R.id.paypal_5);
        paypalOption6 =  findViewById(R.id.paypal_6);

        // These labels are only recoloured on tab changes and never receive clicks themselves.
        paytmTab = findViewById(R.id.paytm_tv);
        paypalTab = findViewById(R.id.paypal_tv);

        // This view carries the tv_redeem id checked first in onClick.
        redeemButton = findViewById(R.id.tv_redeem);

        // The outer tab layouts take the clicks, not the TextView labels inside them.
        paytmLayout = findViewById(R.id.paytm_lay);
        paypalLayout = findViewById(R.id.paypal_lay);

        // These are the blocks whose visibility the two tab branches toggle. Their initial
        // visibility comes from the layout, because onCreate does not set it.
        paytmPaymentButton = findViewById(R.id.paytm_payment_btn);
        paypalPaymentButton = findViewById(R.id.paypal_payment_btn);

        // The activity itself is the listener, so all routing happens through the id checks in
        // onClick.
        paytmLayout.setOnClickListener(this);
        paypalLayout.setOnClickListener(this);
        redeemButton.setOnClickListener(this);

        // Each option must be registered here. An option left out would never update
        // selectedAmount.
        paytmOption1.setOnClickListener(this);
        paytmOption2.setOnClickListener(this);
        paytmOption3.setOnClickListener(this);
        paytmOption4.setOnClickListener(this);
        paytmOption5.setOnClickListener(this);
        paytmOption6.setOnClickListener(this);

        // The same registration for the second group, completing the twelve amount options.
        paypalOption1.setOnClickListener(this);
        paypalOption2.setOnClickListener(this);
        paypalOption3.setOnClickListener(this);
        paypalOption4.setOnClickListener(this);
        paypalOption5.setOnClickListener(this);
        paypalOption6.setOnClickListener(this);

    }

    /**
     * Reapplies the withdraw title before super.onResume, so it is set again when the user comes
     * back to this screen, for example from Em_Payuser.
     */
    @Override
    public void onResume() {
        com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager.setActionBarTitle(this, getResources().getString(R.string.withdraw));
        super.onResume();
    }
}
