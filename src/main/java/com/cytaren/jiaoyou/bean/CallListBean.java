/*
 * One call log row; t_call_time counts seconds.
 */
package com.cytaren.jiaoyou.bean;

/** One call in the call log. */
public class CallListBean {
    /** the other user */
    public int t_id;
    public String t_nickName;
    public String t_handImg;
    public String t_create_time;
    /** seconds */
    public int t_call_time;
}
