/*
 * Tests AppManager's backend calls for a signed-in user 10001, who is set as the current user
 * before each test. waitFor polls its condition up to 500 times with a 10 ms sleep and a
 * main-looper idle each time, then asserts it, so a test fails after roughly five seconds of
 * waiting. Requests that reach BackendStandIn change its user records, which the tests read back
 * to confirm the call arrived.
 */
package com.cytaren.jiaoyou.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.app.core.helper.UserPrefs;
import com.cytaren.jiaoyou.activity.login.LoginActivity;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.bean.VipInfoBean;
import com.cytaren.jiaoyou.testing.BackendStandIn;
import com.tencent.imsdk.TIMFriendshipManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    private AppManager app;

    @Before
    public void signedIn() {
        BackendStandIn.start();
        app = (AppManager) RuntimeEnvironment.getApplication();
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 10001;
        user.t_sex = 0;
        // The current user is set directly, without going through a login screen.
        app.setCurrentUser(user);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theUserCentreReachesTheImProfileAndTheVipFlagsAreKept() throws Exception {
        // The refreshed profile ends up in the IM SDK's self profile, where the nickname is
        // checked.
        app.refreshUserProfile();
        waitFor(() -> "小雪".equals(TIMFriendshipManager.getInstance().getSelfProfile().get("Tag_Profile_IM_Nick")));

        // Setting t_is_svip in the backend beforehand decides the value that fetchVipInfo stores.
        BackendStandIn.state().user(10001).t_is_svip = 0;
        AtomicReference<VipInfoBean> vip = new AtomicReference<>();
        app.fetchVipInfo(vip::set);
        waitFor(() -> vip.get() != null);
        SharedPreferences prefs = app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        // A -1 default tells a missing key apart from a stored 0.
        assertEquals(0, prefs.getInt("t_is_vip", -1));
        assertEquals(0, prefs.getInt("t_is_svip", -1));
    }

    @Test
    public void aUserCentreAnsweredWithoutItsObjectIsHandedOnAsNull() throws Exception {
        // The answer has a success status but no data object; fetchUserCenter hands on null, which
        // String.valueOf turns into "null".
        HttpServer bare = BackendStandIn.answerEveryCallWith("{\"m_istatus\":1,\"m_strMessage\":\"\"}");
        AtomicReference<String> delivered = new AtomicReference<>();
        app.fetchUserCenter(data -> delivered.set(String.valueOf(data)));
        waitFor(() -> delivered.get() != null);
        bare.stop(0);
        assertEquals("null", delivered.get());
    }

    @Test
    public void logoutEndsOnLoginWithItsDialog() throws Exception {
        BackendStandIn.state().user(10001).t_onLine = 2;     // offline
        // uploadLoginTime moves the backend's t_onLine from 2 to 0, which is the sign the request
        // arrived.
        app.uploadLoginTime();
        waitFor(() -> BackendStandIn.state().user(10001).t_onLine == 0);

        // logout sets the backend's t_onLine back to 2 and clears the user in memory and in
        // UserPrefs to id 0. It then starts LoginActivity with FLAG_ACTIVITY_CLEAR_TASK, and that
        // screen shows a dialog once built from the intent.
        app.logout("账号已被封禁", true);

        waitFor(() -> BackendStandIn.state().user(10001).t_onLine == 2);
        assertEquals(0, app.getCurrentUser().t_id);
        assertEquals(0, UserPrefs.getUser(app).t_id);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
