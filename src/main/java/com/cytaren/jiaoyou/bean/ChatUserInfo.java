/*
 * The signed-in user with sex and role helpers. The sex code 2 still means not chosen, so
 * isSexMan() is false for it, and isWomenActor() needs both sex 0 and role 1.
 */
package com.cytaren.jiaoyou.bean;

import android.content.Context;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseBean;
import com.cytaren.jiaoyou.util.ToastUtil;

/** The signed-in user. t_sex: 1 man, 0 woman, 2 not chosen yet; t_role 1: anchor. */
public class ChatUserInfo extends BaseBean {
    public int t_id;
    public int t_sex;
    public int t_role;
    public String t_nickName;
    public String t_handImg;
    public String phone;

    public boolean isSexMan() {
        return t_sex == 1;
    }

    public boolean isWomenActor() {
        // Example: t_sex 0 with t_role 0 is false, and it is true only when t_role is 1.
        return t_sex == 0 && t_role == 1;
    }

    /** Shows a hint and answers true when the other user has this user's sex. */
    public boolean isSameSexToast(Context context, int otherSex) {
        // Different sexes return false silently. Equal sexes show the toast and return true, so
        // callers can stop on true.
        if (t_sex != otherSex) return false;
        ToastUtil.showToast(context, R.string.same_sex_hint);
        return true;
    }
}
