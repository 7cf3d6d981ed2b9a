/*
 * Plays one video from a shared list and rewards watching with coins. It can also save the current
 * video into a folder named after the app and share it. onCreate takes either the liked list or
 * the main list held by PlaybackQueue, and loads the main list when it is empty. It then wires the
 * views in bindViews, and setupPlayer plays the item at the "position" extra. Preparing playback
 * starts a 15 second countdown that grants 10 coins when it finishes. Download, share and per-app
 * share buttons go through isAlreadyDownloaded and then either VideoDownloadTask or shareVideo.
 * The targetPackage and shareAfterDownload fields carry the chosen action across the asynchronous
 * download.
 */
package com.tv.screen.mobile.screenmirroring.Em_Video.Activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.tv.screen.mobile.screenmirroring.Modelcls.CircleProgressBar;
import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.Modelcls.PrefsHelper;
import com.tv.screen.mobile.screenmirroring.R;

import ads.core.lib.common.base.display.BannerAdLoader;
import ads.core.lib.common.base.display.AdIntentLauncher;
import common.video.status.ui.main.content.data.PlaybackQueue;
import common.video.status.ui.main.content.model.VideoItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ActivityVideoPlayer extends AppCompatActivity {
    public String videoUrl;
    MaterialProgressBar progressBar;
    ImageView shareButton, likeButton, downloadButton, whatsappButton, facebookButton, instagramButton, background, backButton;
    Activity activity;
    File videoFile;
    private String targetPackage;
    int currentIndex = 0;
    Boolean shareAfterDownload = false;
    public ArrayList<VideoItem> videos = new ArrayList<>();
    VideoView videoView;
    private String videoName;

    /*Coins*/
    CountDownTimer coinTimer;
    PrefsHelper prefs;
    CircleProgressBar coinProgress;
    ImageView coinIcon;
    int coinsEarned = 0;
    /**
     * The file counts as downloaded when a file in the app folder has exactly the title plus
     * ".mp4" as its name. For example, the title "Dance" matches only "Dance.mp4". listFiles
     * returns null when the folder does not exist, so a missing folder gives false. A match also
     * shows a toast of its own here, before the caller reacts.
     */
    private boolean isAlreadyDownloaded(String videoTitle) {
        String currentFileName = videoTitle + ".mp4";
        String externalPath = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator;
        File dir = new File(externalPath);
        File[] fileList = dir.listFiles();

        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                if (currentFileName.equals(fileList[i].getName())) {
                    Toast.makeText(activity, "Video Already Downloaded" + currentFileName, Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This must run after onCreate has found likeButton and before setupPlayer, which adds
     * listeners to the buttons found here. The like and back listeners read videos and position
     * when clicked, not when bound.
     */
    private void bindViews() {
        position = getIntent().getIntExtra("position", 0);
        progressBar = findViewById(R.id.progress);
        shareButton = findViewById(R.id.img_Share);
        downloadButton = findViewById(R.id.img_Download);
        whatsappButton = findViewById(R.id.img_Whatsapp);
        facebookButton = findViewById(R.id.img_Facebook);
        instagramButton = findViewById(R.id.img_Instagram);
        background = findViewById(R.id.imground);
        backButton = findViewById(R.id.imgback);
        coinProgress = findViewById(R.id.mPointProgreesbar);
        coinIcon = findViewById(R.id.mFloatingActionButtonCoin);
        // The back arrow is made visible only when the screen shows liked videos, the same case in
        // which onCreate hides the like button.
        if (getIntent().hasExtra("islikevideo"))
            backButton.setVisibility(View.VISIBLE);
        background.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse));
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleLike returns the new state, and the icon follows it: true shows the liked
                // drawable.
                boolean state = PlaybackQueue.getInstance()
                        .toggleLike(videos.get(position), activity);

                likeButton.setImageResource(
                        state ? R.drawable.ic_like : R.drawable.ic_unlike
                );
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }



    /**
     * Restarts progress and coinsEarned at 0 and cancels an earlier countdown, so a second prepare
     * starts the reward over.
     */
    public void startCoinTimer() {

        if (coinTimer != null) {
            coinTimer.cancel();
        }
        coinsEarned = 0;
        coinProgress.setProgress(0);
        // Runs for 15 seconds with a tick every 1000 ms, and each tick adds one to coinsEarned.
        coinTimer = new CountDownTimer(15 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.v("Log_tag", "Tick of Progress" + coinsEarned + millisUntilFinished);
                coinsEarned++;
                // Integer division of the tick count over the 15 seconds gives a percent. After 3
                // ticks it is 100*3/15 = 20, and after 7 ticks 700/15 = 46.
                coinProgress.setProgress(100 * coinsEarned / (15));

            }

            @Override
            public void onFinish() {
                coinsEarned++;
                // The ring is forced to a full 100 at the end, whatever the last tick reached.
                coinProgress.setProgress(100);
                Log.e("ViewPagerActivity", "CoinAdded: ");
                coinIcon.setImageResource(R.drawable.iconcoin_true);
                Toast.makeText(ActivityVideoPlayer.this, "You get 10 coins.", Toast.LENGTH_SHORT).show();
                // The 10 coins go both into the "reward_coins" preference and into CoinManager's
                // points. Both are added on top of the values already stored.
                prefs.putInt("reward_coins", prefs.getInt("reward_coins", 0) + 10);
                CoinManager.addPoints(10);
                // The video count is stored as a string, so CoinManager.getCount() must return a
                // decimal number, or parseInt throws. For example, "4" becomes "5".
                CoinManager.saveValue("videoCount", String.valueOf(Integer.parseInt(CoinManager.getCount()) + 1));
            }
        }.start();
    }

    /**
     * The listener replaces the list reference and sets up the player only after the asynchronous
     * load, so code running before the callback still sees the earlier, possibly empty, list.
     */
    public void loadVideos() {
        PlaybackQueue.loadVideos(new PlaybackQueue.VideoLoadListener() {
            @Override
            public void onVideosLoaded(boolean isLastPage) {
                // The field takes PlaybackQueue.videos only after loading, and setupPlayer then
                // reads the item at position from it.
                videos = PlaybackQueue.videos;
                setupPlayer();
            }
        });
    }

    public void setupPlayer() {
        // The view is also kept in videoView, because onPause and onResume reach it only through
        // that field.
        VideoView videoPlayer = findViewById(R.id.video_view);
        videoView = videoPlayer;
        ImageView play = findViewById(R.id.img_play);
        // Reads the current item immediately, so the list must hold it.
        videoUrl = videos.get(position).url;
        videoName = videos.get(position).title;

        videoPlayer.setVideoURI(Uri.parse(videos.get(position).url));
        videoPlayer.requestFocus();
        // Playback starts only once the media is prepared. So the coin countdown and the hiding of
        // the loading bar follow actual readiness, not the call to setVideoURI.
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoPlayer.start();
                startCoinTimer();

                progressBar.setVisibility(View.GONE);
            }
        });

        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion an AdIntentLauncher is created with a null intent.
                new AdIntentLauncher(ActivityVideoPlayer.this, null);

            }
        });

        // The play overlay is shown while paused and faded out while playing. Its alpha is the
        // opposite of the player state after the toggle.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer.isPlaying()) {
                    play.animate().alpha(1).start();
                    videoPlayer.pause();

                } else {
                    play.animate().alpha(0).start();
                    videoPlayer.start();
                }
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shareAfterDownload flag is cleared so that this download only saves the
                // file. The ad is requested before the task starts.
                if (!isAlreadyDownloaded(videoName)) {
                    shareAfterDownload = false;
                    PlaybackQueue.getInstance().showAd(ActivityVideoPlayer.this);
                    new VideoDownloadTask().execute(videoUrl);
                } else {
                    Toast.makeText(ActivityVideoPlayer.this, "Already Downloded", Toast.LENGTH_SHORT).show();
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null package lets the chooser offer every app that accepts the intent. The
                // three per-app buttons below set a fixed package instead.
                targetPackage = null;
                if (!isAlreadyDownloaded(videoName)) {
                    // The flag tells onPostExecute to open the share sheet once the file is
                    // written; a plain download clears it.
                    shareAfterDownload = true;
                    PlaybackQueue.getInstance().showAd(ActivityVideoPlayer.this);
                    new VideoDownloadTask().execute(videoUrl);
                } else {
                    shareVideo();
                }
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target package limits the share intent to that app; the generic share
                // button clears it.
                targetPackage = "com.whatsapp";
                if (!isAlreadyDownloaded(videoName)) {
                    shareAfterDownload = true;
                    PlaybackQueue.getInstance().showAd(ActivityVideoPlayer.this);
                    new VideoDownloadTask().execute(videoUrl);
                } else {
                    shareVideo();
                }
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetPackage = "com.facebook.katana";
                if (!isAlreadyDownloaded(videoName)) {
                    shareAfterDownload = true;
                    PlaybackQueue.getInstance().showAd(ActivityVideoPlayer.this);
                    new VideoDownloadTask().execute(videoUrl);
                } else {
                    shareVideo();
                }
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetPackage = "com.instagram.android";
                if (!isAlreadyDownloaded(videoName)) {
                    shareAfterDownload = true;
                    PlaybackQueue.getInstance().showAd(ActivityVideoPlayer.this);
                    new VideoDownloadTask().execute(videoUrl);
                } else {
                    shareVideo();
                }
            }
        });
    }

    /**
     * Index into videos, read from the "position" extra with 0 as the default. setupPlayer and the
     * like button both use it.
     */
    int position;
    private File downloadDir;

    /**
     * Builds the file under dir and resolves both paths to canonical form. The name is accepted
     * only when the result still lies under dir. For example, a title such as "../x" resolves
     * outside the folder and throws IOException.
     */
    private File resolveVideoFile(File dir, String fileName) throws IOException {
        File file = new File(dir, fileName);
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return file;
    }

    /**
     * Shares the file named after the current title from the app folder. It assumes the download
     * has already written that file, which the callers check through isAlreadyDownloaded or the
     * finished task.
     */
    public void shareVideo() {

        File downloadDir = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator);
        downloadDir.mkdirs();

        String videoFileName = videoName + ".mp4";
        try {
            videoFile = resolveVideoFile(downloadDir, videoFileName);
        } catch (IOException e) {
            Toast.makeText(activity, "Unable to share video", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The content URI comes from the FileProvider whose authority is the package name plus
        // ".provider", so that provider must cover this folder. Otherwise getUriForFile throws.
        Uri videoURI = FileProvider.getUriForFile(activity, getPackageName() + ".provider", videoFile);
        // The text extra is a store link built from this app's package name, and it is sent along
        // with the video stream.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
        shareIntent.setType("video/mp4");
        shareIntent.setPackage(targetPackage);
        startActivity(Intent.createChooser(shareIntent, "Share Video"));

    }


    /**
     * Downloads the URL given to execute into the app folder as title plus ".mp4". It returns null
     * on success or the exception text on failure. That result decides the toast and whether a
     * share follows.
     */
    private class VideoDownloadTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getContentLength returns -1 when the length is unknown; progress then stays 0.
                int fileLength = connection.getContentLength();
                // The length above comes from the first connection, while the bytes are read
                // through a stream that openStream opens separately.
                BufferedInputStream inputStream = new BufferedInputStream(url.openStream());

                downloadDir = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator);
                downloadDir.mkdirs();
                // videoName is read when the task runs, so it names the file after the video that
                // is current at that moment.
                String name = videoName + ".mp4";

                videoFile = resolveVideoFile(downloadDir, name);
                FileOutputStream outputStream = new FileOutputStream(videoFile);

                byte[] data = new byte[1024];
                long total = 0;
                int count;
                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    // Percent of bytes read so far, for example 1024 of 2048 gives 50. The long
                    // total keeps total*100 from overflowing on large files.
                    int progress = fileLength > 0 ? (int) ((total * 100) / fileLength) : 0;

                    publishProgress("" + progress);
                    outputStream.write(data, 0, count);
                }

                outputStream.flush();
                outputStream.close();
                inputStream.close();
            } catch (Exception e) {
                // A failed download keeps no partial file and reports the error.
                if (videoFile != null) {
                    videoFile.delete();
                }
                return e.toString();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // PlaybackQueue is told that the download ended before the outcome is checked, so this
            // happens on success and on failure alike.
            PlaybackQueue.getInstance().onDownloadFinished();
            try {
                if (s == null) {
                    Toast.makeText(activity, "Video downloaded", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Download error: " + s, Toast.LENGTH_LONG).show();
                }
                // The media scan runs on both outcomes, using whatever videoFile holds. Any
                // exception in this block is caught and printed below, so it does not reach the
                // caller.
                MediaScannerConnection.scanFile(activity, new String[]{videoFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
                // The share sheet opens only after a successful download that a share button
                // started. A plain download leaves the flag false.
                if (s == null && shareAfterDownload) {
                    shareVideo();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // The value is the decimal string built in doInBackground. It is shown as, for
            // example, "50 %" in the text view held by PlaybackQueue.
            PlaybackQueue.getInstance().progressText.setText(String.valueOf(Integer.parseInt(values[0])) + " %");
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    public void onBackPressed() {
        // Cancelling here stops onFinish from granting coins after the screen is left.
        if (coinTimer != null) {
            coinTimer.cancel();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_viewpager);

        activity = this;
        prefs = new PrefsHelper(this);
        likeButton = findViewById(R.id.img_like);
        LinearLayout linearLayout = findViewById(R.id.ad_view);
        new BannerAdLoader(ActivityVideoPlayer.this, linearLayout);
        // The "islikevideo" extra selects the liked list and hides the like button. Without it the
        // main list is used, and the like button stays.
        if (getIntent().hasExtra("islikevideo")) {
            videos = PlaybackQueue.likedVideos;
            likeButton.setVisibility(View.GONE);
        } else {
            videos = PlaybackQueue.videos;
            // With an empty main list the load is asynchronous, and its callback runs setupPlayer.
            // The isEmpty check below then skips the direct call.
            if (videos.size() == 0){
                loadVideos();
            }

        }
        PlaybackQueue.init(activity);
        // bindViews must come before setupPlayer, because setupPlayer adds listeners to buttons
        // that bindViews looks up.
        bindViews();
        if (!videos.isEmpty()) {
            setupPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoView stays null until setupPlayer has run. The catch here and in onResume absorbs
        // that case.
        try {
            videoView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            videoView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
