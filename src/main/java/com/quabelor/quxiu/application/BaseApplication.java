package com.quabelor.quxiu.application;

import android.app.Application;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.quabelor.quxiu.custom.MyList;
import com.quabelor.quxiu.model.Banner;
import com.quabelor.quxiu.model.IndexGroup;
import com.quabelor.quxiu.model.NewCartProducts;
import com.quabelor.quxiu.model.User;
import com.quabelor.quxiu.service.ShoppingCartService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CartLoadedListener;
import unnamed.DeviceUtil;
import unnamed.PushUtil;
import unnamed.RegionDb;
import unnamed.UserSession;

/**
 * The app's session and carts, kept in statics that every screen reads and writes.
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	public static User user;

	// 国内购物车（分组）及其单品
	public static List<NewCartProducts> cartProducts = new ArrayList<NewCartProducts>();
	public static MyList productList = new MyList();
	// 海外购物车（分组）及其单品; the cart load fills them under their sea names
	public static List<NewCartProducts> cartProductsBackup = new ArrayList<NewCartProducts>();
	public static MyList orderList = new MyList();
	public static List<NewCartProducts> seaCartProducts = cartProductsBackup;
	public static MyList seaProductList = orderList;

	public static List<Banner> bannerCache = new ArrayList<Banner>();
	public static List<IndexGroup> indexGroupCache = new ArrayList<IndexGroup>();

	// 渠道, sent as "source"
	public static String channel = "android";
	public static String deviceId;
	// order number and date of the payment under way
	public static String payOrderSn;
	public static String payOrderDate;
	// image of the item being shared
	public static Bitmap shareImage;
	// select-all state of the domestic and the oversea cart
	public static boolean isCartAllSelected = true;
	public static boolean isSeaCartAllSelected = true;
	public static String cashLimitMin;
	public static String cashLimitMax;
	public static int retryCount;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		deviceId = DeviceUtil.getDeviceUuid(this);
		PushUtil.appContext = this;
		JPushInterface.init(this);
		// The region database ships as res/raw/quxiu and is copied into place on the first start.
		File regionDb = getDatabasePath("quxiu.db");
		if (!regionDb.exists()) {
			RegionDb.copyDatabase(this, regionDb);
		}
		// A saved login gets its cart at once, so the cart badge is right on the first screen.
		UserSession.restoreUser(this);
		ShoppingCartService.getCart(this, new CartLoadedListener(this));
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	public static User getUser() {
		return user;
	}

	public static void setUser(User u) {
		user = u;
	}
}
