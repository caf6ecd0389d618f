/*
 * One evaluation row: the author's name, head image and label text.
 */
package com.cytaren.jiaoyou.bean;

import com.cytaren.jiaoyou.base.BaseBean;

/** One evaluation of an actor from getEvaluationList.html. */
public class CommentBean extends BaseBean {
    public String t_nickName;
    public String t_handImg;
    public String t_label_name;
}
