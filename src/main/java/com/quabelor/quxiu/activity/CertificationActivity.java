/*
 * Drives the identity verification screen: on creation it asks the server for the user's existing
 * record, and then lets the user pick front and back ID card photos and submit them with a name
 * and ID number. The photos come through a bottom popup that starts either the camera (request
 * code 1) or an image picker (request code 2), and the isFront flag, set by the card area the user
 * tapped, decides which side the result fills. On submit, onClick validates the name, the number
 * and both images, then calls addNewData when isFirstAdd is -1 or editData for any other value.
 * Apart from idCode, this class reads but never assigns isFirstAdd, id_card_no_str, isPost,
 * Positive_img and Opposite_img; they are public and take their values from other code.
 */
package com.quabelor.quxiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

import unnamed.ApiConfig;
import unnamed.BitmapUtil;
import unnamed.CameraCaptureListener;
import unnamed.CertificationInfoCallback;
import unnamed.CertificationResubmitCallback;
import unnamed.CertificationSubmitCallback;
import unnamed.CropImageUtil;
import unnamed.FromImageClickListener;
import unnamed.HttpUtil;
import unnamed.IdCardFocusListener;
import unnamed.IdCardUtil;
import unnamed.NetworkUtil;
import unnamed.PhotoPopCloseListener;
import unnamed.PhotoPopDismissListener;
import unnamed.RequestParams;
import unnamed.SignUtil;
import unnamed.StorageUtil;

/**身份认证*/
public class CertificationActivity extends BaseFragmentActivity {
	
	/** 状态view */
	public LinearLayout statusLayout;
	/** 状态view */
	public TextView statusView;

	/** 上传正面图片 */
	public TextView frontText;
	/** 上传背面图片 */
	public TextView backText;  
	/** 上传正面图片  */
	public ImageView frontView;
	/** 上传背面图片  */
	public ImageView backView;

	/** 姓名  */
	public EditText nameView;
	/** 身份证  */
	public EditText idView;
	
	/** 是否是第一次添加 */
	public int isFirstAdd;
	
	/** 当前请求返回的身份证号码(已隐藏部分号码) */
	public String id_card_no_str;
	
	/** 背面照 */
	public String Opposite_img;
	/** 正面照 */
	public String Positive_img;

	/** 当前操作的是否为正面照 */
	private boolean isFront = true; 
	
	/** 选择照片弹窗*/ 
	public PopupWindow photoPop;
	
	/** 是否是提交状态（正面照和背面照是否为缓存的数据）*/
	public boolean isPost = false;
	
	/** 身份证*/
	public String idCode;
	
	/** 完整号码或编辑后的全新号码 */
	private String finalUpID;
	
	/** 正面图片bitmap */
	public Bitmap frontBitmap;
	/** 反面图片bitmap */
	public Bitmap backBitmap;
	
	/** 正面页面上传图片 */
	private File frontFile;
	/** 反面页面上传图片*/
	private File backFile;

	/** 当前activity对象*/
	public Activity activity;

