/*
 * InviteHelper.connect is opened on a plain host activity and shows a dialog. The dialog widens
 * its own window while the host's window attributes stay unchanged. Confirming closes the dialog
 * and starts ApplyCompanyActivity, which is then built from that intent to show it opens.
 */
package com.cytaren.jiaoyou.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.WindowManager;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ApplyCompanyActivity;

import common.app.core.util.InviteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConnectCompanyDialogTest {

    @Test
    public void theConnectLinkAsksThenApplyOpensTheApplyScreenAndTheDialogNotTheHostIsWidened() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host's width is captured first, so any change connect makes to the host window would
        // show up in the comparison below.
        int hostWidth = host.getWindow().getAttributes().width;
        InviteHelper.connect(host);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(hostWidth, host.getWindow().getAttributes().width);
        // A width other than WRAP_CONTENT shows that the dialog's own window was resized.
        assertNotEquals(WindowManager.LayoutParams.WRAP_CONTENT, dialog.getWindow().getAttributes().width);

        dialog.findViewById(R.id.confirm_tv).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ApplyCompanyActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(ApplyCompanyActivity.class, started).setup();
    }
}
