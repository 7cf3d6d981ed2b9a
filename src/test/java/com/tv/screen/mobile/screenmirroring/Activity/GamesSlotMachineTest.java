/*
 * Tests the slot-machine screen: a full spin, the payout rule for three wheels, the cool-down
 * after a win and refilling spins by watching. open seeds the slot count and 20 coins, then builds
 * the activity. Tests then either click the public spinButton and run the main looper frame by
 * frame until the wheel scrollers finish, or set each WheelView's item and call the screen's
 * wheelScrollListener directly. The direct call reaches the payout step without scrolling. Results
 * are read back from CoinManager, the tvSlotLeft label, the time-left label and the latest dialog.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import static com.tv.screen.mobile.screenmirroring.Activity.GamesLuckySpinnerTest.dialogText;
import static com.tv.screen.mobile.screenmirroring.Activity.GamesLuckySpinnerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.tv.screen.mobile.screenmirroring.Callback_cls.WheelView;
import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The slot machine. */
@RunWith(RobolectricTestRunner.class)
public class GamesSlotMachineTest {

    /**
     * Runs the main looper for ms as a device does while a wheel turns: time passes between
     * messages (idleFor would spin forever on the scroller's resent message, as no time passes).
     */
    public static void runFrames(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The end time is fixed before the loop. Each pass moves the clock 4 ms and runs one
        // queued task, so a 1000 ms call makes 250 passes.
        long end = SystemClock.uptimeMillis() + ms;
        while (SystemClock.uptimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(4));
            looper.runOneTask();
        }
    }

    /**
     * Coins always start at 20, the base of every expected balance; both values are stored before
     * setup reads them.
     */
    private static Em_SlotMachine open(String slots) {
        CoinManager.saveValue("slot", slots);
        CoinManager.saveValue("coins", "20");
        return Robolectric.buildActivity(Em_SlotMachine.class).setup().get();
    }

    private static int item(Em_SlotMachine slot, int id) {
        return ((WheelView) slot.findViewById(id)).getCurrentItem();
    }

    @Test
    public void aSpinTurnsTheWheelsAndPaysWhatTheyStopOn() {
        Em_SlotMachine slot = open("5");
        assertEquals("Slot Left : 5", text(slot.findViewById(R.id.tvSlotLeft)));
        // The click disables spin while the wheels turn; back pressed one second in must not
        // finish the screen.
        slot.spinButton.performClick();
        assertFalse(slot.spinButton.isEnabled());
        runFrames(1000);
        slot.onBackPressed();
        assertFalse("Back is ignored while the wheels turn", slot.isFinishing());

        // Seven more seconds of frames let all three wheels stop, and the button is enabled again.
        runFrames(7000);
        assertTrue(slot.spinButton.isEnabled());
        int a = item(slot, R.id.wheelView1), b = item(slot, R.id.wheelView2), c = item(slot, R.id.wheelView3);
        // The payout is recomputed from where the wheels stopped: three equal pay 10, any two
        // equal pay 5, otherwise 0. For example, items 3, 3, 1 pay 5 for a balance of 25.
        int pay = a == b && b == c ? 10 : a == b || a == c || b == c ? 5 : 0;
        assertEquals(String.valueOf(20 + pay), CoinManager.getCoins());
        assertEquals("4", CoinManager.getSlotLeft());
        assertEquals("1", CoinManager.getSlotCount());
        assertEquals("Slot Left : 4", text(slot.findViewById(R.id.tvSlotLeft)));
        assertEquals(pay == 0 ? "Better luck next time!" : "You got " + pay + " points!", dialogText(R.id.tvDescription));
        // Once the wheels have stopped, back finishes the screen.
        slot.onBackPressed();
        assertTrue(slot.isFinishing());
    }

    /** The payout rule, on the wheels' items as the last wheel reports the end of its scroll. */
    @Test
    public void threeEqualPayTenTwoPayFiveAndAWinStartsTheCoolDown() {
        Em_SlotMachine slot = open("5");
        WheelView[] wheels = {slot.findViewById(R.id.wheelView1), slot.findViewById(R.id.wheelView2), slot.findViewById(R.id.wheelView3)};
        // Three spins in a row: no match, three of a kind, then first and third equal. The balance
        // goes 20, 30, 35, while slots left count down from 4 and slots done count up from 1.
        int[][] stops = {{1, 2, 3}, {4, 4, 4}, {0, 3, 0}};
        String[] coins = {"20", "30", "35"};
        String[] messages = {"Better luck next time!", "You got 10 points!", "You got 5 points!"};
        for (int spin = 0; spin < stops.length; spin++) {
            for (int i = 0; i < 3; i++) {
                wheels[i].setCurrentItem(stops[spin][i]);
            }
            // The last wheel is passed, as when a real spin ends. Idling the main looper then lets
            // queued work run before the checks.
            slot.wheelScrollListener.onScrollingFinished(wheels[2]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(coins[spin], CoinManager.getCoins());
            assertEquals(messages[spin], dialogText(R.id.tvDescription));
            assertEquals(String.valueOf(4 - spin), CoinManager.getSlotLeft());
            assertEquals(String.valueOf(spin + 1), CoinManager.getSlotCount());
            // Only the first, losing spin leaves the label at 00; each later spin wins and starts
            // the cool-down, so the label differs.
            assertEquals(spin > 0, !text(Em_SlotMachine.timeLeftText).equals("Time Left : 00"));
            // Each result dialog is closed before the next spin.
            ShadowDialog.getLatestDialog().dismiss();
        }

        // While the cool-down runs, spin only shows the wait message
        slot.spinButton.performClick();
        // The wait reads the full 30 seconds because no time has passed. Spin stays enabled and
        // the slot count stays at 2, so no spin was spent.
        assertEquals("Please wait until 30 seconds to finish.", dialogText(R.id.tvDescription));
        assertTrue(slot.spinButton.isEnabled());
        assertEquals("2", CoinManager.getSlotLeft());
    }

    @Test
    public void withNoSlotsLeftWatchRestoresTheDefaultCount() {
        // With zero slots, spin opens a dialog. Its watch button must reset the count to
        // SLOT_DEFAULT, update the label, re-enable spin and close the dialog.
        Em_SlotMachine slot = open("0");
        slot.spinButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWatch).performClick();
        assertEquals(CoinManager.SLOT_DEFAULT, CoinManager.getSlotLeft());
        assertEquals("Slot Left : " + CoinManager.SLOT_DEFAULT, text(slot.findViewById(R.id.tvSlotLeft)));
        assertTrue(slot.spinButton.isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
