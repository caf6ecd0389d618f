/*
 * Fills a gift picker from the server and sends one chosen gift to a user. onCreate sets the
 * layout and then immediately requests the list. Each returned GiftBean becomes a label inflated
 * into gift_ll that shows its name and gold price; tapping a label posts a give request for one
 * unit. Both requests go through request(), which always puts the signed-in user's id into the
 * JSON map. Any reply to a give closes the dialog; status -1 then opens InsufficientMoneyDialog,
 * and any other status toasts the server message.
 */
package com.cytaren.jiaoyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseListResponse;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.GiftBean;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.cytaren.jiaoyou.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import lib.http.core.client.HttpClient;
import lib.http.core.client.builder.PostRequestBuilder;

/** Lists the gifts (getGiftList.html); a tap gives that gift to the user from the own gold. */
public class GiftDialog extends Dialog {
    private final Context context;
    /**
     * Receiver of the gifts, sent as coverConsumeUserId.
     */
    private final int userId;

    public GiftDialog(Context context, int userId) {
        super(context);
        this.context = context;
        this.userId = userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_profile_gift_layout);
        getGiftList();
    }

    /**
     * Builds a POST whose only form field, "param", is the JSON of userId plus the extra key and
     * value pairs; the caller still calls build() and execute().
     */
    private PostRequestBuilder request(String url, String... params) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getCurrentUser().t_id);
        // params is read in pairs, so ("giftId", "7") puts giftId=7 in the map. The count must be
        // even or params[i + 1] runs past the array, and a pair keyed "userId" would overwrite the
        // signed-in id.
        for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
        return HttpClient.post()
                .url(url)
                .addParams("param", JsonUtil.toJson(map));
    }

    private void getGiftList() {
        request("http://203.0.113.10:10082/app/getGiftList.html").build()
                .execute(new ResponseCallback<BaseListResponse<GiftBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<GiftBean> response, int id) {
                        // A failed, null or empty reply leaves gift_ll empty, and no retry
                        // follows.
                        if (response == null || response.m_istatus != 1 || response.m_object == null) return;
                        ViewGroup giftLl = (ViewGroup) findViewById(R.id.gift_ll);
                        // gift is final, so each click listener keeps its own GiftBean.
                        for (final GiftBean gift : response.m_object) {
                            // The view is inflated against gift_ll for its layout params but not
                            // attached, so the addView below attaches it exactly once.
                            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_actor_flow_label, giftLl, false);
                            tv.setText(context.getString(R.string.gift_price, gift.t_gift_name, gift.t_gift_gold));
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    giveGift(gift);
                                }
                            });
                            giftLl.addView(tv);
                        }
                    }
                });
    }

    private void giveGift(GiftBean gift) {
        // giftNum is always "1", so each tap gives a single gift; ids are sent as strings.
        request("http://203.0.113.10:10082/app/userGiveGift.html",
                "coverConsumeUserId", String.valueOf(userId), "giftId", String.valueOf(gift.t_gift_id),
                "giftNum", "1").build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response == null) return;
                        // The dialog closes on every non-null reply, failures included, before the
                        // outcome is shown.
                        dismiss();
                        if (response.m_istatus == -1) {
                            new InsufficientMoneyDialog((Activity) context).show();
                        } else {
                            ToastUtil.showToast(response.m_strMessage);
                        }
                    }
                });
    }
}
