/*
 * Holds the openid returned after phone binding.
 */
package com.cytaren.jiaoyou.bean;

/**
 * 微信绑定手机号的结果
 */
public class WxLoginStatus {
    public String openid;
}
