/*
 * Base class for fragments that borrows the loading dialog of its host and opens
 * FragmentNavActivity with a chosen tab and tag. The host reference is captured in
 * onActivityCreated, so the loading helpers do nothing before that call or when the host is not a
 * BaseFragmentActivity.
 */
package com.quabelor.quxiu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quabelor.quxiu.activity.BaseFragmentActivity;
import com.quabelor.quxiu.activity.FragmentNavActivity;

/**
 * 基本Fragment类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener{

    protected BaseFragmentActivity activity;

    protected Dialog dialog;

    public String NEW_APK_FILE;
    
    protected boolean DEBUG = false;
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field stays null for any other kind of host, and showLoading and hideLoading then
        // skip their calls.
        if(getActivity() instanceof BaseFragmentActivity){
            activity = (BaseFragmentActivity)getActivity();
        }
    }

    /**
     * 显示对话框
     *
     * @param cancel
     */
    public void showLoading(boolean cancel) {
        if (activity != null) {
            activity.showLoading(cancel);
        }
    }

    /**
     * 关闭对话框
     */

    public void hideLoading(){
        if(activity != null){
            activity.hideLoading();
        }
    }

    /**
     * FragmentActivity再一次开启带Fragment的activity
     */
    public void startTabActivity(Activity activity, int tab, String tag) {
        // The activity parameter hides the field of the same name and only serves as the Intent's
        // context; the launch itself goes through the fragment's startActivity.
        Intent intent = new Intent(activity, FragmentNavActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("tag", tag);
        startActivity(intent);
    }

    /**
     * FragmentActivity再一次开启带Fragment的activity(上一个活动需要传递数据)
     */
    public void startTabActivity(Activity activity, int tab, String tag, Intent intent) {
        // setClass redirects the caller's intent to FragmentNavActivity while keeping any extras
        // it already carries, so earlier data travels along with tab and tag.
        intent.setClass(activity, FragmentNavActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("tag", tag);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



}
