/*
 * A single cover image URL of a profile.
 */
package com.cytaren.jiaoyou.bean;

import com.cytaren.jiaoyou.base.BaseBean;

/** One cover image of a profile. */
public class CoverUrlBean extends BaseBean {
    public String t_img_url;
}
