// Stand-in for Tencent TUIKit (not served): the kit's settings.
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.TIMSdkConfig;

public class TUIKitConfigs {

    private static final TUIKitConfigs configs = new TUIKitConfigs();
    private TIMSdkConfig sdkConfig;

    public static TUIKitConfigs getConfigs() {
        return configs;
    }

    public TIMSdkConfig getSdkConfig() {
        return sdkConfig;
    }
}
