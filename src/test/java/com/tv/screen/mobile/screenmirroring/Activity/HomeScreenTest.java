/*
 * Covers the home screen reached through the launcher, its buttons, the Telegram screen and the
 * invite flow that saves a promo image and shares it. home and tapAndOpen build each screen from
 * the intent the previous one started, through ProfileFlowTest.open. Every controller goes into
 * the caller's list so the @After step can pause, stop and destroy them. WalletPayoutTest reuses
 * both helpers to reach its screens. Permissions, the MediaStore insert stream and the content
 * resolver are arranged through Robolectric shadows.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.tv.screen.mobile.screenmirroring.Em_Trending.Activity_l.Screen_Selact;
import com.tv.screen.mobile.screenmirroring.Em_Video.Activity.ActivityFunnyTiktikHot;
import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.Modelcls.PaidUser;
import com.tv.screen.mobile.screenmirroring.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The home screen, the Telegram screen and inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Controllers of every activity a test opens, in order; closeScreens tears them all down after
     * each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** A returning user taps start on the launcher screen and lands on the home screen. */
    static Em_One home(List<ActivityController<?>> opened) {
        // Granting the start permissions first, then marking the user active with a saved mobile
        // and name, sends the start tap straight to home instead of login.
        ProfileFlowTest.grantStartPermissions();
        ProfileFlowTest.myPref().edit().putBoolean("active", true).putString("key_mobile", "9876543210")
                .putString("name", "Asha").commit();
        Activity start = ProfileFlowTest.tapStart(opened);
        // The cast holds only when the start screen's next intent names Em_One.
        return (Em_One) ProfileFlowTest.open(shadowOf(start).getNextStartedActivity(), opened);
    }

    static Activity tapAndOpen(Activity from, int buttonId, List<ActivityController<?>> opened) {
        // If the click starts no activity, the intent is null and open fails when it reads the
        // component.
        from.findViewById(buttonId).performClick();
        return ProfileFlowTest.open(shadowOf(from).getNextStartedActivity(), opened);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Each screen goes through pause, stop and destroy so none outlives the test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void homeShowsTheProfileBalanceAndARotatingWinnerLine() throws Exception {
        // The balance is seeded before home is built so the toolbar shows 120.
        CoinManager.saveValue("coins", "120");
        Em_One home = home(opened);
        assertEquals("Asha", text(home, R.id.tv_name));
        assertEquals("9876543210", text(home, R.id.tv_num));
        assertEquals("120", text(home, R.id.tv_point_toolbar));
        assertEquals(5, home.winners.size());

        // The broadcast task is run by hand and the looper drained. The shown line must match one
        // winner as "<name> won <amount> today", and the assertion message carries the actual
        // text.
        home.broadcastTask.run();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<>();
        for (PaidUser winner : home.winners) {
            lines.add(winner.getName() + " won " + winner.getAmount() + " today");
        }
        assertTrue(text(home, R.id.broadcast_txt), lines.contains(text(home, R.id.broadcast_txt)));
    }

    @Test
    public void eachHomeButtonOpensItsScreenAndBackAsksBeforeExit() {
        Em_One home = home(opened);
        // Pairs of button id and the activity class its click must start. Em_Wallet appears twice,
        // for the wallet icon and the right arrow.
        Object[][] targets = {{R.id.iv_trending, Screen_Selact.class}, {R.id.iv_video, ActivityFunnyTiktikHot.class},
                {R.id.iv_wallet, Em_Wallet.class}, {R.id.iv_invite, Em_Invite.class},
                {R.id.iv_spinner, Em_LuckySpinner.class}, {R.id.iv_scrach, Em_ScratchCard.class},
                {R.id.iv_sloat, Em_SlotMachine.class}, {R.id.telegram, Em_Telegram.class},
                {R.id.ll_LeftArrow, Em_Main.class}, {R.id.ll_RightArrow, Em_Wallet.class}};
        for (Object[] target : targets) {
            home.findViewById((Integer) target[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // alone.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) target[1]).getName(), started.getComponent().getClassName());
        }
        // Rate opens this package's store page through a market: URI.
        home.findViewById(R.id.iv_rate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), rate.getDataString());

        // Back shows an exit dialog: No closes it and keeps home, Yes finishes home.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.bt_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void telegramButtonOpensTheChannelLink() {
        Activity telegram = tapAndOpen(home(opened), R.id.telegram, opened);
        telegram.findViewById(R.id.bt_join_telegram).performClick();
        Intent view = shadowOf(telegram).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(telegram.getString(R.string.telegram_channel_link), view.getDataString());
    }

    @Test
    public void inviteAsksForStorageThenSharesThePromo() {
        Activity invite = tapAndOpen(home(opened), R.id.iv_invite, opened);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With both storage permissions denied, the invite tap asks for them. The request shows up
        // as the system prompt's started intent, and nothing else is started.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        invite.findViewById(R.id.bt_invitefrd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(invite).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        assertEquals(ProfileFlowTest.REQUEST_PERMISSIONS, shadowOf(invite).getNextStartedActivity().getAction());
        assertNull(shadowOf(invite).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The promo is written into MediaStore; here the inserted row's stream is kept in memory.
        Uri row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream promo = new ByteArrayOutputStream();
        // The insert id counter and the registered stream route the screen's MediaStore write into
        // promo, so its bytes can be checked.
        shadowOf(invite.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(invite.getContentResolver()).registerOutputStream(row, promo);
        // Both results are 0, which is PackageManager.PERMISSION_GRANTED, so the flow goes on to
        // the share.
        invite.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        // The share is wrapped in a chooser: an image ACTION_SEND whose stream is the inserted
        // row, with text holding this package's store link.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(row, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(promo.size() > 0);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=" + invite.getPackageName()));

        // Storage that fails the write: nothing is shared
        shadowOf(invite.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), new ByteArrayOutputStream() {
            @Override
            public void close() throws IOException {
                // Row 2's stream fails when closed, so the second invite must start no chooser.
                throw new IOException("storage unavailable");
            }
        });
        invite.findViewById(R.id.bt_invitefrd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(invite).getNextStartedActivity());
    }
}
