/*
 * A profile bean whose list types are generic. Cover images go in lunbotu, prices in anchorSetup,
 * and the label and room types ride along in the parameters. Identity, VIP, online and follow
 * values are plain ints exactly as the server sends them.
 */
package com.cytaren.jiaoyou.bean;

import com.cytaren.jiaoyou.base.BaseBean;

import java.util.List;

/** A user's profile from getUserData.html: C cover images, L labels, Ch prices, R room. */
public class ActorInfoBean<C, L, Ch, R> extends BaseBean {
    public String t_nickName;
    public String t_handImg;
    public String t_autograph;
    public String t_city;
    public List<C> lunbotu;
    public int t_is_svip;
    public int t_is_vip;
    public int idcardIdentity;
    public int phoneIdentity;
    public int videoIdentity;
    public int t_onLine;
    public int isFollow;
    public int t_sex;
    public int isGreet;
    public int t_idcard;
    public List<Ch> anchorSetup;
    public String t_weixin;
    public String t_qq;
    public String t_phone;
    public int t_age;
    public int t_height;
    public int t_weight;
    public String t_vocation;
    public String t_marriage;
}
