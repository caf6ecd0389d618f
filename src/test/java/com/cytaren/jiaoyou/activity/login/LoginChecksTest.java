/*
 * Exercises the input checks of the sign-in screens under Robolectric. Each test opens a screen,
 * types into fields and taps buttons through LoginTestSupport, then waits for the toast, dialog or
 * started activity that the check produces. Backend answers come from other threads, so results
 * are awaited rather than asserted right after a tap. setUp calls LoginTestSupport.start before
 * every test so that BackendStandIn, the remembered image codes and ButterKnife's click gate begin
 * each test fresh. A following screen is never reached by real navigation: it is opened directly
 * from the intent the previous screen started.
 */
package com.cytaren.jiaoyou.activity.login;

import static com.cytaren.jiaoyou.activity.login.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.CommonWebViewActivity;
import com.cytaren.jiaoyou.view.country.CountryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginChecksTest {

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is opened, because the screens send requests as soon as
        // they start.
        LoginTestSupport.start();
    }

    @Test
    public void smsLoginScreenChecksAgreementPhoneAndImageCode() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        tap(login, R.id.getmsgBtn);
        // With checkBtn unticked, the tap only shows mPopWindow and starts nothing, as the null
        // next-activity assertion confirms.
        assertTrue(login.mPopWindow.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((CheckBox) login.findViewById(R.id.checkBtn)).setChecked(true);
        tap(login, R.id.getmsgBtn);
        // An empty number and the 7-digit "1234567" are both turned down by a toast before any
        // image-code dialog opens.
        awaitToast(R.string.phone_number_null);
        type(login, R.id.mobile_et, "1234567");
        tap(login, R.id.getmsgBtn);
        awaitToast(R.string.wrong_phone_number);

        // the image code is for the number the dialog opened with; the SMS goes to the field's number
        type(login, R.id.mobile_et, "13911112222");
        tap(login, R.id.getmsgBtn);
        type(login, R.id.mobile_et, "13933334444");
        // enterImageCode waits for the code issued for 13911112222, the number the dialog asked a
        // picture for, even though the field now holds another number.
        enterImageCode("13911112222");
        awaitToast("图形验证码错误");

        // Each tap opens a new dialog, so getLatestDialog is the one just shown; an empty code and
        // a wrong code each get their own message.
        tap(login, R.id.getmsgBtn);
        enterImageCode(ShadowDialog.getLatestDialog(), "");
        awaitToast(R.string.please_input_image_code);
        enterImageCode(ShadowDialog.getLatestDialog(), "wrong");
        awaitToast(R.string.wrong_image_code);
    }

    @Test
    public void otherCountriesLiftTheMainlandNumberCheck() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((CheckBox) login.findViewById(R.id.checkBtn)).setChecked(true);
        tap(login, R.id.countrycodeBtn);
        // The country list is started for a result; the test opens it from that intent and hands
        // its result back itself with receiveResult.
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        CountryActivity country = open(CountryActivity.class, pick);
        android.widget.ListView list = country.findViewById(R.id.country_lv);
        // Row 1 of the list is the entry that the following assertion expects to read "+852".
        list.performItemClick(null, 1, 1);
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(country).getResultIntent());
        assertEquals("+852", text(login, R.id.countrycodeBtn));

        type(login, R.id.mobile_et, "61234567");
        tap(login, R.id.getmsgBtn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void socialButtonsAndBanNotices() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((CheckBox) login.findViewById(R.id.checkBtn)).setChecked(true);
        tap(login, R.id.wx_login_btn);
        awaitToast(R.string.not_install_we_chat);
        tap(login, R.id.qq_login_btn);
        awaitToast("配置错误");
        tap(login, R.id.wb_login_btn);
        awaitToast("暂未开通");
        tap(login, R.id.secondagreementTv);
        assertEquals("file:///android_asset/secret.html", awaitStarted(login, CommonWebViewActivity.class).getStringExtra("url"));

        // The receivers run on the main looper, so idle() is needed before checking their effect.
        // The been-close broadcast puts its extra into the dialog's des_tv, and the close
        // broadcast finishes the screen.
        login.sendBroadcast(new Intent("com.cytaren.jiaoyou.beenclose").putExtra("been_close", "账号违规"));
        idle();
        assertEquals("账号违规", dialogText(R.id.des_tv));
        login.sendBroadcast(new Intent("com.cytaren.jiaoyou.close"));
        idle();
        assertTrue(login.isFinishing());

        // A boolean been_close extra at launch shows the same dialog, this time with the
        // been_suspend text.
        open(LoginActivity.class, new Intent().putExtra("been_close", true));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.been_suspend), dialogText(R.id.des_tv));
    }

    @Test
    public void smsCodeScreenCountsDownResendsAndRejects() throws Exception {
        String banned = "13900000011";
        LoginMsgActivity msg = open(LoginMsgActivity.class,
                new Intent().putExtra("PHONE", banned).putExtra("FLAG", "phone").putExtra("openId", ""));
        assertTrue(text(msg, R.id.send_verify_tv).startsWith("重新获取 "));
        // idleFor advances the looper's simulated clock, so the countdown's delayed posts run
        // without real waiting; 61 seconds is enough for it to reach the plain label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", text(msg, R.id.send_verify_tv));
        tap(msg, R.id.send_verify_tv);
        enterImageCode(banned);
        awaitToast(R.string.send_success_des);
        assertTrue(text(msg, R.id.send_verify_tv).startsWith("重新获取 "));

        // A 2-digit code is turned down with a toast. A genuine code from smsCodeFor for the
        // number 13900000011 then reaches the backend, whose answer is the ban dialog, and the
        // screen stays open.
        type(msg, R.id.passCodeEt, "12");
        tap(msg, R.id.getmsgBtn);
        awaitToast(R.string.verify_code_number_null);
        type(msg, R.id.passCodeEt, smsCodeFor(banned));
        tap(msg, R.id.getmsgBtn);
        // The dialog is only created when the answer arrives, so the test waits for its des_tv to
        // exist before reading it.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.des_tv) != null);
        assertEquals("该账号因违规已被封禁", dialogText(R.id.des_tv));
        assertTrue(!msg.isFinishing());
    }

    @Test
    public void passwordScreensCheckTheirFields() {
        PasswordLoginActivity pwd = open(PasswordLoginActivity.class, new Intent());
        tap(pwd, R.id.getmsgBtn);
        awaitToast(R.string.phone_number_null);
        type(pwd, R.id.phoneEt, "13900000010");
        tap(pwd, R.id.getmsgBtn);
        awaitToast(R.string.please_input_password);
        type(pwd, R.id.pwdcodeEt, "12345");
        tap(pwd, R.id.getmsgBtn);
        awaitToast(R.string.length_wrong);
        type(pwd, R.id.pwdcodeEt, "wrongpass");
        tap(pwd, R.id.getmsgBtn);
        awaitToast("账号或密码错误");
        type(pwd, R.id.phoneEt, "1390000");
        tap(pwd, R.id.getmsgBtn);
        awaitToast(R.string.wrong_phone_number);
        // Tapping typeBtn toggles password visibility; the icon's source resource shows which
        // state it is in.
        tap(pwd, R.id.typeBtn);
        assertEquals(R.drawable.icon_login_mima_show,
                shadowOf(((android.widget.ImageView) pwd.findViewById(R.id.typeBtn)).getDrawable()).getCreatedFromResId());

        // The reset screen checks the SMS code, then the new password's presence, then its length
        // ("123"). The backend then turns down the code "1234", and the screen stays open.
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, new Intent());
        type(forget, R.id.phoneEt, "13900000010");
        tap(forget, R.id.getmsgBtn);
        awaitToast(R.string.verify_code_number_null);
        type(forget, R.id.msgEt, "1234");
        tap(forget, R.id.getmsgBtn);
        awaitToast(R.string.please_input_new_password);
        type(forget, R.id.pwdcodeEt, "123");
        tap(forget, R.id.getmsgBtn);
        awaitToast(R.string.new_length_wrong);
        type(forget, R.id.pwdcodeEt, "newpass1");
        tap(forget, R.id.getmsgBtn);
        awaitToast("短信验证码错误");
        assertTrue(!forget.isFinishing());
    }
}
