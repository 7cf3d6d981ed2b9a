/*
 * Exercises the video player opened from the status feed: the reward paid after playback, like
 * toggling stored in preferences, downloading into the app's folder on external storage, and
 * sharing through the package's file provider. Before each test the local server starts and a
 * "love" status feed opens, and setup waits until grid position 3 is laid out. A tap on a cell
 * opens the player, and the intent must carry that position. The tests move the main looper's
 * clock by hand, so the reward timer is checked in seconds of looper time. PlaybackQueue, shared
 * with the feed, is where the tests read which video is playing.
 */
package com.tv.screen.mobile.screenmirroring.Em_Video.Activity;

import static com.tv.screen.mobile.screenmirroring.Activity.ProfileFlowTest.open;
import static com.tv.screen.mobile.screenmirroring.Em_Video.Activity.VideoStatusWait.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.R;

import common.video.status.ui.main.content.data.PlaybackQueue;
import common.video.status.ui.main.content.model.VideoItem;
import localserver.LocalServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The player opened from the feed: reward, like, download and share. */
@RunWith(RobolectricTestRunner.class)
public class VideoStatusPlayerTest {
    /**
     * The last controller in this list is the player opened most recently, which the reward test
     * pauses directly.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private ActivityFunnyTiktikHot feed;
    private RecyclerView grid;

    @Before
    public void openFeed() throws Exception {
        LocalServer.startForApp();
        feed = open(new Intent(RuntimeEnvironment.getApplication(), ActivityFunnyTiktikHot.class)
                .putExtra("catid", "love").putExtra("where", "status"), opened);
        grid = feed.findViewById(R.id.rvVideo);
        // Position 3 is the highest one any test taps, so this one wait lets every test tap
        // positions 0 to 3.
        waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(3) != null);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Taps the feed's video at that position; the player opens on it. */
    private ActivityVideoPlayer play(int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(feed).getNextStartedActivity();
        // The player learns its queue entry from this extra; -1 here would mean that the extra was
        // missing.
        assertEquals(position, intent.getIntExtra("position", -1));
        return open(intent, opened);
    }

