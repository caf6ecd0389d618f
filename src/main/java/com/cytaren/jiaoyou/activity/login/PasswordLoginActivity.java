/*
 * Signs a user in by phone number and password, with a country-code picker and a third-party
 * authorization entry. onClick routes every bound button by its id. The country button opens a
 * picker whose result, under request code 12, updates countryNumber and the phone field's length
 * limit. The submit button runs requestAccountLogin, which checks the input locally, posts the
 * credentials and, on a success status, stores the returned user and opens the next screen.
 * countryNumber starts as +86 and is read both when the picker result arrives and during
 * validation.
 */
package com.cytaren.jiaoyou.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ChooseGenderActivity;
import com.cytaren.jiaoyou.activity.MainActivity;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.view.country.CountryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.app.core.helper.UserPrefs;
import common.app.core.util.InviteHelper;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.cytaren.jiaoyou.util.ToastUtil;
import common.app.core.util.PhoneUtil;

import lib.http.core.client.HttpClient;
import com.cytaren.jiaoyou.net.ResponseCallback;
import okhttp3.Call;

import okhttp3.Request;

import java.util.HashMap;
import java.util.Map;

public class PasswordLoginActivity extends BaseActivity {

    @BindView(R.id.phoneEt)
    EditText phoneEt;

    @BindView(R.id.pwdcodeEt)
    EditText pwdCodeEt;

    @BindView(R.id.typeBtn)
    ImageView typeBtn;

    @BindView(R.id.countrycodeBtn)
    TextView countryCodeBtn;

    /**
     * The 11-digit limit and the PhoneUtil format check apply only when this value is exactly +86.
     */
    String countryNumber = "+86";

    /**
     * True while the password field hides its text; the typeBtn case flips it together with the
     * eye icon.
     */
    private boolean isPwd = true;

