/*
 * Adds or edits a delivery address through a form and a four-level region picker: province, city,
 * area and town. onCreate reads the intent extras and fills the form. It then builds the picker
 * dialog from the bundled region.js asset, and takes each area's towns from a local region
 * database. A title-bar right click runs commit, which validates the fields and hands off to
 * sendData; sendData posts signed parameters to the add or the edit endpoint, chosen by Is_Modify.
 * The current* names follow the picker wheels as they move, while the mCurrent* names are what
 * commit compares against the stored address and what sendData resolves to ids. initJsonData must
 * run before initDatas, and initDatas before the update methods, because those methods read the
 * name arrays and name-to-id maps that initDatas fills.
 */
package com.quabelor.quxiu.activity;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.TitleBar;
import com.quabelor.quxiu.custom.kankan.wheel.widget.OnWheelChangedListener;
import com.quabelor.quxiu.custom.kankan.wheel.widget.WheelView;
import com.quabelor.quxiu.model.Address;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArrayWheelAdapter;
import unnamed.AddAddressCallback;
import unnamed.CancelCityClickListener;
import unnamed.ChooseCityClickListener;
import unnamed.DefaultAddressCheckedListener;
import unnamed.EditAddressCallback;
import unnamed.HttpUtil;
import unnamed.IdCardUtil;
import unnamed.LogReporter;
import unnamed.NotificationDismissTimer;
import unnamed.PageTracker;
import unnamed.PhoneNumberFormatWatcher;
import unnamed.ProvinceUpdateHandler;
import unnamed.RegionDb;
import unnamed.RequestParams;
import unnamed.SignUtil;
import unnamed.ApiConfig;

/**
 * Serves as the title bar's right-click target, which submits the form, and as the change listener
 * of all four wheels, so that moving one wheel refills the wheels below it; onClick overrides a
 * base-class method and opens the picker when the region text is tapped.
 */
public class ModifyAddressActivity extends BaseFragmentActivity implements TitleBar.OnRightClickListener, OnWheelChangedListener {
	/** 标题*/
	private TitleBar titlebar;
	/** 详细地址*/
	public EditText streetEdit;
	/** 收货人*/
	public EditText nameEdit;
	/** 联系电话*/
	public EditText phoneEdit;

	/** 所在地区*/
	public TextView provinceEdit;

	/** 设为默认*/
	private RadioGroup radioGroup;


	/**
	 * Not assigned in this class; its value is sent as the "default" parameter in sendData.
	 */
	public int default_addr;

	/**
	 * Holds the "address" intent extra and is null when a new address is created; sendData reuses
	 * its stored ids for any level whose name has not changed.
	 */
	public Address address;
	private Dialog dialog;

	/** 所有省*/
	private WheelView mProvince;

	/** 所有市*/
	private WheelView mCity;

	/** 所有区*/
	private WheelView mArea;

	/** 街道 */
	private WheelView mTown;



	/**
	 * 所有省
	 */
	private String mProvinceDatas[];

	/** 所有省对应的市*/
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** 所有市对应的区*/
	private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();

	/** 所有区对应的街道*/
	private Map<String, String[]> mTownDatasMap = new HashMap<String, String[]>();
	/** 当前省的名称*/
	public String mCurrentProviceName = "北京";
	/** 当前市的名称*/
	public String mCurrentCityName = "北京";
	/** 当前区的名称*/
	public String mCurrentAreaName = "东城区";
	/** 当前城镇的名称*/
	public String mCurrentTownName = "";
	
	/**
	 * Region names that follow the picker wheels as they move, kept apart from the mCurrent* names
	 * that are compared and sent on submit.
	 */
	public String currentProviceName = "";
	/** 当前市的名称*/
	public String currentCityName = "";
	/** 当前区的名称*/
	public String currentAreaName = "";
	/** 当前城镇的名称*/
	public String currentTownName = "";
	
