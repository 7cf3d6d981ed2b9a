/*
 * Opens the channel link held in the telegram_channel_link string when the single button is
 * pressed.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tv.screen.mobile.screenmirroring.R;

/**
 * Sends the user to the app's Telegram channel: its one button opens the channel link.
 */
public class Em_Telegram extends AppCompatActivity {
    TextView joinButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_em__telegram);
        joinButton = findViewById(R.id.bt_join_telegram);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW hands the parsed link to whichever installed app handles it; the
                // link lives in resources, so it can change without a code change.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.telegram_channel_link))));
            }
        });
    }
}
