/*
 * Shows one product's detail page. getData reads the product and brand ids from a view-intent URI
 * or from the extras, getHttpData sends a signed GET for the details, and setupView fills the page
 * from the public fields mProduct, brand, supplier and mPromotions: banner, prices, discounts,
 * promotion rows, reviews, the brand's other products, the web detail and the countdown. All
 * clicks go through one onClick switch on view ids, and EventBus events refresh the cart badge,
 * rewrite the price and add the chosen options to the cart. onDestroy cancels the countdown timer,
 * dismisses the two image dialogs and unregisters from EventBus.
 */
package com.quabelor.quxiu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.BadgeView;
import com.quabelor.quxiu.custom.TitleBar;
import com.quabelor.quxiu.fragment.SkuFragment;
import com.quabelor.quxiu.model.Brand;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.Image;
import com.quabelor.quxiu.model.ImageInfo;
import com.quabelor.quxiu.model.Product;
import com.quabelor.quxiu.model.Promotion;
import com.quabelor.quxiu.model.Reputation;
import com.quabelor.quxiu.nav.Nav;
import com.quabelor.quxiu.service.ShareService;
import com.quabelor.quxiu.service.ShoppingCartService;
import com.quabelor.uikit.component.AutoScrollGrideView;
import com.quabelor.uikit.component.Banner;
import com.quabelor.uikit.component.IndicatorView;
import com.quabelor.uikit.feature.view.TImageView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import unnamed.AddCartEvent;
import unnamed.BannerBigPicHideListener;
import unnamed.BigPicDismissListener;
import unnamed.CountdownHandler;
import unnamed.CountdownTask;
import unnamed.CpaTracker;
import unnamed.EnabledFlag;
import unnamed.HttpUtil;
import unnamed.InitializedFlag;
import unnamed.LogReporter;
import unnamed.PageTracker;
import unnamed.ProductDetailCallback;
import unnamed.ProductImageAdapter;
import unnamed.ProductLayoutListener;
import unnamed.ProductWebViewClient;
import unnamed.RequestParams;
import unnamed.StringWrapper;
import unnamed.SignUtil;
import unnamed.LoginChecker;
import unnamed.ApiConfig;
import unnamed.DeviceUtil;
import unnamed.AddToCartListener;

public class ProductDetailActivity extends BaseFragmentActivity implements TitleBar.OnRightClickListener {


    /**
     * Created on the first add-cart click and reused after that. Its resumed state decides whether
     * an AddCartEvent is acted on, and the back key hides it while it is visible.
     */
    private SkuFragment mSkuFragment; //选品

    /**
     * 商品ID
     */
    private String mProductId;
    /**
     * 品牌ID
     */
    private String mBrandId;
    public TitleBar titlebar;

    public Button mAddCart;

    /**
     * Reused across review-image clicks; showBigPic gives it a fresh content view each time.
     */
    public Dialog bigPic;
    /**
     * Built on the first showBannerBigPic call only; later calls show the same dialog again.
     */
    public Dialog bannerBigPic;

    /**
     * 品牌布局
     */
    private LinearLayout mBrandLayout;
    private ImageView mBrandLogo;
    private TextView mBrandName;
    private TextView mBrandCount;
    private TextView mBrandDiscount;

    /**
     * These two tab labels, the selected line and the two layouts are switched together in
     * onClick, so one tab is always shown and the other hidden.
     */
    public TextView mPictureDetailText;
    public TextView mOtherProductsText;
    public View mSelectedLine;
    public LinearLayout mOtherProducts;
    public LinearLayout mPictureDetailLayout;
    /**
     * Sized to the product image count in setupView; its colours are set there too.
     */
    protected IndicatorView mIndicator;
    private TextView supplierTag;
    /**
     * Anchored to the cart button; initCartNum sets its number or hides it.
     */
    private BadgeView mBadgeView;

    /**
     * Product, brand, supplier and promotions are assigned outside the code shown here and must be
     * set before setupView, which reads them. setupView dereferences mProduct without a null
     * check.
     */
    public Product mProduct;
    public Brand brand;
    public String dealCate;
    public String supplier;

    /**
     * Created by initTimer and cancelled in onDestroy.
     */
    public Timer mTimer;
    public int margin = 0;
    /**
     * Each entry becomes one 满赠 or 满减 row in setupView; null or empty adds no rows.
     */
    public List<Promotion> mPromotions;

    /**
     * setupView sets it to "已结束" when the sale has no more than one second left.
     */
    public TextView mCountDown; // 倒计时
    public Handler handler = new CountdownHandler(this);

