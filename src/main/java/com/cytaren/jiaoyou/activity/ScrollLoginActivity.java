/*
 * Runs the social-login screen, where the user signs in with QQ or WeChat, or moves to phone
 * login, after ticking the agreement checkbox. The QQ path is a callback chain: loginQQ starts the
 * SDK login, QqLoginListener stores the openid and token, fetches the QQ profile, getQQWayRealIp
 * looks up the public IP, and loginQQWay posts everything to the server. The server reply picks
 * the next screen, or shows a closure dialog or toast. mWxApi, mTencent and the receiver are
 * created in initStart from onContentAdded, so they exist before any click handler runs, and the
 * receiver is unregistered in onDestroy.
 */
package com.cytaren.jiaoyou.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.login.LoginActivity;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import com.app.core.helper.UserPrefs;
import com.cytaren.jiaoyou.net.ResponseCallback;
import common.app.core.util.InviteHelper;
import com.cytaren.jiaoyou.util.AppLogger;
import com.cytaren.jiaoyou.util.JsonUtil;
import common.app.core.util.DeviceInfo;
import com.cytaren.jiaoyou.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import lib.http.core.client.HttpClient;
import lib.http.core.client.callback.StringCallback;
import okhttp3.Call;
import org.json.JSONObject;

public class ScrollLoginActivity extends BaseActivity {

