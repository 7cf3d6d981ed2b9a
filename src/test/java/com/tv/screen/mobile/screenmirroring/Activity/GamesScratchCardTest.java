/*
 * Drives the scratch-card screen under Robolectric with synthetic touch strokes and checks what
 * CoinManager stores afterwards: coins, scratches left and scratches done. Each test seeds
 * CoinManager before building the activity. It then takes the topmost ScratchCard from the
 * screen's static container and scratches it with stroke. Last, it checks the labels, the result
 * dialog and the cool-down that follows a paid card. The @Before step clears the static
 * AppController.timerRunning flag so a cool-down left by one test cannot block the next. The text,
 * dialogText and idle helpers come from GamesLuckySpinnerTest.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import static com.tv.screen.mobile.screenmirroring.Activity.GamesLuckySpinnerTest.dialogText;
import static com.tv.screen.mobile.screenmirroring.Activity.GamesLuckySpinnerTest.idle;
import static com.tv.screen.mobile.screenmirroring.Activity.GamesLuckySpinnerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tv.screen.mobile.screenmirroring.Modelcls.AppController;
import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.R;

import in.myinnos.androidscratchcard.ScratchCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scratch card. */
@RunWith(RobolectricTestRunner.class)
public class GamesScratchCardTest {

    @Before
    public void noCoolDownRunning() {
        // A new process starts with no cool-down; the flag is static and outlives a test's timer
        AppController.timerRunning = false;
    }

    /**
     * The card on top is the container's last child. After a paid scratch a different object sits
     * there, so callers fetch it again rather than keep an old reference.
     */
    private static ScratchCard topCard() {
        return (ScratchCard) Em_ScratchCard.scratchContainer.getChildAt(Em_ScratchCard.scratchContainer.getChildCount() - 1);
    }

    /** One finger stroke through the given points, as the touch screen reports it. */
    private static void stroke(View view, float... xy) {
        // All events share one down time, as a single gesture does.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is the press and the last pair the release, with moves between.
            // Example: four pairs give DOWN, MOVE, MOVE, UP for i of 0, 2, 4, 6. A single pair
            // sends only DOWN, because the i == 0 test comes first.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times grow by i * 50, and i steps by 2, so the points fall 0, 100, 200, 300 ms
            // after the press.
            MotionEvent event = MotionEvent.obtain(down, down + i * 50L, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            // Events come from a shared pool, so each is returned after dispatch.
            event.recycle();
        }
    }

    @Test
    public void scratchingMoreThanAThirdPaysTheDrawnPointsAndStartsTheCoolDown() {
        // Values are saved as strings and before the activity is built, so the screen reads four
        // scratches left and 50 coins during setup.
        CoinManager.saveValue("scratch", "4");
        CoinManager.saveValue("coins", "50");
        Em_ScratchCard screen = Robolectric.buildActivity(Em_ScratchCard.class).setup().get();
        TextView points = screen.findViewById(R.id.tvPoint);
        // The point label reads like "7 Pt"; stripping the suffix gives the amount the card must
        // pay.
        int drawn = Integer.parseInt(text(points).replace(" Pt", ""));
        assertEquals("Scratch Left : 4", text(screen.findViewById(R.id.tvScratchLeft)));
        ScratchCard card = topCard();

        // A short scratch reveals too little to count
        stroke(card, 20, 20, 60, 20);
        // The balance stays at 50 and the card stays visible, so a 40-pixel stroke along one line
        // is below the payout threshold.
        assertEquals("50", CoinManager.getCoins());
        assertEquals(View.VISIBLE, card.getVisibility());

        // Two full sweeps uncover about half the card
        int w = card.getWidth();
        stroke(card, 0, 20, w, 20, w, 60, 0, 60);
        // With a drawn value of 7, the balance becomes 57, scratches left fall from 4 to 3 and
        // scratches done reach 1.
        assertEquals(String.valueOf(50 + drawn), CoinManager.getCoins());
        assertEquals("3", CoinManager.getScratchLeft());
        assertEquals("1", CoinManager.getScratchCount());
        assertEquals("Scratch Left : 3", text(screen.findViewById(R.id.tvScratchLeft)));
        assertEquals("You got " + drawn + " points!", dialogText(R.id.tvDescription));
        assertEquals(View.GONE, card.getVisibility());
        // After the payout the revealed card is hidden and a new one is on top.
        assertNotSame(card, topCard());

        // The cool-down hides the card and counts down in the label and the message
        idle(1500);
        assertEquals(View.GONE, Em_ScratchCard.scratchContainer.getVisibility());
        // After 1.5 s of the wait the label may read 29 or 28, so the pattern accepts both.
        assertTrue(text(Em_ScratchCard.timeLeftText).matches("Time Left : 2[89]"));
        assertTrue(text(Em_ScratchCard.messageText).matches("Please wait until 2[89] seconds to finish."));
        // Another 29 s takes the clock past the wait: the label reads 00 and the container is
        // visible again.
        idle(29000);
        // The card shown after the cool-down can draw a different amount, so it is read again.
        int next = Integer.parseInt(text(points).replace(" Pt", ""));
        assertEquals("Time Left : 00", text(Em_ScratchCard.timeLeftText));
        assertEquals(View.VISIBLE, Em_ScratchCard.scratchContainer.getVisibility());

        // The next card pays the points drawn for it
        stroke(topCard(), 0, 20, w, 20, w, 60, 0, 60);
        // Both payouts add up: 50 + drawn + next, while scratches left drop to 2.
        assertEquals(String.valueOf(50 + drawn + next), CoinManager.getCoins());
        assertEquals("2", CoinManager.getScratchLeft());
    }

    @Test
    public void withNoScratchesLeftWatchRestoresTheDefaultCount() {
        // With zero scratches left the screen opens with the watch-ad message already shown.
        CoinManager.saveValue("scratch", "0");
        CoinManager.saveValue("coins", "50");
        Em_ScratchCard screen = Robolectric.buildActivity(Em_ScratchCard.class).setup().get();
        assertEquals("Please watch video ad to get more scratch.", text(Em_ScratchCard.messageText));
        assertEquals(View.VISIBLE, Em_ScratchCard.messageLayout.getVisibility());

        // The card still shown pays nothing
        int w = topCard().getWidth();
        // The gesture still reaches the card, but neither the balance nor the count changes.
        stroke(topCard(), 0, 20, w, 20, w, 60, 0, 60);
        assertEquals("50", CoinManager.getCoins());
        assertEquals("0", CoinManager.getScratchLeft());

        // Watch is clicked on the static button. It must reset the count to SCRATCH_DEFAULT,
        // update the label and hide the button and the message, with no result dialog shown.
        Em_ScratchCard.watchButton.performClick();
        assertEquals(CoinManager.SCRATCH_DEFAULT, CoinManager.getScratchLeft());
        assertEquals("Scratch Left : " + CoinManager.SCRATCH_DEFAULT, text(screen.findViewById(R.id.tvScratchLeft)));
        assertEquals(View.GONE, Em_ScratchCard.watchButton.getVisibility());
        assertEquals(View.GONE, Em_ScratchCard.messageLayout.getVisibility());
        assertNull(dialogText(R.id.tvDescription));
    }
}
