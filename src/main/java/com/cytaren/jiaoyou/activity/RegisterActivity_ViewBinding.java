/*
 * Binds the views of a registration layout to the fields of a RegisterActivity and routes clicks
 * on eight of those views to the activity's single onClick method, using ButterKnife's helpers.
 * The constructor looks up every view once from the given root, stores it in the activity's field
 * or in a private holder here, and attaches a debouncing listener. unbind must be called at most
 * once, after which the activity's view fields and this object's holders are all null.
 */
package com.cytaren.jiaoyou.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytaren.jiaoyou.R;

/**
 * One instance serves one activity; target doubles as the "still bound" marker checked by unbind.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder
{
    protected T target;

    /**
     * These holders exist only so unbind can detach the click listeners; the activity has no
     * fields for secret_tv, agree_tv, confirm_tv or login_tv.
     */
    private View sendVerifyTvView;

    private View backIvView;

    private View backIvFpView;

    private View registerTvView;

    private View secretTvView;

    private View agreeTvView;

    private View confirmTvView;

    private View loginTvView;

    public RegisterActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.send_verify_tv,
                "field 'mSendVerifyTv' and method 'onClick'");
        target.mSendVerifyTv = Utils.castView(view, R.id.send_verify_tv, "field 'mSendVerifyTv'",
                TextView.class);
        sendVerifyTvView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap on send-verify calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // Every bound view calls the same onClick, so the activity must tell them apart by
                // v's id.
                target.onClick(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast to EditText in one call and fails if
        // the view has another type.
        target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'",
                EditText.class);
        target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
        target.mPassCodeEt = Utils.findRequiredViewAsType(source, R.id.pass_code_et, "field 'mPassCodeEt'",
                EditText.class);
        view = Utils.findRequiredView(source, R.id.register_tv, "field 'mRegisterTv' and method 'onClick'");
        target.mRegisterTv = Utils.castView(view, R.id.register_tv, "field 'mRegisterTv'",
                TextView.class);
        registerTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // mPassV is kept as a plain View, so no cast is made and any view type is accepted.
        target.mPassV = Utils.findRequiredView(source, R.id.pass_v,
                "field 'mPassV'");
        target.mDesTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'mDesTv'",
                TextView.class);
        target.cb_xy = Utils.findRequiredViewAsType(source, R.id.cb_xy, "field 'cb_xy'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.back_iv,
                "field 'mBackIv' and method 'onClick'");
        target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv_fp,
                "field 'mBackIvFp' and method 'onClick'");
        target.mBackIvFp = Utils.castView(view, R.id.back_iv_fp, "field 'mBackIvFp'",
                ImageView.class);
        backIvFpView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // secret_tv gets a listener but no field, hence the description mentions only the method.
        view = Utils.findRequiredView(source, R.id.secret_tv,
                "method 'onClick'");
        secretTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.agree_tv,
                "method 'onClick'");
        agreeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_tv,
                "method 'onClick'");
        confirmTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_tv,
                "method 'onClick'");
        loginTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind()
    {
        // A local copy is read before the null check, so the state test and the clearing below act
        // on the same activity.
        T target = this.target;
        if (target == null)
        {
            // A second unbind lands here because the first one set target to null at the end.
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the activity's fields stops it from holding the views after the layout is gone.
        target.mSendVerifyTv = null;
        target.mMobileEt = null;
        target.mCodeEt = null;
        target.mPassCodeEt = null;
        target.mRegisterTv = null;
        target.mPassV = null;
        target.mDesTv = null;
        target.cb_xy = null;
        target.mBackIv = null;
        target.mBackIvFp = null;

        // Each anonymous listener captures target, so removing it breaks the view-to-activity
        // reference before the holder itself is dropped.
        sendVerifyTvView.setOnClickListener(null);
        sendVerifyTvView = null;
        registerTvView.setOnClickListener(null);
        registerTvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        backIvFpView.setOnClickListener(null);
        backIvFpView = null;
        secretTvView.setOnClickListener(null);
        secretTvView = null;
        agreeTvView.setOnClickListener(null);
        agreeTvView = null;
        confirmTvView.setOnClickListener(null);
        confirmTvView = null;
        loginTvView.setOnClickListener(null);
        loginTvView = null;

        // Setting target last makes any later unbind call fail the check above.
        this.target = null;
    }
}