    /**
     * Handles the two actions registered in initStart: the beenclose broadcast shows the closure
     * dialog, and every other action ends this screen.
     */
    class BeenCloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // With the filter from initStart, the else branch is only reached by the close action,
            // so a close broadcast finishes the activity.
            if (!TextUtils.isEmpty(action) && action.equals("com.cytaren.jiaoyou.beenclose")) {
                String beenClose = intent.getStringExtra("been_close");
                showBeenCloseDialog(beenClose);
            } else {
                finish();
            }
        }
    }

    /**
     * At most one closure dialog exists at a time; showBeenCloseDialog dismisses and replaces it,
     * and onDestroy dismisses and clears it.
     */
    private Dialog mBeenCloseDialog;
    private BeenCloseReceiver mBeenCloseReceiver;
    /**
     * Both SDK handles are assigned only in initStart, so loginQQ, loginQQWay and loginToWeiXin
     * rely on onContentAdded having already run.
     */
    private IWXAPI mWxApi;
    private Tencent mTencent;

    // Looks up the public IP before completing the QQ login; falls back to 0.0.0.0
    private void getQQWayRealIp(final com.alibaba.fastjson.JSONObject userInfo) {
        HttpClient.get()
                .url("http://pv.sohu.com/cityjson?ie=utf-8")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response) || !response.contains("{") || !response.contains("}")) {
                    loginQQWay(userInfo, "0.0.0.0");
                } else {
                    try {
                        response = response.substring(response.indexOf("{"), response.indexOf("}") + 1);
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
                        String ip = jsonObject.getString("cip");
                        if (!TextUtils.isEmpty(ip)) {
                            loginQQWay(userInfo, ip);
                        } else {
                            loginQQWay(userInfo, "0.0.0.0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginQQWay(userInfo, "0.0.0.0");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loginQQWay(userInfo, "0.0.0.0");
            }
        });
    }

    /**
     * Sets up the WeChat and QQ SDK objects and the broadcast receiver, then shows the closure
     * dialog at once if the launching intent asked for it.
     */
    private void initStart() {
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("", getApplicationContext());
        // The receiver registered here is the one onDestroy unregisters.
        mBeenCloseReceiver = new BeenCloseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cytaren.jiaoyou.close");
        filter.addAction("com.cytaren.jiaoyou.beenclose");
        registerReceiver(mBeenCloseReceiver, filter);

        // When been_close is true, the dialog shows the been_close_des text, or the been_suspend
        // string if that text is empty.
        boolean beenClose = getIntent().getBooleanExtra("been_close", false);
        if (beenClose) {
            String beenCloseDes = getIntent().getStringExtra("been_close_des");
            if (!TextUtils.isEmpty(beenCloseDes)) {
                showBeenCloseDialog(beenCloseDes);
            } else {
                beenCloseDes = getResources().getString(R.string.been_suspend);
                showBeenCloseDialog(beenCloseDes);
            }
        }
    }

    /**
     * A still-valid session is logged out first, so the SDK login prompt always runs again and
     * QqLoginListener always receives fresh credentials.
     */
    private void loginQQ() {
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", new QqLoginListener());
        } else {
            mTencent.logout(this);
            mTencent.login(this, "all", new QqLoginListener());
        }
    }

    /**
     * Needs the openid that QqLoginListener.onComplete stored in mTencent; without it the call
     * ends with a toast and no request is made. The userInfo argument is the parsed QQ profile.
     */
    private void loginQQWay(final com.alibaba.fastjson.JSONObject userInfo, String ip) {
        String openId = mTencent.getOpenId();
        if (TextUtils.isEmpty(openId)) {
            ToastUtil.showToast(getApplicationContext(), R.string.qq_fail);
        } else {
            showLoadingDialog();
            final String nickName = userInfo.getString("nickname");
            // Uses the figureurl_qq_2 avatar and falls back to figureurl_2 when that is empty.
            String headUrl = userInfo.getString("figureurl_qq_2");
            if (TextUtils.isEmpty(headUrl)) {
                headUrl = userInfo.getString("figureurl_2");
            }
            final String mineHeadUrl = headUrl;
            String city = userInfo.getString("city");
            String systemVersion = "Android " + DeviceInfo.getSystemVersion();
            String deviceNumber = DeviceInfo.getDeviceNumber(getApplicationContext());

            Map<String, String> map = new HashMap<>();
            // Empty or null profile values are sent as empty strings so the server always gets
            // every key. deviceNumber and ip are passed through as they are.
            map.put("openId", TextUtils.isEmpty(openId) ? "" : openId);
            map.put("nickName", TextUtils.isEmpty(nickName) ? "" : nickName);
            map.put("handImg", TextUtils.isEmpty(mineHeadUrl) ? "" : mineHeadUrl);
            map.put("city", TextUtils.isEmpty(city) ? "" : city);
            map.put("t_phone_type", "Android");
            map.put("t_system_version", TextUtils.isEmpty(systemVersion) ? "" : systemVersion);
            map.put("deviceNumber", deviceNumber);
            map.put("ip", ip);
            String shareUserId = AppManager.getInstance().getChannelId();
            // The channel id from AppManager wins; only when it is empty does the stored invite
            // share id go to the server.
            map.put("shareUserId", TextUtils.isEmpty(shareUserId) ? InviteHelper.getShareUserId(getApplicationContext()) : shareUserId);

            // The whole map goes as one form parameter named param, holding its JSON text.
            HttpClient.post()
                    .url("http://203.0.113.10:10082/app/qqLogin.html")
                    .addParams("param", JsonUtil.toJson(map))
                    .build().execute(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    dismissLoadingDialog();
                    ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                }

                @Override
                public void onResponse(BaseResponse<ChatUserInfo> response, int id) {
                    dismissLoadingDialog();
                    if (response != null) {
                        // Status 1 is success, -1 shows the server message in the closure dialog,
                        // -200 shows the seven_days string, and any other status shows the server
                        // message or a generic failure toast.
                        if (response.m_istatus == 1) {
                            InviteHelper.reportLogin(getApplicationContext());
                            final ChatUserInfo chatUserInfo = response.m_object;
                            if (chatUserInfo != null) {
                                // Replaces the server's nickname and avatar with the QQ values
                                // before the user is cached in AppManager and saved to UserPrefs.
                                chatUserInfo.t_nickName = nickName;
                                chatUserInfo.t_handImg = mineHeadUrl;
                                AppManager.getInstance().setCurrentUser(chatUserInfo);
                                UserPrefs.saveUser(getApplicationContext(), chatUserInfo);
                                ToastUtil.showToast(getApplicationContext(), R.string.login_success);

                                // A t_sex of 2 opens ChooseGenderActivity with the QQ nickname and
                                // avatar as extras; any other value goes straight to MainActivity.
                                if (chatUserInfo.t_sex == 2) {
                                    Intent intent = new Intent(getApplicationContext(), ChooseGenderActivity.class);
                                    intent.putExtra("NICKNAME", nickName);
                                    intent.putExtra("mine_head_url", mineHeadUrl);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(intent);
                                }
                                // Closes this screen only after a successful login with a non-null
                                // user; every failure branch keeps it open so the user can retry.
                                finish();
                            } else {
                                if (!TextUtils.isEmpty(response.m_strMessage)) {
                                    ToastUtil.showToast(getApplicationContext(), response.m_strMessage);
                                } else {
                                    ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                                }
                            }
                        } else if (response.m_istatus == -1) {
                            // An empty message here falls back to a toast instead of an empty
                            // dialog.
                            String beenClose = response.m_strMessage;
                            if (!TextUtils.isEmpty(beenClose)) {
                                showBeenCloseDialog(beenClose);
                            } else {
                                ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                            }
                        } else if (response.m_istatus == -200) {
                            ToastUtil.showToast(getApplicationContext(), R.string.seven_days);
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

    private void loginToWeiXin() {
        // A null API object and a missing WeChat app get the same toast.
        if (mWxApi == null || !mWxApi.isWXAppInstalled()) {
            ToastUtil.showToast(getApplicationContext(), R.string.not_install_we_chat);
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_微信登录";
            boolean isSend = mWxApi.sendReq(req);
            if (isSend) {
                // Called only when sendReq returns true, so a request the SDK refused leaves the
                // visibility state unchanged.
                AppManager.getInstance().onAppVisibilityChanged(false);
            }
        }
    }

    /**
     * Copies a share user id found through InviteHelper's clip lookup into UserPrefs so a later
     * login can report who invited the user.
     */
    private void saveClipShareUserId() {
        String shareUserId = InviteHelper.getClipShareUserId(getApplicationContext());
        AppLogger.log("==-", shareUserId);
        // An empty id and the value "0" are both ignored, so neither can overwrite an id saved
        // earlier.
        if (!TextUtils.isEmpty(shareUserId) && !shareUserId.equals("0")) {
            UserPrefs.saveShareUserId(getApplicationContext(), shareUserId);
        }
    }

    /**
     * Fills the closure dialog: cancel only dismisses it, and confirm opens the bundled agreement
     * page in CommonWebViewActivity before dismissing.
     */
    private void setDialogView(View v, final Dialog dialog, String beenCloseDes) {
        TextView desTv = v.findViewById(R.id.des_tv);
        TextView cancelTv = v.findViewById(R.id.cancel_tv);
        TextView confirmTv = v.findViewById(R.id.confirm_tv);
        desTv.setText(beenCloseDes);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.agree_detail));
                intent.putExtra("url", "file:///android_asset/agree.html");
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Can be called again while a dialog is up, for example by a broadcast after the launch intent
     * has already shown one; the old dialog is dismissed first so the dialogs never stack.
     */
    private void showBeenCloseDialog(String beenCloseDes) {
        if (mBeenCloseDialog != null) {
            mBeenCloseDialog.dismiss();
        }
        // mContext comes from BaseActivity.
        mBeenCloseDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_been_close_layout, null);
        setDialogView(v, mBeenCloseDialog, beenCloseDes);
        mBeenCloseDialog.setContentView(v);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window dialogWindow = mBeenCloseDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is set to the full screen width reported by the default display.
            lp.width = point.x;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        mBeenCloseDialog.setCanceledOnTouchOutside(false);
        // Not shown while the activity is finishing, since the dialog's window depends on a live
        // activity.
        if (!isFinishing() && !mBeenCloseDialog.isShowing()) {
            mBeenCloseDialog.show();
        }
    }

    /**
     * Agreement checkbox; the QQ and WeChat buttons do nothing but show a toast until it is
     * checked.
     */
    private CheckBox cb_xy;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_scroll_login_layout);
    }

    @Override
    protected void initSubView() {
        super.initSubView();
        cb_xy = findViewById(R.id.cb_xy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the SDK's activity result to a new QqLoginListener, which is how a finished QQ
        // login reaches onComplete.
        Tencent.onActivityResultData(requestCode, resultCode, data, new QqLoginListener());
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, new QqLoginListener());
            }
        }
    }

    @OnClick({R.id.qq_tv, R.id.we_chat_tv, R.id.phone_tv, R.id.agree_tv, R.id.secret_tv, R.id.cb_xy})
    public void onClick(View view) {
        // Taps on cb_xy are bound here too but match no case, so only the checkbox's own checked
        // state matters.
        switch (view.getId()) {
            case R.id.agree_tv: {
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent.putExtra("title", "示例服务协议");
                intent.putExtra("url", "file:///android_asset/agree2.html");
                startActivity(intent);
                break;
            }
            case R.id.qq_tv: {
                // The agreement check guards only the QQ and WeChat buttons; phone login and the
                // two document links work without it.
                if (!cb_xy.isChecked()) {
                    ToastUtil.showToast("请先勾选用户协议。");
                    return;
                }
                loginQQ();
                break;
            }
            case R.id.we_chat_tv: {
                if (!cb_xy.isChecked()) {
                    ToastUtil.showToast("请先勾选用户协议。");
                    return;
                }
                loginToWeiXin();
                break;
            }
            case R.id.phone_tv: {
                // Finishes this screen, so going back from phone login does not return here.
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
                break;
            }
            case R.id.secret_tv: {
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "file:///android_asset/secret.html");
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onContentAdded() {
        // initStart must run before anything that uses the SDK handles; saveClipShareUserId then
        // stores any invite id before the user can start a login.
        needHeader(false);
        initStart();
        saveClipShareUserId();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog avoids leaking its window, and unregistering matches the
        // registration in initStart.
        super.onDestroy();
        if (mBeenCloseDialog != null) {
            mBeenCloseDialog.dismiss();
            mBeenCloseDialog = null;
        }

        if (mBeenCloseReceiver != null) {
            unregisterReceiver(mBeenCloseReceiver);
        }
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    /**
     * Receives the QQ SDK login result and starts the profile fetch that leads to getQQWayRealIp
     * and loginQQWay.
     */
    private class QqLoginListener implements IUiListener {

        @Override
        public void onCancel() {
            ToastUtil.showToast(getApplicationContext(), R.string.login_cancel);
        }

        @Override
        public void onComplete(Object object) {
            try {
                // If a key is missing, the exception is only logged and the profile fetch still
                // runs with whatever token mTencent already holds.
                String openId = ((JSONObject) object).getString("openid");
                mTencent.setOpenId(openId);
                mTencent.setAccessToken(((JSONObject) object).getString("access_token"), ((JSONObject) object).getString("expires_in"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The profile request uses the token just stored, so it must run after the setters
            // above.
            QQToken qqToken = mTencent.getQQToken();
            UserInfo userInfo = new UserInfo(getApplicationContext(), qqToken);
            userInfo.getUserInfo(new IUiListener() {
                @Override
                public void onCancel() {
                    ToastUtil.showToast(getApplicationContext(), R.string.login_cancel);
                }

                @Override
                public void onComplete(Object object) {
                    try {
                        String result = object.toString();
                        if (!TextUtils.isEmpty(result)) {
                            // The profile text is re-parsed with fastjson because getQQWayRealIp
                            // and loginQQWay read fields from that type; an empty result or a
                            // parse failure ends with a failure toast.
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                            getQQWayRealIp(jsonObject);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
                }
            });
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.showToast(getApplicationContext(), R.string.qq_login_fail);
        }
    }
}
