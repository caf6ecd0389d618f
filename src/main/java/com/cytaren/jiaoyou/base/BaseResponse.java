/*
 * Generic reply wrapper; m_object's type is chosen per request.
 */
package com.cytaren.jiaoyou.base;

import java.io.Serializable;

/** The server's reply: {m_istatus, m_strMessage, m_object}. */
public class BaseResponse<T> implements Serializable {
    public int m_istatus;
    public String m_strMessage;
    public T m_object;
}
