/*
 * Shows the privacy consent prompt centered at content size on a transparent background. Back can
 * cancel it, but a tap outside cannot. The agreement link opens the bundled privacy page in
 * CommonWebViewActivity. Disagreeing replaces this dialog with PrivacyDisagreeDialog, passing on
 * the same four constructor values. Agreeing stores consent and, based on those values, may open a
 * next screen before always finishing the host activity.
 */
package com.cytaren.jiaoyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ChooseGenderActivity;
import com.cytaren.jiaoyou.activity.CommonWebViewActivity;
import com.cytaren.jiaoyou.activity.MainActivity;
import com.cytaren.jiaoyou.activity.login.LoginActivity;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.app.core.helper.UserPrefs;

public class PrivacyConfirmDialog extends Dialog {
    Activity activity;
    /**
     * Both flags are unboxed in the agree handler's condition, so null for either would throw
     * there; they must be non-null.
     */
    Boolean fromLogin;
    Boolean loggedIn;
    /**
     * May be null; the agree handler then treats the user as unknown and routes to LoginActivity.
     */
    ChatUserInfo userInfo;
    public PrivacyConfirmDialog(Activity activity, Boolean fromLogin, Boolean loggedIn, ChatUserInfo userInfo) {
        super(activity);
        this.activity = activity;
        this.fromLogin = fromLogin;
        this.loggedIn = loggedIn;
        this.userInfo = userInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_second_privacy);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height =WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(lp);
        // Tapping outside the dialog does nothing, so the user has to press a button or use back.
        setCanceledOnTouchOutside(false);
        this.setCancelable(true);

        findViewById(R.id.checkAgreeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CommonWebViewActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "file:///android_asset/secret.html");
                activity.startActivity(intent);
            }
        });

        findViewById(R.id.disagreeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow-up dialog gets the same values, so its agree button routes exactly as
                // this one would.
                PrivacyDisagreeDialog dialog = new PrivacyDisagreeDialog(activity, fromLogin, loggedIn, userInfo);
                dialog.show();
                dismiss();
            }
        });

        findViewById(R.id.agreeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored first, before any branch, so it is saved even when no new
                // screen is opened.
                UserPrefs.saveAgreement(activity, "10002");
                // Example: fromLogin true, loggedIn false and userInfo with t_id 5 and t_sex 2
                // opens ChooseGenderActivity; with t_sex 1 it opens MainActivity; with t_id 0 or
                // null userInfo it opens LoginActivity. If fromLogin is false or loggedIn is true,
                // nothing is started.
                if (fromLogin && !loggedIn) {
                    if (userInfo != null && userInfo.t_id > 0) {
                        if (userInfo.t_sex == 2) {
                            activity.startActivity(new Intent(activity, ChooseGenderActivity.class));
                        } else {
                            activity.startActivity(new Intent(activity, MainActivity.class));
                        }
                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                }
                // Runs on every branch, so the host activity closes after agreeing whether or not
                // a new screen was started.
                activity.finish();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }
}
