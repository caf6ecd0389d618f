package com.cytaren.jiaoyou.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.app.core.helper.UserPrefs;
import com.cytaren.jiaoyou.activity.login.LoginActivity;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.testing.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppManager.class)
public class AppManagerTest {

    @Test
    public void logout2EndsOnLoginWithItsDialog() {
        BackendStandIn.start();
        AppManager app = (AppManager) RuntimeEnvironment.getApplication();
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 5;
        user.t_sex = 1;
        app.setCurrentUser(user);

        app.logout2("账号已被封禁", true);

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
