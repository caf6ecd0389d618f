package com.cytaren.jiaoyou.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ChargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsufficientMoneyDialogTest {

    @Test
    public void chargeOpensChargeScreenAndIgnoreOnlyCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InsufficientMoneyDialog dialog = new InsufficientMoneyDialog(host);
        dialog.show();
        dialog.findViewById(R.id.ignore_tv).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());

        dialog.show();
        dialog.findViewById(R.id.charge_tv).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(ChargeActivity.class, started).setup();
    }
}
