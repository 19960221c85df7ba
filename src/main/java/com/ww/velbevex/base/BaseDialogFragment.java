/*
 * Base for dialog fragments. onCreateView removes the dialog title and makes the window background
 * transparent so only the layout shows. It then inflates getLayoutId and binds views into the
 * fragment, and calls initData last so initData can use the bound views. The context comes from
 * onAttach, and a paused flag follows resume, pause and visibility.
 */
package com.ww.velbevex.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import ww.com.core.Logger;

public abstract class BaseDialogFragment extends DialogFragment {


    protected Context context;
    /**
     * 缓存Fragment view
     */
    protected View rootView;

    /**
     * Set to true after onPause or when the fragment is reported invisible, and back to false on
     * onResume.
     */
    private boolean paused = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Logger.d(String.format("Fragment: %s", getClass().getSimpleName()));
        // Set on every view creation from the runtime class, so each subclass reports its own
        // name.
        fragmentName = this.getClass().getSimpleName();
        rootView = inflater.inflate(getLayoutId(), container, false);
        bindViews(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            paused = true;
        }
    }

    /**
     * 返回布局文件
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData();


    /**
     * 绑定视图
     */
    private void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    public String fragmentName;
}
