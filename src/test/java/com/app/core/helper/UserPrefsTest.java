package com.app.core.helper;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.cytaren.jiaoyou.bean.ChatUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.app.core.util.ConnectHelper2;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    @Test
    public void whatOneScreenSavesTheNextReads() {
        Context ctx = RuntimeEnvironment.getApplication();
        // nothing saved yet: no consent, a user with no id and no sex chosen
        assertEquals("", UserPrefs.getChannelCode(ctx));
        assertEquals(0, UserPrefs.getUser(ctx).t_id);
        assertEquals(2, UserPrefs.getUser(ctx).t_sex);

        UserPrefs.saveAgreement(ctx, "10002");           // privacy dialogs
        ChatUserInfo user = new ChatUserInfo();          // login
        user.t_id = 10;
        user.t_sex = 2;
        user.t_nickName = "Ann";
        UserPrefs.saveUser(ctx, user);
        UserPrefs.saveGender(ctx, 0);                    // choose gender
        assertEquals("10002", UserPrefs.getChannelCode(ctx));  // AppManager.onCreate
        ChatUserInfo back = UserPrefs.getUser(ctx);
        assertEquals(10, back.t_id);
        assertEquals(0, back.t_sex);
        assertEquals("Ann", back.t_nickName);

        // the inviter's id: copied by a share link, saved at the login screen, sent with the login
        ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "123"));
        UserPrefs.saveShareUserId(ctx, ConnectHelper2.getClipShareUserId(ctx));
        assertEquals("123", ConnectHelper2.getShareUserId(ctx));
        ConnectHelper2.reportLogin(ctx);
        assertEquals("", ConnectHelper2.getShareUserId(ctx));
    }
}
