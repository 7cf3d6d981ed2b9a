/*
 * Shows a list of popular videos for one category, picked by the extras that start this screen.
 * The "where" extra must be present, because it is compared right away. Only the value "status"
 * (in any letter case) shows the category icon, fills the frame with a PopularVideosFragment and
 * makes that icon open the category list. A banner ad is loaded into the ad_view layout, and the
 * back button falls through to the default back handling.
 */
package com.tv.screen.mobile.screenmirroring.Em_Video.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tv.screen.mobile.screenmirroring.R;

import ads.core.lib.common.base.display.BannerAdLoader;
import ads.core.lib.common.base.display.AdIntentLauncher;
import ui.popular.PopularVideosFragment;

public class ActivityFunnyTiktikHot extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funny_tiktik_hot);

        LinearLayout linearLayout = findViewById(R.id.ad_view);
        new BannerAdLoader(this, linearLayout);

        final ImageView ivCat = findViewById(R.id.ivCat);
        final String where = getIntent().getStringExtra("where");
        // The "catid" extra is passed on unchanged as the fragment's "catid" argument. With any
        // other "where" value the frame stays empty and the icon keeps its layout visibility.
        if (where.equalsIgnoreCase("status")) {
            ivCat.setVisibility(View.VISIBLE);
            String catid = getIntent().getStringExtra("catid");
            Bundle b = new Bundle();
            b.putString("catid", catid);
            Fragment fPopular = new PopularVideosFragment();
            fPopular.setArguments(b);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.flHomeq, fPopular);
            ft.commit();
        }
        // The click handler checks "where" again, so for other values a click on the icon does
        // nothing.
        ivCat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (where.equalsIgnoreCase("status")) {
                    Intent intent = new Intent(ActivityFunnyTiktikHot.this, ActivityVideoStatusCategory.class);

                    // The category screen is opened through AdIntentLauncher with the intent,
                    // rather than by a direct startActivity call.
                    new AdIntentLauncher(ActivityFunnyTiktikHot.this, intent);
                }
            }
        });
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
