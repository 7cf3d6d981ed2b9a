/*
 * Application class that sets up shared services and stored state once per process start, then
 * hands out 30-second countdown timers to three game screens. onCreate first publishes itself
 * through the static instance and appContext fields, which getInstance, getAppContext and the
 * timers read. It then configures the ads SDK, a Fetch download instance, preferences and
 * analytics, removes a temporary folder on external storage and seeds default CoinManager values.
 * The timer factories write straight into static views of Em_ScratchCard, Em_SlotMachine and
 * Em_LuckySpinner, so those views must be set before a returned timer starts.
 */
package com.tv.screen.mobile.screenmirroring.Modelcls;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;

import com.facebook.ads.AudienceNetworkAds;
import com.tv.screen.mobile.screenmirroring.Activity.Em_LuckySpinner;
import com.tv.screen.mobile.screenmirroring.Activity.Em_ScratchCard;
import com.tv.screen.mobile.screenmirroring.Activity.Em_SlotMachine;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l.AppPreferences;
import com.tv.screen.mobile.screenmirroring.R;

import com.tonyodev.fetch2.DefaultFetchNotificationManager;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class AppController extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Unexplained constant; its only use in this class is as the argument to fetch.n in onCreate.
     */
    public static final int launchKey = -1246295935;

    /**
     * Set true on each tick of a scratch timer and false when that timer finishes; the slot and
     * spinner timers leave it alone.
     */
    public static boolean timerRunning;
    public static AppController instance;
    private static Context appContext;
    public static com.google.android.gms.analytics.Tracker tracker;


    /**
     * calendar is captured once when the class loads and is not refreshed here; dateFormat uses
     * day-month-year, a 12-hour hour, semicolons between the time fields and an AM/PM marker.
     */
    public static Calendar calendar = Calendar.getInstance();
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh;mm;ss a");

    static {
        dateFormat.format(calendar.getTime());
    }

    /**
     * Returns null until onCreate has run; the timers read colours through it, so they must not
     * tick before the application is created.
     */
    public static Context getAppContext() {
        return AppController.appContext;
    }

    public FetchConfiguration fetchConfig;
    public Fetch fetch;

    public AppController() {
    }

    /**
     * Returns the object stored by onCreate, or null if called before it.
     */
    public static synchronized AppController getInstance() {
        return AppController.instance;
    }




    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate so that later steps and the timer factories can
        // reach the context through the static getters.
        appContext = this;
        instance = this;

        androidx.multidex.MultiDex.install(this);

        AudienceNetworkAds.initialize(this);

        // The builder's one-letter setters are called with fixed values; the named setters choose
        // an OkHttp downloader that splits each file into parallel parts, the "ApplicationClass"
        // namespace and a notification manager.
        FetchConfiguration.Builder fetchBuilder = new FetchConfiguration.Builder(this);
        fetchBuilder.c(true);
        fetchBuilder.b(false);
        fetchBuilder.d(true);
        fetchBuilder.f(2);
        fetchBuilder.e(3);
        fetchBuilder.h(30000);
        // 500 / 10 is integer arithmetic and passes 50.
        fetchBuilder.l(500 / 10);
        fetchBuilder.setHttpDownloader(new OkHttpDownloader(Downloader.FileDownloaderType.PARALLEL));
        fetchBuilder.setNamespace("ApplicationClass");
        // The anonymous subclass answers every namespace with null instead of a Fetch instance.
        fetchBuilder.setNotificationManager(new DefaultFetchNotificationManager(this) {
            @Override
            public Fetch getFetchInstanceForNamespace(String namespace) {
                return null;
            }
        });


        // NetworkType.ALL lets downloads run on any connected network, not only unmetered ones.
        fetchBuilder.setGlobalNetworkType(NetworkType.ALL);
        // The config is built first and set as the default before an instance is created from
        // that same config.
        this.fetchConfig = fetchBuilder.build();
        Fetch.Impl.setDefaultInstanceConfiguration(this.fetchConfig);
        this.fetch = Fetch.Impl.getInstance(this.fetchConfig);
        // Any exception from this call is printed, and onCreate carries on with the rest of the
        // setup.
        try {
            this.fetch.n(launchKey);
        } catch (Exception e) {
            e.printStackTrace();
        }


        AppPreferences.getInstance().load();

        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);


        // The counter grows by one per application start and stops at 5: starting from 0, the
        // fifth start stores 5, and later starts skip the write.
        if (AppPreferences.getInstance().getInt("rate_notification_count") < 5) {
            AppPreferences.getInstance().putInt("rate_notification_count", AppPreferences.getInstance().getInt("rate_notification_count") + 1);
            AppPreferences.getInstance().save();
        }
        AppPreferences.getInstance().update();
        AppPreferences.getInstance().sync();

        // Reset to 1 on every start, whatever value an earlier run left.
        AppPreferences.getInstance().putInt("home_api_calling", 1);
        AppPreferences.getInstance().save();


        // an empty VM policy is installed before file URI exposure detection is requested
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // The cleanup runs only with write permission. The path is <external
        // storage>/<app_name>/tenp; its files go first, as File.delete() removes a directory only
        // when it is empty.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            String extstore = String.valueOf(Environment.getExternalStorageDirectory());
            String app_name = getResources().getString(R.string.app_name);
            File appFolder = new File(extstore + "/" + app_name + "/");
            if (appFolder.exists()) {
                File tempFolder = new File(appFolder + "/" + "tenp");
                if (tempFolder.exists()) {
                    // listFiles returns null when the path is not a readable directory, hence the
                    // check; delete() results are ignored, so a non-empty subdirectory inside
                    // tenp, and then tenp itself, stay in place.
                    File[] tempFiles = tempFolder.listFiles();
                    if (tempFiles != null) {
                        for (File tempFile : tempFiles) {
                            tempFile.delete();
                        }
                    }
                    tempFolder.delete();
                }
            }
        }

        // Each key is written only when getPreferences() does not already contain it, so values
        // saved on earlier runs survive restarts, and defaults apply only on first launch or after
        // the data is cleared.
        if (!CoinManager.getPreferences().contains("isAppOpenDemo_clsTime")) {
            CoinManager.putBoolean("isAppOpenDemo_clsTime", true);
        }
        if (!CoinManager.getPreferences().contains("spin")) {
            CoinManager.saveValue("spin", CoinManager.SPIN_DEFAULT);
        }
        if (!CoinManager.getPreferences().contains("scratch")) {
            CoinManager.saveValue("scratch", CoinManager.SCRATCH_DEFAULT);
        }
        if (!CoinManager.getPreferences().contains("scratchBySpin")) {
            CoinManager.saveValue("scratchBySpin", CoinManager.SCRATCH_BY_SPIN_DEFAULT);
        }
        if (!CoinManager.getPreferences().contains("slot")) {
            CoinManager.saveValue("slot", CoinManager.SLOT_DEFAULT);
        }

        // tempPoint is stored as the string "0", the same value that the scratch timer's onFinish
        // compares against.
        if (!CoinManager.getPreferences().contains("tempPoint")) {
            CoinManager.saveValue("tempPoint", "0");
        }

        // Registers this object for every activity's lifecycle events; each callback below has an
        // empty body.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Builds a new, unstarted timer on each call that runs 30000 ms and ticks about every 1000 ms,
     * and the caller must start it. Each tick hides the scratch area, shows the message layout,
     * tints the label and sets timerRunning.
     */
    public static CountDownTimer createScratchTimer() {
        return (new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {

                timerRunning = true;
                Em_ScratchCard.scratchContainer.setVisibility(View.GONE);
                Em_ScratchCard.messageLayout.setVisibility(View.VISIBLE);

                Em_ScratchCard.timeLeftText.getBackground().setColorFilter(getAppContext().getResources().getColor(R.color.g1), PorterDuff.Mode.SRC_ATOP);
                Em_ScratchCard.timeLeftText.setTextColor(getAppContext().getResources().getColor(R.color.white));
                // Gives the seconds left within the current minute, zero-padded to two digits. At
                // 29400 ms, toSeconds gives 29 and toMinutes gives 0, so the text is "29"; at 5000
                // ms it is "05".
                String time = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                Em_ScratchCard.timeLeftText.setText("Time Left : " + time);
                Em_ScratchCard.messageText.setText("Please wait until " + time + " seconds to finish.");
            }

            public void onFinish() {
                timerRunning = false;
                Em_ScratchCard.timeLeftText.getBackground().setColorFilter(getAppContext().getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                Em_ScratchCard.timeLeftText.setTextColor(getAppContext().getResources().getColor(R.color.black));
                Em_ScratchCard.timeLeftText.setText("Time Left : 00");
                // With no temporary points left, the card returns with the watch button and a
                // prompt to watch a video; otherwise the message layout is hidden and only the
                // card returns.
                if (CoinManager.getTempPoint().equals("0")) {
                    Em_ScratchCard.messageText.setText("Please watch video ad to get more scratch.");
                    Em_ScratchCard.scratchContainer.setVisibility(View.VISIBLE);
                    Em_ScratchCard.watchButton.setVisibility(View.VISIBLE);
                } else {
                    Em_ScratchCard.messageLayout.setVisibility(View.GONE);
                    Em_ScratchCard.scratchContainer.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /**
     * Same 30-second, one-second-tick countdown as createScratchTimer, but it only recolours and
     * updates Em_SlotMachine.timeLeftText and leaves timerRunning alone.
     */
    public static CountDownTimer createSlotTimer() {
        return (new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                Em_SlotMachine.timeLeftText.getBackground().setColorFilter(getAppContext().getResources().getColor(R.color.g1), PorterDuff.Mode.SRC_ATOP);
                Em_SlotMachine.timeLeftText.setTextColor(getAppContext().getResources().getColor(R.color.white));
                String time = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                Em_SlotMachine.timeLeftText.setText("Time Left : " + time);
            }

            public void onFinish() {
                Em_SlotMachine.timeLeftText.getBackground().setColorFilter(getAppContext().getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                Em_SlotMachine.timeLeftText.setTextColor(getAppContext().getResources().getColor(R.color.black));
                Em_SlotMachine.timeLeftText.setText("Time Left : 00");
            }
        });
    }

    /**
     * Same countdown again, driving only Em_LuckySpinner.timeLeftText; each call returns a fresh,
     * unstarted timer.
     */
    public static CountDownTimer createSpinnerTimer() {
        return (new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                Em_LuckySpinner.timeLeftText.getBackground().setColorFilter(getAppContext().getResources().getColor(R.color.g1), PorterDuff.Mode.SRC_ATOP);
                Em_LuckySpinner.timeLeftText.setTextColor(getAppContext().getResources().getColor(R.color.white));
                String time = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                Em_LuckySpinner.timeLeftText.setText("Time Left : " + time);
            }

            public void onFinish() {
                Em_LuckySpinner.timeLeftText.getBackground().setColorFilter(getAppContext().getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                Em_LuckySpinner.timeLeftText.setTextColor(getAppContext().getResources().getColor(R.color.black));
                Em_LuckySpinner.timeLeftText.setText("Time Left : 00");
            }
        });
    }
    /**
     * Returns the public static tracker field as it stands; this class does not assign it, so it
     * holds whatever other code stored, or null.
     */
    public static com.google.android.gms.analytics.Tracker getTracker() {
        return tracker;
    }

    //lifeCycle
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }




    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install() is called here with the base context attached, and again in onCreate.
        androidx.multidex.MultiDex.install(this);
    }
}
