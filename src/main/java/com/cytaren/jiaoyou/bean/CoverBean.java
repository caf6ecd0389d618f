/*
 * An anchor cover: the image URL and the nickname.
 */
package com.cytaren.jiaoyou.bean;

/**
 * 主播封面
 */
public class CoverBean {
    public String t_cover_img;
    public String t_nickName;
}
