/*
 * Checks that QiNiuChecker.requestScreenshotStatus fetches the backend's screenshot setting for
 * the saved user and stores it in SPUtils under screen_switch.
 */
package com.cytaren.jiaoyou.rtc;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.core.helper.UserPrefs;
import com.blankj.utilcode.util.SPUtils;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.testing.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QiNiuCheckerTest {

    @Test
    public void screenshotStatusSetsTheVideoScreenshotSwitch() throws Exception {
        BackendStandIn.start();
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 10001;
        user.t_role = 1;
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
        // The switch starts as true, so a false value can only come from the backend's answer.
        SPUtils.getInstance().put("screen_switch", true);

        QiNiuChecker.getInstance().requestScreenshotStatus();
        // Polls up to 500 times at 20 ms each, about 10 s, idling the main looper so the answer's
        // callback runs.
        for (int i = 0; i < 500 && SPUtils.getInstance().getBoolean("screen_switch"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(SPUtils.getInstance().getBoolean("screen_switch"));
    }
}
