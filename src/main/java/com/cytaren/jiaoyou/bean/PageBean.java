/*
 * One page of a list; data holds the page's items.
 */
package com.cytaren.jiaoyou.bean;

import com.cytaren.jiaoyou.base.BaseBean;

import java.util.List;

/** One page of a paged list. */
public class PageBean<T> extends BaseBean {
    public List<T> data;
}
