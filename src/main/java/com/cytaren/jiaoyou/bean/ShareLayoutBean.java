/*
 * A share target: its label and its icon resource.
 */
package com.cytaren.jiaoyou.bean;

/**
 * 分享目标
 */
public class ShareLayoutBean {
    public String name;
    public int resId;

    public ShareLayoutBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}
