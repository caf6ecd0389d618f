/*
 * A base fragment that inflates initLayout() into its root and hands it to initView(). It calls
 * onFirstVisible() exactly once, when the fragment is both resumed and holding a true user-visible
 * hint. onResume and setUserVisibleHint each check this, so whichever happens last fires it.
 */
package com.cytaren.jiaoyou.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected BaseActivity mContext;
    private View mRootView;
    private boolean mFirstVisibleDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity. Any other activity throws ClassCastException here.
        mContext = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false argument keeps the view out of the container, because the fragment manager
        // attaches it itself.
        mRootView = inflater.inflate(initLayout(), container, false);
        initView(mRootView, savedInstanceState);
        return mRootView;
    }

    protected abstract int initLayout();

    protected void initView(View rootView, Bundle savedInstanceState) {
    }

    /** Called once, the first time the fragment is resumed and visible to the user. */
    protected void onFirstVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume, the check is left to onResume. This covers pager pages made visible after
        // they resumed.
        if (isResumed()) checkFirstVisible();
    }

    private void checkFirstVisible() {
        // Example: resumed with the hint false, nothing happens. The hint later turns true while
        // resumed, and it fires. Further resumes do nothing.
        if (!mFirstVisibleDone && getUserVisibleHint()) {
            mFirstVisibleDone = true;
            onFirstVisible();
        }
    }

    protected View findViewById(int id) {
        // Valid only after onCreateView; before that mRootView is null.
        return mRootView.findViewById(id);
    }
}
