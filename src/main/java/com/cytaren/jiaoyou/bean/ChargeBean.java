/*
 * Gold prices per contact kind; all are whole gold amounts.
 */
package com.cytaren.jiaoyou.bean;

import com.cytaren.jiaoyou.base.BaseBean;

/** An actor's prices in gold: calls per minute and each paid contact. */
public class ChargeBean extends BaseBean {
    public int t_video_gold;
    public int t_voice_gold;
    public int t_weixin_gold;
    public int t_qq_gold;
    public int t_phone_gold;
}
