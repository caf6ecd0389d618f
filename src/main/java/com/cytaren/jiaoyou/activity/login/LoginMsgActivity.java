/*
 * Second step of phone login: takes the phone number, a mode flag and an openId from the launching
 * intent, collects a four-digit SMS code, and submits it. A 60-second countdown starts on entry
 * and locks the resend link. Once the countdown ends, that link opens an image-code dialog; the
 * server checks the image code before it sends a new SMS, and the countdown then restarts.
 * Submitting first looks up the device's public IP, then either posts a phone login or binds the
 * phone to openId and follows with wxLogin. On success the user is stored in AppManager and
 * UserPrefs, then the gender-choice or main screen opens and this one finishes.
 */
package com.cytaren.jiaoyou.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ChooseGenderActivity;
import com.cytaren.jiaoyou.activity.CommonWebViewActivity;
import com.cytaren.jiaoyou.activity.MainActivity;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.bean.WxLoginStatus;

import com.app.core.helper.UserPrefs;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.AppLogger;
import common.app.core.util.InviteHelper;
import common.app.core.util.DeviceInfo;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.cytaren.jiaoyou.util.ToastUtil;

import lib.http.core.client.HttpClient;
import lib.http.core.client.callback.StringCallback;
import okhttp3.Request;
import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the whole flow. inflate, needHeader, the loading dialog and mContext are inherited,
 * because none of them is declared in this class.
 */
