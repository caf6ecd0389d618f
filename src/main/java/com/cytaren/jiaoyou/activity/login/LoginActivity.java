/*
 * Runs the login screen, where the agreement checkbox gates the SMS, password and WeChat login
 * buttons; an unchecked tap shows a reminder popup anchored to the checkbox instead. SMS login
 * runs in a fixed order: showVerifyDialog validates the phone and shows an image code,
 * checkVerifyCode asks the server whether that code is right, and only then does sendSmsVerifyCode
 * request the SMS and open LoginMsgActivity. The dial prefix in countryNumber is shared by the
 * country picker result, the input length limit and the phone check. A broadcast receiver
 * registered at start either finishes the screen or shows the account-closed dialog, and is
 * unregistered on destroy.
 */
package com.cytaren.jiaoyou.activity.login;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.CommonWebViewActivity;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.view.country.CountryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;


import lib.http.core.client.HttpClient;
import okhttp3.Call;
import okhttp3.Request;

import com.cytaren.jiaoyou.net.ResponseCallback;
import com.app.core.helper.UserPrefs;
import com.cytaren.jiaoyou.util.AppLogger;
import common.app.core.util.InviteHelper;
import com.cytaren.jiaoyou.util.JsonUtil;
import common.app.core.util.PhoneUtil;
import com.cytaren.jiaoyou.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    /**
     * Set in onContentAdded and cleared in onDestroy only while it still points at this instance,
     * so destroying an older screen never clears a newer one.
     */
    public static LoginActivity instance;
    @BindView(R.id.firstagreementTv)
    TextView firstAgreementTv;
    @BindView(R.id.secondagreementTv)
    TextView secondAgreementTv;
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.countrycodeBtn)
    TextView countryCodeBtn;
    /**
     * Dial prefix the user picked. "+86" means an 11-character input limit and a PhoneUtil format
     * check, and any other prefix means a 20-character limit with no format check.
     */
    String countryNumber = "+86";
    @BindView(R.id.checkBtn)
    CheckBox checkBtn; //选择协议
    /**
     * Rebuilt on every call to showPopupWindow.
     */
    PopupWindow mPopWindow;
    /**
     * At most one account-closed dialog is kept. showBeenCloseDialog dismisses the old one before
     * building a new one, and onDestroy dismisses it so it does not outlive the screen.
     */
    private Dialog mBeenCloseDialog;
    private IWXAPI mWxApi;
    private Tencent mTencent;
    /**
     * Registered in initStart and unregistered in onDestroy; the null check there covers a destroy
     * before initStart ran.
     */
    private BeenCloseReceiver mBeenCloseReceiver;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_login);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 12 matches the startActivityForResult call for the country picker; a
        // cancelled pick changes nothing.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String countryName = bundle.getString("countryName");
            countryNumber = bundle.getString("countryNumber");
            countryCodeBtn.setText(countryNumber);
            // The limit is set again on every pick, so going back to "+86" after another prefix
            // restores the 11-character limit set at start.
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

    @OnClick({R.id.firstagreementTv, R.id.secondagreementTv, R.id.countrycodeBtn, R.id.msgloginBtn, R.id.getmsgBtn,
            R.id.wx_login_btn, R.id.qq_login_btn, R.id.wb_login_btn})
    public void onClick(View v) {
        // Each gated button reads checkBtn at click time. While it is unchecked the popup replaces
        // the action, so no request or screen change happens.
        switch (v.getId()) {
            // Request code 12 is what onActivityResult checks for.
            case R.id.countrycodeBtn:
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, CountryActivity.class);
                startActivityForResult(intent, 12);
                break;
            // Agreement pages are local asset files, shown by CommonWebViewActivity from its title
            // and url extras.
            case R.id.firstagreementTv: {
                Intent intent1 = new Intent(LoginActivity.this,
                        CommonWebViewActivity.class);
                intent1.putExtra("title", "星语服务协议");
                intent1.putExtra("url", "file:///android_asset/agree2.html");
                startActivity(intent1);
                break;
            }
            case R.id.secondagreementTv: {
                Intent intent1 = new Intent(LoginActivity.this,
                        CommonWebViewActivity.class);
                intent1.putExtra("title", "隐私协议");
                intent1.putExtra("url", "file:///android_asset/secret.html");
                startActivity(intent1);
                break;
            }
            // Starts the SMS flow at the image-code step; the SMS itself is requested only after
            // the server accepts that code.
            case R.id.getmsgBtn:
                if (checkBtn.isChecked()) {
                    showVerifyDialog();
                } else {
                    showPopupWindow();
                }
                break;
            // With the agreement checked, this opens PasswordLoginActivity.
            case R.id.msgloginBtn:
                if (checkBtn.isChecked()) {
                    Intent msgIntent = new Intent(this, PasswordLoginActivity.class);
                    startActivity(msgIntent);
                } else {
                    showPopupWindow();
                }
                break;
            case R.id.wx_login_btn:
                System.out.println("++++++++++click+++++++++++");
                if (checkBtn.isChecked()) {
                    loginToWeiXin();
                } else {
                    showPopupWindow();
                }
                break;
            // These two buttons only show a toast; no login starts.
            case R.id.qq_login_btn: {
                ToastUtil.showToast("配置错误");
            }
            break;
            case R.id.wb_login_btn:
                ToastUtil.showToast("暂未开通");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onContentAdded() {
        // The 11-character limit matches the default "+86" prefix. It is applied before initStart
        // registers the receiver and reads the launch intent.
        needHeader(false);
        instance = this;

        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        mMobileEt.setFilters(filters);
        initStart();
        // Stores a share user id for later use; see the method below for which values are ignored.
        saveClipShareUserId();
    }

    @Override
    protected void onDestroy() {
        // Dialog, receiver and static handle are released after the base class teardown.
        super.onDestroy();
        if (mBeenCloseDialog != null) {
            mBeenCloseDialog.dismiss();
        }
        if (mBeenCloseReceiver != null) {
            unregisterReceiver(mBeenCloseReceiver);
        }
        if (instance == this) {
            instance = null;
        }
    }

    private void initStart() {
        // The API object is created and registered once per screen, then reused by loginToWeiXin.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");

        mTencent = Tencent.createInstance("", getApplicationContext());

        // Two actions reach the receiver: the beenclose action shows the dialog with the
        // broadcast's text, and the close action finishes the screen.
        mBeenCloseReceiver = new BeenCloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cytaren.jiaoyou.close");
        intentFilter.addAction("com.cytaren.jiaoyou.beenclose");
        registerReceiver(mBeenCloseReceiver, intentFilter);

        // A launch with been_close set to true shows the account-closed dialog at once. A missing
        // or empty been_close_des falls back to the been_suspend string.
        boolean isBeenClose = getIntent().getBooleanExtra("been_close", false);
        if (isBeenClose) {
            String des = getIntent().getStringExtra("been_close_des");
            if (!TextUtils.isEmpty(des)) {
                showBeenCloseDialog(des);
            } else {
                showBeenCloseDialog(getResources().getString(R.string.been_suspend));
            }
        }
    }

    private void loginToWeiXin() {
        // If initStart has not run or the app is not installed, only a toast is shown.
        if (mWxApi != null && mWxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_微信登录";
            boolean bResult = mWxApi.sendReq(req);
            System.out.println("++++++++++微信登录+++++++++++");
            // Only a request that was actually sent tells AppManager the app is no longer visible;
            // a failed sendReq leaves that state unchanged.
            if (bResult) {
                AppManager.getInstance().onAppVisibilityChanged(false);
            }
        } else {
            ToastUtil.showToast(getApplicationContext(), R.string.not_install_we_chat);
        }
    }

    private void saveClipShareUserId() {
        // The id is saved only when it is non-empty and not "0", so neither value overwrites a
        // stored share id.
        String userId = InviteHelper.getClipShareUserId(getApplicationContext());
        AppLogger.log("==-", userId);
        if (!TextUtils.isEmpty(userId) && !userId.equals("0")) {
            UserPrefs.saveShareUserId(getApplicationContext(), userId);
        }
    }

    /**
     * 获取验证码
     */
    private void sendSmsVerifyCode(String verifyCode) {
        // Reads the phone from the field at call time, not the value checked in showVerifyDialog,
        // and stops with a toast if it is empty.
        final String phone = mMobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getApplicationContext(), R.string.phone_number_null);
            return;
        }
        // The server gets one form field, param, holding this map as JSON. resType is sent as the
        // string "1", and verifyCode is the image code that already passed checkVerifyCode.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("phone", phone);
        paramMap.put("resType", "1");
        paramMap.put("verifyCode", verifyCode);

        HttpClient.post()
                .url("http://203.0.113.10:10082/app/sendPhoneVerificationCode.html")
                .addParams("param", JsonUtil.toJson(paramMap))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog opens here and is closed on both the error path and the
                // response path.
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
                // Status 1 alone is not enough: the next screen opens only if the message also
                // contains the send_success text. Status 1 with any other message shows nothing.
                if (response != null && response.m_istatus == 1) {
                    String msg = response.m_strMessage;
                    if (!TextUtils.isEmpty(msg) && msg.contains(getResources().getString(R.string.send_success))) {
                        ToastUtil.showToast(getApplicationContext(), R.string.send_success_des);
                        // LoginMsgActivity gets the phone, FLAG "phone" and an empty openId.
                        Intent mIntent = new Intent(LoginActivity.this, LoginMsgActivity.class);
                        mIntent.putExtra("PHONE", phone);
                        mIntent.putExtra("FLAG", "phone");
                        mIntent.putExtra("openId", "");
                        startActivity(mIntent);
                    }
                } else if (response != null && response.m_istatus == 0) {
                    String msg = response.m_strMessage;
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(getApplicationContext(), msg);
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
     * 校验验证码
     */
    private void checkVerifyCode(String verifyCode, String phone) {
        // Same single-param request format as sendSmsVerifyCode, but with no loading dialog.
        Map<String, Object> paramMap = new HashMap<>();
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
                // Success chains straight into the SMS request with the same image code. Any other
                // result, including a null response, is reported as a wrong image code.
                if (response != null && response.m_istatus == 1) {
                    sendSmsVerifyCode(verifyCode);
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.wrong_image_code);
                }
            }
        });
    }

    /**
     * An inner class, so it can call the activity's dialog and finish methods directly.
     */
    class BeenCloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("com.cytaren.jiaoyou.beenclose")) {
                String beenClose = intent.getStringExtra("been_close");
                showBeenCloseDialog(beenClose);
            } else {
                // Any action other than beenclose finishes the screen; with the filter from
                // initStart, that is the close action.
                finish();
            }
        }
    }

    /**
     * 被封号弹窗
     */
    private void showBeenCloseDialog(String des) {
        // Dismissing first means repeated broadcasts replace the dialog instead of stacking
        // windows.
        if (mBeenCloseDialog != null) {
            mBeenCloseDialog.dismiss();
        }
        mBeenCloseDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View mBeenCloseView = LayoutInflater.from(mContext).inflate(R.layout.dialog_been_close_layout, null);
        setDialogView(mBeenCloseView, mBeenCloseDialog, des);
        mBeenCloseDialog.setContentView(mBeenCloseView);
        // Width is the full display width in pixels, for example 1080 on a 1080x1920 screen, and
        // the dialog is centred.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = mBeenCloseDialog.getWindow();
        if (window != null) {
            window.getAttributes().width = size.x;
            window.setGravity(Gravity.CENTER);
        }
        // Outside taps do not close this dialog. It is shown only while the activity is not
        // finishing, because a dialog cannot attach to a window that is closing.
        mBeenCloseDialog.setCanceledOnTouchOutside(false);
        if (!isFinishing() && !mBeenCloseDialog.isShowing())
            mBeenCloseDialog.show();
    }

    /**
     * 设置dialog视图
     */
    private void setDialogView(View view, final Dialog dialog, String des) {
        TextView desTv = view.findViewById(R.id.des_tv);
        desTv.setText(des);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm opens the agreement page and then closes the dialog; cancel only closes it.
        TextView confirmTv = view.findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        CommonWebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.agree_detail));
                intent.putExtra("url", "file:///android_asset/agree.html");
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Inflates the agreement reminder and shows it next to the checkbox.
     */
    private void showPopupWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_logincheck_tvbg, null);
        mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popView);

        LinearLayout shareBtn = popView.findViewById(R.id.shareBtn);
        // Offsets are pixels from the checkbox's bottom-left corner: 30 left and 120 (15 * 8) up,
        // which lifts the popup over or above the checkbox.
        mPopWindow.showAsDropDown(checkBtn, -30, -15 * 8);
    }

    /**
     * 显示校验验证码弹窗
     */
    private void showVerifyDialog() {
        // Checks run in order: an empty field shows phone_number_null, then a "+86" number that
        // fails PhoneUtil shows wrong_phone_number. In either case no dialog opens.
        final String phone = mMobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getApplicationContext(), R.string.phone_number_null);
            return;
        }
        // Other prefixes accept any non-empty text, up to the 20 characters allowed by the filter.
        if (countryNumber.equals("+86")) {
            if (!PhoneUtil.isPhoneNumber(phone)) {
                ToastUtil.showToast(getApplicationContext(), R.string.wrong_phone_number);
                return;
            }
        }
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sms_verify_layout, null);
        setVerifyDialogView(view, dialog, phone);
        dialog.setContentView(view);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = size.x;
            window.setGravity(Gravity.CENTER);
        }
        // Unlike the account-closed dialog, an outside tap closes this one.
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing())
            dialog.show();
    }


    private void setVerifyDialogView(View view, final Dialog dialog, final String phone) {
        ImageView cancelIv = view.findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final ImageView codeIv = view.findViewById(R.id.code_iv);
        // The URL is the same for every load of a given phone, so both Glide caches are skipped.
        // Otherwise "change" would show the cached picture again instead of fetching a new one.
        final String imageUrl = "http://203.0.113.10:10082/app/getVerify.html?phone=" + phone;
        Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(codeIv);
        TextView changeTv = view.findViewById(R.id.change_tv);
        changeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(LoginActivity.this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(codeIv);
            }
        });

        final EditText codeEt = view.findViewById(R.id.code_et);
        TextView confirmTv = view.findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code shows a toast and keeps the dialog open. Otherwise the check
                // starts and the dialog closes before the server answers, so after a rejected code
                // the user must tap the get-message button again.
                String code = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(getApplicationContext(), R.string.please_input_image_code);
                    return;
                } else {
                    checkVerifyCode(code, phone);
                    dialog.dismiss();
                }
            }
        });
    }
}
