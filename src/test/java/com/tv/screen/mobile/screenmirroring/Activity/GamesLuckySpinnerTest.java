/*
 * Drives Em_LuckySpinner under Robolectric with values seeded in CoinManager, taps the spin
 * button, and advances the main looper so the wheel animation and cool-down can run. Results are
 * read back from CoinManager, the spin-left label, the static time-left label and the latest
 * dialog. The expected prize is recomputed from the final rotationAngle, because the test does not
 * fix where the wheel stops.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;

/** The lucky spinner. */
@RunWith(RobolectricTestRunner.class)
public class GamesLuckySpinnerTest {

    static String text(TextView view) {
        return view.getText().toString();
    }

    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown or the latest one was dismissed, so tests can tell an
        // alert from its absence.
        return dialog == null || !dialog.isShowing() ? null : text((TextView) dialog.findViewById(id));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The prize of the wheel's final angle as the segment table reads: 15..44 pays 2, ..., else 1. */
    private static int expectedPrize(int rotationAngle) {
        // Example: a final angle of 400 leaves 40, adjusted is 320, and (320 - 15) / 30 + 2 gives
        // 12. An angle of 720 leaves 0, adjusted is 360, and that pays 1.
        int adjusted = 360 - rotationAngle % 360;
        return adjusted < 15 || adjusted >= 345 ? 1 : (adjusted - 15) / 30 + 2;
    }

    private Em_LuckySpinner open(String spins, String scratchBySpin) {
        // Seeded before the activity is built, since setup already shows the spin count from them.
        CoinManager.saveValue("spin", spins);
        CoinManager.saveValue("scratchBySpin", scratchBySpin);
        CoinManager.saveValue("coins", "100");
        return Robolectric.buildActivity(Em_LuckySpinner.class).setup().get();
    }

    @Test
    public void aSpinPaysItsSegmentCountsItAndStartsTheCoolDown() {
        Em_LuckySpinner spinner = open("3", "5");
        assertEquals("Spin Left : 3", text(spinner.spinLeftText));
        assertEquals("Time Left : 00", text(Em_LuckySpinner.timeLeftText));

        spinner.spinButton.performClick();
        // Nothing is paid at tap time; the 7.5 s idle lets the spin end and pay out.
        assertEquals("100", CoinManager.getCoins());
        idle(7500);
        int prize = expectedPrize(spinner.rotationAngle);
        assertEquals(String.valueOf(100 + prize), CoinManager.getCoins());
        assertEquals("2", CoinManager.getSpinLeft());
        assertEquals("4", CoinManager.getScratchBySpin());
        assertEquals("1", CoinManager.getSpinCount());
        assertEquals("Spin Left : 2", text(spinner.spinLeftText));
        assertEquals("You got " + prize + " points!", dialogText(R.id.tvDescription));
        assertFalse(spinner.spinning);
        // While the cool-down runs, the label reads a value from 20 to 39.
        assertTrue(text(Em_LuckySpinner.timeLeftText).matches("Time Left : [23][0-9]"));

        // During the cool-down a tap only shows the wait alert
        ShadowDialog.getLatestDialog().dismiss();
        int angle = spinner.rotationAngle;
        spinner.spinButton.performClick();
        assertEquals("Please wait until 30 seconds to finish.", dialogText(R.id.tvDescription));
        // An ended animation and an unchanged angle show that the tap started no new spin.
        assertTrue(spinner.wheelImage.getAnimation().hasEnded());
        assertEquals(angle, spinner.rotationAngle);

        // After the 31 s idle the cool-down is over and the timer reads 00, yet spins left is
        // still 2, so ending the cool-down gives no spins back.
        idle(31000);
        assertEquals("2", CoinManager.getSpinLeft());
        assertEquals("Time Left : 00", text(Em_LuckySpinner.timeLeftText));
        spinner.spinButton.performClick();
        idle(7500);
        assertEquals("1", CoinManager.getSpinLeft());
        assertEquals("2", CoinManager.getSpinCount());
    }

    @Test
    public void theSpinThatUsesUpScratchBySpinOffersAFreeScratchCard() {
        // One spin brings scratchBySpin from 1 to 0, which adds the free scratch card to the prize
        // message.
        Em_LuckySpinner spinner = open("3", "1");
        spinner.spinButton.performClick();
        idle(7500);
        int prize = expectedPrize(spinner.rotationAngle);
        assertEquals("0", CoinManager.getScratchBySpin());
        assertEquals("You got " + prize + " points! and got 1 free scratch card.", dialogText(R.id.tvDescription));

        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // Robolectric records the intent that the OK button started, and it names Em_ScratchCard.
        Intent next = shadowOf(spinner).getNextStartedActivity();
        assertEquals(Em_ScratchCard.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withNoSpinsLeftTheOutOfSpinsDialogOpensInsteadOfASpin() {
        Em_LuckySpinner spinner = open("0", "5");
        spinner.spinButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btnLetter only closes the out-of-spins dialog.
        dialog.findViewById(R.id.btnLetter).performClick();
        assertFalse(dialog.isShowing());

        spinner.spinButton.performClick();
        // No animation was ever set on the wheel, so neither tap spun it.
        assertNull(spinner.wheelImage.getAnimation());
        // btnWatch sets the spins left to CoinManager.zeroValue and the label follows it, while
        // the spin count stays 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWatch).performClick();
        assertEquals(CoinManager.zeroValue, CoinManager.getSpinLeft());
        assertEquals("Spin Left : " + CoinManager.zeroValue, text(spinner.spinLeftText));
        assertEquals("0", CoinManager.getSpinCount());
    }

    @Test
    public void theAngleMapGivesEachThirtyDegreeSegmentItsPrize() throws Exception {
        Em_LuckySpinner spinner = open("3", "5");
        // getPrizeForAngle is private, so it is called by reflection with an int argument.
        Method prize = Em_LuckySpinner.class.getDeclaredMethod("getPrizeForAngle", int.class);
        prize.setAccessible(true);
        int[] angles = {1, 14, 15, 44, 45, 100, 195, 314, 315, 344, 345, 360};
        // Each 30 degree band from 15 pays one more. 15..44 gives 02 and 45 gives 03. 195 falls in
        // 195..224 and gives 08, and 315..344 give 12. 345 and 360 give 01, and angles below 15
        // give null.
        String[] prizes = {null, null, "02", "02", "03", "04", "08", "11", "12", "12", "01", "01"};
        for (int i = 0; i < angles.length; i++) {
            assertEquals("angle " + angles[i], prizes[i], prize.invoke(spinner, angles[i]));
        }
    }
}
