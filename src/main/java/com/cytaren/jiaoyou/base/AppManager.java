/*
 * Android Application subclass that holds process-wide state: the static instance, the logged-in
 * user, the session key, foreground and kicked-out flags, and the camera and RTC managers.
 * onCreate sets the static instance first and then runs HTTP, lifecycle and SDK setup. IM, the
 * HTTP cache and the push channels are set up only for one stored channel code. The network
 * helpers post the current userId as JSON under "param" and report results through callbacks.
 * logout tears down the socket, the server session, the IM login and push, and always ends by
 * opening LoginActivity.
 */
package com.cytaren.jiaoyou.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.http.HttpResponseCache;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.cytaren.jiaoyou.activity.login.LoginActivity;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.bean.UserCenterBean;
import com.cytaren.jiaoyou.bean.VipInfoBean;
import com.cytaren.jiaoyou.im.TuiKitConfigFactory;
import com.cytaren.jiaoyou.rtc.BeautyPreprocessor;
import com.cytaren.jiaoyou.rtc.RtcManager;
import com.cytaren.jiaoyou.socket.ConnectHelper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.zenrovo.sdk.MtSDK;

import com.app.core.config.AppConfig;
import com.app.core.helper.SdkBootstrap;
import com.app.core.helper.HttpClientInitializer;
import com.app.core.helper.ThirdPartyInitializer;
import com.app.core.helper.ImHelper;
import com.app.core.helper.UserPrefs;
import com.app.core.callback.DataCallback;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.app.core.util.SocketSessionCleaner;
import com.cytaren.jiaoyou.util.AppLogger;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.app.core.util.PushTokenUploader;
import com.cytaren.jiaoyou.util.ToastUtil;
import com.meituan.android.walle.WalleChannelReader;

import lib.http.core.client.HttpClient;
import okhttp3.Call;

