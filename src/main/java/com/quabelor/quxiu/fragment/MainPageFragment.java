/*
 * Builds the home page header. It sends a signed request for the main page payload, then fills a
 * banner pager, two icon entries, a horizontal daily hot list and up to seven advertisement images
 * from the reply. onActivityCreated prepares the hot list and calls initData, whose response goes
 * to a MainPageDataCallBack; setupView parses such a response and relies on the mInflater that
 * initData sets. Each clickable view carries its target URL as a tag, and onClick opens that URL
 * and records an analytics event. The hosting BrandListFragment calls initData again on each
 * pull-down.
 */
package com.quabelor.quxiu.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.DailyHotAdapter;
import com.quabelor.quxiu.model.HotGood;
import com.quabelor.quxiu.model.MainPageIcon;
import com.quabelor.quxiu.model.SimpleUrlItem;
import com.quabelor.quxiu.nav.Nav;
import com.quabelor.quxiu.service.UpdateService;
import com.quabelor.uikit.component.Banner;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.MainPageHostCallback;
import unnamed.PageTracker;
import unnamed.HttpUtil;
import unnamed.MainPageDataCallBack;
import unnamed.TopAdvImage2Listener;
import unnamed.TopAdvImage2ListenerAlt;
import unnamed.TopAdvImage3Listener;
import unnamed.TopAdvImage4Listener;
import unnamed.TopAdvImage5Listener;
import unnamed.MainPageTopImageListener;
import unnamed.TopUrlListToken;
import unnamed.MainPageIconListToken;
import unnamed.HotGoodListToken;
import unnamed.BannerUrlListToken;
import unnamed.TopAdvImage0Listener;
import unnamed.TopAdvImage1Listener;
import unnamed.UpdateVersionListener;
import unnamed.SignUtil;
import unnamed.ApiConfig;
import unnamed.UpdateChecker;
import unnamed.NetworkUtil;
import unnamed.RequestParams;
import unnamed.ResponseInfo;

public class MainPageFragment extends BaseFragment {


    public static String TAG = MainPageFragment.class.getName();
    /**
     * Main page view
     */
    private View mView;
    /**
     * Daily hot list view
     */
    private RecyclerView dailyHotView;
    /**
     * Callback set by the host fragment
     */
    public MainPageHostCallback<String> mCallBack;
    public boolean is_first = true;

