/*
 * Prices one of an actor's paid contacts and then buys it. onCreate reads the gold cost for the
 * chosen type from the first ChargeBean in the actor's anchorSetup list and puts it in the shared
 * confirm layout. Confirm posts the signed-in user, the target user and the type as one JSON
 * "param". On success the same text view is reused to show the bought contact, and confirm is
 * rebound so that it only closes. Status -1 swaps this dialog for InsufficientMoneyDialog, and any
 * other status toasts the server message while the dialog stays open.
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
import com.cytaren.jiaoyou.bean.ActorInfoBean;
import com.cytaren.jiaoyou.bean.ChargeBean;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.cytaren.jiaoyou.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import lib.http.core.client.HttpClient;

/** Shows the price of an actor's paid contact (type 0 WeChat, 1 phone, 2 QQ); confirm buys and shows it. */
public class ContactDialog extends Dialog {
    /**
     * Indexed by type, so it must keep the order 0 WeChat, 1 phone, 2 QQ that onCreate and the
     * purchase result text rely on.
     */
    private static final int[] NAMES = {R.string.profile_contact_wx, R.string.profile_contact_phone, R.string.profile_contact_qq};
    private final Context context;
    private final ActorInfoBean actor;
    /**
     * Sent to the server as "type"; in onCreate any value other than 0 or 1 is priced as QQ.
     */
    private final int type;
    /**
     * The user whose contact is bought, sent as coverConsumeUserId.
     */
    private final int userId;
    private TextView contentTv;

    public ContactDialog(Context context, ActorInfoBean actor, int type, int userId) {
        super(context);
        this.context = context;
        this.actor = actor;
        this.type = type;
        this.userId = userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_profile_confirm_layout);
        ChargeBean charge = (ChargeBean) actor.anchorSetup.get(0);
        // Example: type 1 picks t_phone_gold, while type 2 fails both tests and falls through to
        // t_qq_gold.
        int gold = type == 0 ? charge.t_weixin_gold : type == 1 ? charge.t_phone_gold : charge.t_qq_gold;
        contentTv = (TextView) findViewById(R.id.content_tv);
        contentTv.setText(context.getString(R.string.contact_price, context.getString(NAMES[type]), gold));
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyContact();
            }
        });
    }

    private void buyContact() {
        Map<String, Object> map = new HashMap<>();
        // The buyer is whoever is signed in when confirm is tapped, read from AppManager at that
        // moment.
        map.put("userId", AppManager.getInstance().getCurrentUser().t_id);
        map.put("coverConsumeUserId", userId);
        map.put("type", type);
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/buyContact.html")
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (response == null) return;
                        if (response.m_istatus == 1) {
                            // m_object carries the contact itself and replaces the price text,
                            // e.g. the phone label, then ": ", then the returned value.
                            contentTv.setText(context.getString(NAMES[type]) + ": " + response.m_object);
                            // After a purchase, a second tap on confirm only closes the dialog
                            // instead of sending another purchase.
                            findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                }
                            });
                        } else if (response.m_istatus == -1) {
                            // This dialog closes before InsufficientMoneyDialog opens, and context
                            // must be an Activity for that cast.
                            dismiss();
                            new InsufficientMoneyDialog((Activity) context).show();
                        } else {
                            // Other statuses leave the dialog and its confirm listener unchanged,
                            // so the user can tap confirm again.
                            ToastUtil.showToast(response.m_strMessage);
                        }
                    }
                });
    }
}