    /**
     * The order matters: getData must set mProductId before getHttpData signs the request, and
     * initView must find the views before initListener attaches listeners to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_detail);
        CpaTracker.trackCustom4();
        getData();
        initView();
        initListener();
        getHttpData();
        EventBus.getDefault().register(this);
        PageTracker.trackPage(this, "page_commodity_detail");
        LogReporter.createPageLog(context, "page_commodity_detail", "", mProductId);
    }

    /**
     * When the activity was opened by a URI, both ids come from its query; otherwise they come
     * from the extras. A view intent without a URI leaves both ids null and does not fall back to
     * the extras.
     */
    public void getData() {
        if (getIntent() != null) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    mProductId = uri.getQueryParameter("productId");
                    mBrandId = uri.getQueryParameter("brandId");
                }
            } else if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                mProductId = bundle.getString("productId");
                mBrandId = bundle.getString("brandId");
            }
        }
    }

    /**
     * Finds the views that initListener and setupView use, so it has to run before either of them.
     */
    public void initView() {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        mCountDown = (TextView) findViewById(R.id.countdown);
        mAddCart = (Button) findViewById(R.id.addcart);
        supplierTag = (TextView) findViewById(R.id.supplier_tag);

        // 品牌布局
        mBrandLayout = (LinearLayout) findViewById(R.id.brand_layout);
        mBrandLogo = (ImageView) findViewById(R.id.brand_logo);
        mBrandName = (TextView) findViewById(R.id.brand_name);
        mBrandCount = (TextView) findViewById(R.id.brand_count);
        mBrandDiscount = (TextView) findViewById(R.id.brand_discount);
        mPictureDetailText = (TextView) findViewById(R.id.picture_detail_text);
        mOtherProductsText = (TextView) findViewById(R.id.other_products_text);
        mSelectedLine = findViewById(R.id.selected_line);
        mOtherProducts = (LinearLayout) findViewById(R.id.other_products);
        mPictureDetailLayout = (LinearLayout) findViewById(R.id.picture_detail_layout);

        mIndicator = (IndicatorView) findViewById(R.id.indicator);

        mBadgeView = new BadgeView(this, findViewById(R.id.rl_goto_cart));
        mBadgeView.setTypeface(Typeface.DEFAULT);
        mBadgeView.setBadgeBackgroundColor(getResources().getColor(R.color.red));

        // Position 2 is the value BadgeView uses to place the count over the cart button.
        mBadgeView.setBadgePosition(2);

        // 添加layout监听器
        mOtherProductsText.getViewTreeObserver().addOnGlobalLayoutListener(new ProductLayoutListener(this));

        // Uses mBadgeView, so it has to come after the badge is created just above.
        initCartNum();
    }

    /**
     * Shows the loading view that setupView hides later.
     */
    public void getHttpData() {
        showLoading(true);
        RequestParams requestParams = new RequestParams();
        // The access token is added only for a logged-in user, so a guest's request carries no
        // token.
        if (BaseApplication.getUser() != null) {
            requestParams.put("accessToken", BaseApplication.getUser().getAccessToken());
        }
        // String.valueOf on a null id sends the text "null", for example when getData found no id.
        requestParams.put("productId", String.valueOf(mProductId));
        // brandId is sent only when it is non-empty.
        if (!TextUtils.isEmpty(mBrandId)) {
            requestParams.put("brandId", String.valueOf(mBrandId));
        }
        requestParams.put("ver", "1.0");
        requestParams.put("app", "android");
        // The timestamp is in seconds, e.g. 12345678 ms becomes "12345".
        requestParams.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The signature covers only the parameters added so far, so api_sign itself is not part of
        // it, and any parameter added after this line would not be signed.
        String sign = SignUtil.sign(requestParams.params);
        requestParams.put("api_sign", sign);
        // The response is handed to ProductDetailCallback together with this activity.
        HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.wwwUrl + "?c=deal&a=detail", requestParams, new ProductDetailCallback(this), true);
    }

    /**
     * Builds the whole page from mProduct and the other public fields. Besides the order inside
     * it, it depends on initView having found the views.
     */
    @SuppressWarnings("deprecation")
    public final void setupView() {
        // Hides the loading view that getHttpData showed.
        hideLoading();
        titlebar.showRight();

        // setOnClickListener makes the button clickable again, which is why the out-of-stock check
        // that turns clicking off runs at the end of this method.
        findViewById(R.id.addcart).setOnClickListener(this);
        findViewById(R.id.addcart).setBackgroundResource(R.drawable.shape_addcart_red);
        // set supplier tag
        if (!TextUtils.isEmpty(supplier)) {
            supplierTag.setText(supplier);
            supplierTag.setVisibility(View.VISIBLE);
            // A supplier name that contains "保税" gets the bonded tag; any other non-empty name
            // gets the overseas tag.
            supplierTag.setBackgroundResource(supplier.contains("保税") ? R.drawable.tag_bonded : R.drawable.tag_overseas);
        } else {
            supplierTag.setVisibility(View.GONE);
        }
        // set brand layout, hide if the brand is null
        if (brand == null) {
            // With no brand, the brand block is hidden and the no-other-products view is shown.
            // The empty content description matches the empty branch of initOtherProducts, which
            // otherwise sets "sticky".
            mBrandLayout.setVisibility(View.GONE);
            findViewById(R.id.has_other_products).setVisibility(View.INVISIBLE);
            findViewById(R.id.has_other_products).setContentDescription("");
            findViewById(R.id.no_other_products).setVisibility(View.VISIBLE);
        } else {
            // The tag holds the brand page address, which onClick opens through Nav. The brand
            // name is URI-encoded so spaces or ampersands in it cannot break the query.
            mBrandLayout.setTag("http://m.shop.example/brandcate.html?brandId=" + brand.getBrandId() + "&title=" + Uri.encode(brand.getName()));
            mBrandName.setText(brand.getName());
            // 品牌logo
            VolleyTool.getInstance(this).displayImageWithFlag(brand.getLogo(), mBrandLogo, false);
            // An empty count shows a bare "0" without the unit, because the ternary adds "件" only
            // to a non-empty count.
            mBrandCount.setText(TextUtils.isEmpty(brand.getGoodsCount()) ? "0" : brand.getGoodsCount() + "件");
            mBrandDiscount.setText(TextUtils.isEmpty(brand.getGood_price()) ? "0" : brand.getGood_price() + "元起");
            mBrandLayout.setVisibility(View.VISIBLE);
            // set up the brand's other products
            initOtherProducts();
        }
        // set banners
        if (mProduct.getImages() != null && mProduct.getImages().length > 0) {
            // One column per image and one column per page make each image its own page; e.g.
            // three images give three pages, and the indicator total is set to 3.
            AutoScrollGrideView autoScrollGrideView = (AutoScrollGrideView) findViewById(R.id.banner);
            autoScrollGrideView.setGridViewAdapter(new ProductImageAdapter(this, autoScrollGrideView));
            autoScrollGrideView.setGridViewNumColumns(mProduct.getImages().length);
            autoScrollGrideView.setNumcolumnsInOnePage(1);
            autoScrollGrideView.init();
            autoScrollGrideView.setmIndicator(mIndicator);
            //设置滚动组件
            mIndicator.setTotal(mProduct.getImages().length);
            mIndicator.setIndex(0);
            if (mIndicator != null) {
                mIndicator.setFocusColor(getResources().getColor(R.color.banner_focus_color));
                mIndicator.setUnfocusColor(getResources().getColor(R.color.banner_unfocus_color));
            }
        }

        // end_time and the current time are both in seconds. The timer starts only when more than
        // one second is left; e.g. an end of 1000 at 999 gives 1, which shows "已结束". The add-cart
        // check near the end uses the same test.
        if (mProduct.getEnd_time() - (new Date().getTime() / 1000) > 1) {
            initTimer();
        } else {
            mCountDown.setText("已结束");
        }
        ((TextView) findViewById(R.id.title)).setText(mProduct.getName());

        // When the product has at least one spec with at least one option, that first option's
        // current price, phone-price flag and phone price replace the product's own values, each
        // one only if it is non-null.
        if (mProduct.getSuxing() != null && mProduct.getSuxing().length > 0 && mProduct.getSuxing()[0].getXxsx() != null && mProduct.getSuxing()[0].getXxsx().length > 0) {
            if (mProduct.getSuxing()[0].getXxsx()[0].getCurrent_price() != null) {
                // parseDouble throws NumberFormatException on text that is not a number.
                mProduct.setCurrent_price(Double.parseDouble(mProduct.getSuxing()[0].getXxsx()[0].getCurrent_price()));
            }

            if (mProduct.getSuxing()[0].getXxsx()[0].getIs_phone_price() != null) {
                mProduct.setIs_phone_price(mProduct.getSuxing()[0].getXxsx()[0].getIs_phone_price());
            }

            if (mProduct.getSuxing()[0].getXxsx()[0].getPhone_price() != null) {
                mProduct.setPhone_price(Double.parseDouble(mProduct.getSuxing()[0].getXxsx()[0].getPhone_price()));
            }
        }
        //无线专享价
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // A null or "0" flag prices the product at its current price; any other value uses the
        // phone price and shows the saving.
        if (mProduct.getIs_phone_price() == null || mProduct.getIs_phone_price().equals("0")) {
            ((TextView) findViewById(R.id.price)).setText("¥" + decimalFormat.format(mProduct.getCurrent_price()));
            // Exact double equality hides the struck-through original price only when both prices
            // are identical.
            if (mProduct.getCurrent_price() == mProduct.getOrigin_price()) {
                findViewById(R.id.origin_price_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.origin_price_layout).setVisibility(View.VISIBLE);
            }

            // 填充电脑专享折扣
            DecimalFormat form = new DecimalFormat("0.0");
            // A ratio below 1 is scaled to the ten-point discount scale; e.g. 59 / 99 = 0.596,
            // times 10 = 5.96, which shows "6.0折". A ratio of 1 or more is not scaled, so equal
            // prices show "1.0折".
            double discount = mProduct.getCurrent_price() / mProduct.getOrigin_price();
            if (discount < 1) {
                discount *= 10;
            }
            ((TextView) findViewById(R.id.discount)).setText(form.format(discount) + "折");
        } else {
            //显示无线专享
            ((TextView) findViewById(R.id.price)).setText("¥" + decimalFormat.format(mProduct.getPhone_price()));
            if (mProduct.getPhone_price() == mProduct.getOrigin_price()) {
                findViewById(R.id.origin_price_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.origin_price_layout).setVisibility(View.VISIBLE);
            }

            // 填充无线专享折扣
            if (mProduct.getCurrent_price() - mProduct.getPhone_price() > 0) {
                // The saving row is made visible only when the current price is above the phone
                // price; e.g. 100 and 89.5 show "比电脑上省10.50元". Otherwise these views keep their
                // layout visibility.
                findViewById(R.id.phone_price_image).setVisibility(View.VISIBLE);
                findViewById(R.id.phone_price_text).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.phone_price_text)).setText("比电脑上省" + decimalFormat.format(mProduct.getCurrent_price() - mProduct.getPhone_price()) + "元");
            }

            DecimalFormat form = new DecimalFormat("0.0");
            // Same scaling as in the current-price branch, with the phone price as the numerator.
            double discount = mProduct.getPhone_price() / mProduct.getOrigin_price();
            if (discount < 1) {
                discount *= 10;
            }
            ((TextView) findViewById(R.id.discount)).setText(form.format(discount) + "折");
        }
        ((TextView) findViewById(R.id.origin_price)).setText("¥" + decimalFormat.format(mProduct.getOrigin_price()));

        ((TextView) findViewById(R.id.origin_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        //海淘购
        if (mProduct.getIs_sea_label() == null || mProduct.getIs_sea_label().equals("0")) {
            // A null or "0" sea label hides the sea row. Any other value shows its tips and hides
            // the promotion divider line.
            findViewById(R.id.seaLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.seaLayout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.seaLabel)).setText(mProduct.getIs_sea_tips());
            findViewById(R.id.manjian_line).setVisibility(View.GONE);
        }

        // One inflated row per promotion is added to manjian_layout. Rows add up if setupView runs
        // more than once.
        if (mPromotions != null && mPromotions.size() > 0) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.manjian_layout);
            layout.setVisibility(View.VISIBLE);
            for (Promotion promotion : mPromotions) {
                LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.detail_item_manjian, null);
                // Only the type "gift" gets the 满赠 label; every other type, including null, is
                // labelled 满减.
                if ("gift".equals(promotion.getType())) {
                    ((TextView) view.findViewById(R.id.manjian_image)).setText("满赠");
                    view.findViewById(R.id.manjian_image).setBackgroundResource(R.drawable.shape_manzhen);
                } else {
                    ((TextView) view.findViewById(R.id.manjian_image)).setText("满减");
                    view.findViewById(R.id.manjian_image).setBackgroundResource(R.drawable.shape_manjian);
                }

                ((TextView) view.findViewById(R.id.manjian_text)).setText(promotion.getTitle());
                layout.addView(view);
            }
        }

        //包邮
        if ("1".equals(mProduct.getFree_ship())) {
            // The free-shipping row goes into the same layout after the promotions and makes the
            // layout visible even when there are no promotions.
            LinearLayout layout = (LinearLayout) findViewById(R.id.manjian_layout);
            layout.setVisibility(View.VISIBLE);
            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.detail_item_manjian, null);
            ((TextView) view.findViewById(R.id.manjian_image)).setText("包邮");
            view.findViewById(R.id.manjian_image).setBackgroundResource(R.drawable.shape_baoyou);
            ((TextView) view.findViewById(R.id.manjian_text)).setText("该商品包邮");
            layout.addView(view);
        }

        // Reviews are built only when the list is non-empty; otherwise the empty-review view keeps
        // its layout state.
        if (mProduct.getComment_lists() != null && mProduct.getComment_lists().length > 0) {
            // parseInt throws on a null or non-numeric count. More than five reviews shows the
            // link to the full review page.
            if (Integer.parseInt(mProduct.getComment_num()) <= 5) {
                findViewById(R.id.allkoubei).setVisibility(View.GONE);
            } else {
                findViewById(R.id.allkoubei).setVisibility(View.VISIBLE);
            }

            LinearLayout layout = (LinearLayout) findViewById(R.id.ll_item_reputation);
            findViewById(R.id.empty_koubei).setVisibility(View.GONE);
            findViewById(R.id.koubei_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.allkoubei).setOnClickListener(this);
            // One-pixel-high, full-width separator, added after each review row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            for (Reputation reputation : mProduct.getComment_lists()) {
                // The date view is hidden but still gets the text before the first space of
                // time_create; a null time_create throws here.
                View view = LayoutInflater.from(context).inflate(R.layout.item_new_reputation, null);
                ((TextView) view.findViewById(R.id.reputation_user_name)).setText(reputation.getUser_name());
                ((TextView) view.findViewById(R.id.reputation_content)).setText(reputation.getContent());
                ((TextView) view.findViewById(R.id.reputatuin_date)).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.reputatuin_date)).setText(reputation.getTime_create().split(" ")[0]);
                //精华评价
                if (!"0".equals(reputation.getIs_best())) {
                    // The 精 mark is shown for any is_best other than "0", including null.
                    view.findViewById(R.id.jin).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.jin).setVisibility(View.GONE);
                }
                if (reputation.getPic() != null) {
                    VolleyTool.getInstance(this).displayImageWithFlag(reputation.getPic(), (ImageView) view.findViewById(R.id.reputation_photo), false);
                }
                // The nested size checks fill at most five image slots. Each listener keeps the
                // full list and its own index, so the dialog can page through every image,
                // including any beyond the fifth.
                if (reputation.getImgurl() != null && reputation.getImgurl().size() > 0) {
                    // A slot whose image is null is left unfilled, but the later slots are still
                    // checked.
                    if (reputation.getImgurl().get(0).getImg() != null) {
                        ((ImageView) view.findViewById(R.id.image1)).setImageResource(R.drawable.place_160x160);
                        view.findViewById(R.id.image1).setTag(reputation.getImgurl().get(0).getImg());
                        view.findViewById(R.id.image1).setOnClickListener(new ReputationImageClickListener(0, reputation.getImgurl()));
                        VolleyTool.getInstance(this).displayImageWithFlag(reputation.getImgurl().get(0).getImg(), (ImageView) view.findViewById(R.id.image1), false);
                    }
                    if (reputation.getImgurl().size() > 1) {
                        if (reputation.getImgurl().get(1).getImg() != null) {
                            ((ImageView) view.findViewById(R.id.image2)).setImageResource(R.drawable.place_160x160);
                            view.findViewById(R.id.image2).setTag(reputation.getImgurl().get(1).getImg());
                            view.findViewById(R.id.image2).setOnClickListener(new ReputationImageClickListener(1, reputation.getImgurl()));
                            VolleyTool.getInstance(this).displayImageWithFlag(reputation.getImgurl().get(1).getImg(), (ImageView) view.findViewById(R.id.image2), false);
                        }
                        if (reputation.getImgurl().size() > 2) {
                            if (reputation.getImgurl().get(2).getImg() != null) {
                                ((ImageView) view.findViewById(R.id.image3)).setImageResource(R.drawable.place_160x160);
                                view.findViewById(R.id.image3).setTag(reputation.getImgurl().get(2).getImg());
                                view.findViewById(R.id.image3).setOnClickListener(new ReputationImageClickListener(2, reputation.getImgurl()));
                                VolleyTool.getInstance(this).displayImageWithFlag(reputation.getImgurl().get(2).getImg(), (ImageView) view.findViewById(R.id.image3), false);
                            }
                            if (reputation.getImgurl().size() > 3) {
                                if (reputation.getImgurl().get(3).getImg() != null) {
                                    ((ImageView) view.findViewById(R.id.image4)).setImageResource(R.drawable.place_160x160);
                                    view.findViewById(R.id.image4).setTag(reputation.getImgurl().get(3).getImg());
                                    view.findViewById(R.id.image4).setOnClickListener(new ReputationImageClickListener(3, reputation.getImgurl()));
                                    VolleyTool.getInstance(this).displayImageWithFlag(reputation.getImgurl().get(3).getImg(), (ImageView) view.findViewById(R.id.image4), false);
                                }

                                // The fifth slot combines the size and null checks in one
                                // condition.
                                if (reputation.getImgurl().size() > 4 && reputation.getImgurl().get(4).getImg() != null) {
                                    ((ImageView) view.findViewById(R.id.image5)).setImageResource(R.drawable.place_160x160);
                                    view.findViewById(R.id.image5).setTag(reputation.getImgurl().get(4).getImg());
                                    view.findViewById(R.id.image5).setOnClickListener(new ReputationImageClickListener(4, reputation.getImgurl()));
                                    VolleyTool.getInstance(this).displayImageWithFlag(reputation.getImgurl().get(4).getImg(), (ImageView) view.findViewById(R.id.image5), false);
                                }
                            }
                        }
                    }
                } else {
                    // Reviews without images hide the whole image row.
                    view.findViewById(R.id.ll_images).setVisibility(View.GONE);
                }
                // Points 1 to 5 fill that many stars and leave the rest empty. Any other value
                // leaves the layout's default stars, and non-numeric text makes parseInt throw.
                switch (Integer.parseInt(reputation.getPoint())) {
                    case 1:
                        ((TImageView) view.findViewById(R.id.star_image1)).setImageResource(R.drawable.starbar_full);
                        ((TImageView) view.findViewById(R.id.star_image2)).setImageResource(R.drawable.starbar_empty);
                        ((TImageView) view.findViewById(R.id.star_image3)).setImageResource(R.drawable.starbar_empty);
                        ((TImageView) view.findViewById(R.id.star_image4)).setImageResource(R.drawable.starbar_empty);
                        ((TImageView) view.findViewById(R.id.star_image5)).setImageResource(R.drawable.starbar_empty);
                        break;
                    case 2:
                        ((TImageView) view.findViewById(R.id.star_image1)).setImageResource(R.drawable.starbar_full);
                        ((TImageView) view.findViewById(R.id.star_image2)).setImageResource(R.drawable.starbar_full);
                        ((TImageView) view.findViewById(R.id.star_image3)).setImageResource(R.drawable.starbar_empty);
                        ((TImageView) view.findViewById(R.id.star_image4)).setImageResource(R.drawable.starbar_empty);
                        ((TImageView) view.findViewById(R.id.star_image5)).setImageResource(R.drawable.starbar_empty);
                        break;
                    case 3:
                        ((TImageView) view.findViewById(R.id.star_image1)).setImageResource(R.drawable.starbar_full);
                        ((TImageView) view.findViewById(R.id.star_image2)).setImageResource(R.drawable.starbar_full);
                        ((TImageView) view.findViewById(R.id.star_image3)).setImageResource(R.drawable.starbar_full);
                        ((TImageView) view.findViewById(R.id.star_image4)).setImageResource(R.drawable.starbar_empty);
                        ((TImageView) view.findViewById(R.id.star_image5)).setImageResource(R.drawable.starbar_empty);
                        break;
                    case 4:
                        ((TImageView) view.findViewById(R.id.star_image1)).setImageResource(R.drawable.starbar_full);
                        ((TImageView) view.findViewById(R.id.star_image2)).setImageResource(R.drawable.starbar_full);
                        ((TImageView) view.findViewById(R.id.star_image3)).setImageResource(R.drawable.starbar_full);
                        ((TImageView) view.findViewById(R.id.star_image4)).setImageResource(R.drawable.starbar_full);
                        ((TImageView) view.findViewById(R.id.star_image5)).setImageResource(R.drawable.starbar_empty);
                        break;
                    case 5:
                        ((TImageView) view.findViewById(R.id.star_image1)).setImageResource(R.drawable.starbar_full);
                        ((TImageView) view.findViewById(R.id.star_image2)).setImageResource(R.drawable.starbar_full);
                        ((TImageView) view.findViewById(R.id.star_image3)).setImageResource(R.drawable.starbar_full);
                        ((TImageView) view.findViewById(R.id.star_image4)).setImageResource(R.drawable.starbar_full);
                        ((TImageView) view.findViewById(R.id.star_image5)).setImageResource(R.drawable.starbar_full);
                        break;
                }
                layout.addView(view);
                // The separator is a plain view given the one-pixel parameters created before the
                // loop.
                View separateLine = new View(this);
                separateLine.setBackgroundColor(getResources().getColor(R.color.default_separate_gray));
                separateLine.setLayoutParams(layoutParams);
                layout.addView(separateLine);
            }
        }
        // JavaScript is enabled, the page is fitted to the screen width through wide viewport and
        // overview mode, and zoom is disabled before the product's detail page loads.
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(false);
        webView.setWebViewClient(new ProductWebViewClient(this));

        new StringBuilder("图文详情：").append(mProduct.getXq_url());
        webView.loadUrl(mProduct.getXq_url());

        if (mProduct.getIs_stock() == 0 || mProduct.getEnd_time() - (new Date().getTime() / 1000) <= 1) {
            findViewById(R.id.addcart).setBackgroundResource(R.drawable.shape_addcart_gray);
            findViewById(R.id.addcart).setClickable(false);
            findViewById(R.id.sellout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sellout).setVisibility(View.GONE);
        }
    }

    /**
     * Lays out the brand's other products two to a row. An even index starts a new horizontal row,
     * so five products give rows at indexes 0, 2 and 4, the last row holding one item. An empty or
     * null list shows the no-other-products view instead.
     */
    private void initOtherProducts() {
        Product[] products = brand.getData();
        if (products != null && products.length > 0) {
            findViewById(R.id.has_other_products).setVisibility(View.VISIBLE);
            findViewById(R.id.has_other_products).setContentDescription("sticky");
            findViewById(R.id.no_other_products).setVisibility(View.INVISIBLE);
            LinearLayout layout = new LinearLayout(this);
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            // Half of the screen width after 30dp is taken off, in pixels; it is passed to dp2px
            // again below when the image size is requested.
            int width = (DeviceUtil.getScreenWidth(this) - DeviceUtil.dp2px(30, this)) / 2;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < products.length; i++) {
                if (i % 2 == 0) { // 初始化一个LinearLayout
                    layout = new LinearLayout(this);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setLayoutParams(layoutParams);
                    mOtherProducts.addView(layout);
                }
                View view = LayoutInflater.from(this).inflate(R.layout.item_other_product, null);
                // The tag is the product id. onClick's default branch opens a new detail page for
                // any tagged view.
                view.setTag(products[i].getProductid());

                view.setOnClickListener(this);
                layout.addView(view);
                ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = 1;
                Product product = products[i];
                // The first spec overrides the prices here as in setupView, but without null
                // checks, so a null price string makes parseDouble throw.
                if (product.getSuxing() != null && product.getSuxing().length > 0 && product.getSuxing()[0].getXxsx() != null && product.getSuxing()[0].getXxsx().length > 0) {
                    product.setCurrent_price(Double.parseDouble(product.getSuxing()[0].getXxsx()[0].getCurrent_price()));
                    product.setIs_phone_price(product.getSuxing()[0].getXxsx()[0].getIs_phone_price());
                    product.setPhone_price(Double.parseDouble(product.getSuxing()[0].getXxsx()[0].getPhone_price()));
                }
                if (products[i].getImg() != null) {
                    VolleyTool.getInstance(this).displayImageWithSize(products[i].getImg(), (ImageView) view.findViewById(R.id.other_product_img), DeviceUtil.dp2px(width, this), DeviceUtil.dp2px(width, this));
                }
                ((TextView) view.findViewById(R.id.other_product_price)).setText("¥" + formatPrice(("0".equals(product.getIs_phone_price()) ? product.getCurrent_price() : product.getPhone_price())));

                TextView originalPrice = ((TextView) view.findViewById(R.id.other_original_price));
                originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                originalPrice.setText("¥" + formatPrice((product.getOrigin_price())));
                //计算折扣
                double discount = products[i].getCurrent_price() / products[i].getOrigin_price();
                // The discount uses the current price whatever the phone flag is, scaled as in
                // setupView, e.g. 0.75 shows "7.5折".
                if (discount < 1) {
                    discount *= 10;
                }
                ((TextView) view.findViewById(R.id.other_product_discount)).setText(decimalFormat.format(discount) + "折");
            }
        } else {
            findViewById(R.id.has_other_products).setVisibility(View.INVISIBLE);
            findViewById(R.id.has_other_products).setContentDescription("");
            findViewById(R.id.no_other_products).setVisibility(View.VISIBLE);
            mOtherProducts.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化价格，末尾为0去掉小数部分，末尾为0去掉第二位
     */
    private String formatPrice(double price) {
        // Examples: 12.00 gives "12", 12.50 gives "12.5", 12.05 gives "12.05" and 12.34 gives
        // "12.34". The formatted text must contain '.', since the integer part is cut at
        // indexOf(".").
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String priceStr = decimalFormat.format(price);
        StringBuilder builder = new StringBuilder(priceStr.substring(0, priceStr.indexOf(".")));
        String second = priceStr.substring(priceStr.length() - 2, priceStr.length() - 1);
        String third = priceStr.substring(priceStr.length() - 1, priceStr.length());
        if ("0".equals(second)) {
            if (!"0".equals(third)) {
                builder.append(".0").append(third);
            }
        } else {
            builder.append(".").append(second);
            if (!"0".equals(third)) {
                builder.append(third);
            }
        }

        return builder.toString();
    }

    /**
     * Must run after initView, because it uses titlebar and mBrandLayout. The add-cart button and
     * the other-product views get their listeners in setupView and initOtherProducts.
     */
    public void initListener() {
        findViewById(R.id.rl_goto_cart).setOnClickListener(this);

        // 设置右侧按钮点击事件
        titlebar.setOnRightClickListener(this);

        // 设置其他监听器
        mBrandLayout.setOnClickListener(this);
        mPictureDetailText.setOnClickListener(this);
        mOtherProductsText.setOnClickListener(this);
    }

    /**
     * Adds the quantities of the valid cart items and of all order items, e.g. valid 2 plus
     * invalid 3 plus order 1 shows "3". A total of 0 is set and shown, then hidden by the
     * fall-through, and the badge is also hidden when both lists are empty.
     */
    public void initCartNum() {
        if (BaseApplication.productList.size() > 0 || BaseApplication.orderList.size() > 0) {
            int count = 0;
            if (BaseApplication.productList.size() > 0) {
                for (CartProduct p : BaseApplication.productList) {
                    if (p.getIsValid()) {
                        count += p.getNum();
                    }
                }
            }
            if (BaseApplication.orderList.size() > 0) {
                for (CartProduct p : BaseApplication.orderList) {
                    count += p.getNum();
                }
            }
            mBadgeView.setText(String.valueOf(count));
            mBadgeView.show();
            if (count != 0) {
                return;
            }
        }
        mBadgeView.hide();
    }

    /**
     * CountdownTask runs on the Timer's own thread, first at once and then every 1000 ms. Each
     * call replaces mTimer, and onDestroy cancels only the one held there.
     */
    public void initTimer() {
        mTimer = new Timer();
        mTimer.schedule(new CountdownTask(this), 0, 1000);
    }

    //倒计时
    public static String getDistanceTime(String str1, String str2) {
        // Parses both times with the default time zone. The first time must be earlier than the
        // second; otherwise "结束抢购" is returned.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date one;
        Date two;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        try {
            one = df.parse(str1);
            two = df.parse(str2);
            long time1 = one.getTime();
            long time2 = two.getTime();
            long diff;
            if (time1 < time2) {
                diff = time2 - time1;
            } else {
                return "结束抢购";
            }
            // Integer division splits the gap into days, hours, minutes and seconds, e.g. 90061000
            // ms is 1 day, 1 hour, 1 minute and 1 second.
            day = diff / (24 * 60 * 60 * 1000);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Leading zero units are dropped and single digits are padded, so the 90061000 ms example
        // gives "1天01小时01分钟01秒", and five minutes gives "05分钟00秒".
        if (day > 0) {//包括一天 则是 ：天+小时+分钟+秒
            return day + "天" + (String.valueOf(hour).length() == 1 ? "0" + hour : hour) + "小时" + (String.valueOf(min).length() == 1 ? "0" + min : min) + "分钟" + (String.valueOf(sec).length() == 1 ? "0" + sec : sec) + "秒";
        } else if (hour > 0) {// 包括一小时 则是 ： 小时+分钟+秒
            return (String.valueOf(hour).length() == 1 ? "0" + hour : hour) + "小时" + (String.valueOf(min).length() == 1 ? "0" + min : min) + "分钟" + (String.valueOf(sec).length() == 1 ? "0" + sec : sec) + "秒";
        } else if (min > 0) {// 包括一分钟 则是：分钟+秒
            return (String.valueOf(min).length() == 1 ? "0" + min : min) + "分钟" + (String.valueOf(sec).length() == 1 ? "0" + sec : sec) + "秒";
        } else {// 秒
            return (String.valueOf(sec).length() == 1 ? "0" + sec : sec) + "秒";
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addcart:
                // Nothing happens here unless LoginChecker reports a logged-in user.
                if (LoginChecker.isLoggedIn(this)) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // The sheet is created once, gets the product as it stands at the first click,
                    // and is added hidden so that the show below can animate it in.
                    if (mSkuFragment == null) {
                        mSkuFragment = new SkuFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SkuFragment.DATA_PRODUCT, mProduct);
                        mSkuFragment.setArguments(bundle);
                        ft.add(R.id.sku_fragment_layout, mSkuFragment, "sku").hide(mSkuFragment);
                    }
                    // commitAllowingStateLoss lets the transaction go through even after the
                    // activity state has been saved.
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).show(mSkuFragment).commitAllowingStateLoss();
                }
                break;
            case R.id.rl_goto_cart:
                // The InitializedFlag is posted before the cart tab opens; tab index 2, the
                // product id and the detail flags are passed on to BottomNavActivity.
                EventBus.getDefault().post(new InitializedFlag());

                Intent intent = new Intent(context, BottomNavActivity.class);
                intent.putExtra("tabIndex", 2);
                intent.putExtra("productId", String.valueOf(mProductId));
                intent.putExtra("isFromDetail", true);
                intent.putExtra("app_pay", false);
                startActivity(intent);
                break;
            case R.id.banner:
                showBannerBigPic(mProduct.getImages());
                break;
            case R.id.allkoubei:
                Intent reputation = new Intent(this, ReputationActivity.class);
                reputation.putExtra("productId", String.valueOf(mProductId));
                startActivity(reputation);
                break;
            case R.id.brand_layout:
                // The tag is the brand URL set in setupView. A brand layout without a tag does
                // nothing.
                if (v.getTag() != null && !TextUtils.isEmpty(v.getTag().toString())) {
                    Nav.from(this).open(v.getTag().toString());
                }
                break;
            case R.id.picture_detail_text:
                mOtherProductsText.setTextColor(getResources().getColor(R.color.default_black));
                mPictureDetailText.setTextColor(getResources().getColor(R.color.red));
                // 显示/隐藏布局
                mOtherProducts.setVisibility(View.GONE);
                mPictureDetailLayout.setVisibility(View.VISIBLE);
                // 设置selectedLine的位置
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSelectedLine.getLayoutParams();
                // addRule replaces the earlier ALIGN_LEFT anchor, so the line moves under the
                // tapped label.
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mPictureDetailText.getId());
                mSelectedLine.setLayoutParams(layoutParams);
                break;
            case R.id.other_products_text:
                mPictureDetailText.setTextColor(getResources().getColor(R.color.default_black));
                mOtherProductsText.setTextColor(getResources().getColor(R.color.red));
                // 显示/隐藏布局
                mPictureDetailLayout.setVisibility(View.GONE);
                mOtherProducts.setVisibility(View.VISIBLE);
                // 设置selectedLine的位置
                RelativeLayout.LayoutParams otherLayoutParams = (RelativeLayout.LayoutParams) mSelectedLine.getLayoutParams();
                otherLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, mOtherProductsText.getId());
                mSelectedLine.setLayoutParams(otherLayoutParams);
                break;
            default:
                //查看其他商品
                if (v.getTag() != null) {
                    // The new page gets the tagged product id and this page's brand id, so it
                    // requests the same brand.
                    Intent product = new Intent(this, ProductDetailActivity.class);
                    product.putExtra("productId", v.getTag().toString());
                    product.putExtra("brandId", mBrandId);
                    startActivity(product);
                }
                break;
        }
    }

    /**
     * 分享
     */

    private void share() {
        // Does nothing while mProduct is null. The title shows the price through double's
        // toString, e.g. 59.0 gives "仅售59.0元". The image is the first banner URL or null.
        if (mProduct != null) {
            String url = "http://m.shop.example/detail.html?productId=" + mProductId;
            String title = "仅售" + mProduct.getCurrent_price() + "元！" + mProduct.getName() + "，超低折扣，赶紧抢购吧！";
            String content = String.format(getResources().getString(R.string.share_product),mProduct.getCurrent_price(),mProduct.getName());
            String imgUrl = mProduct.getImages() == null || mProduct.getImages().length == 0 || mProduct.getImages()[0] == null || mProduct.getImages()[0].getUrl() == null ? null : mProduct.getImages()[0].getUrl();
            ShareService.openShareActivity(this, title, content, url, imgUrl);
        }
    }


    /**
     * Keeps the full image list and the tapped index, so the dialog opens on that image.
     */
    final class ReputationImageClickListener implements View.OnClickListener {

        private int position;
        private List<ImageInfo> images;

        public ReputationImageClickListener(int position, List<ImageInfo> images) {
            this.position = position;
            this.images = images;
        }

        @Override
        public final void onClick(View v) {
            showBigPic(images, context, position);
        }
    }

    /**
     * Pages over a fixed list of views, each view being its own page object.
     */
    class SimpleAdapter extends PagerAdapter {


        private ArrayList<View> mViewList = new ArrayList<View>();


        public SimpleAdapter(ArrayList<View> list) {
            this.mViewList = list;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes the pager drop and re-create every page when
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViewList.get(position);
            // Removing first lets the same view be added again without "already has a parent"
            // errors when the pager asks for it a second time.
            container.removeView(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Recounts the cart badge only when the flag is true.
     */
    public void onEventMainThread(EnabledFlag flag) {
        if (flag.flag) {
            initCartNum();
        }
    }

    /**
     * Replaces the price text with the sent text, without the decimal formatting used in
     * setupView.
     */
    public void onEventMainThread(StringWrapper stringWrapper) {
        ((TextView) findViewById(R.id.price)).setText("¥" + stringWrapper.text);
    }

    /**
     * The event's quantity and attributes are paired with this page's product id. Detail pages
     * further back in the stack hear the event too; only the page whose option sheet sent it adds.
     */
    public void onEventMainThread(AddCartEvent event){
        // Only a resumed option sheet means this page sent the event, since pages further back do
        // not have theirs resumed.
        if (mSkuFragment == null || !mSkuFragment.isResumed()) {
            return;
        }
        // The cart line pairs this page's product id with the event's quantity, attribute text and
        // attribute id. AddToCartListener receives the result.
        CartProduct product  = new CartProduct();
        product.setProductid(String.valueOf(mProductId));
        product.setNum(((AddCartEvent) event).num);
        product.setAttr(((AddCartEvent) event).attr);
        product.setAttr_id(((AddCartEvent) event).attrId);
        ShoppingCartService.addToCart(this, product, new AddToCartListener(this));
    }

    /**
     * Cancels the timer so the countdown task stops, dismisses both dialogs and unregisters from
     * EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (bigPic != null) {
            bigPic.dismiss();
        }
        if (bannerBigPic != null) {
            bannerBigPic.dismiss();
        }
        EventBus.getDefault().unregister(this);
        finish();
    }

    /**
     * The title bar's right button shares the product.
     */
    @Override
    public void onRightClick() {
        //点击分享
        share();
    }


    /**
     * 评论图片放大
     */
    private void showBigPic(List<ImageInfo> images, Context context, int i) {
        // The dialog is created once. The content view is inflated again on every call, so the new
        // image list replaces the old one.
        if (bigPic == null) {
            bigPic = new Dialog(context, R.style.dialog_loaing2);
            bigPic.setCanceledOnTouchOutside(true);
            bigPic.setCancelable(true);
        }
        // With a null or empty list the dialog opens with no pages.
        View view = LayoutInflater.from(context).inflate(R.layout.productviewpager, null);
        bigPic.setContentView(view);
        if (images != null && images.size() > 0) {
            ArrayList<View> viewList = new ArrayList<View>();   //添加View
            for (ImageInfo info : images) {
                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.comment_banner_item, null);
                VolleyTool.getInstance(context).displayImage(info.getImg(), imageView);
                viewList.add(imageView);
                imageView.setOnClickListener(new BigPicDismissListener(this));
            }
            SimpleAdapter adapter = new SimpleAdapter(viewList);
            ((Banner) view.findViewById(R.id.banner)).setAdapter(adapter, i);
        }
        bigPic.show();
    }

    /**
     * Only the first call builds the pages. Later calls ignore the images they are passed and show
     * the first build again.
     */
    public final void showBannerBigPic(Image[] images) {
        if (bannerBigPic == null) {
            bannerBigPic = new Dialog(context, R.style.dialog_loaing2);
            View view = LayoutInflater.from(context).inflate(R.layout.productviewpager, null);
            bannerBigPic.setContentView(view);
            bannerBigPic.setCanceledOnTouchOutside(true);
            bannerBigPic.setCancelable(true);
            if (images != null && images.length > 0) {
                ArrayList<View> viewList = new ArrayList<View>();   //添加View
                for (Image image : images) {
                    ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.comment_banner_item, null);
                    VolleyTool.getInstance(context).displayImage(image.getUrl(), imageView);
                    viewList.add(imageView);
                    imageView.setOnClickListener(new BannerBigPicHideListener(this));
                }
                SimpleAdapter adapter = new SimpleAdapter(viewList);
                ((Banner) view.findViewById(R.id.banner)).setAdapter(adapter);
            }
        }
        bannerBigPic.show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFinished = false;
        // When the option sheet is visible, the back key hides it and consumes the event instead
        // of leaving the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mSkuFragment != null && mSkuFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).hide(mSkuFragment).commitAllowingStateLoss();
            isFinished = true;
        } else {
            isFinished = super.onKeyDown(keyCode, event);
        }
        return isFinished;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page timing that onPause ends, so each resume is paired with a pause.
        TCAgent.onPageStart(context, "page_commodity_detail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(context, "page_commodity_detail");
    }

}
