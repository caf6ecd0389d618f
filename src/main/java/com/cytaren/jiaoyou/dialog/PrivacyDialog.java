/*
 * Shows the privacy consent prompt. Its two text lines carry highlighted user-agreement and
 * privacy-policy phrases that open bundled web pages. Agreeing saves the agreement through
 * UserPrefs and sets the static agreed flag. It may then route the user to gender choice, the main
 * screen or login, and it always finishes the host activity. Disagreeing replaces this dialog with
 * a PrivacyConfirmDialog built from the same four arguments. The constructor mainly stores its
 * arguments, while all views and spans are set up in onCreate on first show.
 */
package com.cytaren.jiaoyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ChooseGenderActivity;
import com.cytaren.jiaoyou.activity.CommonWebViewActivity;
import com.cytaren.jiaoyou.activity.MainActivity;
import com.cytaren.jiaoyou.activity.login.LoginActivity;
import com.cytaren.jiaoyou.bean.ChatUserInfo;

import com.app.core.config.AppConfig;
import com.app.core.helper.UserPrefs;
import com.app.core.util.PushTokenUploader;

public class PrivacyDialog extends Dialog {

    Activity activity;
    /**
     * When this is null or its t_id is not above 0, an agreeing user is sent to LoginActivity.
     */
    ChatUserInfo userInfo;
    /**
     * Both Boolean flags are unboxed in the agree handler, so they must be non-null by the time
     * the button is tapped.
     */
    Boolean navigateOnAgree;
    /**
     * When true, agreeing starts no new screen and only finishes the host activity.
     */
    Boolean alreadyAgreed;