	/**
	 * Content view of photoPop; it is inflated once in initPhotoPop and set again each time the
	 * popup is shown.
	 */
	private View viewToLoad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certication);
		activity = this;
		// initView runs first so that the popup and the view fields exist before any request goes
		// out.
		initView();
		initData();
	}
	
	private void initView() {
		initPhotoPop();
		statusLayout = (LinearLayout) findViewById(R.id.status_layout);
		statusView = (TextView) findViewById(R.id.status);
		frontText = (TextView) findViewById(R.id.result_front);
		backText = (TextView) findViewById(R.id.result_back);
		frontView = (ImageView) findViewById(R.id.img_front);
		backView = (ImageView) findViewById(R.id.img_back);
		nameView = (EditText) findViewById(R.id.name);
		idView = (EditText) findViewById(R.id.my_id);
		findViewById(R.id.front_layout).setOnClickListener(this);
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);
		
		idView.setOnFocusChangeListener(new IdCardFocusListener(this));
	}
	
	private void initData() {
		if (NetworkUtil.isNetworkAvailable(CertificationActivity.this)) {
			showLoading(true);
			if (BaseApplication.getUser() != null) {
				RequestParams params = new RequestParams();
				// The timestamp is in whole seconds, and the same string goes into both params and
				// signParams, so the signature covers the exact value the server receives.
				String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				params.setParam("v", BaseApplication.deviceId);
				params.setParam("accessToken", BaseApplication.getUser().getAccessToken());
				params.setParam("ver", "1.0");
				params.setParam("app", "android");
				params.setParam("timestamp", timestamp);
				// signParams repeats the request fields without the device id "v", and is signed
				// on its own; the resulting signature is added to params as api_sign.
				RequestParams signParams = new RequestParams();
				signParams.addParam("accessToken", BaseApplication.getUser().getAccessToken());
				signParams.addParam("ver", "1.0");
				signParams.addParam("app", "android");
				signParams.addParam("timestamp", timestamp);
				params.setParam("api_sign", SignUtil.sign(signParams.params));
				HttpUtil.send(HttpRequest.HttpMethod.POST, ApiConfig.checkRealNameUrl,
						params, new CertificationInfoCallback(CertificationActivity.this),true);
			}
		} else {
			UIUtil.showToast(CertificationActivity.this, "无网络状态，请检查网络");
		}
	}
	
	/**
	 * 添加新数据
	 */
	private void addNewData() {
		if (NetworkUtil.isNetworkAvailable(CertificationActivity.this)) {
			showLoading(false);
			if (BaseApplication.getUser() != null) {
				RequestParams params = new RequestParams();
				String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				// Only a side that has a file, picked in this session or saved in onClick, is
				// attached; a side without one is left out of the upload.
				if (frontFile != null) {
					params.addFile("Positive_img", frontFile);
				}
				if (backFile != null) {
					params.addFile("Opposite_img", backFile);
				}
				params.setParam("v", BaseApplication.deviceId);
				params.setParam("username", nameView.getText().toString());
				params.setParam("cardid", idView.getText().toString());
				params.setParam("accessToken", BaseApplication.getUser().getAccessToken());
				params.setParam("ver", "1.0");
				params.setParam("app", "android");
				params.setParam("timestamp", timestamp);
				// The signature covers the name, the ID number and the common fields, but neither
				// the device id nor the image files.
				RequestParams signParams = new RequestParams();
				signParams.addParam("username", nameView.getText().toString());
				signParams.addParam("cardid", idView.getText().toString());
				signParams.addParam("accessToken", BaseApplication.getUser().getAccessToken());
				signParams.addParam("ver", "1.0");
				signParams.addParam("app", "android");
				signParams.addParam("timestamp", timestamp);
				params.setParam("api_sign", SignUtil.sign(signParams.params));
				HttpUtil.send(HttpRequest.HttpMethod.POST, ApiConfig.addRealNameAltUrl,
						params, new CertificationSubmitCallback(CertificationActivity.this),true);
			}
		} else {
			UIUtil.showToast(CertificationActivity.this, "无网络状态，请检查网络");
		}
	}
	
	/**
	 * 重新提交
	 */
	private void editData() {
		if (NetworkUtil.isNetworkAvailable(CertificationActivity.this)) {
			showLoading(false);
			if (BaseApplication.getUser() != null) {
				RequestParams params = new RequestParams();
				RequestParams signParams = new RequestParams();
				
				String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				if (frontFile != null) {
					params.addFile("Positive_img", frontFile);
				}
				if (backFile != null) {
					params.addFile("Opposite_img", backFile);
				}
				params.setParam("v", BaseApplication.deviceId);
				params.setParam("username", nameView.getText().toString());
				// If the text still equals id_card_no_str, the number the server returned, it was
				// not edited: cardid is left out of both the request and the signature, and
				// finalUpID takes idCode. An unchanged masked number therefore sends no cardid,
				// while a newly typed number is both sent and signed. id1 must be non-null for
				// this comparison.
				if(isSameID(id_card_no_str,idView.getText().toString())) {
					finalUpID = idCode;
				} else {
					finalUpID = idView.getText().toString();
					params.setParam("cardid", finalUpID);
					signParams.addParam("cardid", finalUpID);
				}
				params.setParam("accessToken", BaseApplication.getUser().getAccessToken());
				params.setParam("ver", "1.0");
				params.setParam("app", "android");
				params.setParam("timestamp", timestamp);
				signParams.addParam("username", nameView.getText().toString());
				signParams.addParam("accessToken", BaseApplication.getUser().getAccessToken());
				signParams.addParam("ver", "1.0");
				signParams.addParam("app", "android");
				signParams.addParam("timestamp", timestamp);
				params.setParam("api_sign", SignUtil.sign(signParams.params));
				HttpUtil.send(HttpRequest.HttpMethod.POST, ApiConfig.editRealNameUrl,
						params, new CertificationResubmitCallback(CertificationActivity.this),true);
			}
		} else {
			UIUtil.showToast(CertificationActivity.this, "无网络状态，请检查网络");
		}
	}
	
	private void initPhotoPop() {
		// This guard builds the popup and its listeners only once for each activity.
		if (photoPop == null) {
			photoPop = new PopupWindow(context);
			photoPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			photoPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			photoPop.setBackgroundDrawable(new BitmapDrawable());
			viewToLoad = LayoutInflater.from(context).inflate(R.layout.pop_photo, null);
			((TextView) viewToLoad.findViewById(R.id.take_photo)).setOnClickListener(new CameraCaptureListener(CertificationActivity.this));
			((TextView) viewToLoad.findViewById(R.id.from_image)).setOnClickListener(new FromImageClickListener(CertificationActivity.this));
			((TextView) viewToLoad.findViewById(R.id.cancle)).setOnClickListener(new PhotoPopCloseListener(CertificationActivity.this));
			
			// Clicks on the popup's root view go to PhotoPopDismissListener, which is a separate
			// listener from the one on the cancel button.
			viewToLoad.setOnClickListener(new PhotoPopDismissListener(CertificationActivity.this));
			
			photoPop.setContentView(viewToLoad);
		}
		 
	}
	
	/**
	 * 显示弹窗
	 */
	public void showPhotoPopWindow() {
		// Relies on initPhotoPop, called from initView, having set photoPop and viewToLoad. The
		// slide-up animation restarts on photo_layout every time the popup opens.
		photoPop.setContentView(viewToLoad);
		viewToLoad.findViewById(R.id.photo_layout).startAnimation(
				AnimationUtils.loadAnimation(context, R.anim.slide_up_dialog));
		
		photoPop.showAtLocation(viewToLoad, Gravity.BOTTOM, 0, 0);
		photoPop.update();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1: 拍照, 2: 从相册选择
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The file field is assigned even when decoding fails; only the swap from the prompt
			// text to the preview image waits for a non-null bitmap.
			if (isFront) {
				frontFile = CropImageUtil.getCropTempFile();
				frontBitmap = BitmapUtil.decodeSampledBitmap(frontFile, 71, 53);
				if (null != frontBitmap) {
					frontView.setVisibility(View.VISIBLE);
					frontText.setVisibility(View.GONE);
					frontView.setImageBitmap(frontBitmap);
				}
			} else {
				backFile = CropImageUtil.getCropTempFile();
				backBitmap = BitmapUtil.decodeSampledBitmap(backFile, 71, 53);
				if (null != backBitmap) {
					backView.setVisibility(View.VISIBLE);
					backText.setVisibility(View.GONE);
					backView.setImageBitmap(backBitmap);
				}
			}
		} else if (requestCode == 2) {  
			// A null Intent leaves both sides unchanged; otherwise the picked content is copied
			// into a local upload file, so it can be attached the same way as a camera crop.
			if (data != null) 
			{
				if (isFront) {
					// Uses the same directory and file name as saveBitmap in onClick, which saves
					// only when no file was chosen, so this copy is kept.
					frontFile = StorageUtil.copyUriToFile(data.getData(),CropImageUtil.getUploadPath( "/sdcard/quxiu/upload/"), "front.jpg", CertificationActivity.this);
					frontBitmap = BitmapUtil.decodeSampledBitmap(frontFile, 71, 53);
					if (null != frontBitmap) {
						frontView.setVisibility(View.VISIBLE);
						frontText.setVisibility(View.GONE);
						frontView.setImageBitmap(frontBitmap);
					}
				} else {
					backFile = StorageUtil.copyUriToFile(data.getData(),CropImageUtil.getUploadPath( "/sdcard/quxiu/upload/"), "back.jpg", CertificationActivity.this);
					backBitmap = BitmapUtil.decodeSampledBitmap(backFile, 71, 53);
					if (null != backBitmap) {
						backView.setVisibility(View.VISIBLE);
						backText.setVisibility(View.GONE);
						backView.setImageBitmap(backBitmap);
					}
				}
			}
		}	
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.front_layout:
			isFront = true;
			showPhotoPopWindow();
			break;
		case R.id.back_layout:
			isFront = false;
			showPhotoPopWindow();
			break;
		case R.id.commit:
			if (TextUtils.isEmpty(nameView.getText())) {
				UIUtil.showToast(context, "请输入姓名！");
				return;
			}
			if (TextUtils.isEmpty(idView.getText())) {
				UIUtil.showToast(context, "请输入身份证号码！");
				return;
			}
			// Text containing "*" is the masked number, so idCode keeps whatever value it already
			// held; any other text replaces idCode. The validation below checks idCode, not the
			// raw text.
			if (!idView.getText().toString().contains("*")) {
				idCode = idView.getText().toString();
			} 
			if (!IdCardUtil.isValid(idCode)) {
				UIUtil.showToast(context, "请输入正确的身份证号码！");
				return;
			}
			
			// Outside the isPost state, passing requires both frontBitmap and Positive_img to be
			// non-null. In the isPost state with no newly chosen file, the preview bitmap is saved as the upload file.
			if (Positive_img == null && frontFile == null && !isPost) {
				UIUtil.showToast(context, "请选择身份证正面图片！");
				return;
			} 	
			else if(isPost && frontBitmap != null) {
				if (frontFile == null) {
					frontFile = BitmapUtil.saveBitmap(frontBitmap, "/sdcard/quxiu/upload/", "front.jpg");
				}
			}
			else if(frontBitmap == null || Positive_img == null){
				UIUtil.showToast(context, "请选择身份证正面图片！");
				return;
			}
			
			// Applies the same three-way check as the front side, using backFile, backBitmap and
			// Opposite_img.
			if (Opposite_img == null && backFile == null && !isPost) {
				UIUtil.showToast(context, "请选择身份证背面图片！");
				return;
			} 
			else if(isPost && backBitmap != null) {
				if (backFile == null) {
					backFile = BitmapUtil.saveBitmap(backBitmap, "/sdcard/quxiu/upload/", "back.jpg");
				}
			}
			else if(backBitmap == null || Opposite_img == null) {
				UIUtil.showToast(context, "请选择身份证背面图片！");
				return;
			}
			
			// The default value 0 of isFirstAdd, like every value other than -1, goes to editData.
			switch (isFirstAdd) {
			case -1:
				addNewData();
				break;
			default:
				editData();
				break;
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 是否是相同的身份证号
	 * 
	 * @param id1 请求返回的身份证号码
	 * @param id2 输入框中的身份证号码
	 * @return 是否相同
	 */
	private boolean isSameID(String id1, String id2) {
		if (id1.equals(id2)) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press closes an open photo popup and consumes the event; otherwise the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (photoPop.isShowing()) {
				photoPop.dismiss();
				return true;
			} 
		}
		return super.onKeyDown(keyCode, event);
	}

}
