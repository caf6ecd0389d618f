/*
 * A gift with prices in gold; isSelected marks the chosen one.
 */
package com.cytaren.jiaoyou.bean;

/**
 * 礼物
 */
public class GiftBean {
    public int t_gift_id;
    public String t_gift_name;
    public String t_gift_still_url;
    public String t_gift_gif_url;
    public int t_gift_gold;
    public boolean isSelected;
}
