// Stand-in for Tencent TUIKit (not served): init starts the IM stand-in with the kit's settings.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {

    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
        TIMSdkConfig config = configs.getSdkConfig() != null ? configs.getSdkConfig() : new TIMSdkConfig(sdkAppId);
        TIMManager.getInstance().init(context, config);
    }
}
