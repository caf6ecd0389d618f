/*
 * IM custom message payload; type is a string, not an int.
 */
package com.cytaren.jiaoyou.bean;

/**
 * IM自定义消息, type "1" 礼物 "0" 金币
 */
public class CustomMessageBean {
    public String type;
    public int gift_id;
    public String gift_name;
    public String gift_still_url;
    public String gift_gif_url;
    public int gold_number;
    public String nickName;
    public String headUrl;
}
