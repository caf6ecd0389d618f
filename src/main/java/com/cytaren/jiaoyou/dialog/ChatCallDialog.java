/*
 * Dialog that shows the per-minute gold price of a video or voice call and asks for confirmation.
 * Cancel only closes it. Confirm posts a launch-call request with the current user, the callee and
 * the call type, encoded as JSON in one "param" field. The reply either closes the dialog and
 * opens InsufficientMoneyDialog on status -1, or closes it and toasts the server's message.
 */
package com.cytaren.jiaoyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.cytaren.jiaoyou.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import lib.http.core.client.HttpClient;

/** Shows a video or voice call's price per minute; confirm asks the server to start the paid call. */
public class ChatCallDialog extends Dialog {
    /**
     * Kept to format the price text and to start InsufficientMoneyDialog, which needs it to be an
     * Activity.
     */
    private final Context context;
    private final int userId;
    private final int goldPrice;
    private final boolean isVideo;

    public ChatCallDialog(Context context, int userId, int goldPrice, boolean isVideo) {
        super(context);
        this.context = context;
        this.userId = userId;
        this.goldPrice = goldPrice;
        this.isVideo = isVideo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_profile_confirm_layout);
        ((TextView) findViewById(R.id.content_tv)).setText(context.getString(
                isVideo ? R.string.call_video_price : R.string.call_voice_price, goldPrice));
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchCall();
            }
        });
    }

    private void launchCall() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getCurrentUser().t_id);
        map.put("coverLinkUserId", userId);
        // Video sends chatType 1 and voice sends chatType 2.
        map.put("chatType", isVideo ? 1 : 2);
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/launchCall.html")
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // A null reply leaves the dialog open and shows nothing, so the user may
                        // confirm again.
                        if (response == null) return;
                        dismiss();
                        // Only status -1 opens the top-up dialog; any other status, success
                        // included, just shows the server's message.
                        if (response.m_istatus == -1) {
                            new InsufficientMoneyDialog((Activity) context).show();
                        } else {
                            ToastUtil.showToast(response.m_strMessage);
                        }
                    }
                });
    }
}
