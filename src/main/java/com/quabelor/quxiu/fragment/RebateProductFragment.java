/*
 * Shows a titled grid of rebate products, optionally narrowed to one category. onActivityCreated
 * reads the "id" and "title" arguments and calls initView, which binds a RebateProductAdapter to
 * the list field. It then calls iniData, which sets the title and sends a GET request whose
 * RebateProductLoadCallback is handed this fragment. initView must run before iniData because
 * iniData writes to titleView.
 */
package com.quabelor.quxiu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.RebateProductAdapter;
import com.quabelor.quxiu.model.RebateProduct;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.HttpUtil;
import unnamed.RebateProductLoadCallback;
import unnamed.RequestParams;

public class RebateProductFragment extends BaseFragment {


    public static String TAG = RebateProductFragment.class.getName();

    public RebateProductAdapter adapter;
    public Activity context;

    private String id;

    private String title;
    private GridView gridView;
    private TextView titleView;

    /**
     * The adapter is built over this same instance, so entries added here appear in the grid once
     * the adapter is notified.
     */
    public List<RebateProduct> list= new ArrayList<>(); ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rebate_product, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, id and title both stay null, so the title is set to null and the
        // request carries no category.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
            title = bundle.getString("title");
        }

        context = getActivity();
        initView();
        iniData();
    }

    private void initView() {
        gridView  = (GridView) getView().findViewById(R.id.gridview);
        adapter = new RebateProductAdapter(context, list);
        gridView.setAdapter(adapter);

        titleView = (TextView) getView().findViewById(R.id.title);
    }

    private void iniData() {
        titleView.setText(title);

        String url = ApiConfig.apiUrl;
        RequestParams params = new RequestParams();
        params.put("a", "fllist");
        // The category filter is sent only when an id was passed; otherwise the "fllist" action is
        // requested with no cateid.
        if(id!=null){
            params.put("cateid", id);
        }

        HttpUtil.send(HttpRequest.HttpMethod.GET, url, params, new RebateProductLoadCallback(this));
    }

    @Override
    public void onClick(View v) {

    }
}
