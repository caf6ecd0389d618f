/*
 * One user on the room contribution list.
 */
package com.cytaren.jiaoyou.bean;

/**
 * 大房间贡献榜用户
 */
public class BigRoomUserBean {
    public int t_id;
    public String t_handImg;
    public String t_nickName;
}