public class LoginMsgActivity extends BaseActivity {
    /**
     * Submit button. A click runs requestSmsLogin, which validates the code before any network
     * call.
     */
    @BindView(R.id.getmsgBtn)
    LinearLayout getMsgBtn;
    /**
     * The four per-digit fields are only ever cleared of focus in closeFocus. The code that is
     * actually submitted is read from passCodeEt.
     */
    @BindView(R.id.et_01)
    EditText firstEt;
    @BindView(R.id.et_02)
    EditText secondEt;
    @BindView(R.id.et_03)
    EditText thirdEt;
    @BindView(R.id.et_04)
    EditText forthEt;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.passCodeEt)
    EditText passCodeEt;
    @BindView(R.id.send_verify_tv)
    TextView mSendVerifyTv;
    /**
     * Underline views for the four digit positions. The text watcher keeps exactly one of them
     * purple for code lengths from zero to four.
     */
    @BindView(R.id.lineOne)
    View lineOne;
    @BindView(R.id.lineTwo)
    View lineTwo;
    @BindView(R.id.lineThree)
    View lineThree;
    @BindView(R.id.lineFour)
    View lineFour;

    /**
     * Phone number from the "PHONE" extra. It is shown in phoneTv, sent with the image-code check
     * and the SMS resend, and used as the login phone.
     */
    private String phone;
    /**
     * Mode from the "FLAG" extra. The value "phone" selects the login endpoint, and any other
     * value selects the openId binding branch.
     */
    private String flag;
    /**
     * Non-null only while a countdown runs. It is set back to null in onFinish and onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Sent only by the binding branch of requestSmsLogin, as the "openid" parameter.
     */
    private String openId;

    @Override
    protected void onContentAdded() {
        needHeader(false);
        phone = getIntent().getStringExtra("PHONE");
        flag = getIntent().getStringExtra("FLAG");
        openId = getIntent().getStringExtra("openId");
        phoneTv.setText("短信验证码已发送至手机 " + phone);

        // The screen is entered after a code has already been sent, so the resend link starts
        // locked for the full 60 seconds.
        startCountDown();

        closeFocus();

        // Runs after closeFocus has whitened every underline, so the first underline ends up as
        // the only highlighted one before any typing.
        setStyleListener();
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_loginmsg);
    }

    /**
     * One handler for back, submit and resend. The resend view only reacts while the countdown has
     * left it clickable.
     */
    @OnClick({R.id.backBtn, R.id.getmsgBtn, R.id.send_verify_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.getmsgBtn:
                requestSmsLogin();
                break;
            case R.id.send_verify_tv:
                showVerifyDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick from writing to mSendVerifyTv after the activity is gone.
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void setStyleListener() {
        passCodeEt.requestFocus();
        lineOne.setBackgroundColor(getResources().getColor(R.color.purple_9E85FF));
        // Listens on the single hidden input, so the digit boxes only act as a visual display of
        // it.
        passCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each branch first calls closeFocus, which whitens all four lines, and then
                // highlights one. Lengths 0 and 1 both highlight lineOne; typing "12" highlights
                // only lineTwo, and "1234" only lineFour. Lengths above four match no branch and
                // leave the underlines as they were.
                if (passCodeEt.getText().toString().trim().length() == 0) {
                    closeFocus();
                    lineOne.setBackgroundColor(getResources().getColor(R.color.purple_9E85FF));
                } else if (passCodeEt.getText().toString().trim().length() == 1) {
                    closeFocus();
                    lineOne.setBackgroundColor(getResources().getColor(R.color.purple_9E85FF));
                } else if (passCodeEt.getText().toString().trim().length() == 2) {
                    closeFocus();
                    lineTwo.setBackgroundColor(getResources().getColor(R.color.purple_9E85FF));
                } else if (passCodeEt.getText().toString().trim().length() == 3) {
                    closeFocus();
                    lineThree.setBackgroundColor(getResources().getColor(R.color.purple_9E85FF));
                } else if (passCodeEt.getText().toString().trim().length() == 4) {
                    closeFocus();
                    lineFour.setBackgroundColor(getResources().getColor(R.color.purple_9E85FF));
                }
            }
        });
    }

    /**
     * Resets all digit fields and underlines to an unfocused white state. The text watcher depends
     * on this reset before it highlights the line for the current length.
     */
    private void closeFocus() {
        firstEt.clearFocus();
        secondEt.clearFocus();
        thirdEt.clearFocus();
        forthEt.clearFocus();

        lineOne.setBackgroundColor(getResources().getColor(R.color.white));
        lineTwo.setBackgroundColor(getResources().getColor(R.color.white));
        lineThree.setBackgroundColor(getResources().getColor(R.color.white));
        lineFour.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void showVerifyDialog() {
        // The image-code URL and the later SMS request both need the phone, so the dialog is not
        // opened without it.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getApplicationContext(), R.string.phone_number_null);
            return;
        }
        final Dialog dialog = new Dialog(LoginMsgActivity.this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(LoginMsgActivity.this).inflate(R.layout.dialog_sms_verify_layout, null);
        setVerifyDialogView(view, dialog, phone);

        dialog.setContentView(view);
        Point outSize = new Point();
        // The dialog width is taken from the full display width, and the dialog is centred.
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams para = dialogWindow.getAttributes();
            para.width = outSize.x;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // the dialog is skipped then.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setVerifyDialogView(View view, final Dialog dialog, final String phoneNumber) {
        ImageView cancelIv = view.findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final ImageView codeIv = view.findViewById(R.id.code_iv);
        // The image is generated per phone number, and the phone number is passed as a query
        // parameter.
        final String imageUrl = "http://203.0.113.10:10082/app/getVerify.html?phone=" + phoneNumber;
        // Disk and memory caching are both turned off. The URL never changes, so without this the
        // "change" link would keep showing the cached image instead of fetching a new one.
        Glide.with(LoginMsgActivity.this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(codeIv);

        TextView changeTv = view.findViewById(R.id.change_tv);
        changeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(LoginMsgActivity.this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).into(codeIv);
            }
        });
        final EditText codeEt = view.findViewById(R.id.code_et);
        TextView confirmTv = view.findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, and an empty code is rejected here without a request.
                String code = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(getApplicationContext(), R.string.please_input_image_code);
                    return;
                }
                // The request is sent and the dialog closes at once, so a wrong image code is
                // reported only by a toast, and the user has to reopen the dialog to try again.
                checkVerifyCode(code, phoneNumber);
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks the image code on the server. Like every request here, the parameters travel as one
     * JSON string in the "param" form field.
     */
    private void checkVerifyCode(final String verifyCode, String phoneNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("verifyCode", verifyCode);

        HttpClient.post()
                .url("http://203.0.113.10:10082/app/getVerifyCodeIsCorrect.html")
                .addParams("param", JsonUtil.toJson(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showToast(getApplicationContext(), R.string.system_error);
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                // A null response or any status other than 1 counts as a wrong image code. Only
                // status 1 goes on to sendSmsVerifyCode, which is given the same image code.
                if (response == null || response.m_istatus != 1) {
                    ToastUtil.showToast(getApplicationContext(), R.string.wrong_image_code);
                } else {
                    sendSmsVerifyCode(verifyCode);
                }
            }
        });
    }

    /**
     * Local validation before the IP lookup and login.
     */
    private void requestSmsLogin() {
        String code = passCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(getApplicationContext(), R.string.verify_code_number_null);
            return;
        }

        // An empty code and one shorter than four characters get the same message; for example
        // "123" is rejected. Longer codes are not truncated here.
        if (code.length() < 4) {
            ToastUtil.showToast(getApplicationContext(), R.string.verify_code_number_null);
            return;
        }

        getRealIp(phone, code);
    }

    // Looks up the public IP before logging in; falls back to 0.0.0.0 on any failure.
    private void getRealIp(final String phoneNumber, final String smsCode) {
        // Every path in both callbacks ends in exactly one call to the three-argument
        // requestSmsLogin, so the login always proceeds whether or not the lookup works.
        HttpClient.get()
                .url("http://pv.sohu.com/cityjson?ie=utf-8")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                requestSmsLogin("0.0.0.0", phoneNumber, smsCode);
            }

            @Override
            public void onResponse(String response, int id) {
                AppLogger.log("WX真实IP: " + response);
                if (!TextUtils.isEmpty(response) && response.contains("{") && response.contains("}")) {
                    try {
                        // Takes the text from the first "{" to the first "}" inclusive. For
                        // example, a reply of the form var x = {"cip": "…", "cname": "…"}; yields
                        // just the braces part, which is then parsed as JSON. A nested object
                        // would cut this short, and the parse failure falls into the catch.
                        String json = response.substring(response.indexOf("{"), response.indexOf("}") + 1);
                        AppLogger.log("截取的: " + json);
                        // The address is read from the "cip" key. If that key is missing or empty,
                        // the fallback address is used.
                        String ip = JSON.parseObject(json).getString("cip");
                        if (!TextUtils.isEmpty(ip)) {
                            requestSmsLogin(ip, phoneNumber, smsCode);
                        } else {
                            requestSmsLogin("0.0.0.0", phoneNumber, smsCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        requestSmsLogin("0.0.0.0", phoneNumber, smsCode);
                    }
                } else {
                    requestSmsLogin("0.0.0.0", phoneNumber, smsCode);
                }
            }

        });
    }

    /**
     * Builds the common login parameters, then posts either to login or to bind, depending on
     * flag.
     */
    private void requestSmsLogin(String ip, final String phoneNumber, final String smsCode) {
        String phoneType = "Android";
        String systemVersion = "Android " + DeviceInfo.getSystemVersion();
        String deviceNumber = DeviceInfo.getDeviceNumber(LoginMsgActivity.this.getApplicationContext());
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("smsCode", smsCode);
        params.put("t_phone_type", phoneType);
        params.put("t_system_version", TextUtils.isEmpty(systemVersion) ? "" : systemVersion);
        params.put("deviceNumber", deviceNumber);
        // The channel id from AppManager takes priority. When it is empty, the share user id
        // stored by InviteHelper is sent instead.
        String userId = AppManager.getInstance().getChannelId();
        params.put("shareUserId", TextUtils.isEmpty(userId) ? InviteHelper.getShareUserId(LoginMsgActivity.this.getApplicationContext()) : userId);
        if (flag.equals("phone")) {
            // The IP obtained by getRealIp is sent only on the phone branch. The binding branch
            // ignores it.
            params.put("ip", ip);

            HttpClient.post()
                    .url("http://203.0.113.10:10082/app/login.html")
                    .addParams("param", JsonUtil.toJson(params))
                    .build().execute(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    // The loading dialog opens before the request. Both onError and onResponse
                    // dismiss it first, so it cannot be left showing.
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
                    AppLogger.log("短信验证码登录==--", JSON.toJSONString(response));
                    dismissLoadingDialog();
                    if (response != null) {
                        // Status 1 means success, -1 means the account is closed (its message is
                        // shown in a dialog), -200 gets a fixed toast, and any other status shows
                        // the server message or a generic failure.
                        if (response.m_istatus == 1) {
                            InviteHelper.reportLogin(LoginMsgActivity.this.getApplicationContext());
                            ChatUserInfo info = response.m_object;
                            if (info != null) {
                                // The phone is written into the returned user before it is stored,
                                // so the saved user carries the number that logged in.
                                info.phone = phoneNumber;
                                AppManager.getInstance().setCurrentUser(info);
                                UserPrefs.saveUser(LoginMsgActivity.this.getApplicationContext(), info);
                                ToastUtil.showToast(getApplicationContext(), R.string.login_success);
                                // A t_sex of 2 routes to gender selection and passes the nickname
                                // along. Any other value goes straight to the main screen.
                                if (info.t_sex == 2) {
                                    System.out.println("nickName" + info.t_nickName);
                                    Intent intent = new Intent(getApplicationContext(), ChooseGenderActivity.class);
                                    intent.putExtra("NICKNAME", info.t_nickName);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(intent);
                                }
                                // Finishing removes this screen, so back from the next screen does
                                // not return to code entry.
                                finish();
                            } else if (!TextUtils.isEmpty(response.m_strMessage)) {
                                ToastUtil.showToast(getApplicationContext(), response.m_strMessage);
                            } else {
                                ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                            }
                        } else if (response.m_istatus == -1) {
                            String message = response.m_strMessage;
                            if (!TextUtils.isEmpty(message)) {
                                // The closed-account dialog needs the server's text. Without it,
                                // only a generic failure toast is shown.
                                showBeenCloseDialog(message);
                            } else {
                                ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                            }
                        } else if (response.m_istatus == -200) {
                            ToastUtil.showToast(getApplicationContext(), R.string.seven_days);
                        } else {
                            if (!TextUtils.isEmpty(response.m_strMessage)) {
                               ToastUtil.showToast(getApplicationContext(),response.m_strMessage);
                            } else {
                                ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                            }
                        }
                    } else {
                        ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                    }
                }
            });
        } else {
            // The binding branch sends openId instead of ip.
            params.put("openid", openId);

            HttpClient.post()
                    .url("http://203.0.113.10:10082/app/wxbindphone.html")
                    .addParams("param", JsonUtil.toJson(params))
                    .build().execute(new ResponseCallback<BaseResponse<WxLoginStatus>>() {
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
                public void onResponse(BaseResponse<WxLoginStatus> response, int id) {
                    AppLogger.log("微信绑定手机号==--", JSON.toJSONString(response));
                    dismissLoadingDialog();
                    if (response != null) {
                        // Success needs both status 1 and a body. The follow-up login uses the
                        // openid returned by the server, not the openId field of this class.
                        if (response.m_istatus == 1 && response.m_object != null) {
                            wxLogin(response.m_object.openid);
                        } else {
                            if (!TextUtils.isEmpty(response.m_strMessage)) {
                                ToastUtil.showToast(getApplicationContext(), response.m_strMessage);
                            } else {
                                ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                            }
                        }
                    } else {
                        ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                    }
                }
            });
        }
    }

    /**
     * Logs in by openid after binding. It uses the same storage and routing as the phone branch,
     * but does not set the phone or report the login, and it shows no loading dialog.
     */
    private void wxLogin(String openId) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", openId);

        HttpClient.post()
                .url("http://203.0.113.10:10082/app/weixinlog.html")
                .addParams("param", JsonUtil.toJson(params))
                .build().execute(new ResponseCallback<BaseResponse<ChatUserInfo>>() {

            @Override
            public void onResponse(BaseResponse<ChatUserInfo> response, int id) {
                if (response != null) {
                    if (response.m_istatus == 1) {
                        ChatUserInfo info = response.m_object;
                        if (info != null) {
                            AppManager.getInstance().setCurrentUser(info);
                            UserPrefs.saveUser(getApplicationContext(), info);
                            ToastUtil.showToast(getApplicationContext(), R.string.login_success);
                            if (info.t_sex == 2) {
                                Intent intent = new Intent(getApplicationContext(), ChooseGenderActivity.class);
                                intent.putExtra("NICKNAME", info.t_nickName);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        } else if (!TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtil.showToast(getApplicationContext(), response.m_strMessage);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                        }
                    } else {
                        // For any status other than 1, the server message is shown directly,
                        // without the generic-failure fallback used elsewhere.
                        ToastUtil.showToast(response.m_strMessage);
                    }
                }
            }
        });
    }

    /**
     * Locks the resend link for 60 seconds and updates its label once per second.
     */
    private void startCountDown() {
        mSendVerifyTv.setClickable(false);
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left come from integer division; for example, 42500 ms remaining
                // shows 42 followed by the localized seconds unit.
                String seconds = (millisUntilFinished / 1000) + getResources().getString(R.string.second);
                mSendVerifyTv.setText("重新获取 " + seconds);
            }

            @Override
            public void onFinish() {
                // Re-enables resend. Clearing the field afterwards lets onDestroy and later
                // restarts see that no timer is active.
                mSendVerifyTv.setClickable(true);
                mSendVerifyTv.setText("重新获取");
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
            }
        }.start();
    }

    /**
     * Requests a new SMS code. The request carries resType "1" and the image code that the server
     * has just accepted.
     */
    private void sendSmsVerifyCode(String verifyCode) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getApplicationContext(), R.string.phone_number_null);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("resType", "1");
        params.put("verifyCode", verifyCode);

        HttpClient.post()
                .url("http://203.0.113.10:10082/app/sendPhoneVerificationCode.html")
                .addParams("param", JsonUtil.toJson(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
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
                AppLogger.log("获取短信验证码==--", JSON.toJSONString(response));
                dismissLoadingDialog();
                // A new countdown starts only when status is 1 and the message contains the
                // localized "send success" text. Status 1 with any other message changes nothing
                // visible.
                if (response != null && response.m_istatus == 1) { //发送验证码成功
                    String message = response.m_strMessage;
                    if (!TextUtils.isEmpty(message) && message.contains(getResources().getString(R.string.send_success))) {
                        ToastUtil.showToast(getApplicationContext(), R.string.send_success_des);
                        startCountDown();
                    }
                } else if (response != null && response.m_istatus == 0) {
                    String message = response.m_strMessage;
                    if (!TextUtils.isEmpty(message)) {
                       ToastUtil.showToast(getApplicationContext(),message);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), R.string.send_code_fail);
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.send_code_fail);
                }
            }
        });
    }

    /**
     * Shows the closed-account message. Unlike the image-code dialog, this one cannot be dismissed
     * by touching outside it.
     */
    private void showBeenCloseDialog(String desc) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_been_close_layout, null);
        setDialogView(view, dialog, desc);

        dialog.setContentView(view);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams para = dialogWindow.getAttributes();
            para.width = outSize.x;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            dialog.show();
        }

    }

    private void setDialogView(View view, final Dialog dialog, String desc) {
        TextView desTv = view.findViewById(R.id.des_tv);
        desTv.setText(desc);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirmTv = view.findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens the bundled agreement page in CommonWebViewActivity and then
                // closes the dialog. The user stays on this screen.
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.agree_detail));
                intent.putExtra("url", "file:///android_asset/agree.html");
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }
}
