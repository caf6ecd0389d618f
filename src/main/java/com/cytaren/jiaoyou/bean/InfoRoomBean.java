package com.cytaren.jiaoyou.bean;

import com.cytaren.jiaoyou.base.BaseBean;

/** The room of a profile (no field read). */
public class InfoRoomBean extends BaseBean {
}
