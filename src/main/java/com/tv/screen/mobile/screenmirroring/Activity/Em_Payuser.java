/*
 * Payment request screen. It reads the required amount from the launching intent and shows the
 * saved mobile number. Tapping the request view compares that amount with the current coin balance
 * and opens a dialog. When the balance is high enough, pressing OK calls CoinManager.deductCoins
 * before closing; otherwise the dialog shows a "not enough coins" message.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tv.screen.mobile.screenmirroring.Modelcls.AppConstants;
import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.Modelcls.PrefsHelper;
import com.tv.screen.mobile.screenmirroring.R;

import ads.core.lib.common.base.display.BannerAdLoader;
import ads.core.lib.common.base.display.DialogAdLoader;

public class Em_Payuser extends AppCompatActivity {


    TextView numberText;
    TextView requestPaymentView;
    PrefsHelper prefsHelper;
    /**
     * Defaults to 0 when the extra is absent, so any non-negative balance passes the check below.
     */
    int requiredAmount = 0;
    /**
     * Set on each tap of the request view and read later by that dialog's OK button.
     */
    Boolean enoughCoins = false;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_em__payuser);
        prefsHelper= new PrefsHelper(this);

        LinearLayout linearLayout_bottom=findViewById(R.id.ad_view);
        new BannerAdLoader(Em_Payuser.this,linearLayout_bottom);

        Intent intent = getIntent();
        requiredAmount = intent.getIntExtra(AppConstants.EXTRA_AMOUNT, 0);
        numberText = findViewById(R.id.number);
        requestPaymentView = findViewById(R.id.reqpayment);
        numberText.setText(getResources().getString(R.string.number_hint)+" "+prefsHelper.getString("mbl_new"));

        requestPaymentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The balance is read fresh on every tap, so changes made elsewhere count here.
                int availablePoints = Integer.parseInt(CoinManager.getCoins());
                enoughCoins = requiredAmount <= availablePoints;

                final Dialog dialog = new Dialog(Em_Payuser.this, R.style.custom_dialog_theme);
                dialog.setContentView(R.layout.success_payment_dialog);
                // Non-cancelable, so the OK button is the only way to close the dialog and the one
                // place the coin step runs.
                dialog.setCancelable(false);

                TextView textTitle=dialog.findViewById(R.id.dilg_title);

                LinearLayout linearLayout_bottom=dialog.findViewById(R.id.ad_view);
                new DialogAdLoader(Em_Payuser.this, linearLayout_bottom);

                TextView textMsg = dialog.findViewById(R.id.dialog_msg);
                TextView okButton = dialog.findViewById(R.id.tv_ok);

                // When coins suffice, the title and message keep the text from
                // success_payment_dialog.
                if(!enoughCoins){
                    textTitle.setText("Sorry");
                    textMsg.setText("You have not enough coins");
                }

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(enoughCoins){
                            int currentCoins = Integer.parseInt(CoinManager.getCoins());
                            // With a balance of 500 and a required amount of 200, updatedCoins is
                            // 300, and that remaining balance is the value passed to deductCoins.
                            int updatedCoins = currentCoins - requiredAmount;
                            CoinManager.deductCoins(updatedCoins);
                        }

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
}
