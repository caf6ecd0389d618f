/*
 * Collects the details of a user's payout account and posts them to the server in one request. The
 * name row is filled from the locally saved user and is a TextView, not an input. The three text
 * fields are trimmed and sent with the user id as one JSON string under the form field "param".
 * The screen stays open after submit whatever the result, and only a toast reports the server's
 * message or a failure.
 */
package com.cytaren.jiaoyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.core.helper.UserPrefs;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.cytaren.jiaoyou.util.ToastUtil;

import lib.http.core.client.HttpClient;
import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

/**
 * The bank account withdrawals are paid to: submit saves it with the server and shows its answer.
 */
public class BankAccountActivity extends BaseActivity {

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.open_bank_name_et)
    EditText openBankNameEt;
    @BindView(R.id.bank_account_et)
    EditText bankAccountEt;
    @BindView(R.id.bank_number_et)
    EditText bankNumberEt;
    @BindView(R.id.submit_tv)
    TextView submitTv;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_bank_account_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.bank_account);
        // Precondition: a user must already be saved in preferences, because the returned user is
        // dereferenced without a check.
        nameTv.setText(UserPrefs.getUser(this).t_nickName);
    }

    @OnClick(R.id.submit_tv)
    public void onViewClicked() {
        // This method does no validation of its own, so an empty field is sent as an empty string.
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("openBankName", openBankNameEt.getText().toString().trim());
        params.put("bankAccount", bankAccountEt.getText().toString().trim());
        params.put("bankNumber", bankNumberEt.getText().toString().trim());
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/saveBankAccount.html")
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // A null body is ignored. Otherwise the server's message is shown whether
                        // the save succeeded or not, because m_istatus is not checked here.
                        if (response != null) {
                            ToastUtil.showToast(mContext, response.m_strMessage);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The base callback's handling runs first, then the generic system-error
                        // toast is shown.
                        super.onError(call, e, id);
                        ToastUtil.showToast(mContext, R.string.system_error);
                    }
                });
    }
}
