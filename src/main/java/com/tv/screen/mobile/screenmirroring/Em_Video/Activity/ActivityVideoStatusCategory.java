/*
 * Shows video categories in a grid and opens the category's video list when one is tapped.
 * onCreate sets up the grid, the click listener and the banner ad. It calls loadCategories only
 * when AdConfig reports ads as disabled. loadCategories fetches a JSON list from the host, turns
 * each entry into a VideoCategory and only then attaches the adapter. A tap passes the category id
 * with "where" set to "status", the values ActivityFunnyTiktikHot reads.
 */
package com.tv.screen.mobile.screenmirroring.Em_Video.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tv.screen.mobile.screenmirroring.Modelcls.HostSettings;
import com.tv.screen.mobile.screenmirroring.R;

import cz.msebera.android.httpclient.Header;

import com.google.gson.Gson;
import ads.core.lib.common.base.display.BannerAdLoader;
import ads.core.lib.common.base.display.AdIntentLauncher;
import common.video.status.ui.main.content.adapter.CategoryAdapter;
import common.video.status.ui.main.content.config.AdConfig;
import common.video.status.ui.main.content.model.VideoCategory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityVideoStatusCategory extends AppCompatActivity{
    RecyclerView categoryList;
    CategoryAdapter adapter;
    ArrayList<VideoCategory> categories=new ArrayList<>();
    GridLayoutManager layoutManager;
    CategoryAdapter.OnCategoryClickListener clickListener;
    Activity activity;
    /**
     * A dialog that cannot be cancelled blocks the screen until the request ends. Both the failure
     * and success handlers dismiss it, and the timeout is set to 50000 ms.
     */
    public void loadCategories() {
        System.gc();
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setResponseTimeout(50000);
        httpClient.get(HostSettings.url("https://content.example/designgallery/xstatus/category.php"), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("response", "no");
                progressDialog.dismiss();
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                progressDialog.dismiss();
                // An empty or null body leaves the grid without an adapter, and so does a parse
                // error, which is only printed.
                if (responseString != null && !responseString.equals("")) {
                    try {
                        JSONObject response = new JSONObject(responseString);
                        JSONArray categ = response.getJSONArray("items");

                        for (int i = 0; i < categ.length(); i++) {
                            JSONObject jsonobject = categ.getJSONObject(i);
                            // Each entry is converted back to text and mapped by Gson onto
                            // VideoCategory. Entries are appended to the existing list, which is
                            // never cleared, so a second call adds the same entries again.
                            categories.add(new Gson().fromJson(jsonobject.toString(), VideoCategory.class));
                        }

                        // clickListener must already be set when the adapter is created, because
                        // the adapter receives the listener itself. onCreate assigns it before any
                        // load starts.
                        adapter = new CategoryAdapter(ActivityVideoStatusCategory.this, categories, clickListener);
                        categoryList.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        categoryList=findViewById(R.id.rv_category_list);
        activity=ActivityVideoStatusCategory.this;
        LinearLayout linearLayout = findViewById(R.id.ad_view);
        new BannerAdLoader( this, linearLayout);
        clickListener= new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(VideoCategory category) {
                Intent intent = new Intent(ActivityVideoStatusCategory.this, ActivityFunnyTiktikHot.class);
                intent.putExtra("catid", category.getId());
                intent.putExtra("where", "status");
                // The next screen is opened through AdIntentLauncher, not by a direct
                // startActivity call.
                new AdIntentLauncher(ActivityVideoStatusCategory.this, intent);
            }
        };
        // The grid has 8 spans, so a span size of 4 fits two items per row.
        layoutManager = new GridLayoutManager(activity, 8);
        // Every seventh item spans the full row, the others take half of it
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // For example, index 6 gives 6 % 7 == 6 and spans all 8 columns, like index 13.
                // Indexes 0 to 5 take 4 spans each and fill three rows of two.
                return (i % 7 == 6 ? 8 : 4);
            }
        });
        categoryList.setLayoutManager(layoutManager);

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // When ads are enabled, nothing in this screen calls loadCategories.
        if(!AdConfig.getInstance().isEnabled()){
            loadCategories();
        }
    }
}
