/*
 * Balance bean: amount is a single int.
 */
package com.cytaren.jiaoyou.bean;

/**
 * 用户余额
 */
public class BalanceBean {
    public int amount;
}
