/*
 * A bottom sheet dialog that builds one text row per item plus a final cancel row, all in code. A
 * tap on any row dismisses the sheet; an item row then passes its index to the listener, while the
 * cancel row only dismisses. Instances come only from ActionSheetBuilder, whose show() creates and
 * shows the dialog in one step.
 */
package com.cytaren.jiaoyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;

/** A list of actions at the bottom of the screen and a cancel line; a tap hands its index to the listener. */
public class ActionSheetDialog extends Dialog {
    private final String[] items;
    private final DialogInterface.OnClickListener listener;

    /**
     * Private, so the builder is the only way to create the dialog.
     */
    private ActionSheetDialog(Activity activity, String[] items, DialogInterface.OnClickListener listener) {
        super(activity);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The bound is inclusive, so there is one row more than there are items. Example: 2 items
        // give rows 0 and 1 as actions and row 2 as cancel.
        for (int i = 0; i <= items.length; i++) {
            final int which = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            // The padding is in raw pixels, not dp.
            tv.setPadding(0, 36, 0, 36);
            tv.setText(i < items.length ? items[i] : getContext().getString(R.string.cancel));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, so the listener may open
                    // another dialog.
                    dismiss();
                    // The cancel row's index equals items.length and is never passed on. A null
                    // listener still dismisses.
                    if (which < items.length && listener != null) listener.onClick(ActionSheetDialog.this, which);
                }
            });
            layout.addView(tv);
        }
        setContentView(layout);
        // Pins the window to the bottom at full width. It runs after setContentView so the layout
        // applies.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class ActionSheetBuilder {
        private final Activity activity;
        /**
         * Starts empty, so without addItems the sheet shows only cancel.
         */
        private String[] items = new String[0];
        private DialogInterface.OnClickListener listener;

        public ActionSheetBuilder(Activity activity) {
            this.activity = activity;
        }

        public ActionSheetBuilder addItems(String[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        public ActionSheetDialog show() {
            ActionSheetDialog dialog = new ActionSheetDialog(activity, items, listener);
            dialog.show();
            return dialog;
        }
    }
}
