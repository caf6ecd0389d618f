/*
 * The centre header's name, head image and two VIP flags.
 */
package com.cytaren.jiaoyou.bean;

import com.cytaren.jiaoyou.base.BaseBean;

/** The user centre (index.html): the user's own name, head and VIP flags. */
public class UserCenterBean extends BaseBean {
    public String nickName;
    public String handImg;
    public int t_is_vip;
    public int t_is_svip;
}
