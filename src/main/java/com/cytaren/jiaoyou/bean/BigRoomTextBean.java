/*
 * One text line in the room; type selects how it is shown.
 */
package com.cytaren.jiaoyou.bean;

/**
 * 大房间文字消息, type 1 聊天 2 进入房间 3 公告
 */
public class BigRoomTextBean {
    public String content;
    public int type;
    public String nickName;
}