	/**
	 * When true, initView fills the form from address and sendData posts to the edit endpoint with
	 * the address id, so address is expected to be non-null.
	 */
	public  boolean Is_Modify =false;//是否为修改地址
	/**
	 * 地区数据库
	 */
	private RegionDb dbService;
	/**
	 * Built with this activity so the handler can act on its fields.
	 */
	public Handler handler = new ProvinceUpdateHandler(ModifyAddressActivity.this);


	/**
	 * Holds the parsed region.js only between initJsonData and initDatas; initDatas sets it back
	 * to null when it is done.
	 */
	private JSONObject mJsonObj;

	


	

	private EditText idNoEdit;
	
	/**
	 * Name-to-id maps for each level, filled by initDatas and keyed by name alone, so a later
	 * entry with the same name replaces the earlier one; updateTown replaces streetMap each time
	 * the area changes.
	 */
	private Map<String, String> provinceMap;
	private Map<String, String> cityMap;
	private Map<String, String> areaMap;
	private Map<String, String> streetMap;
	
	/**
	 * Shown from beforeInit only when the position extra is -2.
	 */
	public Dialog notificationDialog;
	
	
	/**
	 * When true, commit requires an ID card number that passes IdCardUtil.verify, unless it equals
	 * the stored one.
	 */
	public boolean cartId = false;
	
	/**
	 * Defaults to -1 when the extra is absent.
	 */
	public int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// beforeInit must run before initView, because initView reads Is_Modify, address and the
		// mCurrent* names that beforeInit sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_address);
		PageTracker.record(ModifyAddressActivity.this, "page_new_address");
		beforeInit();
		initView();
		initListener();
		initBuyDialog();
		
