/*
 * One gold amount option, with a selected mark.
 */
package com.cytaren.jiaoyou.bean;

/**
 * 红包金币数
 */
public class GoldBean {
    public int goldNumber;
    public boolean isSelected;
}
