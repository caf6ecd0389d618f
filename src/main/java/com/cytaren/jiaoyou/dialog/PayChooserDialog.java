/*
 * Lets the user pick a payment method for a target and then starts payment. Calling show first
 * fetches the options from the server and preselects the first option flagged as default. It
 * stores the list and only then shows the window, whose onCreate builds the row list from that
 * stored data. The adapter and its click listener read and write selectedOption on this dialog
 * directly. The pay button passes the chosen option's payType and t_id, together with targetId, to
 * PayHelper.
 */
package com.cytaren.jiaoyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseListResponse;
import com.cytaren.jiaoyou.bean.PayOptionBean;
import com.cytaren.jiaoyou.view.recycle.RecycleAdapter;

import core.app.common.helper.PayHelper;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.cytaren.jiaoyou.util.ToastUtil;
import lib.http.core.client.HttpClient;
import okhttp3.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayChooserDialog extends Dialog implements View.OnClickListener {

    Activity activity;
    /**
     * Id of the item being paid for, passed unchanged to PayHelper.
     */
    int targetId;
    /**
     * The option that is currently ticked. It is shared with PayOptionClickListener and stays null
     * until the server flags a default or the user taps a row.
     */
    PayOptionBean selectedOption;
    List<PayOptionBean> payOptions;

    public PayChooserDialog(Activity activity, int targetId) {
        super(activity);
        this.activity = activity;
        this.targetId = targetId;
    }

    @Override
    public void onClick(View v) {
        // With nothing selected, a toast asks the user to choose a method and the dialog stays
        // open.
        if (selectedOption == null) {
            ToastUtil.showToast("请选择支付方式");
            return;
        }
        dismiss();
        PayHelper.startPay(activity, targetId, selectedOption.payType, selectedOption.t_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_pay_chooser, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // The window is set to match the parent's width and is centred.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setGravity(Gravity.CENTER);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        PayOptionAdapter adapter = new PayOptionAdapter(this,
                new RecycleAdapter.ItemConfig(R.layout.item_pay_option_layout, PayOptionBean.class));
        recyclerView.setAdapter(adapter);
        // loadPayOptions fills payOptions before it calls super.show, which is what triggers this
        // method, so the list is already set here.
        adapter.setData(payOptions);
        findViewById(R.id.go_pay_tv).setOnClickListener(this);
    }

    // The dialog itself is only shown once the pay options have been loaded.
    @Override
    public void show() {
        // super.show is not called here. The network callback calls it once the data arrives, so
        // on failure the dialog never appears.
        loadPayOptions();
    }

    private void loadPayOptions() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("请稍候...");
        // The spinner cannot be cancelled, so it stays until either onResponse or onError runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, Object> param = new HashMap<>();
        // The request sends a single "param" field that holds a JSON object with the current
        // user's id.
        param.put("userId", AppManager.getInstance().getCurrentUser().t_id);
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/getPayDeployList.html")
                .addParams("param", JsonUtil.toJson(param))
                .build()
                .execute(new ResponseCallback<BaseListResponse<PayOptionBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<PayOptionBean> response, int id) {
                        // If the host activity is finishing, the callback returns at once and
                        // touches nothing else.
                        if (activity.isFinishing()) return;
                        progressDialog.dismiss();
                        // A null body, a status other than 1, or a null or empty list all end with
                        // an empty-data toast and no dialog.
                        if (response == null || response.m_istatus != 1 ||
                                response.m_object == null || response.m_object.size() <= 0) {
                            ToastUtil.showToast("空数据");
                            return;
                        }
                        // Only the first option with isdefault equal to 1 is preselected. If none
                        // is flagged, selectedOption stays null and the user must tap a row.
                        for (PayOptionBean payOptionBean : response.m_object) {
                            if (payOptionBean.isdefault == 1) {
                                payOptionBean.isSelected = true;
                                selectedOption = payOptionBean;
                                break;
                            }
                        }
                        payOptions = response.m_object;
                        // The qualified super call reaches Dialog.show from inside the anonymous
                        // callback. This bypasses this class's override, which would start another
                        // fetch.
                        PayChooserDialog.super.show();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (activity.isFinishing()) return;
                        progressDialog.dismiss();
                        // A request failure shows a load-failure toast and leaves the chooser
                        // hidden.
                        ToastUtil.showToast("支付方式获取失败");
                    }
                });
    }
}
