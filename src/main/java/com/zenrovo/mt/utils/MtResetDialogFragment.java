/*
 * Shows a centered, full-width confirmation dialog built from the reset layout. Confirm resets the
 * BeautyConfig singleton, posts false under the ACTION_RESET_IS_ENABLED tag on the RxBus, and
 * dismisses; cancel only dismisses. onCreateDialog must build dialogView first, and the
 * DialogFragment lifecycle runs it before onActivityCreated wires the two buttons.
 */
package com.zenrovo.mt.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hwangjr.rxbus.RxBus;

import app.R;

import java.lang.ref.WeakReference;

public class MtResetDialogFragment extends DialogFragment {

    private Context context;
    private View dialogView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BeautyConfig.getInstance().reset();
                RxBus.get().post("ACTION_RESET_IS_ENABLED", false);
                dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(getActivity());
        context = activityWeakReference.get();
        // Inflated with no parent, so the root's own layout params are ignored; the size and
        // position are set on the window below instead.
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_reset, null);
        Dialog dialog = new Dialog(this.context, R.style.MyDialog);
        dialog.setContentView(dialogView);
        // Back press or a touch outside closes the dialog the same way cancel does, without the
        // reset.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // getWindow can return null, so size and gravity are applied only when a window exists.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        return dialog;
    }
}
