/*
 * Just the two VIP flags, as ints from the server.
 */
package com.cytaren.jiaoyou.bean;

import com.cytaren.jiaoyou.base.BaseBean;

public class VipInfoBean extends BaseBean {
    public int t_is_vip;
    public int t_is_svip;
}
