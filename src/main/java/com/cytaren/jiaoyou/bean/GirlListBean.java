/*
 * A home grid anchor; t_video_gold is its video price.
 */
package com.cytaren.jiaoyou.bean;

/** An anchor in the home grid. */
public class GirlListBean {
    public int t_id;
    public String t_nickName;
    /** 0 online, 1 busy, 2 offline */
    public int t_state;
    public String t_cover_img;
    public int t_video_gold;
}
