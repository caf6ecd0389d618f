/*
 * Builds the confirm dialog by hand from a layout with confirm and cancel buttons. It is shown
 * centred and full width. Each button tells the optional listener first and then dismisses.
 */
package com.zenrovo.mt.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.beauty.ui.R;

/**
 * Asks before a green screen background the user added is deleted. The listener hears confirm
 * or cancel, then the dialog closes.
 */
public class MtDeleteGreenScreenDialog extends DialogFragment {

    private DeleteConfirmListener listener;

    public void setDeleteConfirmListener(DeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent; the window settings below decide the size.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_green_screen, null);
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                // Dismissed after the callback, so the callback runs while the dialog is still up.
                dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        // The MyDialog style supplies the dialog's theme.
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setContentView(dialogView);
        // A tap outside closes it without calling either listener method.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // getWindow can return null, in which case the default size is kept.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width and content height, centred on screen.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        return dialog;
    }

    public interface DeleteConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
