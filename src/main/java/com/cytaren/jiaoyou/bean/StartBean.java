/*
 * Room ids after starting a broadcast; chatRoomId needs a long.
 */
package com.cytaren.jiaoyou.bean;

/**
 * 开播返回的房间号和IM聊天室id
 */
public class StartBean {
    public int roomId;
    public long chatRoomId;
}