import io.agora.capture.video.camera.CameraVideoManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AppManager extends Application {

    public String deviceToken = "";
    /**
     * Each run toasts the socket state and posts itself again after 5000 ms, so once posted it
     * repeats with no stop condition. new Handler() binds to the calling thread's Looper, so the
     * run must happen on a thread that has one.
     */
    Runnable socketStatusChecker = new Runnable() {
        public void run() {

            if (ConnectHelper.get().connectThread.getManager().isSocketConnect()) {
                ToastUtil.showToast("-Socket-");
            } else {
                ToastUtil.showToast("-NoSocket-");
            }
            new Handler().postDelayed(socketStatusChecker, 5000);
        }
    };

    /**
     * Assigned in onCreate, so getInstance returns null before the Application is created.
     */
    private static AppManager instance;
    /**
     * In-memory cache of the user; getCurrentUser falls back to UserPrefs while this is null.
     */
    private ChatUserInfo currentUser;
    private String sessionKey;
    private boolean appInForeground;
    private boolean kickedOut;
    private ActivityLifecycleTracker lifecycleTracker;
    private CameraVideoManager cameraManager;
    private RtcManager rtcManager;

    /**
     * Caches HTTP responses under the app cache dir in "http", capped at 128 * 1024 * 1024 =
     * 134,217,728 bytes. On IOException the stack trace is printed and the app runs on without a
     * cache.
     */
    private void installHttpCache() {
        try {
            File cacheDir = new File(getCacheDir(), "http");
            HttpResponseCache.install(cacheDir, 128 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void fetchHuaweiToken() {
        // Runs on a new thread so that onCreate does not wait for the token request.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Reads the static field directly, which relies on onCreate having set
                    // instance before this method is called.
                    String appId = AGConnectServicesConfig.fromContext(AppManager.instance).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(AppManager.getInstance()).getToken(appId, "HCM");
                    Log.i("HWToken", "get token: " + token);

                    // An empty token skips the upload. The token is stored in AppConfig before
                    // upload() is called, so the uploader can read it.
                    if (!TextUtils.isEmpty(token)) {
                        Log.i("HWToken", "sending token to server. token:" + token);
                        AppConfig.huaweiToken = token;
                        PushTokenUploader.getInstance().upload();
                    }
                } catch (ApiException e) {
                    Log.e("HWToken", "get token failed, " + e);
                }
            }
        }.start();
    }

    public static AppManager getInstance() {
        return instance;
    }

    private void  initIm(){

        // TUIKit and TIMSdkConfig take the same SDK app id value, and the two must stay equal.
        TUIKit.init(this, 1400592952, new TuiKitConfigFactory().create());
        TIMSdkConfig config = new TIMSdkConfig(1400592952);
        config.enableLogPrint(true);
        TIMManager.getInstance().init(getApplicationContext(), config);

    }

    private void initCamera() {
        // The manager is built off the main thread. getCameraManager returns null until this
        // thread has assigned it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = AppManager.this.getApplicationContext();
                cameraManager = new CameraVideoManager(context,
                        new BeautyPreprocessor(context));
            }
        }).start();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // before any startup code uses them.
        MultiDex.install(base);
    }

    public boolean isAppInForeground() {
        return appInForeground;
    }

    /**
     * 获取应用渠道号
     */
    public final String getChannelId() {
        String channel = WalleChannelReader.getChannel(this);
        // Maps a null or empty channel read from the APK to "", so callers never get null.
        return TextUtils.isEmpty(channel) ? "" : channel;
    }

    public final String getSessionKey() {
        return sessionKey;
    }

    public ChatUserInfo getCurrentUser() {
        // After logout clears the field, this returns the stored placeholder user with t_id 0.
        return currentUser != null ? currentUser : UserPrefs.getUser(getApplicationContext());
    }

    public synchronized RtcManager getRtcManager() {
        return rtcManager;
    }

    /**
     * Synchronized with getRtcManager on the same instance, so the manager is created once:
     * start() then init(), and later calls do nothing.
     */
    public synchronized void startRtcManager() {
        if (rtcManager == null) {
            rtcManager = new RtcManager(getApplicationContext());
            rtcManager.start();
            rtcManager.init();
        }
    }

    public final void refreshUserProfile() {
        fetchUserCenter(new DataCallback<UserCenterBean>() {
            @Override
            public void onData(UserCenterBean data) {
                // A null result, which fetchUserCenter delivers on failure, leaves the IM profile
                // unchanged.
                if (data != null) {
                    ImHelper.updateUserInfo(data.nickName, data.handImg);
                }
            }
        });
    }

    public final void uploadLoginTime() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getCurrentUser().t_id);

        HttpClient.post()
                .url("http://203.0.113.10:10082/app/upLoginTime.html")
                .addParams("param", JsonUtil.toJson(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // Only success is logged; a failed upload is silently dropped.
                if (response != null && response.m_istatus == 1) {
                    AppLogger.log("更新登录时间成功");
                }
            }
        });
    }

    public CameraVideoManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any helper init, so code that calls getInstance during startup sees this
        // object.
        instance = this;
        HttpClientInitializer.init();
        // Kept in a field because logout calls reset() on it.
        registerActivityLifecycleCallbacks(lifecycleTracker = new ActivityLifecycleTracker());
        ThirdPartyInitializer.getInstance().setup(this);

        // Both callbacks are empty, so the init outcome has no effect here.
        MtSDK.get().initSDK(this, "YOUR_MTSDK_APP_KEY", new MtSDK.InitCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {
            }
        });

        initCamera();
        // Loaded from storage once; setSessionKey later replaces only the in-memory value.
        sessionKey = UserPrefs.getStoredSessionKey();

        System.out.println("+++++step+++++++1");
        // Everything up to the end of onCreate runs only when the stored channel code equals
        // "10002". Other channels skip IM, the HTTP cache, Utils and all push registration.
        if (UserPrefs.getChannelCode(getApplicationContext()).equals("10002")) {

            System.out.println("+++++step+++++++2");

            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
            // The returned registration ID is discarded here.
            JPushInterface.getRegistrationID(getApplicationContext());

            Log.e("初始化极光:", "------");

            initIm();

            installHttpCache();
            SdkBootstrap.init();
            Utils.init(this);


            /**
             * 信鸽推送
             * */
            XGPushConfig.enableDebug(this, true);
            // Tencent push gets the same OPPO id and key from AppConfig that HeytapPushManager is
            // given below.
            XGPushConfig.setOppoPushAppId(getApplicationContext(), AppConfig.oppoAppId);
            XGPushConfig.setOppoPushAppKey(getApplicationContext(), AppConfig.oppoAppKey);
            XGPushConfig.enableOtherPush(getApplicationContext(), true);
            XGPushManager.registerPush(this, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    Log.d("TPush", "注册成功，设备token为：" + data);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                }
            });

            /**
             * 华为推送
             * */
            // 开启厂商通道自动初始化
            HmsMessaging.getInstance(AppManager.getInstance()).setAutoInitEnabled(true);
            // Called after auto-init is enabled, so the token request happens with the vendor
            // channel turned on.
            fetchHuaweiToken();

            /**
             * oppo 推送
             * */

            try {
                // Wrapped in try/catch so an exception in this last step cannot abort onCreate.
                HeytapPushManager.init(this, true);
                HeytapPushManager.register(this, AppConfig.oppoAppId, AppConfig.oppoAppKey, pushCallback);
                HeytapPushManager.requestNotificationPermission();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * The callback fires only on a successful response with a non-null object, after the VIP flags
     * are saved; on failure it is never called.
     */
    public final void fetchVipInfo(final DataCallback<VipInfoBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getCurrentUser().t_id);

        HttpClient.post()
                .url("http://203.0.113.10:10082/app/getUserVipInfo.html")
                .addParams("param", JsonUtil.toJson(params))
                .build().execute(new ResponseCallback<BaseResponse<VipInfoBean>>() {
            @Override
            public void onResponse(BaseResponse<VipInfoBean> response, int id) {
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    UserPrefs.saveVipStatus(AppManager.getInstance(),
                            response.m_object.t_is_vip, response.m_object.t_is_svip);
                    callback.onData(response.m_object);
                }
            }
        });
    }

    /**
     * 设置登录用户
     */

    public void setCurrentUser(ChatUserInfo currentUser) {
        this.currentUser = currentUser;
    }

    public void onAppVisibilityChanged(boolean visible) {

    }

    public void setAppInForeground(boolean appInForeground) {
        this.appInForeground = appInForeground;
    }

    public boolean isKickedOut() {
        return kickedOut;
    }

    public void setKickedOut(boolean kickedOut) {
        this.kickedOut = kickedOut;
    }

    public final synchronized void logout(String closeDescription, boolean beenClosed) {
        // A stored user with t_id 0 means already logged out. The method then returns before the
        // finally block, so LoginActivity is not opened a second time.
        if (getInstance().getCurrentUser().t_id == 0) {
            return;
        }

        try {
            // Teardown order: reset activity tracking, destroy the socket connection, clear the
            // socket session, then make the async server logout call.
            lifecycleTracker.reset();
            ConnectHelper.get().onDestroy();
            SocketSessionCleaner.clear();

            //退出服务器登录
            Map<String, Object> params = new HashMap<>();
            // The id is captured here, before setCurrentUser(null) below clears the in-memory
            // user.
            params.put("userId", getCurrentUser().t_id);

            HttpClient.post()
                    .url("http://203.0.113.10:10082/app/logout.html")
                    .addParams("param", JsonUtil.toJson(params))
                    .build().execute(new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    if (response != null && response.m_istatus == 1) {
                        AppLogger.log("登出服务器成功");
                    }
                }
            });

            getInstance().setCurrentUser(null);
            // Saves a placeholder user with t_sex 2 and t_id 0, which is the value the
            // early-return check above looks for.
            ChatUserInfo userInfo = new ChatUserInfo();
            userInfo.t_sex = 2;
            userInfo.t_id = 0;
            UserPrefs.saveUser(getApplicationContext(), userInfo);
            TIMManager.getInstance().logout(new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    AppLogger.log("TIM logout failed. code: " + code + " errmsg: " + desc);
                }

                @Override
                public void onSuccess() {
                    AppLogger.log("TIM 登出成功");
                }
            });
            JPushInterface.stopPush(this);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Runs even if teardown throws. NEW_TASK is needed to start an activity from an
            // Application context, and CLEAR_TASK empties the back stack so the user lands only on
            // login.
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("been_close", beenClosed);
            // been_close is always set; the description extra is added only when it is non-empty.
            if (!TextUtils.isEmpty(closeDescription))
                intent.putExtra("been_close_des", closeDescription);
            startActivity(intent);
        }
    }

    /**
     * Unlike fetchVipInfo, this calls the callback on every outcome: the data on success, or null
     * on a non-success response or a network error. The callback itself may be null.
     */
    public final void fetchUserCenter(final DataCallback<UserCenterBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getCurrentUser().t_id);

        HttpClient.post()
                .url("http://203.0.113.10:10082/app/index.html")
                .addParams("param", JsonUtil.toJson(params))
                .build().execute(new ResponseCallback<BaseResponse<UserCenterBean>>() {
            private void deliver(UserCenterBean userCenterBean) {
                if (callback != null)
                    callback.onData(userCenterBean);
            }

            @Override
            public void onResponse(BaseResponse<UserCenterBean> response, int id) {
                UserCenterBean userCenterBean = null;
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    userCenterBean = response.m_object;
                    UserPrefs.saveVipStatus(AppManager.getInstance(),
                            userCenterBean.t_is_vip, userCenterBean.t_is_svip);
                }
                deliver(userCenterBean);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Keeps ResponseCallback's default error handling before delivering null.
                super.onError(call, e, id);
                deliver(null);
            }
        });
    }

    /**
     * An instance field initializer runs when the object is constructed, before onCreate, so this
     * is non-null when register() receives it.
     */
    private ICallBackResultService pushCallback = new ICallBackResultService() {
        @Override
        public void onRegister(int responseCode, String registerID) {
            // A responseCode of 0 means success. The registration id is stored in AppConfig and
            // then uploaded through the same uploader used for the Huawei token.
            if (responseCode == 0) {
                Log.d("注册成功", "registerId:" + registerID);
                AppConfig.registerId = registerID;
                PushTokenUploader.getInstance().upload();
            } else {
                Log.d("注册失败", "code=" + responseCode + ",msg=" + registerID);
            }
        }

        @Override
        public void onUnRegister(int responseCode) {
            if (responseCode == 0) {
                Log.d("注销成功", "code=" + responseCode);
            } else {
                Log.d("注销失败", "code=" + responseCode);
            }
        }

        @Override
        public void onSetPushTime(int responseCode, String pushTime) {
            Log.d("SetPushTime", "code=" + responseCode + ",result:" + pushTime);
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            // The status counts as normal only when both code and status are 0.
            if (code == 0 && status == 0) {
                Log.d("Push状态正常", "code=" + code + ",status=" + status);
            } else {
                Log.d("Push状态错误", "code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                Log.d("通知状态正常", "code=" + code + ",status=" + status);
            } else {
                Log.d("通知状态错误", "code=" + code + ",status=" + status);
            }
        }
    };

}
