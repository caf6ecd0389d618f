/*
 * Shows a full-width, centered dialog with a cancel icon that only dismisses it and a confirm text
 * that opens ApplyCompanyActivity and then dismisses. The host activity is used twice: its default
 * display gives the window width, and it launches the next screen.
 */
package com.cytaren.jiaoyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ApplyCompanyActivity;

public class ConnectCompanyDialog extends Dialog {
    /**
     * Kept because onCreate reads the display size from it and the confirm handler starts the next
     * activity through it.
     */
    private Activity activity;
    public ConnectCompanyDialog(Activity activity) {
        super(activity, R.style.DialogStyle_Dark_Background);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_connect_qq_layout);
        // Must follow setContentView, because findViewById only finds views once the layout is
        // inflated; called earlier, both lookups return null and setting listeners throws.
        setListeners(this);
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Sets the width to the display's full width in pixels, as reported by the host
            // activity's default display.
            params.width = size.x;
            window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(true);
    }

    private void setListeners(final Dialog dialog) {
        ImageView cancelIv = findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirmTv = findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ApplyCompanyActivity.class);
                // Started from the host activity, not the dialog's context, so the new screen
                // joins the activity's own task stack.
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
    }
}
