/*
 * Checks SplashActivity's first-start consent flow and the direct path it takes once consent is
 * stored. The first start shows PrivacyDialog. Agreeing stores a channel code and opens login.
 * Disagreeing goes through two more dialogs and then exits without storing consent. When consent
 * and a user are saved, rerunning AppManager.onCreate stands for a new process start, and the
 * splash then goes straight to MainActivity.
 */
package com.cytaren.jiaoyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.app.core.helper.UserPrefs;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.login.LoginActivity;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.dialog.PrivacyConfirmDialog;
import com.cytaren.jiaoyou.dialog.PrivacyDialog;
import com.cytaren.jiaoyou.dialog.PrivacyDisagreeDialog;
import com.cytaren.jiaoyou.testing.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void backend() {
        BackendStandIn.start();
    }

    @Test
    public void firstStartAsksForConsentAndAgreeStoresItAndOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.agreeBtn).performClick();
        // Agreeing stores the channel code "10002" as the consent.
        assertEquals("10002", UserPrefs.getChannelCode(splash));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingTwiceExitsWithoutConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each disagree tap opens the next dialog in the chain: PrivacyConfirmDialog, then
        // PrivacyDisagreeDialog, then exit.
        ShadowDialog.getLatestDialog().findViewById(R.id.disagreeBtn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.disagreeBtn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDisagreeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.disagreeBtn).performClick();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Exiting this way stores no consent, so the channel code is left empty.
        assertEquals("", UserPrefs.getChannelCode(splash));
    }

    @Test
    public void secondStartWithConsentAndASavedUserGoesStraightToMain() {
        Context app = RuntimeEnvironment.getApplication();
        // Consent and a user are stored first, so the splash finds both on start.
        UserPrefs.saveAgreement(app, "10002");
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 5;
        user.t_sex = 1;
        UserPrefs.saveUser(app, user);
        ((AppManager) app).onCreate();     // the next start of the process, now with consent

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With consent already stored, no privacy dialog appears at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