    /**
     * Created in onContentAdded; loginToWeiXin checks it for null before use.
     */
    private IWXAPI mWxApi;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_password_login);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // 限制输入框中的输入长度
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(11)};
        // The API object is registered under the same id it was created with, and that
        // registration must happen before sendReq is called in loginToWeiXin.
        mWxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",true);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The limit of 11 matches the default +86 prefix; onActivityResult swaps in 20 when
        // another prefix is picked.
        phoneEt.setFilters(filters);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 12 is the request code used in the countrycodeBtn case; a cancelled pick leaves
        // countryNumber unchanged. The picker has to put countryNumber into the result extras.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            String countryName = extras.getString("countryName");
            countryNumber = extras.getString("countryNumber");
            countryCodeBtn.setText(countryNumber);
            // Example: picking +44 sets a 20-character limit and also turns off the format check
            // in requestAccountLogin, which runs only for +86.
            if (countryNumber.equals("+86")) {
                // 限制输入框中的输入长度
                InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(11)};
                phoneEt.setFilters(filters);
            } else {
                // 限制输入框中的输入长度
                InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(20)};
                phoneEt.setFilters(filters);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @OnClick({R.id.getmsgBtn, R.id.forgetBtn, R.id.typeBtn, R.id.countrycodeBtn,
            R.id.msgloginBtn, R.id.wx_login_btn, R.id.qq_login_btn, R.id.wb_login_btn})
    public void onClick(View view) {
        // Each case must match an id listed in @OnClick and bound in the ViewBinding class; an id
        // missing from either never reaches this switch.
        switch (view.getId()) {
            case R.id.typeBtn:
                //用户隐私是否显示
                if (isPwd) {
                    isPwd = false;
                    //显示为文本
                    pwdCodeEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    typeBtn.setImageResource(R.drawable.icon_login_mima_show);
                    //光标移到密码末尾
                    pwdCodeEt.setSelection(pwdCodeEt.getText().toString().trim().length());
                } else {
                    isPwd = true;
                    //显示为密码
                    pwdCodeEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    typeBtn.setImageResource(R.drawable.icon_login_mima_hide);
                    //光标移到密码末尾
                    pwdCodeEt.setSelection(pwdCodeEt.getText().toString().trim().length());
                }
                break;

            case R.id.countrycodeBtn:
                Intent intent = new Intent();
                intent.setClass(this, CountryActivity.class);
                // The picked country comes back in onActivityResult under the same code 12.
                startActivityForResult(intent, 12);
                break;
            case R.id.getmsgBtn:
                requestAccountLogin();
                break;
            // Closing this screen returns to whichever activity started it.
            case R.id.msgloginBtn:
                finish();
                break;
            case R.id.forgetBtn:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;

            case R.id.wx_login_btn:
                System.out.println("++++++++++click+++++++++++");
                loginToWeiXin();
                break;


            // These two buttons only show a fixed toast, and no login is attempted.
            case R.id.wb_login_btn:
                ToastUtil.showToast("暂未开通");
                break;

            case R.id.qq_login_btn:
                ToastUtil.showToast("配置错误");
                break;

        }
    }

    private void loginToWeiXin (){

        // The request is sent only when the client app is installed; otherwise a toast is the only
        // effect.
        if (null != mWxApi && mWxApi.isWXAppInstalled()){
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_微信登录";
            // sendReq only hands the request to the client app; this method neither waits for nor
            // handles the authorization result.
            boolean isSend = mWxApi.sendReq(req);
            System.out.println("++++++++++微信登录+++++++++++");
            // The visibility call runs only when the hand-off succeeded; a false return gives the
            // user no message.
            if (isSend){
                AppManager.getInstance().onAppVisibilityChanged(false);
            }
        }else{
            ToastUtil.showToast(getApplicationContext(), R.string.not_install_we_chat);
        }
    }

    private void requestAccountLogin() {

        // The checks run in this order and stop at the first failure, each with its own toast:
        // empty phone, empty password, password length, then phone format.
        final String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getApplicationContext(), R.string.phone_number_null);
            return;
        }

        final String pwd = pwdCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(getApplicationContext(), R.string.please_input_password);
            return;
        }

        // Length is counted after trimming, so "abc123 " (6 after trim) passes, while 5 or 17
        // characters fail with length_wrong.
        int passwordLength = pwd.length();
        if (passwordLength < 6 || passwordLength > 16) {
            ToastUtil.showToast(getApplicationContext(), R.string.length_wrong);
            return;
        }

        // For other prefixes, any non-empty text up to the 20-character input limit is accepted.
        if (countryNumber.equals("+86") && !PhoneUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(getApplicationContext(), R.string.wrong_phone_number);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", pwd);
        final String strChannelId = AppManager.getInstance().getChannelId();
        // When no channel id is set, the device id from InviteHelper is used instead, so
        // shareUserId is always sent.
        final String strShareUserId = TextUtils.isEmpty(strChannelId) ? InviteHelper.getDeviceId(getApplicationContext()) : strChannelId;
        params.put("shareUserId", strShareUserId);

        // All three values are serialized into one JSON string and sent as the single form field
        // named param.
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/userLogin.html")
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseResponse<ChatUserInfo> response, int id) {
                        // The dialog shown in onBefore is dismissed on both the error path and the
                        // response path before anything else happens.
                        dismissLoadingDialog();
                        if (null == response) {
                            ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                            return;
                        }

                        // Status 1 counts as success only if m_object is present; a 1 without a
                        // user falls back to the server message or login_fail.
                        if (response.m_istatus == 1) {
                            final ChatUserInfo userInfo = response.m_object;
                            if (null != userInfo) {
                                // The typed phone is written onto the user before it is stored, so
                                // the saved user carries the number entered here.
                                userInfo.phone = phone;
                                // The user is made current and saved to UserPrefs before any
                                // screen starts, so the next activity can read it.
                                AppManager.getInstance().setCurrentUser(userInfo);
                                UserPrefs.saveUser(getApplicationContext(), userInfo);
                                ToastUtil.showToast(getApplicationContext(), R.string.login_success);

                                // A t_sex of 2 opens ChooseGenderActivity with the nickname in the
                                // NICKNAME extra; any other value goes straight to MainActivity.
                                if (userInfo.t_sex == 2) {
                                    final Intent intent = new Intent(getApplicationContext(), ChooseGenderActivity.class);
                                    intent.putExtra("NICKNAME", userInfo.t_nickName);
                                    startActivity(intent);

                                } else {
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(intent);
                                }
                                // The login screen is finished in both cases, so going back does
                                // not return to the form.
                                finish();
                            } else if(!TextUtils.isEmpty(response.m_strMessage)) {
                                ToastUtil.showToast(getApplicationContext(), response.m_strMessage);

                            } else {
                                ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                            }
                        } else if (response.m_istatus == -1){
                            final String message = response.m_strMessage;
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToast(getApplicationContext(), message);

                            } else {
                                ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                            }

                        } else if (response.m_istatus == -200){
                            ToastUtil.showToast(getApplicationContext(), R.string.seven_days);

                        } else {
                            if (!TextUtils.isEmpty(response.m_strMessage)) {
                                ToastUtil.showToast(getApplicationContext(), response.m_strMessage);

                            } else {
                                ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                            }
                        }
                    }
                });
    }

}
