/*
 * Walks from home to the wallet, then to the redeem screen and the payout request, checking what
 * each shows and how the balance changes. Screens are reached with HomeScreenTest's helpers, so
 * each test starts as the returning user that home sets up. Balances and counters are seeded in
 * CoinManager before the first screen opens. Every opened controller is destroyed after each test.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tv.screen.mobile.screenmirroring.Modelcls.AppConstants;
import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The wallet, the withdraw screen and the payout request. */
@RunWith(RobolectricTestRunner.class)
public class WalletPayoutTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The six amount buttons of each method, in the same order as the amounts in
     * eachRedeemAmountIsSentWithItsMethod.
     */
    private static final int[] PAYTM = {R.id.paytm_1, R.id.paytm_2, R.id.paytm_3, R.id.paytm_4, R.id.paytm_5, R.id.paytm_6};
    private static final int[] PAYPAL = {R.id.paypal_1, R.id.paypal_2, R.id.paypal_3, R.id.paypal_4, R.id.paypal_5, R.id.paypal_6};

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Activity wallet() {
        // Reached by tapping the wallet icon on home.
        return HomeScreenTest.tapAndOpen(HomeScreenTest.home(opened), R.id.iv_wallet, opened);
    }

    private Activity redeem() {
        // Reached by tapping withdraw on the wallet.
        return HomeScreenTest.tapAndOpen(wallet(), R.id.bt_Withdraw, opened);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void walletShowsProfileBalanceAndCountersAndOpensProfileAndWithdraw() {
        // Each seeded counter must show in its own wallet label.
        CoinManager.saveValue("coins", "500");
        CoinManager.saveValue("spinCount", "3");
        CoinManager.saveValue("scratchCount", "2");
        CoinManager.saveValue("slotCount", "1");
        CoinManager.saveValue("videoCount", "4");
        Activity wallet = wallet();
        assertEquals("Asha", text(wallet, R.id.tvname));
        assertEquals("9876543210", text(wallet, R.id.tvmobb));
        assertEquals("500", text(wallet, R.id.point_total));
        assertEquals("3", text(wallet, R.id.spin_tv));
        assertEquals("2", text(wallet, R.id.scratch_tv));
        assertEquals("1", text(wallet, R.id.slot_tv));
        assertEquals("4", text(wallet, R.id.video_tv));
        // The action bar reads Wallet, with the balance in its subtitle.
        assertEquals("Wallet", ((AppCompatActivity) wallet).getSupportActionBar().getTitle().toString());
        assertTrue(((AppCompatActivity) wallet).getSupportActionBar().getSubtitle().toString().contains("500"));

        Activity profile = HomeScreenTest.tapAndOpen(wallet, R.id.bt_edit, opened);
        assertTrue(profile instanceof Em_Main);
        // Editing the profile from the wallet fills a shared bitmap, and the profile's image view
        // must show that very object.
        assertNotNull(AppConstants.profileBitmap);
        assertSame(AppConstants.profileBitmap,
                ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.iv_edit)).getDrawable()).getBitmap());

        wallet.findViewById(R.id.bt_Withdraw).performClick();
        assertEquals(Em_Redeem.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void redeemTabsSwitchAmountsAndOneAmountIsSelectedPerGroup() {
        Activity redeem = redeem();
        // With no amount picked, redeem shows a toast and starts nothing.
        redeem.findViewById(R.id.tv_redeem).performClick();
        assertEquals("Please Select Valid Amount", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(redeem).getNextStartedActivity());

        // The PayPal tab shows its amount group and hides Paytm's.
        redeem.findViewById(R.id.paypal_lay).performClick();
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.paypal_payment_btn).getVisibility());
        assertEquals(View.GONE, redeem.findViewById(R.id.paytm_payment_btn).getVisibility());

        // Picking paytm_2 then paytm_3 leaves only paytm_3 white, so a new pick clears the earlier
        // one in its group.
        int white = redeem.getResources().getColor(R.color.white);
        redeem.findViewById(R.id.paytm_2).performClick();
        redeem.findViewById(R.id.paytm_3).performClick();
        for (int id : PAYTM) {
            assertEquals(id == R.id.paytm_3, ((TextView) redeem.findViewById(id)).getCurrentTextColor() == white);
        }
    }

    @Test
    public void eachRedeemAmountIsSentWithItsMethod() {
        Activity redeem = redeem();
        // Expected amount per button index. Example: the third Paytm button sends 18000 and the
        // third PayPal button 14000.
        int[] paytm = {6000, 12000, 18000, 24000, 30000, 36000};
        int[] paypal = {6000, 10000, 14000, 18000, 24000, 30000};
        for (int i = 0; i < 6; i++) {
            for (boolean isPaytm : new boolean[]{true, false}) {
                redeem.findViewById(isPaytm ? PAYTM[i] : PAYPAL[i]).performClick();
                redeem.findViewById(R.id.tv_redeem).performClick();
                Intent payout = shadowOf(redeem).getNextStartedActivity();
                assertEquals(Em_Payuser.class.getName(), payout.getComponent().getClassName());
                // The flag's default is the opposite value, so a missing extra fails the check.
                assertEquals(isPaytm, payout.getBooleanExtra(AppConstants.EXTRA_IS_PAYTM, !isPaytm));
                assertEquals(isPaytm ? paytm[i] : paypal[i], payout.getIntExtra(AppConstants.EXTRA_AMOUNT, 0));
            }
        }
    }

    @Test
    public void payoutDeductsTheAmountOnlyWhenTheBalanceCoversIt() {
        // 20000 coins with paytm_3 (18000) leave 2000 after one request. The second request finds
        // 2000 short of 18000, so it is refused and the balance stays.
        CoinManager.saveValue("coins", "20000");
        Activity redeem = redeem();
        redeem.findViewById(R.id.paytm_3).performClick();
        Activity payout = HomeScreenTest.tapAndOpen(redeem, R.id.tv_redeem, opened);
        // The payout screen shows the saved mobile after the number hint.
        assertEquals(payout.getString(R.string.number_hint) + " 9876543210", text(payout, R.id.number));

        payout.findViewById(R.id.reqpayment).performClick();
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("Congratulations", ((TextView) success.findViewById(R.id.dilg_title)).getText().toString());
        success.findViewById(R.id.tv_ok).performClick();
        // The balance is checked once OK is tapped on the success dialog.
        assertEquals("2000", CoinManager.getCoins());

        payout.findViewById(R.id.reqpayment).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("Sorry", ((TextView) refused.findViewById(R.id.dilg_title)).getText().toString());
        assertEquals("You have not enough coins", ((TextView) refused.findViewById(R.id.dialog_msg)).getText().toString());
        refused.findViewById(R.id.tv_ok).performClick();
        assertEquals("2000", CoinManager.getCoins());
    }
}
