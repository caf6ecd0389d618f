/*
 * Shows a red packet amount in a closed state. The open button posts the current user's id to the
 * server. A success status swaps the closed layout for the open one; the close button just
 * dismisses. closeLayout and openLayout are shared between onCreate, which assigns them, and the
 * network callback, which toggles them. Because of this, openRedPacket can only run after
 * onCreate, which is guaranteed because it is reached only from the button set up there.
 */
package com.cytaren.jiaoyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.IsopenredenvelopeBean;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.JsonUtil;
import lib.http.core.client.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class RedPackageDialog extends Dialog {
    Activity activity;
    LinearLayout closeLayout;
    RelativeLayout openLayout;
    /**
     * Shown as a plain integer string: 50 becomes "50", with no formatting or currency unit.
     */
    int money;

    public RedPackageDialog(Activity activity, int money) {
        super(activity);
        this.activity = activity;
        this.money = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_close_redpackage);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height =WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        this.setCancelable(true);

        closeLayout = (LinearLayout) findViewById(R.id.closeLy);
        openLayout = (RelativeLayout) findViewById(R.id.openLy);
        // Starts in the closed state; only a successful open response reveals openLayout.
        closeLayout.setVisibility(View.VISIBLE);
        openLayout.setVisibility(View.GONE);

        ((TextView) findViewById(R.id.moneyTv)).setText(money + "");

        findViewById(R.id.openBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRedPacket();
            }
        });

        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Sends one POST whose form field "param" holds the JSON of a map containing only userId. The
     * reply is parsed as BaseResponse of IsopenredenvelopeBean, and the dialog changes only on
     * success.
     */
    private void openRedPacket() {
        Map<String, String> params = new HashMap<>();
        // The id comes from AppManager's current user, so a user must be signed in before the open
        // button is pressed.
        params.put("userId", String.valueOf(AppManager.getInstance().getCurrentUser().t_id));
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/opentheredenvelope.html")
                // The userId map is JSON-wrapped by JsonUtil.toJson and sent as the single "param"
                // field.
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<IsopenredenvelopeBean>>() {
                    @Override
                    public void onResponse(BaseResponse<IsopenredenvelopeBean> response, int id) {
                        // For a null response or any status other than 1, the closed layout stays
                        // as it is and nothing is shown to the user.
                        if (response != null && response.m_istatus == 1) {
                            closeLayout.setVisibility(View.GONE);
                            openLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
