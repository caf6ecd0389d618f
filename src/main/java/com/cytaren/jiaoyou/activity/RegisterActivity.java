/*
 * Registers an account by phone number through three server round trips chained in callbacks.
 * Tapping send opens a dialog with an image code loaded for that phone. Confirming checks the
 * code, and only a passing check requests an SMS, after which a 60-second countdown blocks
 * resending. Register then validates phone, SMS code and password locally and posts them with an
 * inviter id. A successful reply becomes the current user in AppManager and in preferences, and
 * the user moves on to gender choice or the main screen.
 */
package com.cytaren.jiaoyou.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.login.LoginActivity;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.ToastUtil;
import com.cytaren.jiaoyou.util.JsonUtil;

import com.app.core.helper.UserPrefs;
import common.app.core.util.InviteHelper;
import common.app.core.util.PhoneUtil;
import lib.http.core.client.HttpClient;

import okhttp3.Call;
import okhttp3.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号注册：图片验证码 → 短信验证码 → 设置密码
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.send_verify_tv)
    TextView mSendVerifyTv;
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.pass_code_et)
    EditText mPassCodeEt;
    @BindView(R.id.register_tv)
    TextView mRegisterTv;
    @BindView(R.id.pass_v)
    View mPassV;
    @BindView(R.id.des_tv)
    TextView mDesTv;
    /**
     * The agreement checkbox; register runs only while it is checked.
     */
    @BindView(R.id.cb_xy)
    CheckBox cb_xy;
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.back_iv_fp)
    ImageView mBackIvFp;

    /**
     * Holds the last reminder popup. Each attempt to register without agreement replaces it with a
     * new one.
     */
    PopupWindow mPopWindow;
    /**
     * Non-null only while a countdown is running; onFinish and onDestroy set it back to null.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_register);
    }

    @Override
    protected void onContentAdded() {
        // The base header is turned off. The layout's own back_iv and back_iv_fp views close the
        // screen.
        needHeader(false);
    }

    /**
     * One handler for every tap. register_tv and confirm_tv both lead to the same agreement check
     * and register call, and both back views just finish.
     */
    @OnClick({R.id.send_verify_tv, R.id.register_tv, R.id.back_iv, R.id.back_iv_fp, R.id.secret_tv, R.id.agree_tv,
            R.id.confirm_tv, R.id.login_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_iv_fp:
                finish();
                break;
            case R.id.send_verify_tv:
                showVerifyDialog();
                break;
            case R.id.register_tv:
            case R.id.confirm_tv:
                // Example: with the box unchecked, a tap shows the reminder popup and nothing is
                // sent. Once it is checked, the same tap runs the local checks in register.
                if (cb_xy.isChecked()) {
                    register();
                } else {
                    showPopupWindow();
                }
                break;
            // Both agreement pages are local asset files opened in CommonWebViewActivity with a
            // fixed title, and the asset path is passed as the url extra.
            case R.id.agree_tv: {
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("title", "星语服务协议");
                intent.putExtra("url", "file:///android_asset/agree2.html");
                startActivity(intent);
                break;
            }
            case R.id.secret_tv: {
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "file:///android_asset/secret.html");
                startActivity(intent);
                break;
            }
            case R.id.login_tv:
                // Switches to login and finishes this screen, so Back does not return to
                // registration.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching the views of a destroyed screen.
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 注册
     */
    private void register() {
        // The checks run in screen order and stop at the first failure, each with its own toast:
        // empty phone, malformed phone, empty SMS code, empty password, then length.
        final String phone = mMobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getApplicationContext(), R.string.phone_number_null);
            return;
        }
        if (!PhoneUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(getApplicationContext(), R.string.wrong_phone_number);
            return;
        }
        String smsCode = mCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showToast(getApplicationContext(), R.string.verify_code_number_null);
            return;
        }
        String password = mPassCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getApplicationContext(), R.string.please_input_password);
            return;
        }
        // Length is counted after trimming. A 5-character password is rejected, 6 and 16
        // characters pass, 17 fails, and spaces inside the password are kept.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showToast(getApplicationContext(), R.string.length_wrong);
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("smsCode", smsCode);
        param.put("password", password);
        // A non-empty channel id from AppManager is used first. Only when it is null or empty does
        // the inviter id kept by InviteHelper become shareUserId. Example: with no channel id set,
        // the stored inviter's id is sent.
        String channelId = AppManager.getInstance().getChannelId();
        param.put("shareUserId", TextUtils.isEmpty(channelId) ? InviteHelper.getShareUserId(getApplicationContext()) : channelId);

        // All fields travel as one JSON string in the form field param, as in the other requests
        // on this screen.
        HttpClient.post().url("http://203.0.113.10:10082/app/register.html")
                .addParams("param", JsonUtil.toJson(param)).build().execute(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog shown here is dismissed in both onError and onResponse, so
                // every outcome closes it.
                showLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                ToastUtil.showToast(getApplicationContext(), R.string.system_error);
            }

            @Override
            public void onResponse(BaseResponse<ChatUserInfo> response, int id) {
                dismissLoadingDialog();
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    ChatUserInfo userInfo = response.m_object;
                    // The typed phone is copied into the returned user before saving, so the
                    // stored user carries it.
                    userInfo.phone = phone;
                    // Kept in memory and in preferences; BankAccountActivity, for one, reads the
                    // saved user back from preferences.
                    AppManager.getInstance().setCurrentUser(userInfo);
                    UserPrefs.saveUser(getApplicationContext(), userInfo);
                    ToastUtil.showToast(getApplicationContext(), R.string.register_success);
                    Intent intent;
                    // A t_sex of 2 sends the user to ChooseGenderActivity with the nickname; any
                    // other value goes straight to MainActivity.
                    if (userInfo.t_sex == 2) {
                        intent = new Intent(getApplicationContext(), ChooseGenderActivity.class);
                        intent.putExtra("NICKNAME", userInfo.t_nickName);
                    } else {
                        intent = new Intent(getApplicationContext(), MainActivity.class);
                    }
                    startActivity(intent);
                    // Finishing here takes registration off the back stack once the user is signed
                    // in.
                    finish();
                } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                    // On failure, the server's message is shown when it has one; otherwise a
                    // generic registration-failure string is shown.
                    ToastUtil.showToast(getApplicationContext(), response.m_strMessage);
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.register_fail);
                }
            }
        });
    }

    /**
     * Inflates the popup layout anew on each call. The last constructor argument makes the popup
     * focusable.
     */
    private void showPopupWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_logincheck_tvbg, null);
        mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The offsets move the popup 30 pixels left and 15*8 = 120 pixels up from its default spot
        // below cb_xy.
        mPopWindow.showAsDropDown(cb_xy, -30, -15 * 8);
    }

    /**
     * Runs only after the server has confirmed that an SMS was sent. The send button stays
     * unclickable until the timer finishes.
     */
    private void startCountDown() {
        mSendVerifyTv.setClickable(false);
        // 60,000 ms in total, with one tick every 1,000 ms. Example: at 42,300 ms left, the label
        // shows the resend prefix, then 42, then the seconds suffix, because integer division
        // drops the fraction.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendVerifyTv.setText(getResources().getString(R.string.re_send_one)
                        + millisUntilFinished / 1000 + getResources().getString(R.string.second));
            }

            @Override
            public void onFinish() {
                // Re-enables sending, restores the original label and clears the field, so
                // onDestroy has nothing left to cancel.
                mSendVerifyTv.setClickable(true);
                mSendVerifyTv.setText(R.string.get_code_one);
                mCountDownTimer = null;
            }
        }.start();
    }

    /**
     * 显示图片验证码弹窗
     */
    private void showVerifyDialog() {
        // The phone goes through the same two checks as in register before any dialog appears.
        final String phone = mMobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getApplicationContext(), R.string.phone_number_null);
            return;
        }
        if (!PhoneUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(getApplicationContext(), R.string.wrong_phone_number);
            return;
        }
        // The dialog is local and captures phone, so each tap builds a fresh dialog for the number
        // typed at that moment.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sms_verify_layout, null);
        view.findViewById(R.id.cancel_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final ImageView codeIv = view.findViewById(R.id.code_iv);
        // The image is fetched from a URL that carries the phone as a query parameter.
        final String url = "http://203.0.113.10:10082/app/getVerify.html?phone=" + phone;
        // Both Glide caches are skipped so each load fetches a new image instead of reusing the
        // one already shown for this same URL.
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(codeIv);
        // Refresh reloads the identical URL and depends on the same cache flags to get a new
        // image.
        view.findViewById(R.id.change_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(RegisterActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).into(codeIv);
            }
        });
        final EditText codeEt = view.findViewById(R.id.code_et);
        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code keeps the dialog open with a toast. Otherwise the check starts and
                // the dialog closes at once, without waiting for the answer.
                String verifyCode = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.showToast(getApplicationContext(), R.string.please_input_image_code);
                    return;
                }
                checkVerifyCode(verifyCode, phone);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            // Stretches the dialog to the display width in pixels.
            window.getAttributes().width = point.x;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Skips showing while the activity is finishing, because a dialog needs a live activity
        // window.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The first of two chained requests. A reply with status 1 leads to sendSmsVerifyCode with the
     * same code and phone. A null reply or any other status is reported as a wrong image code.
     */
    private void checkVerifyCode(final String verifyCode, final String phone) {
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("verifyCode", verifyCode);
        HttpClient.post().url("http://203.0.113.10:10082/app/getVerifyCodeIsCorrect.html")
                .addParams("param", JsonUtil.toJson(param)).build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showToast(getApplicationContext(), R.string.system_error);
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response == null || response.m_istatus != 1) {
                    ToastUtil.showToast(getApplicationContext(), R.string.wrong_image_code);
                } else {
                    sendSmsVerifyCode(verifyCode, phone);
                }
            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsVerifyCode(String verifyCode, String phone) {
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("resType", "1");
        // The image code that has just been checked is sent again with the SMS request.
        param.put("verifyCode", verifyCode);
        HttpClient.post().url("http://203.0.113.10:10082/app/sendPhoneVerificationCode.html")
                .addParams("param", JsonUtil.toJson(param)).build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                ToastUtil.showToast(getApplicationContext(), R.string.system_error);
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                dismissLoadingDialog();
                if (response != null && response.m_istatus == 1) {
                    String msg = response.m_strMessage;
                    // Status 1 alone does not start the countdown; the message must also contain
                    // the localized send-success text. A status 1 reply without that text shows
                    // nothing and leaves the button usable.
                    if (!TextUtils.isEmpty(msg) && msg.contains(getResources().getString(R.string.send_success))) {
                        ToastUtil.showToast(getApplicationContext(), R.string.send_success_des);
                        startCountDown();
                    }
                } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                    // On failure, the server's message is shown when present; otherwise a generic
                    // send-failure string is shown.
                    ToastUtil.showToast(getApplicationContext(), response.m_strMessage);
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.send_code_fail);
                }
            }
        });
    }
}
