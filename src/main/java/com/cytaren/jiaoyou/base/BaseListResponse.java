/*
 * Same three fields as BaseResponse, for replies whose m_object is a list.
 */
package com.cytaren.jiaoyou.base;

import java.io.Serializable;
import java.util.List;

/** The server's reply when m_object is a list. */
public class BaseListResponse<T> implements Serializable {
    public int m_istatus;
    public String m_strMessage;
    public List<T> m_object;
}
