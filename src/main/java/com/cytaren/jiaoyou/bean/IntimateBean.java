/*
 * Both the intimates and the gifts lists use the same element type T.
 */
package com.cytaren.jiaoyou.bean;

import com.cytaren.jiaoyou.base.BaseBean;

import java.util.List;

/** getIntimateAndGift.html: an actor's closest users and the gifts received. */
public class IntimateBean<T> extends BaseBean {
    public List<T> intimates;
    public List<T> gifts;
}