    private static void prepared(ActivityVideoPlayer player) {
        // Calls the prepared listener that the player set on its VideoView, with null in place of
        // a MediaPlayer, as if the video had just become ready.
        shadowOf((VideoView) player.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(null);
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock and runs each task due in that span, so delayed work
        // fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static int resourceOf(Activity activity, int id) {
        // Gives the drawable resource the ImageView was last set from, which is how icon swaps
        // such as liked and unliked are checked.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static File saved(String title) {
        // Where a download of that title is expected: a folder named after the app under external
        // storage, holding the title plus .mp4.
        return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/" + title + ".mp4");
    }

    @Test
    public void playsTheTappedVideoRewards15sAfterStartAndPausesWithTheScreen() {
        ActivityVideoPlayer player = play(2);
        VideoView video = player.findViewById(R.id.video_view);
        // Feed position 2 is queue entry 2, and that entry's url is what the VideoView must be
        // given.
        assertEquals(PlaybackQueue.videos.get(2).url, shadowOf(video).getVideoURIString());
        int coins = Integer.parseInt(CoinManager.getCoins());
        int count = Integer.parseInt(CoinManager.getCount());
        prepared(player);
        // Prepared again, as after a return from the background: the reward starts over, once.
        idleFor(3);
        // Timeline: prepared at 0 s and again at 3 s; no coins by 17 s, then one reward of 10
        // coins and one more count by 19 s. A timer still running from the first prepare would
        // have paid by 15 s.
        prepared(player);
        assertTrue(video.isPlaying());
        idleFor(14);
        assertEquals(coins, Integer.parseInt(CoinManager.getCoins()));
        idleFor(2);
        assertEquals(coins + 10, Integer.parseInt(CoinManager.getCoins()));
        assertEquals(count + 1, Integer.parseInt(CoinManager.getCount()));
        assertEquals(R.drawable.iconcoin_true, resourceOf(player, R.id.mFloatingActionButtonCoin));
        // Pausing the player's controller, as when the screen goes off, must stop playback.
        opened.get(opened.size() - 1).pause();
        assertFalse(video.isPlaying());
    }

    @Test
    public void openedWithAnEmptyQueueThePlayerLoadsItFirst() throws Exception {
        // Emptied after setup filled it, so the player must load the list itself before it can
        // choose a video.
        PlaybackQueue.videos.clear();
        // No position extra is given, and the player is expected to play entry 0.
        ActivityVideoPlayer player = open(new Intent(RuntimeEnvironment.getApplication(), ActivityVideoPlayer.class), opened);
        VideoView video = player.findViewById(R.id.video_view);
        waitFor(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals(PlaybackQueue.videos.get(0).url, shadowOf(video).getVideoURIString());
    }

    @Test
    public void backBeforeTheRewardCancelsIt() {
        ActivityVideoPlayer player = play(0);
        int coins = Integer.parseInt(CoinManager.getCoins());
        prepared(player);
        // Back at 5 s, then 20 more seconds, well past the 15 s mark, and still no coins may be
        // added.
        idleFor(5);
        player.onBackPressed();
        idleFor(20);
        assertEquals(coins, Integer.parseInt(CoinManager.getCoins()));
    }

    @Test
    public void likeMarksOnlyThatVideoInTheFeedAndTappingAgainUnlikes() throws Exception {
        ActivityVideoPlayer player = play(3);
        // Read before any click, so the stored like can be matched to the video at position 3.
        String liked = PlaybackQueue.videos.get(3).getId();
        player.findViewById(R.id.img_like).performClick();
        assertEquals(R.drawable.ic_like, resourceOf(player, R.id.img_like));
        player.findViewById(R.id.img_like).performClick();
        assertEquals(R.drawable.ic_unlike, resourceOf(player, R.id.img_like));
        // Likes are kept as a JSON array under MyFave in the Like preferences; a like followed by
        // an unlike must leave that array empty.
        assertEquals(0, new JSONArray(player.getSharedPreferences("Like", 0).getString("MyFave", "")).length());
        player.findViewById(R.id.img_like).performClick();
        JSONArray stored = new JSONArray(player.getSharedPreferences("Like", 0).getString("MyFave", ""));
        assertEquals(1, stored.length());
        assertEquals(liked, stored.getJSONObject(0).getString("id"));

        // The feed, loaded again, marks that video alone.
        openFeed();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        int favourites = 0;
        for (VideoItem item : PlaybackQueue.videos) {
            if (item.isFavourite()) {
                favourites++;
                assertEquals(liked, item.getId());
            }
        }
        assertEquals(1, favourites);
    }

    @Test
    public void downloadSavesOnceWithProgressAndSharesThroughTheProvider() throws Exception {
        ActivityVideoPlayer player = play(0);
        VideoItem item = PlaybackQueue.videos.get(0);
        player.findViewById(R.id.img_Download).performClick();
        // waitFor pumps the main looper until a toast appears, for at most 10 s.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Video downloaded", ShadowToast.getTextOfLatestToast());
        // The progress text held by the PlaybackQueue instance must read 100 % once the download
        // is done.
        assertEquals("100 %", PlaybackQueue.getInstance().progressText.getText().toString());
        // The saved file must match the bytes the server serves for that url exactly.
        assertArrayEquals(VideoStatusWait.get(item.url), Files.readAllBytes(saved(item.title).toPath()));

        // A second download of the same title is refused with a toast, so the file is written only
        // once.
        player.findViewById(R.id.img_Download).performClick();
        assertEquals("Already Downloded", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.img_Whatsapp).performClick();
        // The started activity carries the actual share intent as EXTRA_INTENT, which is how a
        // chooser intent wraps it.
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("video/mp4", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The video goes out as a content Uri under the package's .provider authority.
        assertEquals(player.getPackageName() + ".provider", stream.getAuthority());

        // Not yet downloaded: Instagram downloads first, then shares.
        ActivityVideoPlayer second = play(1);
        second.findViewById(R.id.img_Instagram).performClick();
        // The share starts only after the download ends, so the test waits with peek, which leaves
        // the intent queued for the next line.
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        share = shadowOf(second).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", share.getPackage());
        assertTrue(saved(PlaybackQueue.videos.get(1).title).isFile());
    }

    @Test
    public void downloadRefusesATitleThatLeavesTheFolderAndSaysSo() throws Exception {
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Changed after the tap filled the queue but before the player opens, so the player reads
        // the new title.
        PlaybackQueue.videos.get(0).title = "../escape";
        ActivityVideoPlayer player = open(shadowOf(feed).getNextStartedActivity(), opened);
        player.findViewById(R.id.img_Whatsapp).performClick();
        // Waits until the latest dialog has closed, which marks the end of the download attempt.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download error"));
        // No share is started after the download fails.
        assertNull(shadowOf(player).getNextStartedActivity());
        File folder = saved("x").getParentFile();
        // Nothing may appear beside the app folder, and the app folder itself must be empty;
        // list() returns null if that folder does not exist.
        assertFalse(new File(folder.getParentFile(), "escape.mp4").exists());
        assertEquals(0, folder.list().length);
    }
}
