/*
 * Decides the first screen at launch. While the stored channel code differs from the string
 * compared below, it shows PrivacyDialog and stays open. Otherwise it routes by the current user:
 * login, gender choice or main, and then finishes.
 */
package com.cytaren.jiaoyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.core.helper.UserPrefs;
import com.cytaren.jiaoyou.activity.login.LoginActivity;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.dialog.PrivacyDialog;

/**
 * The launcher. Until the consent code is stored it shows the privacy dialog; after that it goes
 * on as the dialog's agree does and finishes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUserInfo user = AppManager.getInstance().getCurrentUser();
        // Any stored code other than this exact string leads to the dialog.
        if (!UserPrefs.getChannelCode(this).equals("10002")) {
            new PrivacyDialog(this, true, false, user).show();
            // This returns without finish(), so the activity stays under the dialog and the dialog
            // decides what follows.
            return;
        }
        // A t_id of 0 or below counts as not signed in. t_sex 2 means gender not chosen yet.
        // Example: t_id 5 with t_sex 2 goes to ChooseGenderActivity, and t_id 5 with t_sex 1 goes
        // to MainActivity.
        Class<?> next = user.t_id <= 0 ? LoginActivity.class
                : user.t_sex == 2 ? ChooseGenderActivity.class : MainActivity.class;
        startActivity(new Intent(this, next));
        // Finishing removes the launcher from the back stack, so Back from the next screen does
        // not return here.
        finish();
    }
}
