/*
 * A call from user 10010, who has no gold, must lead to InsufficientMoneyDialog. Confirming the
 * ChatCallDialog sends a request, and the new dialog appears only after the answer. The test then
 * checks both of that dialog's buttons on the same instance: ignore only closes it, while charge
 * closes it and starts ChargeActivity.
 */
package com.cytaren.jiaoyou.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ChargeActivity;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.testing.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InsufficientMoneyDialogTest {

    @Test
    public void aCallShortOfGoldOffersChargeWhichOpensTheChargeScreenAndIgnoreOnlyCloses() {
        // start() returns the backend state, and setGold on it puts user 10010's gold at 0 before
        // the call is tried.
        BackendStandIn.start().setGold(10010, 0);
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 10010;
        AppManager.getInstance().setCurrentUser(user);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatCallDialog call = new ChatCallDialog(host, 10001, 100, true);
        call.show();
        call.findViewById(R.id.confirm_tv).performClick();
        long end = System.currentTimeMillis() + 10000;
        // The loop polls for up to 10 seconds of real time; if the dialog never appears, the steps
        // below act on whichever dialog was latest.
        while (!(ShadowDialog.getLatestDialog() instanceof InsufficientMoneyDialog) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ignore_tv).performClick();
        assertFalse(dialog.isShowing());
        // A null next activity shows that ignore started nothing.
        assertNull(shadowOf(host).getNextStartedActivity());

        // The same dialog is shown again so its second button can be tested.
        dialog.show();
        dialog.findViewById(R.id.charge_tv).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(ChargeActivity.class, started).setup();
    }
}
