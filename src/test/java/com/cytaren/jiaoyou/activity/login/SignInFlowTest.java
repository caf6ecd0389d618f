/*
 * Follows whole sign-in paths through the real screens against BackendStandIn. Each step opens the
 * next activity from the intent the previous one started, and the tests check both the app's
 * current user and the account stored by the backend. agreedLogin, resetThenSignIn and
 * chooseCountry hold the navigation shared by several tests. LoginTestSupport.start runs before
 * each test, so accounts and codes begin from the backend's seed.
 */
package com.cytaren.jiaoyou.activity.login;

import static com.cytaren.jiaoyou.activity.login.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ChooseGenderActivity;
import com.cytaren.jiaoyou.activity.MainActivity;
import com.cytaren.jiaoyou.activity.RegisterActivity;
import com.cytaren.jiaoyou.activity.SplashActivity;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.testing.BackendStandIn;
import com.cytaren.jiaoyou.view.country.CountryActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;

import common.app.core.util.InviteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
    }

    private LoginActivity agreedLogin() {
        // The agreement box is ticked so that later taps proceed instead of showing the agreement
        // popup.
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((CheckBox) login.findViewById(R.id.checkBtn)).setChecked(true);
        return login;
    }

    @Test
    public void smsLoginOfANewPhoneEndsOnChooseGenderThenMain() {
        String phone = "13912345678";
        // an inviter's share link left its id on the clipboard
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "123"));
        SplashActivity splash = open(SplashActivity.class, new Intent());
        // The splash screen starts LoginActivity only after its dialog's agreeBtn is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeBtn).performClick();
        LoginActivity login = open(LoginActivity.class, awaitStarted(splash, LoginActivity.class));
        // The clipboard's "123" has become the share user id by the time LoginActivity has opened.
        assertEquals("123", InviteHelper.getShareUserId(login));
        ((CheckBox) login.findViewById(R.id.checkBtn)).setChecked(true);
        type(login, R.id.mobile_et, phone);
        tap(login, R.id.getmsgBtn);
        enterImageCode(phone);

        Intent msgIntent = awaitStarted(login, LoginMsgActivity.class);
        // FLAG "phone" marks a plain phone login, as opposed to "WX" for the WeChat binding.
        assertEquals("phone", msgIntent.getStringExtra("FLAG"));
        LoginMsgActivity msg = open(LoginMsgActivity.class, msgIntent);
        type(msg, R.id.passCodeEt, BackendStandIn.smsCode(phone));
        tap(msg, R.id.getmsgBtn);

        Intent genderIntent = awaitStarted(msg, ChooseGenderActivity.class);
        ChooseGenderActivity gender = open(ChooseGenderActivity.class, genderIntent);
        // ChooseGenderActivity prefills the name field with the NICKNAME extra it was started
        // with.
        assertEquals(genderIntent.getStringExtra("NICKNAME"), text(gender, R.id.nameEt));
        tap(gender, R.id.boy_iv);
        tap(gender, R.id.next);
        // That login has finished is checked only after MainActivity has been opened and the
        // looper idled.
        open(MainActivity.class, awaitStarted(gender, MainActivity.class));
        idle();
        assertTrue(login.isFinishing());
        // Tapping boy_iv sets t_sex to 1, both in the backend's user record and in AppManager's
        // current user.
        assertEquals(1, BackendStandIn.state().user(BackendStandIn.state().account(phone)).t_sex);
        assertEquals(1, AppManager.getInstance().getCurrentUser().t_sex);
        // the invite was sent with the login and is dropped
        assertEquals("", InviteHelper.getShareUserId(login));
    }

    @Test
    public void passwordLoginAfterAReset() {
        // 13900000010 already has a full account, so after the reset the login lands on
        // MainActivity.
        resetThenSignIn(null, "13900000010", MainActivity.class);
    }

    @Test
    public void passwordResetOfANumberOutsideTheMainland() {
        BackendStandIn.state().account("66123456");
        // The "+853" number is expected to land on ChooseGenderActivity rather than MainActivity.
        resetThenSignIn("+853", "66123456", ChooseGenderActivity.class);
    }

    /** From password login to a reset of the phone's password (in the country given, else +86), then signs in with it. */
    private void resetThenSignIn(String country, String phone, Class<?> landing) {
        LoginActivity login = agreedLogin();
        tap(login, R.id.msgloginBtn);
        PasswordLoginActivity pwdLogin = open(PasswordLoginActivity.class, awaitStarted(login, PasswordLoginActivity.class));
        tap(pwdLogin, R.id.forgetBtn);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, awaitStarted(pwdLogin, ForgetPasswordActivity.class));
        if (country != null) {
            // Both screens need the country, because the reset and the later login each send the
            // code chosen on their own screen.
            chooseCountry(forget, country);
            chooseCountry(pwdLogin, country);
        }
        type(forget, R.id.phoneEt, phone);
        // Sending the code goes through the image-code dialog first, which enterImageCode answers.
        tap(forget, R.id.send_verify_tv);
        enterImageCode(phone);
        awaitToast(R.string.send_success_des);
        type(forget, R.id.msgEt, BackendStandIn.smsCode(phone));
        type(forget, R.id.pwdcodeEt, "newpass1");
        tap(forget, R.id.getmsgBtn);
        awaitToast(R.string.set_new_password_success);
        // The reset screen closes on success; the password screen, which stayed open underneath,
        // is used next.
        assertTrue(forget.isFinishing());

        type(pwdLogin, R.id.phoneEt, phone);
        type(pwdLogin, R.id.pwdcodeEt, "newpass1");
        tap(pwdLogin, R.id.getmsgBtn);
        awaitStarted(pwdLogin, landing);
        assertEquals(phone, AppManager.getInstance().getCurrentUser().phone);
    }

    /** Picks the country code in the screen's country list, as a tap on its code does. */
    private static void chooseCountry(Activity screen, String number) {
        tap(screen, R.id.countrycodeBtn);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        CountryActivity country = open(CountryActivity.class, pick.intent);
        // The row is located by searching the country_numbers array for the code, so the row order
        // doesn't matter to callers.
        int position = Arrays.asList(country.getResources().getStringArray(R.array.country_numbers)).indexOf(number);
        ((ListView) country.findViewById(R.id.country_lv)).performItemClick(null, position, position);
        // The result is passed back with the country screen's own result code instead of an
        // assumed RESULT_OK.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
    }

    @Test
    public void weChatBindLogsTheBoundAccountIn() {
        String phone = "13900000010";
        WxBindPhoneActivity bind = open(WxBindPhoneActivity.class, new Intent().putExtra("openId", "wx-open-1"));
        type(bind, R.id.mobile_et, phone);
        tap(bind, R.id.getmsgBtn);
        enterImageCode(phone);
        Intent msgIntent = awaitStarted(bind, LoginMsgActivity.class);
        assertEquals("WX", msgIntent.getStringExtra("FLAG"));

        LoginMsgActivity msg = open(LoginMsgActivity.class, msgIntent);
        type(msg, R.id.passCodeEt, BackendStandIn.smsCode(phone));
        tap(msg, R.id.getmsgBtn);
        awaitStarted(msg, MainActivity.class);
        assertEquals(10010, AppManager.getInstance().getCurrentUser().t_id);
        assertEquals("wx-open-1", BackendStandIn.state().user(10010).openid);
    }

    @Test
    public void weChatBindAnsweredWithoutItsAccountSaysTheLoginFailed() throws Exception {
        LoginMsgActivity msg = open(LoginMsgActivity.class, new Intent().putExtra("PHONE", "13900000010")
                .putExtra("FLAG", "WX").putExtra("openId", "wx-open-1"));
        // From here on, every request gets a success status with no account in it; the server is
        // stopped at the end so it doesn't answer for later tests.
        HttpServer bare = BackendStandIn.answerEveryCallWith("{\"m_istatus\":1}");
        type(msg, R.id.passCodeEt, "123456");
        tap(msg, R.id.getmsgBtn);
        awaitToast(R.string.login_fail);
        bare.stop(0);
    }

    @Test
    public void registerWithPhoneCodeAndPassword() {
        String phone = "13712345678";
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        type(register, R.id.mobile_et, phone);
        tap(register, R.id.send_verify_tv);
        enterImageCode(phone);
        awaitToast(R.string.send_success_des);
        type(register, R.id.code_et, BackendStandIn.smsCode(phone));
        type(register, R.id.pass_code_et, "secret12");
        ((CheckBox) register.findViewById(R.id.cb_xy)).setChecked(true);
        tap(register, R.id.confirm_tv);
        awaitStarted(register, ChooseGenderActivity.class);
        assertEquals("secret12", BackendStandIn.state().user(BackendStandIn.state().account(phone)).password);
    }
}
