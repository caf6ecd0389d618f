/*
 * Provides a bottom-anchored, full-width text box for the big room. Tapping send hands the trimmed
 * text to the listener set with setOnSendTextListener. The fragment itself neither clears the
 * field nor closes, so the listener has to do both if needed.
 */
package com.cytaren.jiaoyou.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.cytaren.jiaoyou.R;

/**
 * 大房间文字输入框, 点击发送把文字交给 SendTextListener
 */
public class InputDialogFragment extends DialogFragment {
    /**
     * May be null, and taps on send are then ignored.
     */
    private SendTextListener mSendTextListener;

    public interface SendTextListener {
        void onSendText(String text);
    }

    public void setOnSendTextListener(SendTextListener listener) {
        mSendTextListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_input, container, false);
        final EditText inputEt = view.findViewById(R.id.input_et);
        view.findViewById(R.id.send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSendTextListener != null) {
                    // trim() can yield an empty string, and that empty string is still passed on.
                    mSendTextListener.onSendText(inputEt.getText().toString().trim());
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() may be null, so the window step is guarded.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            // This is done in onStart, where the dialog window exists; the window spans the screen
            // width and sits at the bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