    public PrivacyDialog(Activity activity, Boolean navigateOnAgree, Boolean alreadyAgreed, ChatUserInfo userInfo) {
        super(activity);
        // Push result callback; it is built here but never registered.
        new ICallBackResultService() {
            @Override
            public void onGetNotificationStatus(int code, int status) {
                // Both code and status must be 0 to be logged as normal; any other pair is logged
                // as an error.
                if (code == 0 && status == 0) {
                    Log.d("通知状态正常", "code=" + code + ",status=" + status);
                } else {
                    Log.d("通知状态错误", "code=" + code + ",status=" + status);
                }
            }

            @Override
            public void onGetPushStatus(int code, int status) {
                if (code == 0 && status == 0) {
                    Log.d("Push状态正常", "code=" + code + ",status=" + status);
                } else {
                    Log.d("Push状态错误", "code=" + code + ",status=" + status);
                }
            }

            @Override
            public void onRegister(int code, String registerID) {
                // On code 0, the registration id is stored in AppConfig and PushTokenUploader is
                // asked to upload it.
                if (code == 0) {
                    Log.d("注册成功", "registerId:" + registerID);
                    AppConfig.registerId = registerID;
                    PushTokenUploader.getInstance().upload();
                } else {
                    Log.d("注册失败", "code=" + code + ",msg=" + registerID);
                }
            }

            @Override
            public void onSetPushTime(int code, String result) {
                Log.d("SetPushTime", "code=" + code + ",result:" + result);
            }

            @Override
            public void onUnRegister(int code) {
                if (code == 0) {
                    Log.d("注销成功", "code=" + code);
                } else {
                    Log.d("注销失败", "code=" + code);
                }
            }
        };
        this.activity = activity;
        this.navigateOnAgree = navigateOnAgree;
        this.alreadyAgreed = alreadyAgreed;
        this.userInfo = userInfo;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        System.out.println("+++++step+++++++4");

        // Looks up the platform title divider by resource name and makes it transparent. The null
        // check skips this when no such view is found.
        View titleDivider = findViewById(activity.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) titleDivider.setBackgroundColor(Color.TRANSPARENT);

        setContentView(R.layout.dialog_privacy);
        Window window = getWindow();

        // The window wraps its content, is centred, and has a transparent background, so only the
        // layout's own drawing shows. The changed params are applied through setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);

        // Outside taps are ignored, but the back key still cancels the dialog without recording
        // agreement.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        TextView lineTwoTv = findViewById(R.id.lineTwoTv);
        TextView lineThreeTv = findViewById(R.id.lineThreeTv);

        findViewById(R.id.disagreeBtn).setOnClickListener(view -> {
            // The confirm dialog is shown before this one is dismissed, and it receives all four
            // constructor arguments unchanged.
            PrivacyConfirmDialog confirmDialog = new PrivacyConfirmDialog(activity, navigateOnAgree, alreadyAgreed, userInfo);
            confirmDialog.show();
            dismiss();
        });
        findViewById(R.id.agreeBtn).setOnClickListener(view -> {
            System.out.println("+++++step+++++++5");

            String channelID = "10002";
            // The agreement is saved together with a fixed channel id through UserPrefs.
            UserPrefs.saveAgreement(activity, channelID);

            // Navigation happens only when navigateOnAgree is true and alreadyAgreed is false. A
            // user with t_sex equal to 2 goes to ChooseGenderActivity, and any other user with a
            // positive t_id goes to MainActivity.
            if (navigateOnAgree && !alreadyAgreed) {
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

            // The flag is set and the host activity finished in every agree case, whether or not a
            // new screen was started.
            agreed = true;
            activity.finish();
        });

        // Spans are set after all text is appended, as their ends are inclusive.
        SpannableStringBuilder lineTwoText = new SpannableStringBuilder();
        lineTwoText.append(activity.getResources().getString(R.string.privacy_dialog_line_two_first));
        // start and end bracket the user-agreement phrase, and privacyStart and privacyEnd bracket
        // the privacy phrase. For example, with parts of lengths 5, 6, 1 and 6, the spans cover 5
        // to 11 and 12 to 18.
        int start = lineTwoText.length();
        lineTwoText.append(activity.getResources().getString(R.string.privacy_dialog_line_two_second));
        int end = lineTwoText.length();
        lineTwoText.append(activity.getResources().getString(R.string.privacy_dialog_line_two_third));
        int privacyStart = lineTwoText.length();
        lineTwoText.append(activity.getResources().getString(R.string.privacy_dialog_line_two_firth));
        int privacyEnd = lineTwoText.length();
        lineTwoText.append(activity.getResources().getString(R.string.privacy_dialog_line_two_fifth));

        // Each phrase gets a highlight colour span and a clickable span over the same range. The
        // agreement phrase opens one bundled asset page in CommonWebViewActivity, and the privacy
        // phrase opens another.
        lineTwoText.setSpan(new ForegroundColorSpan(Color.parseColor("#9E85FF")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        lineTwoText.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, CommonWebViewActivity.class);
                intent.putExtra("title", "示例用户协议");
                intent.putExtra("url", "file:///android_asset/agree2.html");
                activity.startActivity(intent);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        lineTwoText.setSpan(new ForegroundColorSpan(Color.parseColor("#9E85FF")), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        lineTwoText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, CommonWebViewActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "file:///android_asset/secret.html");
                activity.startActivity(intent);
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        lineTwoTv.setText(lineTwoText);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps on this TextView.
        lineTwoTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Line three reuses the line-two strings for both highlighted phrases and differs only in
        // its first and last parts. The same offset variables are recomputed against the new
        // builder.
        SpannableStringBuilder lineThreeText = new SpannableStringBuilder();
        lineThreeText.append(activity.getResources().getString(R.string.privacy_dialog_line_three_first));
        start = lineThreeText.length();
        lineThreeText.append(activity.getResources().getString(R.string.privacy_dialog_line_two_second));
        end = lineThreeText.length();
        lineThreeText.append(activity.getResources().getString(R.string.privacy_dialog_line_two_third));
        privacyStart = lineThreeText.length();
        lineThreeText.append(activity.getResources().getString(R.string.privacy_dialog_line_two_firth));
        privacyEnd = lineThreeText.length();
        lineThreeText.append(activity.getResources().getString(R.string.privacy_dialog_line_three_second));

        // The same colour and clickable span pairs as line two are applied over line three's
        // ranges.
        lineThreeText.setSpan(new ForegroundColorSpan(Color.parseColor("#9E85FF")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        lineThreeText.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, CommonWebViewActivity.class);
                intent.putExtra("title", "示例用户协议");
                intent.putExtra("url", "file:///android_asset/agree2.html");
                activity.startActivity(intent);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        lineThreeText.setSpan(new ForegroundColorSpan(Color.parseColor("#9E85FF")), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        lineThreeText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, CommonWebViewActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "file:///android_asset/secret.html");
                activity.startActivity(intent);
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        lineThreeTv.setText(lineThreeText);
        lineThreeTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Set once the user has accepted the privacy terms.
    public static boolean agreed;

    /**
     * Behaves exactly as Dialog.show; the first call is what runs onCreate and builds the views.
     */
    @Override
    public void show() {
        super.show();
    }

}
