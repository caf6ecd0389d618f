/*
 * Returns TUIKit's own configuration object from TUIKitConfigs.getConfigs(), unchanged.
 */
package com.cytaren.jiaoyou.im;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/** The TUIKit settings the app starts the kit with. */
public class TuiKitConfigFactory {

    public TUIKitConfigs create() {
        return TUIKitConfigs.getConfigs();
    }
}
