/*
 * Runs a text-only conversation with one peer over the Tencent IM SDK. Outgoing text goes through
 * ImHelper and is added to the list only after the send succeeds. Incoming messages arrive through
 * the message listener registered on the TIMManager singleton, are filtered down to this peer's
 * one-to-one conversation, and are added the same way. The listener has to be removed in
 * onDestroy, because the singleton keeps a reference to it after the activity is gone.
 */
package com.cytaren.jiaoyou.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.core.helper.ImHelper;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.bean.BigRoomTextBean;
import com.cytaren.jiaoyou.util.ToastUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

import app.module.core.adapter.BigRoomTextAdapter;

/** The one-to-one chat with the user in extra "actor_id", titled with extra "nick_name": text messages only. */
public class ChatActivity extends BaseActivity implements TIMMessageListener {
    private RecyclerView mContentRv;
    private EditText mInputEt;
    private BigRoomTextAdapter mTextAdapter;
    /**
     * The peer's user id from the intent, 0 when the extra is missing. It is compared as a string
     * with each conversation's peer.
     */
    private int mPeerId;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_chat_layout);
    }

    @Override
    protected void onContentAdded() {
        mPeerId = getIntent().getIntExtra("actor_id", 0);
        setTitle(getIntent().getStringExtra("nick_name"));
        mContentRv = findViewById(R.id.content_rv);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mTextAdapter = new BigRoomTextAdapter(this);
        mContentRv.setAdapter(mTextAdapter);
        mInputEt = findViewById(R.id.input_et);
        findViewById(R.id.send_tv).setOnClickListener(v -> send());
        // Paired with removeMessageListener in onDestroy, so each created activity registers
        // exactly once.
        TIMManager.getInstance().addMessageListener(this);
    }

    private void send() {
        final String text = mInputEt.getText().toString().trim();
        // Input made only of whitespace trims to empty and is rejected here, so nothing is sent.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(getApplicationContext(), R.string.please_input_text_message);
            return;
        }
        ImHelper.sendMessage(mPeerId, text, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // The SDK's error description is appended to the localized failure prefix. The
                // input is kept so the user can try again.
                ToastUtil.showToast(getApplicationContext(), getString(R.string.send_fail) + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                // The input is cleared only on success. The new row shows the text captured before
                // sending, not whatever is in the field now.
                mInputEt.setText("");
                addText(msg.getSenderNickname(), text);
            }
        });
    }

    /** Shows the text messages of this peer's C2C conversation; other listeners still get every message. */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Example: with mPeerId 42, a C2C message whose peer is "42" is shown, while a group
        // message or a message from peer "7" is skipped. Each text element of a shown message
        // becomes its own row, and elements of any other type are dropped.
        for (TIMMessage msg : list) {
            TIMConversation conversation = msg.getConversation();
            if (conversation == null || conversation.getType() != TIMConversationType.C2C
                    || !String.valueOf(mPeerId).equals(conversation.getPeer())) {
                continue;
            }
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem.getType() == TIMElemType.Text) {
                    addText(msg.getSenderNickname(), ((TIMTextElem) elem).getText());
                }
            }
        }
        return false;
    }

    private void addText(String nickName, String text) {
        BigRoomTextBean bean = new BigRoomTextBean();
        // The same type, 1, is used for sent and received rows alike.
        bean.type = 1;
        bean.nickName = nickName;
        bean.content = text;
        mTextAdapter.addData(bean);
        // Scrolls after every addition so the newest row stays visible.
        mContentRv.scrollToPosition(mTextAdapter.getLastPosition());
    }

    @Override
    protected void onDestroy() {
        // Removed before the base teardown so no message callback reaches a destroyed activity.
        TIMManager.getInstance().removeMessageListener(this);
        super.onDestroy();
    }
}