		LogReporter.createPageLog(context,"page_address_add","","");
	}


	/**
	 * Reads the intent extras and seeds the mCurrent* names from the incoming address; a town id
	 * of "0" is shown as "我不清楚", the same first entry updateTown puts on the town wheel.
	 */
	private void beforeInit() {
		dbService = new RegionDb(this);
		address = (Address) getIntent().getSerializableExtra("address");
		Is_Modify = getIntent().getBooleanExtra("IsModify", false);
		cartId  = getIntent().getBooleanExtra("cartId", false);
		position = getIntent().getIntExtra("position", -1);
		if (address != null){
			new StringBuilder().append(address.toJsonString()).append("Is_Modify = ").append(Is_Modify);
			mCurrentProviceName  = address.getProvince();
			mCurrentCityName = address.getCity();
			mCurrentAreaName = address.getArea();
			mCurrentTownName = "0".equals(address.getTown_id())?"我不清楚":address.getTown();
			// At -2 the dialog can be closed neither by touching outside it nor by pressing back,
			// and it is left to the NotificationDismissTimer started right after it.
			if(position == -2){
				notificationDialog = new Dialog(this, R.style.NewCustomDialog);
				notificationDialog.setContentView(R.layout.dialog_id_cart_notification); 
				notificationDialog.setCanceledOnTouchOutside(false);
				notificationDialog.setCancelable(false); 
				notificationDialog.show();
				new NotificationDismissTimer(this).start();
			}
		}
	
	}



	/**
	 * Finds the form views and, when editing, builds the region text from the mCurrent* names; for
	 * example, province "北京", city "北京", area "东城区" with an empty town gives "北京-东城区".
	 */
	private void initView() {
		 titlebar = (TitleBar) findViewById(R.id.titlebar);
		 streetEdit = (EditText) findViewById(R.id.address_manage_street_text);
		 nameEdit = (EditText) findViewById(R.id.address_manage_people_text);
		 phoneEdit = (EditText) findViewById(R.id.address_manage_phone_text);
		 idNoEdit =  (EditText)findViewById(R.id.id_no_manage_phone_text);
		 provinceEdit = (TextView) findViewById(R.id.address_manage_province_text);
		 radioGroup = (RadioGroup) findViewById(R.id.radio_group_default);
		 phoneEdit.addTextChangedListener(new PhoneNumberFormatWatcher(this));
		//是否是修改 修改的话将请求过来的 地址填充到 页面
		if(Is_Modify){
			if(mCurrentProviceName!=null){
				// For these six provinces the text starts at the city, for 澳门 it holds only the
				// province and the town, and for every other province it holds all four levels; in
				// each case the town part is left out when the town is null or empty.
				if (mCurrentProviceName.equals("北京") || mCurrentProviceName.equals("上海") || mCurrentProviceName.equals("天津") || mCurrentProviceName.equals("重庆")|| mCurrentProviceName.equals("香港") || mCurrentProviceName.equals("台湾")) {
					if (mCurrentTownName == null || mCurrentTownName.equals("")) {
						provinceEdit.setText(mCurrentCityName+"-"+mCurrentAreaName);
					}else {
						provinceEdit.setText(mCurrentCityName+"-"+mCurrentAreaName+"-"+ mCurrentTownName);
					}
				}else if(mCurrentProviceName.equals("澳门")){
					if (mCurrentTownName == null || mCurrentTownName.equals("")) {
						provinceEdit.setText(mCurrentProviceName);
					}else {
						provinceEdit.setText(mCurrentProviceName+"-"+ mCurrentTownName);
					}
				} else {
					if (mCurrentTownName == null || mCurrentTownName.equals("")) {
						provinceEdit.setText(mCurrentProviceName+"-" +mCurrentCityName+"-"+mCurrentAreaName);
					}else {
						provinceEdit.setText(mCurrentProviceName+"-" +mCurrentCityName+"-"+mCurrentAreaName+ "-"+mCurrentTownName);
					}
					
				}
			}else{
				provinceEdit.setText("");
			}
			
			// A null card id is shown as empty text, so the later comparisons in commit work on a
			// string.
			idNoEdit.setText(address.getCardid()==null?"":address.getCardid());
			streetEdit.setText(address.getAddress());
			nameEdit.setText(address.getName());
			phoneEdit.setText(address.getPhone());
			
		}else{
			
			((RadioButton) findViewById(R.id.radio_not_defalut)).setChecked(true);
		}
		if(cartId){
			
			idNoEdit.setFocusable(true);
		}
		
			
		
		
	}


	private void initListener() {
		 titlebar.setOnRightClickListener(this);
		 provinceEdit.setOnClickListener(this);
		 radioGroup.setOnCheckedChangeListener(new DefaultAddressCheckedListener(this));
	}
	
	/**
	 * Resolves the province, city, area and town names to ids and posts the signed request. At
	 * each of the first three levels the stored id is reused when the name has not changed and the
	 * stored id is non-empty; otherwise the name is looked up in its map, and a fixed fallback id
	 * is used when the lookup fails. For example, a province chosen with no entry in provinceMap
	 * is sent as "2".
	 */
	private void sendData() {

		showLoading(false);
		
		//这里的provice city area town为对应的 id
		RequestParams params = new RequestParams();
		// The access token is added only when a user is logged in.
		if(BaseApplication.getUser()!=null){
			params.put("accessToken",BaseApplication.getUser().getAccessToken());
		}
		params.put("country", "1");
		String  province;
		String  city;
		String  area;
		String  town;
		
		if(address != null && mCurrentProviceName.equals(address.getProvince())){
			if(address.getProvince_id() != null && !address.getProvince_id().equals("")){
				province = address.getProvince_id();
			}else{
				province  = "2";
			}
		}else{
			province  = provinceMap.get(mCurrentProviceName) == null?"2":provinceMap.get(mCurrentProviceName); 
		}
		params.put("provice", province);
		
		if(address != null && mCurrentCityName.equals(address.getCity())){
			if(address.getCity_id() != null && !address.getCity_id().equals("")){
				city = address.getCity_id();
			}else{
				city  ="52" ;
			}
		}else{
			city  = cityMap.get(mCurrentCityName) == null ?"52":cityMap.get(mCurrentCityName); 
		}
		params.put("city",city);
		
		if(address != null && mCurrentAreaName.equals(address.getArea())){
			if(address.getArea_id() != null && !address.getArea_id().equals("")){
				area = address.getArea_id();
			}else{
				area = "715" ;
			}
		}else{
			area  = areaMap.get(mCurrentAreaName) == null ?"715":areaMap.get(mCurrentAreaName); 
		}
		params.put("area",area);
		
		// An empty, null or "我不清楚" town is sent as "0", and an unchanged town keeps its stored id.
		// Any other name must be in streetMap, which updateTown filled for the current area.
		if(mCurrentTownName == null ||mCurrentTownName.equals("我不清楚") || mCurrentTownName.equals("")){
				town = "0"; 
		}else if(address != null && mCurrentTownName.equals(address.getTown())){
			town = address.getTown_id();
		}else{
			town  = streetMap.get(mCurrentTownName); 
		}
		params.put("town",town);
		params.put("address",streetEdit.getText().toString());
		params.put("name",nameEdit.getText().toString());
		params.put("phone",phoneEdit.getText().toString());
		params.put("default",String.valueOf(default_addr));
		if (Is_Modify) {
			params.put("id", address.getId());
		}
		// The card id is sent only when the field is non-empty and differs from the stored one, so
		// an unchanged card id is never resent.
		if (!TextUtils.isEmpty(idNoEdit.getText().toString()) && 
				(address == null ||(address != null && !idNoEdit.getText().toString().equals(address.getCardid())))) {
			
			
			params.put("cardid",idNoEdit.getText().toString());
		}
		
		params.put("ver", "1.0");
		params.put("app", "android");
		// The timestamp is in seconds; the signature is computed over all parameters added up to
		// here, so api_sign has to be the last one put.
		params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		String api_sign= SignUtil.sign(params.params);
		params.put("api_sign",api_sign);
		// Posts to the add endpoint with AddAddressCallback, or to the edit endpoint with
		// EditAddressCallback when Is_Modify is set.
		if (!Is_Modify) {
			HttpUtil.send(HttpRequest.HttpMethod.POST, ApiConfig.memberUrl + "?a=address&c=user",  params, new AddAddressCallback(this));
			
		}else {
			HttpUtil.send(HttpRequest.HttpMethod.POST, ApiConfig.memberUrl + "?a=editaddress&c=user",  params, new EditAddressCallback(this));
			
		}

	}


	/**
	 * Depends on initBuyDialog having created dialog, which onCreate does before any click can
	 * arrive.
	 */
	public void showDialog() {
		dialog.show();
	}

	public void hideDialog() {
		dialog.dismiss();
	}
	
	/**
	 * Builds the picker dialog only once, guarded by the null check. The region data is loaded,
	 * then the province wheel adapter and the listeners are set, and the wheels are filled in
	 * order: cities, then areas, then towns.
	 */
	public void initBuyDialog() {
		if(dialog == null){
			dialog = new Dialog(context, R.style.dialog_loaing);
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_province_choose, null);
			dialog.setContentView(view);
			
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);


			mProvince = (WheelView) dialog.findViewById(R.id.id_province);
			mCity = (WheelView) dialog.findViewById(R.id.id_city);
			mArea = (WheelView) dialog.findViewById(R.id.id_area);
			mTown = (WheelView) dialog.findViewById(R.id.id_town);
			initJsonData();
			initDatas();
			mProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
			// 添加change事件
			mProvince.addChangingListener(this);
			// 添加change事件
			mCity.addChangingListener(this);
			// 添加change事件
			mArea.addChangingListener(this);

			mTown.addChangingListener(this);
			// 设置可见条目数量
			mProvince.setVisibleItems(5);
			mCity.setVisibleItems(5);
			mArea.setVisibleItems(5);
			mTown.setVisibleItems(5);
			// updateCities already moves on to updateAreas and then updateTown, so the two calls
			// after it repeat the same refill for the current wheel positions.
			updateCities();
			updateAreas();
			updateTown(); 
			Button cancel = (Button) dialog.findViewById(R.id.city_cancle);
			Button choose = (Button) dialog.findViewById(R.id.city_choose);
			choose.setOnClickListener(new ChooseCityClickListener(this));
			cancel.setOnClickListener(new CancelCityClickListener(this));
			
		}
		
	}
	/**
	 * 验证手机格式
	 */
	private boolean checkPhone(String phone) {
		// Accepts exactly 11 digits starting with 13 and any digit, 15 and any digit but 4, or 18
		// and 0 or 5 to 9; for example "13812345678" passes, while "14712345678" and "17012345678"
		// fail.
		String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		return phone.matches(telRegex);
	}
	
	
	/**
	 * Fills the town wheel for the current area. It finds the area row by its name and parent city
	 * id, reads that row's cid and queries the streets under it, then puts "我不清楚" with id "0"
	 * first. For example, three streets give a wheel of four entries.
	 */
	private void updateTown() {
		int pCurrent = mArea.getCurrentItem();
		if (mAreaDatasMap.get(currentAreaName) != null) {
			currentAreaName = (mAreaDatasMap.get(currentCityName))[pCurrent];
		}
		
		String[] areas = null;

		RegionDb rDB = dbService;
		String cityId = cityMap.get(currentCityName);
		// 按区名和所属市id查出区的id
		SQLiteDatabase db = rDB.db.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from area where name = ? and pid=? order by id desc limit 0,1",
				new String[] { currentAreaName, String.valueOf(cityId) });
		// Falls back to 0 when no row matches, and the street query then runs with that value.
		int countyId = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("cid")) : 0;
		cursor.close();
		db.close();
		// The street order on the wheel follows the iteration order of the map that queryStreets
		// returns.
		Map<String, String> streets = rDB.queryStreets(countyId);
		if (streets.size() > 0){
			areas = new String[streets.size()+1];
			areas[0]="我不清楚";
			int i = 1;
			streetMap= new HashMap<String, String>();
			for (Map.Entry<String, String> entry : streets.entrySet()) {
				String streetName = entry.getKey();
				String streetId = entry.getValue();
				areas[i]=streetName;
				streetMap.put(streetName, streetId);
				i++;
			}
			streetMap.put("我不清楚", "0");
		}else{
			areas = new String[1];
			areas[0]="我不清楚";
			streetMap.put("我不清楚", "0");
		}
		
		// The list is stored under the area name so that onChanged can pick a town by the wheel's
		// new index.
		mTownDatasMap.put(currentAreaName, areas);
		
		// Each refill resets the town selection to its first entry, "我不清楚".
		currentTownName = areas[0];
		mTown.setVisibility(View.VISIBLE);
		mTown.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mTown.setCurrentItem(0);
		
	}
	
	
	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		// Takes the city name at the city wheel's current index and shows that city's areas; a
		// city without areas gets a single empty entry and leaves currentAreaName unchanged.
		int pCurrent = mCity.getCurrentItem();
		if (mCitisDatasMap.get(currentProviceName) != null) {
			currentCityName = (mCitisDatasMap.get(currentProviceName))[pCurrent];
		}
		String[] areas = mAreaDatasMap.get(currentCityName);

		if (areas == null)
		{
			areas = new String[] { "" };
		}else{
			currentAreaName = areas[0];
		}
		
		mArea.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mArea.setCurrentItem(0);
		updateTown();
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		// Takes the province name at the province wheel's index and shows its cities, or a single
		// empty entry when the province has none, then resets the city wheel to the top and
		// cascades.
		int pCurrent = mProvince.getCurrentItem();
		currentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(currentProviceName);

		if (cities == null)
		{
			cities = new String[] { "" };
		}
		mCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mCity.setCurrentItem(0);
		updateAreas();
		
	}

	@Override
	public void onClick(View v) {

		// Only the region text opens the picker; every other view id is ignored.
		switch (v.getId()) {
		case R.id.address_manage_province_text:
			showDialog();
			break;

		default:
			break;
		}
	}




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key sets result code 101 before the base class handles the key, including keys that
		// do not close the activity.
		setResult(101);
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 确认收货地址（确定按钮）
	 */
	private void commit(){
		// Matches any ASCII or full-width punctuation character; commit rejects a detailed address
		// or a receiver name that contains one.
		Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
		// Checks run in the order region, detailed address, receiver name and phone, and each
		// failure shows a toast and returns before any request is made.
		if (TextUtils.isEmpty(provinceEdit.getText()) || provinceEdit.getText().toString().equals("\"\"")) {
			UIUtil.showToast(context, "请选择省市区街道");
			return;
		}
		if (TextUtils.isEmpty(streetEdit.getText())) {
			UIUtil.showToast(context, "请输入详细地址");
			return ;
		}
		
		if (p.matcher(streetEdit.getText()).find()) {
			UIUtil.showToast(context, "请输入正确的详细地址");
			return ;
		}
		if (TextUtils.isEmpty(nameEdit.getText())) {
			UIUtil.showToast(context, "请输入收货人");
			return ;
		}
		
		if (p.matcher(nameEdit.getText()).find()) {
			UIUtil.showToast(context, "请输入正确的收货人名字");
			return ;
		}
		if (TextUtils.isEmpty(phoneEdit.getText())) {
			UIUtil.showToast(context, "请输入联系电话");
			return ;
		}
		if(!checkPhone(phoneEdit.getText().toString())){
			UIUtil.showToast(context, "您输入的联系电话有误");
			return;
		}

		// Treats the address as unchanged only when every field equals its stored value; when the
		// stored town id is "0", the town must be "我不清楚" rather than the stored town name.
		if (Is_Modify && address != null && mCurrentProviceName.equals(address.getProvince()) && mCurrentCityName.equals(address.getCity()) && mCurrentAreaName.equals(address.getArea())
				&& (mCurrentTownName != null && ("0".equals(address.getTown_id())?mCurrentTownName.equals("我不清楚"):mCurrentTownName.equals(address.getTown()))) 
				&& streetEdit.getText().toString().equals(address.getAddress()) && nameEdit.getText().toString().equals(address.getName())
				&& phoneEdit.getText().toString().equals(address.getPhone())) {
		
			// For an unchanged address in the cartId case, an empty card id, or one that differs
			// from the stored card id and fails verification, blocks the request.
			if(cartId){
				if (TextUtils.isEmpty(idNoEdit.getText().toString()) || (!idNoEdit.getText().toString().equals(address.getCardid()) && !IdCardUtil.verify(idNoEdit.getText().toString()))) {
					UIUtil.showToast(context, "购买海淘商品请正确输入身份证号码");
					return;
				}else{
					sendData();
					return;
				}
				
			}else{
				// An unchanged address whose card id equals the stored non-null one finishes with
				// a success toast and sends no request.
				if (idNoEdit.getText().toString() != null&&!idNoEdit.getText().equals("") && address.getCardid() != null && idNoEdit.getText().toString().equals(address.getCardid())) {
					UIUtil.showToast(ModifyAddressActivity.this, "修改地址成功");
					finish();
					return;
				}else if (!TextUtils.isEmpty(idNoEdit.getText().toString()) && !idNoEdit.getText().toString().equals(address.getCardid()) && !IdCardUtil.verify(idNoEdit.getText().toString())) {
					UIUtil.showToast(context, "请正确输入身份证号码");
					return;
				}else{
					sendData();
					return;
				}
			}
			
		}else{
			// For a changed address, a card id equal to the stored one skips verification; any
			// other card id must pass IdCardUtil.verify, and the field may stay empty only when
			// cartId is false.
			if (cartId) {
				if (TextUtils.isEmpty(idNoEdit.getText().toString())  || ((address == null || !idNoEdit.getText().toString().equals(address.getCardid())) && !IdCardUtil.verify(idNoEdit.getText().toString()))) {
					UIUtil.showToast(context, "购买海淘商品请正确输入身份证号码");
					return;
				}else {
					sendData();
					return;
				}
			}else {
				if (!TextUtils.isEmpty(idNoEdit.getText().toString())  &&  ((address == null || !idNoEdit.getText().toString().equals(address.getCardid())) && !IdCardUtil.verify(idNoEdit.getText().toString()))) {
					UIUtil.showToast(context, "请正确输入身份证号码");
					return;
				}
				sendData();
				return;
			}
			
		
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mProvince) {
			updateCities();
		} else if (wheel == mCity) {
			updateAreas();
		} else if (wheel == mArea) {
			currentAreaName = (mAreaDatasMap.get(currentCityName))[newValue];
			
			updateTown();
		
		}else if  (wheel == mTown) {
			currentTownName = (mTownDatasMap.get(currentAreaName))[newValue];
			
		}
		
	}

	/**
	 * Walks the "cates" array, and within each entry its "p" provinces, their "c" cities and the
	 * cities' "q" areas. It fills the name arrays and the name-to-id maps as it goes, and seeds
	 * streetMap with "我不清楚" mapped to "0".
	 */
	private void initDatas() {
		try {
			String[] cities = null;											//市
			String[] areas = null;											//区
			JSONArray jsonArray = mJsonObj.getJSONArray("cates");
			
			provinceMap= new HashMap<String, String>();
			cityMap= new HashMap<String, String>();
			areaMap= new HashMap<String, String>();
			streetMap= new HashMap<String, String>();
			streetMap.put("我不清楚", "0");
			for (int i=0; i<jsonArray.length();i++){
				JSONObject countryJobj = jsonArray.getJSONObject(i);
				JSONArray jsonP = countryJobj.getJSONArray("p");
				// The province array is replaced for each entry of "cates", so the province wheel
				// shows only the provinces of the last entry.
				mProvinceDatas = new String[jsonP.length()];
				for (int j=0; j<jsonP.length(); j++) {
					JSONObject jsonO = jsonP.getJSONObject(j);
					String provinceName = jsonO.getString("name");
					String provinceId = jsonO.getString("id");
					provinceMap.put(provinceName, provinceId);
					mProvinceDatas[j] = provinceName;
					JSONArray jsonC = null;
					try {
						jsonC = jsonO.getJSONArray("c");
					} catch (Exception e) {
						// A province without a "c" array is skipped before it gets any entry in
						// mCitisDatasMap, and updateCities then shows a single empty city for it.
						continue;
					}

					cities = new String[jsonC.length()];
					for (int k=0; k<jsonC.length(); k++)
					{

						JSONObject jsonCity = jsonC.getJSONObject(k);
						String cityName = jsonCity.getString("name");
						String cityId = jsonCity.getString("id");
						cityMap.put(cityName, cityId);
						cities[k] = cityName;
						JSONArray jsonQ = null;
						try {
							jsonQ = jsonCity.getJSONArray("q");
						}catch (Exception e) {
							// A city without a "q" array gets no entry in mAreaDatasMap, and
							// updateAreas then shows a single empty area for it.
							continue;
						}

						areas = new String[jsonQ.length()];
						for (int l=0;l<jsonQ.length();l++)
						{
							JSONObject jsonAreas = jsonQ.getJSONObject(l);
							String areaName = jsonAreas.getString("name");
							String areaId = jsonAreas.getString("id");
							areaMap.put(areaName, areaId);
							areas[l] = areaName; 
						}
						mAreaDatasMap.put(cityName, areas);
					}
					mCitisDatasMap.put(provinceName, cities);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The parsed JSON is no longer needed once the maps are filled.
		mJsonObj = null;
	}
	/**
	 * 从region.js中读取省市区街道信息
	 */
	private void initJsonData() {
		// Reads region.js as GB2312 and joins its lines without separators before parsing; any
		// read or parse error is only printed, and mJsonObj then stays unset.
		try {
			StringBuffer sb = new StringBuffer();
			InputStream is = getAssets().open("region.js");
			BufferedReader br = new BufferedReader(new InputStreamReader(is,"GB2312"));
			String str = "";
			while ((str = br.readLine()) != null) {
				sb.append(str);
			}
			is.close();
			br.close();
			mJsonObj = new JSONObject(sb.toString());
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * TalkingData页面统计开始
	 */
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onPageStart(context, "page_new_address");

	}


	/**
	 * TalkingData页面统计结束
	 */
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPageEnd(context, "page_new_address");
	}


	@Override
	public void onRightClick() {
		// The title bar's right button is the form's submit action.
		commit();
	}


}
