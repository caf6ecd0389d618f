package com.cytaren.jiaoyou.bean;

import com.cytaren.jiaoyou.base.BaseBean;

/** A profile label (no field read). */
public class LabelBean extends BaseBean {
}