    /**
     * Inflater to use inflate
     */
    private LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_main_page, null);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dailyHotView = ((RecyclerView) mView.findViewById(R.id.id_dailyHot));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation makes the daily hot items scroll sideways. The manager is
        // attached before initData so that the adapter set later in setupView already has one.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dailyHotView.setLayoutManager(layoutManager);
        this.initData();
    }

    /**
     * Request main page data
     */
    public void initData() {
        // mInflater is set again on every call, and setupView uses it to inflate banner items, so
        // no response can be rendered before initData has run once.
        mInflater = getActivity().getLayoutInflater();
        if (NetworkUtil.isConnected(getActivity())) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("ver", "1.0");
            requestParams.put("app", "android");
            requestParams.put("timestamp", String.valueOf(SignUtil.timestamp()));
            // api_sign is put last because it is computed from the sign string of the parameters
            // already present; a parameter put after this line would not be covered by the
            // signature.
            requestParams.put("api_sign", SignUtil.sign(requestParams.toSignString()));
            // The reply is handled by a MainPageDataCallBack built on this fragment.
            HttpUtil.send(HttpRequest.HttpMethod.GET,
                    ApiConfig.wwwUrl + "?c=main",
                    requestParams, new MainPageDataCallBack(this));
        } else {
            // Without a connection no request is sent and the page keeps its current content; only
            // a toast asking the user to check the network appears.
            UIUtil.showToast(getActivity(), "无网络状态，请检查网络");
        }
    }

    public final void initUpdate() {
        UpdateChecker versionInfo = new UpdateChecker(getActivity());
        try {
            // getVersionName runs inside the try before the check, so if it throws, the version
            // check is skipped and the exception is only printed.
            versionInfo.getVersionName();
            UpdateService.checkVersion(getActivity(), new UpdateVersionListener(this, versionInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup main page view
     *
     * @param result response of the main page request
     */
    public final void setupView(final ResponseInfo<String> result) {

        try {

            // A failure here or anywhere below jumps to the catch at the end, which logs it and
            // returns. Views filled before the failure keep their new content.
            JSONObject jsonObject = new JSONObject(result.body);
            Log.e("quxiu", "MainPage: " + jsonObject);
            String code = jsonObject.getString("code");
            // falls back to the top-level object when the response code is not a success
            JSONObject data = jsonObject;
            // Only a "00000" code fills the banner, icons and daily hot list. For any other code
            // those views stay as they were, and the adv list is read from the top-level object
            // instead of data.
            if (code.equals("00000")) {
                data = jsonObject.getJSONObject("data");
                //banner
                List<SimpleUrlItem> arrBanner = SimpleUrlItem.parseList(data.getString("banner"), new TopUrlListToken(MainPageFragment.this));
                Banner banner = (Banner) mView.findViewById(R.id.banner);
                ArrayList<View> listViews = new ArrayList<>();// 自定义的装ImageView的list
                for (int i = 0; i < arrBanner.size(); i++) {
                    final SimpleUrlItem item = arrBanner.get(i);
                    ImageView imageView = (ImageView) mInflater.inflate(R.layout.banneritem, null);
                    // Ids run from 1 upward in list order, and onClick uses them in the event
                    // name. For example, the second item (i = 1) gets id 2 and a tap on it logs
                    // home_banner_2.
                    imageView.setId(i + 1);
                    // The tag is the URL that onClick opens.
                    imageView.setTag(item.getTargetUrl());
                    imageView.setOnClickListener(this);
                    //设置预加载图片
                    imageView.setImageResource(R.drawable.place_640x280);
                    VolleyTool.getInstance(getActivity()).imageLoader.get(item.getImageUrl(), new MainPageTopImageListener(MainPageFragment.this, imageView));
                    listViews.add(imageView);
                }
                // A new adapter is built on each successful load, so a refresh replaces the whole
                // set of banner pages.
                banner.setAdapter(new SimpleAdapter(listViews));

                //icon
                List<MainPageIcon> arrIcon = MainPageIcon.parseList(data.getString("icon"), new MainPageIconListToken(MainPageFragment.this));
                // Only the first two icons are shown and extra entries are ignored. With fewer
                // than two, the slots with no entry keep whatever they showed before.
                if (arrIcon.size() > 0) {
                    ImageView icon0Image = (ImageView) mView.findViewById(R.id.icon0_image);
                    icon0Image.setImageResource(R.drawable.place_300x125);
                    VolleyTool.getInstance(getActivity()).displayImageWithFlag(arrIcon.get(0).getImageUrl(), icon0Image, true);
                    ((TextView) mView.findViewById(R.id.icon0_text)).setText(arrIcon.get(0).getName());
                    LinearLayout layout0 = (LinearLayout) mView.findViewById(R.id.icon0_layout);
                    layout0.setOnClickListener(this);
                    layout0.setTag(arrIcon.get(0).getTargetUrl());
                }
                if (arrIcon.size() > 1) {
                    ImageView icon1Image = (ImageView) mView.findViewById(R.id.icon1_image);
                    icon1Image.setImageResource(R.drawable.place_300x125);
                    VolleyTool.getInstance(getActivity()).displayImageWithFlag(arrIcon.get(1).getImageUrl(), icon1Image, true);
                    ((TextView) mView.findViewById(R.id.icon1_text)).setText(arrIcon.get(1).getName());
                    LinearLayout layout1 = (LinearLayout) mView.findViewById(R.id.icon1_layout);
                    layout1.setOnClickListener(this);
                    layout1.setTag(arrIcon.get(1).getTargetUrl());
                }

                //daily hot
                List<HotGood> arrHot = SimpleUrlItem.parseList(data.getString("hot"), new HotGoodListToken(this));
                DailyHotAdapter dailyHotAdapter = new DailyHotAdapter(getActivity(), arrHot);
                dailyHotView.setAdapter(dailyHotAdapter);

            }

            // If the response lacks an adv key at this level, getString throws and the catch ends
            // the method. In that case, after a success code the banner, icons and hot list are
            // already filled.
            List<SimpleUrlItem> arrAdv = SimpleUrlItem.parseList(data.getString("adv"), new BannerUrlListToken(MainPageFragment.this));

            // Entries 0–2 fill the three major slots. This runs only when the list holds three or
            // more entries.
            if (arrAdv.size() >= 3) {
                ImageView imgAdv1 = (ImageView) mView.findViewById(R.id.id_major_img1);
                ImageView imgAdv2 = (ImageView) mView.findViewById(R.id.id_major_img2);
                ImageView imgAdv3 = (ImageView) mView.findViewById(R.id.id_major_img3);
                imgAdv1.setTag(arrAdv.get(0).getTargetUrl());
                imgAdv2.setTag(arrAdv.get(1).getTargetUrl());
                imgAdv3.setTag(arrAdv.get(2).getTargetUrl());
                imgAdv1.setOnClickListener(this);
                imgAdv2.setOnClickListener(this);
                imgAdv3.setOnClickListener(this);

                //设置预加载图片
                imgAdv1.setImageResource(R.drawable.place_300x340);
                imgAdv2.setImageResource(R.drawable.place_300x160);
                imgAdv3.setImageResource(R.drawable.place_300x160);

                VolleyTool.getInstance(getActivity()).imageLoader.get(arrAdv.get(0).getImageUrl(), new TopAdvImage0Listener(MainPageFragment.this, imgAdv1));
                VolleyTool.getInstance(getActivity()).imageLoader.get(arrAdv.get(1).getImageUrl(), new TopAdvImage1Listener(MainPageFragment.this, imgAdv2));
                VolleyTool.getInstance(getActivity()).imageLoader.get(arrAdv.get(2).getImageUrl(), new TopAdvImage2Listener(MainPageFragment.this, imgAdv3));
            }

            // Slots four to seven need at least seven entries. So a list of three to six entries
            // fills only the three major slots; with five entries, for example, entries 3 and 4
            // are never shown.
            if (arrAdv.size() >= 7) {
                ImageView imgAdv4 = (ImageView) mView.findViewById(R.id.id_major_img4);
                ImageView imgAdv5 = (ImageView) mView.findViewById(R.id.id_major_img5);
                ImageView imgAdv6 = (ImageView) mView.findViewById(R.id.id_major_img6);
                ImageView imgAdv7 = (ImageView) mView.findViewById(R.id.id_major_img7);

                imgAdv4.setTag(arrAdv.get(3).getTargetUrl());
                imgAdv5.setTag(arrAdv.get(4).getTargetUrl());
                imgAdv6.setTag(arrAdv.get(5).getTargetUrl());
                imgAdv7.setTag(arrAdv.get(6).getTargetUrl());

                imgAdv4.setOnClickListener(this);
                imgAdv5.setOnClickListener(this);
                imgAdv6.setOnClickListener(this);
                imgAdv7.setOnClickListener(this);

                // Placeholders shown until each loader listener delivers its image.
                imgAdv4.setImageResource(R.drawable.place_100x100);
                imgAdv5.setImageResource(R.drawable.place_100x100);
                imgAdv6.setImageResource(R.drawable.place_100x100);
                imgAdv7.setImageResource(R.drawable.place_100x100);

                VolleyTool.getInstance(getActivity()).imageLoader.get(arrAdv.get(3).getImageUrl(), new TopAdvImage2ListenerAlt(MainPageFragment.this, imgAdv4));
                VolleyTool.getInstance(getActivity()).imageLoader.get(arrAdv.get(4).getImageUrl(), new TopAdvImage3Listener(MainPageFragment.this, imgAdv5));
                VolleyTool.getInstance(getActivity()).imageLoader.get(arrAdv.get(5).getImageUrl(), new TopAdvImage4Listener(MainPageFragment.this, imgAdv6));
                VolleyTool.getInstance(getActivity()).imageLoader.get(arrAdv.get(6).getImageUrl(), new TopAdvImage5Listener(MainPageFragment.this, imgAdv7));
            }
        } catch (Exception e) {
            Log.e(TAG, "setupView failed", e);
        }
    }


    @Override
    public void onClick(View v) {
        // A view without a tag opens nothing but still records an event below.
        if (v.getTag() != null) {
            Nav.with(getActivity()).open((String) v.getTag());
        }
        // The two icon layouts map to fixed event names. Every other view, banner pages and adv
        // images alike, falls to default and is named from its view id, which for adv images is
        // the layout resource id.
        switch (v.getId()) {
            case R.id.icon0_layout:
                TCAgent.onEvent(getActivity(), "home_button_1");
                break;
            case R.id.icon1_layout:
                TCAgent.onEvent(getActivity(), "home_button_2");
                break;
            default:
                TCAgent.onEvent(getActivity(), "home_banner_" + v.getId());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page session spans only the time the
        // page is in the foreground. PageTracker also reports the page on every resume.
        TCAgent.onPageStart(getActivity(), "page_home");
        PageTracker.report(getActivity(), "page_home", "", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "page_home");
    }

    /**
     * Pages a fixed list of prebuilt views. Each view also serves as its own page key, which is
     * why isViewFromObject compares by identity.
     */
    class SimpleAdapter extends PagerAdapter {
        private ArrayList<View> mViewList = new ArrayList<View>();

        public SimpleAdapter(ArrayList<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged and
            // rebuild them all.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View vi = mViewList.get(position);
            // Each position always returns the same View object, so removing it first keeps
            // addView from failing when the pager still holds that view.
            container.removeView(vi);
            container.addView(vi);
            return vi;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Only detaches the page. The view stays in mViewList and is added back by
            // instantiateItem when its position returns.
            container.removeView((View) object);
        }

    }

    public MainPageHostCallback<String> getmCallBack() {
        return mCallBack;
    }

    /**
     * BrandListFragment sets this in startup, before it attaches this fragment.
     */
    public void setmCallBack(MainPageHostCallback<String> mCallBack) {
        this.mCallBack = mCallBack;
    }
}
