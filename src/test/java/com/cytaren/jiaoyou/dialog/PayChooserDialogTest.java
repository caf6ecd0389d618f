/*
 * Checks the pay-option chooser that ChargeActivity opens once the backend answers its option
 * request. openChargeAsUser signs in a given user id and taps charge_tv; the answer for that user
 * decides whether a PayChooserDialog or an error toast follows. waitFor idles the main looper
 * until its condition holds or 10 seconds pass, and asserts nothing itself. A test that needs an
 * unreadable answer swaps the backend's seed file through the backend.seed property and restores
 * the normal seed in finally.
 */
package com.cytaren.jiaoyou.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ChargeActivity;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.testing.BackendStandIn;

import core.app.common.helper.PayHelper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayChooserDialogTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
    }

    private static ChargeActivity openChargeAsUser(int userId) {
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = userId;
        AppManager.getInstance().setCurrentUser(user);
        ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // The tap sends the option request at once; its answer arrives later, so callers must
        // wait.
        activity.findViewById(R.id.charge_tv).performClick();
        return activity;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // The final idle runs anything posted by the last answer, even after a timeout, so the
        // callers' assertions see settled views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingAnOptionAndPayingIsAnsweredUnpaid() {
        openChargeAsUser(10010);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayChooserDialog);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        RecyclerView rv = chooser.findViewById(R.id.rv);
        // The first option starts out selected.
        assertTrue(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_iv).isSelected());

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Selection is single: tapping option 1 clears option 0.
        assertFalse(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_iv).isSelected());
        assertTrue(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_iv).isSelected());

        chooser.findViewById(R.id.go_pay_tv).performClick();
        assertFalse(chooser.isShowing());
        // PayHelper.lastRequest records what the pay call was given for the chosen option.
        assertArrayEquals(new int[]{0, 1, 2}, PayHelper.lastRequest);
        // This toast follows the answer to the pay request.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnansweredOrUnreadableOptionRequestShowsItsToastAndNoChooser() throws Exception {
        // For user 1 the option request yields a toast and no chooser.
        openChargeAsUser(1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("空数据", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A seed whose pay option has a non-numeric id: the answer can't be read.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        Path bad = Files.createTempFile("seed", ".json");
        Files.write(bad, seed.replace("{\"t_id\": 1, \"payType\"", "{\"t_id\": \"x\", \"payType\"")
                .getBytes(StandardCharsets.UTF_8));
        // BackendStandIn.start reads the seed path from this property, so it must be set before
        // the restart.
        System.setProperty("backend.seed", bad.toString());
        try {
            BackendStandIn.start();
            // Clearing earlier toasts makes the wait below see only the toast caused by this
            // request.
            ShadowToast.reset();
            openChargeAsUser(10010);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.clearProperty("backend.seed");
            // Clearing the property and restarting in finally puts the normal seed back even if
            // the steps above throw.
            BackendStandIn.start();
        }
        assertEquals("支付方式获取失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayChooserDialog);
    }
}
