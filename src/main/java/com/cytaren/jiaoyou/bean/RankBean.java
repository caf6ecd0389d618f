/*
 * One rank entry, with two follow flags, one for each direction.
 */
package com.cytaren.jiaoyou.bean;

/** A place in a rank list. */
public class RankBean {
    public int t_id;
    /** 1: I follow this user */
    public int isFollow;
    /** 1: this user follows me */
    public int isCoverFollow;
    public String t_handImg;
    public int t_sex;
    public int t_age;
    public String t_idcard;
    public String t_nickName;
}
