/*
 * Binds a phone number to a WeChat sign-in identified by the openId extra. The user types a
 * number, passes an image captcha in a dialog, and only then is an SMS code requested. Control
 * runs from onClick to showVerifyDialog, then to the confirm button wired in setVerifyDialogView,
 * then to checkVerifyCode and on to sendSmsVerifyCode. Each network step starts the next from its
 * success callback. Once the SMS is sent it opens LoginMsgActivity with the phone, the flag "WX"
 * and the openId. The country picker only changes the prefix label and the allowed number length.
 */
package com.cytaren.jiaoyou.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.AppLogger;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.cytaren.jiaoyou.util.ToastUtil;
import com.cytaren.jiaoyou.view.country.CountryActivity;


import lib.http.core.client.HttpClient;
import okhttp3.Request;
import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 微信绑定手机号页面
 */
public class WxBindPhoneActivity extends BaseActivity {

    /**
     * Filled in by the generated view binding; its length limit starts at 11 and is switched
     * between 11 and 20 whenever a country is picked.
     */
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.countrycodeBtn)
    TextView countryCodeBtn;

    /**
     * Read once from the launching intent and forwarded unchanged to LoginMsgActivity; it is null
     * if the caller supplied no such extra.
     */
    String openId;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_wx_bind_phone);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        openId = getIntent().getStringExtra("openId");
        // The default limit of 11 characters matches the "+86" case in onActivityResult, so the
        // field behaves the same before any country has been picked.
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        mMobileEt.setFilters(filters);
    }

    @OnClick({R.id.backBtn, R.id.countrycodeBtn, R.id.getmsgBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.countrycodeBtn: { //选择国籍
                Intent intent = new Intent();
                intent.setClass(this, CountryActivity.class);
                // Request code 12 is the one onActivityResult checks; the picker's reply carries
                // the dialing code under "countryNumber".
                startActivityForResult(intent, 12);
                break;
            }
            case R.id.getmsgBtn: //获取验证码
                showVerifyDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK reply to the country picker is handled; a cancelled pick leaves both the
        // label and the length limit as they were.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String countryName = bundle.getString("countryName");
            String countryNumber = bundle.getString("countryNumber");
            countryCodeBtn.setText(countryNumber);
            // Exactly "+86" keeps the 11-character limit and any other code allows up to 20; a new
            // filter limits later edits and does not trim text already in the field.
            if (countryNumber.equals("+86")) {
                InputFilter[] filters = {new InputFilter.LengthFilter(11)};
                mMobileEt.setFilters(filters);
            } else {
                InputFilter[] filters = {new InputFilter.LengthFilter(20)};
                mMobileEt.setFilters(filters);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs only after the captcha check succeeded, and sends the captcha answer again with resType
     * "1". The phone is read from the field afresh here, so it is whatever the field holds when
     * the check's reply arrives.
     */
    private void sendSmsVerifyCode(final String verifyCode) {
        final String phone = mMobileEt.getText().toString().trim();
        // An empty field gets a toast and no request.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getApplicationContext(), R.string.phone_number_null);
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("phone", phone);
        paramMap.put("resType", "1");
        paramMap.put("verifyCode", verifyCode);

        // All parameters travel as one form field, "param", holding the map serialized to JSON.
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/sendPhoneVerificationCode.html")
                .addParams("param", JsonUtil.toJson(paramMap))
                .build().execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The loading dialog shown here is dismissed in both onError and
                        // onResponse, so every outcome clears it.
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
                        // Status 1 still needs the message to contain the localized send_success
                        // text before navigating, and a status-1 reply without it shows nothing.
                        // Status 0 shows the server's message when there is one, and anything
                        // else, including a null response, shows send_code_fail.
                        if (response != null && response.m_istatus == 1) {
                            String message = response.m_strMessage;
                            if (!TextUtils.isEmpty(message) && message.contains(getResources().getString(R.string.send_success))) {
                                ToastUtil.showToast(getApplicationContext(), R.string.send_success_des);
                                Intent intent = new Intent(WxBindPhoneActivity.this, LoginMsgActivity.class);
                                intent.putExtra("PHONE", phone);
                                // The "WX" flag and the openId go along with the phone, so
                                // LoginMsgActivity receives the WeChat identity together with the
                                // number.
                                intent.putExtra("FLAG", "WX");
                                intent.putExtra("openId", openId);
                                startActivity(intent);
                            }
                        } else if (response != null && response.m_istatus == 0) {
                            String message = response.m_strMessage;
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToast(getApplicationContext(), message);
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
     * Refuses to open with an empty phone, because the captcha image is fetched for a specific
     * phone number.
     */
    private void showVerifyDialog() {
        String phone = mMobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getApplicationContext(), R.string.phone_number_null);
            return;
        }

        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sms_verify_layout, null);
        setVerifyDialogView(view, dialog , phone);
        dialog.setContentView(view);
        Point point = new Point();
        // The dialog is given the full width of the default display and centred; this is applied
        // only when the dialog has a window.
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = point.x;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Not shown once the activity is finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Wires the dialog's close, refresh and confirm controls; phone is the number captured when
     * the dialog opened, and the captcha is both requested and checked for that number.
     */
    private void setVerifyDialogView(View view, final Dialog dialog, final String phone) {

        ImageView cancelIv = view.findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // image captcha for this phone number, reloaded on "change"
        final ImageView codeIv = view.findViewById(R.id.code_iv);
        final String url = "http://203.0.113.10:10082/app/getVerify.html?phone=" + Uri.encode(phone);
        // Both disk and memory caches are bypassed, so loading the same URL again fetches a new
        // captcha instead of showing the cached image.
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(codeIv);
        TextView changeTv = view.findViewById(R.id.change_tv);
        changeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Glide.with(WxBindPhoneActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(codeIv);
            }
        });

        final EditText codeEt = view.findViewById(R.id.code_et);
        TextView confirmTv = view.findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String verifyCode = codeEt.getText().toString().trim();
                // An empty answer keeps the dialog open and shows a toast.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.showToast(getApplicationContext(), R.string.please_input_image_code);
                    return;
                }

                checkVerifyCode(verifyCode, phone);
                // The dialog closes right after the check is sent, before its reply arrives; on a
                // wrong code only a toast remains, and the user must tap the button again for a
                // new dialog and image.
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows no loading dialog. The only success path is status 1, which hands the same captcha
     * answer to sendSmsVerifyCode. Any other status, or a null response, is reported as a wrong
     * image code, and a network failure shows system_error.
     */
    private void checkVerifyCode(final String verifyCode, String phone) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("phone", phone);
        paramMap.put("verifyCode", verifyCode);

        HttpClient.post()
                .url("http://203.0.113.10:10082/app/getVerifyCodeIsCorrect.html")
                .addParams("param", JsonUtil.toJson(paramMap))
                .build().execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtil.showToast(getApplicationContext(), R.string.system_error);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            sendSmsVerifyCode(verifyCode);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), R.string.wrong_image_code);
                        }
                    }
                });
    }

}
