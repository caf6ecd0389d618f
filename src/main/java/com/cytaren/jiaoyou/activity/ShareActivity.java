/*
 * Takes a ShareParams from the intent and, on a tap, sends it to WeChat as a web page message in a
 * chat session, or to QQ through the Tencent share API. The QQ path reports back through this
 * activity's IUiListener methods: completion toasts and closes the screen, an error toasts the
 * SDK's message, and a cancel does nothing. The WeChat path only sends the request; its result
 * does not come back here, so the screen stays open.
 */
package com.cytaren.jiaoyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.util.ToastUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.Serializable;

/** Shares a link with title, summary and image to WeChat or QQ. */
public class ShareActivity extends BaseActivity implements View.OnClickListener, IUiListener {
    private ShareParams params;

    /**
     * Opens the screen with the parameters under "share_params", the key onContentAdded reads.
     * ShareParams is Serializable so it can travel in the intent.
     */
    public static void start(Context context, ShareParams params) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("share_params", params);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_share_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.profile_share);
        // Read once here; both buttons share this same object.
        params = (ShareParams) getIntent().getSerializableExtra("share_params");
        findViewById(R.id.share_wx_tv).setOnClickListener(this);
        findViewById(R.id.share_qq_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the WeChat button takes the QQ path; only the two share buttons are
        // wired to this listener.
        if (v.getId() == R.id.share_wx_tv) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            // Stops before building a request when WeChat is not installed, with a toast.
            if (!api.isWXAppInstalled()) {
                ToastUtil.showToast(R.string.profile_no_wechat);
                return;
            }
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = params.contentUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = params.title;
            // The image URL is not passed to WeChat; only the link, title and summary are.
            msg.description = params.summary;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // WXSceneSession sends the message to a single chat, not to Moments.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = msg;
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            api.sendReq(req);
        } else {
            Bundle bundle = new Bundle();
            // type is whatever the caller set; a ShareParams where typeTextImage was never called
            // carries the int default 0.
            bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, params.type);
            bundle.putString(QQShare.SHARE_TO_QQ_TITLE, params.title);
            bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, params.summary);
            bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, params.contentUrl);
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, params.imageUrl);
            Tencent.createInstance("", getApplicationContext()).shareToQQ(this, bundle, this);
        }
    }

    @Override
    public void onComplete(Object response) {
        ToastUtil.showToast(R.string.profile_share_success);
        // Closes the screen only after a completed QQ share.
        finish();
    }

    @Override
    public void onError(UiError error) {
        ToastUtil.showToast(error.errorMessage);
    }

    /**
     * Cancelling leaves the screen open and shows no message.
     */
    @Override
    public void onCancel() {
    }

    /**
     * Built with chained setters that each return this; typeTextImage sets the QQ share type. The
     * fields are package-private and are read directly by the enclosing activity.
     */
    public static class ShareParams implements Serializable {
        int type;
        String imageUrl;
        String title;
        String summary;
        String contentUrl;

        public ShareParams typeTextImage() {
            type = QQShare.SHARE_TO_QQ_TYPE_DEFAULT;
            return this;
        }

        public ShareParams setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareParams setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareParams setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public ShareParams setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }
    }
}
