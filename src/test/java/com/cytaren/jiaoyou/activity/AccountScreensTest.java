/*
 * Exercises the sign-up and login screens under Robolectric, with LoginTestSupport.start run
 * before each test. The statically imported open, tap, type, text, awaitToast, await and
 * awaitStarted helpers come from LoginTestSupport. Each test drives a screen through its refusals
 * in order and then checks where the screen leads, reading stored users through
 * BackendStandIn.state.
 */
package com.cytaren.jiaoyou.activity;

import static com.cytaren.jiaoyou.activity.login.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.login.LoginActivity;
import com.cytaren.jiaoyou.activity.login.LoginTestSupport;
import com.app.core.helper.UserPrefs;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.testing.BackendStandIn;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
    }

    @Test
    public void chooseGenderChecksSexAndNickname() {
        ChooseGenderActivity gender = open(ChooseGenderActivity.class, new Intent());
        EditText name = gender.findViewById(R.id.nameEt);
        // An editing check: inserting two letters at index 2 of a 7-letter text makes 9 letters.
        // The expected 8 letters show that the field keeps only the first 8, which drops the
        // trailing g.
        name.setText("abcdefg");
        name.setSelection(2);
        name.getText().insert(2, "xy");
        assertEquals("abxycdef", name.getText().toString());
        // Emptied again so the following checks start with no nickname and no sex chosen.
        name.setText("");
        // With nothing chosen the first refusal appears. Choosing a sex moves the refusal to the
        // empty nickname, and typing one letter moves it to the minimum length.
        tap(gender, R.id.next);
        awaitToast("请选择性别");
        tap(gender, R.id.girl_iv);
        tap(gender, R.id.next);
        awaitToast("请输入昵称");
        type(gender, R.id.nameEt, "a");
        tap(gender, R.id.next);
        awaitToast("昵称最少2位");
        // Typing a text that contains a space is expected to leave the field empty.
        type(gender, R.id.nameEt, "a b");
        assertEquals("", text(gender, R.id.nameEt));
    }

    @Test
    public void chooseGenderUploadsTheCroppedAvatar() throws Exception {
        ChatUserInfo user = new ChatUserInfo();
        // The saved user must hold an account id that BackendStandIn knows, so the later upload
        // and save find a user record.
        user.t_id = BackendStandIn.state().account("13955556666");
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
        ChooseGenderActivity gender = open(ChooseGenderActivity.class, new Intent().putExtra("NICKNAME", "nick_1"));
        tap(gender, R.id.headIv);
        // Tapping the head must start a content picker for a result; its intent is reused to
        // deliver the picked file.
        ShadowActivity.IntentForResult pick = shadowOf(gender).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(gender.getCacheDir(), "photo.png");
        // Written to the activity's cache folder and returned in the result as a file Uri.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(gender).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The picked image is expected to start a crop activity. Running UCropActivity with that
        // intent and feeding its own result code and data back completes the round trip without a
        // screen.
        ShadowActivity.IntentForResult crop = shadowOf(gender).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(gender).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The uploaded address is a private field, so it is read by reflection and polled until it
        // holds an https URL, which marks the upload as done.
        Field url = ChooseGenderActivity.class.getDeclaredField("mHeadImageHttpUrl");
        url.setAccessible(true);
        await(() -> {
            try {
                return ((String) url.get(gender)).startsWith("https://");
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        // With sex and nickname both set, next leads to MainActivity. The stored head image must
        // then be the uploaded one: under head/, with a 13-digit name ending in .png.
        tap(gender, R.id.boy_iv);
        tap(gender, R.id.next);
        awaitStarted(gender, MainActivity.class);
        String head = BackendStandIn.state().user(user.t_id).t_handImg;
        assertTrue(head, head.matches("https://example-bucket-YOUR_APP_ID\\.cos\\..*/head/\\d{13}\\.png"));
    }

    @Test
    public void scrollLoginNeedsTheAgreementAndReportsQqErrors() {
        ScrollLoginActivity scroll = open(ScrollLoginActivity.class, new Intent());
        // Without the agreement box ticked, each login route is expected to be refused first.
        tap(scroll, R.id.qq_tv);
        awaitToast("请先勾选用户协议。");
        ((CheckBox) scroll.findViewById(R.id.cb_xy)).setChecked(true);
        // With the box ticked, the QQ and WeChat routes are expected to fail with their own
        // resource messages. The phone route opens LoginActivity and closes this screen.
        tap(scroll, R.id.qq_tv);
        awaitToast(R.string.qq_login_fail);
        tap(scroll, R.id.we_chat_tv);
        awaitToast(R.string.not_install_we_chat);
        tap(scroll, R.id.phone_tv);
        awaitStarted(scroll, LoginActivity.class);
        assertTrue(scroll.isFinishing());
    }

    @Test
    public void registerChecksItsFields() {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        // Tapping confirm is expected to show the popup window exposed as mPopWindow.
        tap(register, R.id.confirm_tv);
        assertTrue(register.mPopWindow.isShowing());
        ((CheckBox) register.findViewById(R.id.cb_xy)).setChecked(true);
        tap(register, R.id.register_tv);
        awaitToast(R.string.phone_number_null);
        // Three digits fail the phone check. 13900000010 has 11 digits and starts with 13, so the
        // next refusal is the missing code.
        type(register, R.id.mobile_et, "139");
        tap(register, R.id.register_tv);
        awaitToast(R.string.wrong_phone_number);
        type(register, R.id.mobile_et, "13900000010");
        tap(register, R.id.register_tv);
        awaitToast(R.string.verify_code_number_null);
        type(register, R.id.code_et, "1234");
        // A 3-character password gets the length refusal; 6 characters pass it.
        type(register, R.id.pass_code_et, "123");
        tap(register, R.id.register_tv);
        awaitToast(R.string.length_wrong);
        type(register, R.id.pass_code_et, "123456");
        tap(register, R.id.register_tv);
        // With every field well formed, the expected refusal moves on to the verification code
        // 1234.
        awaitToast("短信验证码错误");
        // The login link leads to LoginActivity.
        tap(register, R.id.login_tv);
        awaitStarted(register, LoginActivity.class);
    }
}
