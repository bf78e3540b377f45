/*
 * Inflates the fragment_qinzi layout and keeps a reference to the host activity; clicks are
 * accepted but ignored.
 */
package com.quabelor.quxiu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabelor.quxiu.R;

public class BabyFragment extends BaseFragment {

    /**
     * This private field hides the inherited activity field; super.onActivityCreated still sets
     * the inherited one that showLoading and hideLoading use.
     */
    private Activity activity;

    public static String TAG = BabyFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qinzi, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();

    }

    @Override
    public void onClick(View v) {

    }

}
