/*
 * A live room anchor's header data, with a generic devote list.
 */
package com.cytaren.jiaoyou.bean;

import java.util.List;

/**
 * 大房间主播信息
 */
public class BigRoomInfoBean<T> {
    public String t_handImg;
    public int followNumber;
    public int isFollow;
    public int viewer;
    public List<T> devoteList;
    public int isDebut;
}
