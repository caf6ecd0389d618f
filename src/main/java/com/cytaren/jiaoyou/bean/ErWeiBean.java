/*
 * Carries the share link text returned by the server.
 */
package com.cytaren.jiaoyou.bean;

/**
 * 分享链接
 */
public class ErWeiBean {
    public String shareUrl;
}
