/*
 * Login screen: it collects a mobile number and an email, checks them, and asks the user to
 * confirm in a dialog. Control runs from the verify tap through the field checks to
 * showConfirmDialog, and then from the confirm button through a network check. On success it saves
 * both values with an active flag to the MyPref preferences and opens Em_Main. The mobile and
 * email fields are written by the verify listener and read later by the confirm listener, so the
 * dialog relies on validation having run first.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.R;

public class Em_Login extends AppCompatActivity {


    /**
     * Assigned in onCreate; the confirm listener writes through it, so the dialog must not be
     * shown before onCreate.
     */
    SharedPreferences preferences;
    String mobile;
    String email;
    Button verifyButton;
    EditText mobileInput, emailInput;
    private Activity activity;

    /**
     * num is used only in the dialog text; the values saved on confirm come from the mobile and
     * email fields, not from num.
     */
    public void showConfirmDialog(String num) {
        try {
            LayoutInflater inflater = LayoutInflater.from(Em_Login.this);
            // The content view is passed only to resolve layout params; false keeps the view
            // detached so the dialog builder can host it.
            View dialogView = inflater.inflate(R.layout.confirm_login, (ViewGroup) findViewById(android.R.id.content), false);
            AlertDialog.Builder builder = new AlertDialog.Builder(Em_Login.this);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            // Back presses and outside taps are ignored, so only the two buttons close the dialog.
            dialog.setCancelable(false);
            dialog.show();

            TextView description = dialogView.findViewById(R.id.tv_Des);
            Button no = dialogView.findViewById(R.id.bt_cancel);
            Button yes = dialogView.findViewById(R.id.bt_confirm);

            description.setText("Your number " + num + " will be used for all the PayTM transactions on " + getResources().getString(R.string.app_name) + ". Please verify your number for this purpose.");



            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before the network check, so with no network the user must
                    // tap verify again to get back here.
                    dialog.dismiss();
                    if (CoinManager.isNetworkAvailable(getApplicationContext())) {
                        Intent intent = new Intent(Em_Login.this, Em_Main.class);
                        SharedPreferences.Editor spe = preferences.edit();
                        spe.putString("key_mobile", mobile);
                        spe.putString("key_mail", email);
                        spe.putBoolean("active", true);
                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so Em_Main started next already sees the values.
                        spe.apply();
                        // This activity is not finished, so pressing back from Em_Main returns to
                        // the login form.
                        startActivity(intent);
                    } else {
                        CoinManager.showNetworkError(activity);
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught; the stack trace is printed and the method returns
            // without rethrowing.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_em__login);

        activity = this;
        // The application context's private MyPref file is the same one the confirm listener
        // writes to.
        preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        mobileInput = findViewById(R.id.e_num);
        emailInput = findViewById(R.id.e_email);

        verifyButton = findViewById(R.id.btn_verify);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes input of only spaces count as empty in the checks below.
                mobile = mobileInput.getText().toString().trim();
                email = emailInput.getText().toString().trim();
                // The checks run in order and stop at the first failure, so with both fields empty
                // only the mobile field is flagged; the mobile value gets no format check.
                if (TextUtils.isEmpty(mobile)) {
                    mobileInput.setError("Please enter mobile");
                    mobileInput.requestFocus();
                } else if (TextUtils.isEmpty(email)) {
                    emailInput.setError("Please enter email");
                    emailInput.requestFocus();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailInput.setError("Enter a valid email");
                    emailInput.requestFocus();
                } else {
                    showConfirmDialog(mobile);
                }


            }
        });


    }
}
