/*
 * Second step of the privacy consent flow, shown when the first prompt is declined. It reuses the
 * first prompt's layout and window setup: the second text line is hidden, the first is replaced
 * with a warning that service cannot be provided without consent, and the disagree button is
 * relabelled "disagree and exit". Declining again only finishes the host activity, without storing
 * consent. Agreeing behaves exactly like the first prompt: it stores consent, may route to a next
 * screen using the constructor values, and finishes the host.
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
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ChooseGenderActivity;
import com.cytaren.jiaoyou.activity.CommonWebViewActivity;
import com.cytaren.jiaoyou.activity.MainActivity;
import com.cytaren.jiaoyou.activity.login.LoginActivity;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.app.core.helper.UserPrefs;

public class PrivacyDisagreeDialog extends Dialog {
    Activity activity;
    /**
     * Unboxed in the agree handler, so it must not be null; the values come unchanged from
     * PrivacyConfirmDialog.
     */
    Boolean fromLogin;
    Boolean loggedIn;
    ChatUserInfo userInfo;


    public PrivacyDisagreeDialog(Activity activity, Boolean fromLogin, Boolean loggedIn, ChatUserInfo userInfo) {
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
        // Tapping outside is ignored, so the user has to choose a button or press back.
        setCanceledOnTouchOutside(false);
        this.setCancelable(true);

        // The shared layout has two text lines, and only the first is used here to show the final
        // warning.
        findViewById(R.id.lineTwoTv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.lineOneTv)).setText("若仍不同意，我们将无法为您提供服务");

        findViewById(R.id.checkAgreeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CommonWebViewActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "file:///android_asset/secret.html");
                activity.startActivity(intent);
            }
        });

        // The same button that opens this dialog from the first prompt is relabelled here and
        // given an exit action.
        TextView disagreeBtn = (TextView)findViewById(R.id.disagreeBtn);
        disagreeBtn.setText("不同意并退出");
        disagreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host activity without calling saveAgreement, so consent stays
                // unrecorded.
                activity.finish();
            }
        });

        findViewById(R.id.agreeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before routing, so agreement is saved whatever screen follows.
                UserPrefs.saveAgreement(activity, "10002");
                // Same routing as the first prompt: a logged-out login flow goes to
                // ChooseGenderActivity when t_sex is 2, to MainActivity for other sexes when t_id
                // is positive, and otherwise to LoginActivity; in any other case no screen is
                // started.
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
                // Reached on every branch, so the host activity always finishes after agreement.
                activity.finish();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }
}
