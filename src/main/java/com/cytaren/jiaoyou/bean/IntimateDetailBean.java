/*
 * Serves both list kinds; only the fields for its kind are set.
 */
package com.cytaren.jiaoyou.bean;

import com.cytaren.jiaoyou.base.BaseBean;

/** An intimate (t_handImg, t_nickName) or a received gift (t_gift_still_url, t_gift_name, total). */
public class IntimateDetailBean extends BaseBean {
    public String t_handImg;
    public String t_nickName;
    public String t_gift_still_url;
    public String t_gift_name;
    public int total;
}
