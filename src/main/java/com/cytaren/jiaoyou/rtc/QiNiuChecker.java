/*
 * Singleton that keeps a screenshot schedule fetched from the server for the current user.
 * requestScreenshotStatus posts the user's id and, on a successful response, replaces the master
 * switch, the set of trigger times and the persisted video switch. onShot is then called with an
 * elapsed time and checks it against that schedule, only logging when it matches. Until a
 * successful request arrives, screenshotEnabled is false and onShot does nothing.
 */
package com.cytaren.jiaoyou.rtc;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.SparseArray;

import com.blankj.utilcode.util.SPUtils;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseBean;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.ScreenSwitchEvent;

import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.JsonUtil;
import lib.http.core.client.HttpClient;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 截屏管理器
 **/
public class QiNiuChecker {
    private static QiNiuChecker instance;
    private String tag = QiNiuChecker.class.getSimpleName();

    private HandlerThread httpThread;
    private boolean screenshotEnabled;
    /**
     * Used as an integer set: only the keys matter and every value stored is null.
     */
    private SparseArray<Object> screenshotTimes = new SparseArray<>();
    private int userId;

    /**
     * 设计为单例模式
     **/
    private QiNiuChecker() {
        // The user id is read once here and read again on each status request.
        userId = AppManager.getInstance().getCurrentUser().t_id;
        httpThread = new HandlerThread("http");
        httpThread.start();
        new Handler(httpThread.getLooper());
    }



    /**
     * Creates the single instance on the first call; later calls return the same object.
     */
    public static QiNiuChecker getInstance() {
        if (instance == null) {
            synchronized (QiNiuChecker.class) {
                if (instance == null) {
                    instance = new QiNiuChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 根据时间截屏
     **/
    public final void onShot(int time, boolean audioMuted, int videoWidth, int videoHeight) {
        if (!screenshotEnabled) return;
        // One entry is treated as a period: key 30 matches at 30, 60, 90 and so on, and a key of 0
        // or less never matches. Several entries are treated as exact marks, so [10, 45] matches
        // only at 10 and 45.
        if (screenshotTimes.size() > 0) {
            if (screenshotTimes.size() == 1) {
                int key = screenshotTimes.keyAt(0);
                if (key > 0) {
                    if (time % key == 0) {
                        Log.d(tag,"start shot");
                    }
                }
            } else {
                int index = screenshotTimes.indexOfKey(time);
                if (index >= 0) {
                    Log.d(tag,"start shot");
                }
            }
        }
    }

    public final void requestScreenshotStatus(){
        // The id is read again at request time so the request carries whoever is logged in now.
        userId = AppManager.getInstance().getCurrentUser().t_id;
        Map<String,Object> params = new HashMap<>();
        params.put("userId",userId);
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/getVideoScreenshotStatus.html")
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<Bean>>() {
                    @Override
                    public void onResponse(BaseResponse<Bean> response, int id) {
                        // A null response, a status other than 1 or an empty payload leaves the
                        // previous schedule and switches untouched.
                        if (response != null){
                            if (response.m_istatus == 1){
                                if (response.m_object != null){
                                    //截屏总开关
                                    screenshotEnabled = AppManager.getInstance().getCurrentUser().t_role == 1 ? response.m_object.t_screenshot_anchor_switch == 1 : response.m_object.t_screenshot_user_switch == 1;
                                    // The set is cleared before refilling so each response
                                    // replaces the old schedule; a missing or empty list leaves it
                                    // empty.
                                    screenshotTimes.clear();
                                    //截屏时间列表
                                    if (response.m_object.t_screenshot_time_list != null){
                                        if (response.m_object.t_screenshot_time_list.size() > 0) {
                                            for (String item : response.m_object.t_screenshot_time_list) {
                                                try {
                                                    // Non-numeric entries are skipped. Duplicates
                                                    // collapse into one key, so ["30","30"] becomes the
                                                    // single key 30 and onShot switches to periodic
                                                    // mode.
                                                    int time = Integer.parseInt(item);
                                                    screenshotTimes.put(time,null);
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                    //视频截屏开关
                                    if (response.m_object.t_screenshot_video_switch == 1) {
                                        // The flag is persisted either way, but the event is
                                        // posted only when the switch turns on.
                                        SPUtils.getInstance().put("screen_switch",true);
                                        EventBus.getDefault().post(new ScreenSwitchEvent());
                                    }else {
                                        SPUtils.getInstance().put("screen_switch",false);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Payload of the status response, with fields named after the response keys so the JSON maps
     * onto them.
     */
    private static class Bean extends BaseBean {

        private int t_screenshot_anchor_switch;
        private List<String> t_screenshot_time_list;
        private int t_screenshot_user_switch;
        private int t_screenshot_video_switch;

        public int getT_screenshot_anchor_switch() {
            return t_screenshot_anchor_switch;
        }

        public List<String> getT_screenshot_time_list() {
            return t_screenshot_time_list;
        }

        public int getT_screenshot_user_switch() {
            return t_screenshot_user_switch;
        }

        public int getT_screenshot_video_switch() {
            return t_screenshot_video_switch;
        }

        public void setT_screenshot_anchor_switch(int t_screenshot_anchor_switch) {
            this.t_screenshot_anchor_switch = t_screenshot_anchor_switch;
        }

        public void setT_screenshot_time_list(List<String> t_screenshot_time_list) {
            this.t_screenshot_time_list = t_screenshot_time_list;
        }

        public void setT_screenshot_user_switch(int t_screenshot_user_switch) {
            this.t_screenshot_user_switch = t_screenshot_user_switch;
        }

        public void setT_screenshot_video_switch(int t_screenshot_video_switch) {
            this.t_screenshot_video_switch = t_screenshot_video_switch;
        }
    }
}
