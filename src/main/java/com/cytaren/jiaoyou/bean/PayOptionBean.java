/*
 * Fields as the server sends them; isdefault is an int.
 */
package com.cytaren.jiaoyou.bean;

/**
 * One way to pay, from getPayDeployList.html. isSelected is the chooser's own mark.
 */
public class PayOptionBean {
    public int t_id;
    public int payType;
    public String payName;
    public String payIcon;
    public int isdefault;
    public boolean isSelected;
}
