/*
 * Wires LoginActivity's views to its fields and sends clicks from its eight buttons to its single
 * onClick method. The constructor looks up each id in source, failing if a required view is
 * missing or has the wrong type. It fills the target field where one exists and keeps its own
 * reference so unbind can later detach the listener. Every click goes through
 * DebouncingOnClickListener. unbind works once: it clears the target's fields, the listeners and
 * then target, so a second call throws.
 */
package com.cytaren.jiaoyou.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytaren.jiaoyou.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to tell whether bindings are still
     * live.
     */
    protected T target;
    /**
     * These references exist only so unbind can remove listeners. The message, get-message and
     * social buttons have no field on the activity, so these are their only references.
     */
    private View viewFirstAgreement;
    private View viewSecondAgreement;
    private View viewCountryCode;
    private View viewMsgLogin;
    private View viewGetMsg;
    private View viewWxLogin;
    private View viewQqLogin;
    private View viewWbLogin;

    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string becomes part of the error raised when the id is absent, naming
        // the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.firstagreementTv, "field 'firstAgreementTv' and method 'onClick'");
        target.firstAgreementTv = Utils.castView(view, R.id.firstagreementTv, "field 'firstAgreementTv'", TextView.class);
        viewFirstAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.secondagreementTv, "field 'secondAgreementTv' and method 'onClick'");
        target.secondAgreementTv = Utils.castView(view, R.id.secondagreementTv, "field 'secondAgreementTv'", TextView.class);
        viewSecondAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // mMobileEt and checkBtn get no click listener, since their ids are not in onClick's
        // annotation.
        target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.countrycodeBtn, "field 'countryCodeBtn' and method 'onClick'");
        target.countryCodeBtn = Utils.castView(view, R.id.countrycodeBtn, "field 'countryCodeBtn'", TextView.class);
        viewCountryCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.checkBtn = Utils.findRequiredViewAsType(source, R.id.checkBtn, "field 'checkBtn'", CheckBox.class);
        // Only the click method needs this view, so nothing is written to the activity.
        view = Utils.findRequiredView(source, R.id.msgloginBtn, "method 'onClick'");
        viewMsgLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.getmsgBtn, "method 'onClick'");
        viewGetMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_login_btn, "method 'onClick'");
        viewWxLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_login_btn, "method 'onClick'");
        viewQqLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.wb_login_btn, "method 'onClick'");
        viewWbLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The activity must not use these fields after unbind, because they are now null.
        target.firstAgreementTv = null;
        target.secondAgreementTv = null;
        target.mMobileEt = null;
        target.countryCodeBtn = null;
        target.checkBtn = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        viewFirstAgreement.setOnClickListener(null);
        viewFirstAgreement = null;
        viewSecondAgreement.setOnClickListener(null);
        viewSecondAgreement = null;
        viewCountryCode.setOnClickListener(null);
        viewCountryCode = null;
        viewMsgLogin.setOnClickListener(null);
        viewMsgLogin = null;
        viewGetMsg.setOnClickListener(null);
        viewGetMsg = null;
        viewWxLogin.setOnClickListener(null);
        viewWxLogin = null;
        viewQqLogin.setOnClickListener(null);
        viewQqLogin = null;
        viewWbLogin.setOnClickListener(null);
        viewWbLogin = null;

        // Cleared last, which marks the bindings as gone for the check above.
        this.target = null;
    }
}
