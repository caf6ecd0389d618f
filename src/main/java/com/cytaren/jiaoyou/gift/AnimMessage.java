/*
 * Carries the sender, the gift and the count that one gift banner displays.
 */
package com.cytaren.jiaoyou.gift;

/**
 * 礼物动画消息
 */
public class AnimMessage {
    public String userName;
    public String headUrl;
    public String giftImgUrl;
    public int giftNum;
    public String giftName;
    public String giftType;
}
