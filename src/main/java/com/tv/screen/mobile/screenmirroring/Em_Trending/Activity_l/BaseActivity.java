package com.tv.screen.mobile.screenmirroring.Em_Trending.Activity_l;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the trending screens: an AppCompatActivity, for the support action bar and the support
 * fragment manager.
 */
public class BaseActivity extends AppCompatActivity {
}
