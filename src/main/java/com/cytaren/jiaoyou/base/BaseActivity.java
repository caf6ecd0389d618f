/*
 * A base screen that wraps every activity in activity_base_layout: a header with back and title
 * over a content frame. onCreate runs a fixed order: an optional full-screen flag, the base
 * layout, header wiring, the subclass view from getContentView() added to the frame, ButterKnife
 * binding, initSubView(), then onContentAdded(). It also owns a lazily built loading dialog, which
 * is closed along with the binding in onDestroy.
 */
package com.cytaren.jiaoyou.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.core.helper.UserPrefs;
import com.cytaren.jiaoyou.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen base: a header (back, title) over the content of getContentView(); the ButterKnife
 * binding is made once the content is set, then onContentAdded() runs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate, so fragments and callbacks can reach the screen as a BaseActivity.
     */
    protected BaseActivity mContext;
    private View mHeader;
    private TextView mTitleTv;
    private View mBackView;
    private Dialog mLoadingDialog;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The window flag is set before setContentView so the first layout is already full screen.
        if (supportFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_base_layout);
        mHeader = findViewById(R.id.base_header_rl);
        mTitleTv = findViewById(R.id.base_title_tv);
        mBackView = findViewById(R.id.base_back_tv);
        mBackView.setOnClickListener(v -> finish());
        // Starts from the activity's title; later setTitle calls arrive through onTitleChanged.
        mTitleTv.setText(getTitle());
        ((FrameLayout) findViewById(R.id.base_content_fl)).addView(getContentView());
        // Binding runs after the content view is in the frame, so @BindView fields in the subclass
        // layout are found. Binding earlier would miss them.
        mUnbinder = ButterKnife.bind(this);
        // Subclasses get initSubView() first, then onContentAdded(), both after binding.
        initSubView();
        onContentAdded();
    }

    protected abstract View getContentView();

    protected abstract void onContentAdded();

    protected View inflate(int layoutRes) {
        // With a null parent, the inflated root's layout attributes are not applied. The
        // FrameLayout's default parameters are used when it is added.
        return LayoutInflater.from(this).inflate(layoutRes, null);
    }

    protected void initSubView() {
    }

    protected boolean supportFullScreen() {
        return false;
    }

    /**
     * Works only after onCreate has found the header, so onContentAdded() is the earliest safe
     * place.
     */
    protected void needHeader(boolean show) {
        mHeader.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Title changes can arrive before onCreate has found the title view, so a null view is
        // skipped.
        if (mTitleTv != null) mTitleTv.setText(title);
    }

    protected void setBackVisibility(int visibility) {
        mBackView.setVisibility(visibility);
    }

    public void showLoadingDialog() {
        // Built once on first use and reused by every later call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.setContentView(new ProgressBar(this));
        }
        // A finishing activity never shows the dialog, since its window is going away.
        if (!isFinishing()) mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Dismissing only a showing dialog makes repeated calls and calls before any show
        // harmless.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
    }

    /** The signed-in user's id, as the requests send it. */
    public String getUserIdString() {
        // Reads the stored user's t_id and turns it into decimal text, for example 1024 becomes
        // "1024".
        return String.valueOf(UserPrefs.getUser(this).t_id);
    }

    /** Called when the account has been shut down; screens that must close override it. */
    protected void beenShutDown() {
    }

    /** Called when the live room's head count changes; the live room overrides it. */
    protected void onBigRoomCountChange(int count, String nickName) {
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window is destroyed. Views are unbound so no bound
        // references outlive the screen.
        dismissLoadingDialog();
        if (mUnbinder != null) mUnbinder.unbind();
        super.onDestroy();
    }
}
