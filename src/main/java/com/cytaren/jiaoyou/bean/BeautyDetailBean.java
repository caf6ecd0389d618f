/*
 * One earnings entry: a category code and the gold it earned.
 */
package com.cytaren.jiaoyou.bean;

/** An anchor's earnings of one kind (t_change_category: 1 text, 2 video chat, 3 picture, 4 video, 5 phone, 6 WeChat). */
public class BeautyDetailBean {
    public int t_change_category;
    public int gold;
}
