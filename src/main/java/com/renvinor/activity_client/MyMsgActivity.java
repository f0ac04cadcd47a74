/*
 * Shows the current user's profile from the cached USERINFO JSON and lets the user edit nickname,
 * sex and signature through dialogs. The avatar is replaced by picking an image or taking a photo,
 * cropping it, and uploading it. Edited values live only in the TextViews, and Save reads them
 * back. Save also adds the city from the first parsed ContactBean and an avatar URL, then posts
 * everything to the profile-edit endpoint. When a crop completes, the avatar URL is built locally,
 * written to the PicPath cache, and the file is uploaded under the same file name. Save does
 * nothing until showUserInfo has produced at least one entry.
 */
package com.renvinor.activity_client;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.model.ContactBean;
import com.renvinor.myactivity.CropImageActivity;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.DialogFactory;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageCaptureHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;
import com.renvinor.util.OssUploader;
import com.renvinor.util.PrefsHelper;
import com.renvinor.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端个人信息界面
 * 
 */
public class MyMsgActivity extends AbActivity implements View.OnClickListener {
	private TextView nicknameTv;// 昵称
	private TextView phoneTv;// 手机号码
	private TextView sexTv;// 性别
	private CircleImageView headImage;// 个人头像
	private TextView signTv;// 个性签名
	private ImageButton goBack;// 返回按钮
	private TextView titleTv;// 标题
	/**
	 * Only index 0 is used, both for display and for the City sent on save.
	 */
	private List<ContactBean> userInfoList;// 用户信息列表
	private LinearLayout headLayout; // 头像栏布局
	private LinearLayout nicknameLayout; // 昵称栏布局
	private LinearLayout phoneLayout; // 手机号码栏布局
	private LinearLayout sexLayout; // 性别栏布局
	private LinearLayout signLayout; // 个性签名栏布局
	/**
	 * Set from the cropped file only so the new avatar shows at once.
	 */
	private Bitmap headBitmap; // 接受修改之后返回的头像
	// 保存按钮
	private TextView rightTagTv;
	private String updateUserInfoUrl = "https://api.lending.example/KKUser/UserInfoEdit";// 更新个人资料编辑的接口
	private String cropPicPath; // 裁剪图片后的路径
	/**
	 * Also the name of a local in showUserInfo, which shadows this field there and leaves it
	 * untouched.
	 */
	private String picUrl;// 头像路径名
	/**
	 * Non-empty only after a crop finishes in this instance; Save uses it to decide whether to
	 * send picUrl.
	 */
	private String picName;// 图片名字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局内容
		setAbContentView(R.layout.activity_my_msg);
		findViews();
		setListeners();
	}

	/**
	 * 查找需要的控件实例
	 */
	private void findViews() {
		headLayout = (LinearLayout) findViewById(R.id.ll_head_img);
		nicknameLayout = (LinearLayout) findViewById(R.id.ll_nickname);
		phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
		sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
		signLayout = (LinearLayout) findViewById(R.id.ll_sign);
		headImage = (CircleImageView) findViewById(R.id.user_head_portrait);
		nicknameTv = (TextView) findViewById(R.id.tv_nickname);
		phoneTv = (TextView) findViewById(R.id.tv_phone);
		sexTv = (TextView) findViewById(R.id.tv_sex);
		signTv = (TextView) findViewById(R.id.tv_sign);
		goBack = (ImageButton) findViewById(R.id.goback);
		titleTv = (TextView) findViewById(R.id.title);
		rightTagTv = (TextView) findViewById(R.id.right_tag);
	}

	/**
	 * 设置相应的资源和监听器
	 */
	private void setListeners() {
		headLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		signLayout.setOnClickListener(this);
		goBack.setOnClickListener(this);
		titleTv.setText("个人信息");
		rightTagTv.setText("保存");
		// The right-hand title text acts as the Save button.
		rightTagTv.setOnClickListener(this);
		String userInfo = PrefsHelper.getJsonCache(MyMsgActivity.this,
				"USERINFO");
		// Without cached USERINFO (MyFragment's ShopInfo) nothing is shown and userInfoList stays null.
		if (userInfo != null) {
			showUserInfo(userInfo);
		}
	}

	/**
	 * 显示个人信息
	 * 
	 * @param json
	 */
	private void showUserInfo(String json) {
		try {
			JSONObject respObj = new JSONObject(json);
			if (JsonFieldHelper.getBooleanOrFalse(respObj, "IsSuccess")) {
				JSONArray respArray = JsonFieldHelper.getJsonArray(respObj,
						"ObjData");
				// The list is assigned before the loop. A JSONException partway through leaves it
				// holding the entries parsed so far, and Save will still run if that is at least
				// one.
				userInfoList = new ArrayList<ContactBean>();
				// A missing key throws JSONException, and then nothing is displayed.
				for (int i = 0; i < respArray.length(); i++) {
					ContactBean clientUserBean = new ContactBean();
					JSONObject subObj = (JSONObject) respArray.get(i);
					clientUserBean.setCity(subObj.getString("City"));
					clientUserBean.setMobile(subObj.getString("Mobile"));
					clientUserBean.setNickName(subObj.getString("NickName"));
					clientUserBean.setPicPath(subObj.getString("PicPath"));
					clientUserBean.setSex(subObj.getInt("Sex"));
					clientUserBean.setSign(subObj.getString("Sign"));
					userInfoList.add(clientUserBean);
				}
				// Only the first entry is displayed.
				if (!userInfoList.isEmpty()) {
					ContactBean contactBean = userInfoList.get(0);
					nicknameTv.setText(contactBean.getNickName());
					phoneTv.setText(contactBean.getMobile());
					// Sex 1 shows 男 and 0 shows 女; any other value leaves sexTv with its layout
					// text.
					if (contactBean.getSex() == 1) {
						sexTv.setText("男");
					} else if (contactBean.getSex() == 0) {
						sexTv.setText("女");
					}
					String signStr = contactBean.getSign();
					if (AbStrUtil.isEmpty(signStr)) {
						// The placeholder becomes signTv's text, so Save sends it as Sign unless
						// the user edits the signature.
						signStr = "这家伙很懒，什么也没留下.";
					}
					signTv.setText(signStr);
					String picUrl = contactBean.getPicPath();
					ImageLoadHelper.loadImage(headImage, picUrl, this);
				}
			} else {
				AbToastUtil.showToast(MyMsgActivity.this,
						JsonFieldHelper.getStringOrEmpty(respObj, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private AbRequestParams requestParams;// 请求参数

	/**
	 * 设置监听器
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.ll_head_img:
			// 展示弹窗, 从摄像头获取或者从相册获取
			ImageCaptureHelper.initPhotoPopup(MyMsgActivity.this, headLayout);
			break;
		case R.id.ll_nickname:
			// 展示修改昵称的对话框
			AbDialogUtil.showDialog(DialogFactory.createTitleDialog(
					MyMsgActivity.this, "修改昵称", nicknameTv.getText().toString(),
					nicknameTv));
			break;
		case R.id.ll_sex:
			// 修改性别
			int currentSex = "女".equals(sexTv.getText().toString().trim()) ? 0
					: 1;
			AbDialogUtil.showDialog(DialogFactory.createSexDialog(
					MyMsgActivity.this, sexTv, currentSex, "男", "女"));
			break;
		case R.id.ll_sign:
			// 对话框修改签名
			AbDialogUtil.showDialog(DialogFactory.createTitleDialog(
					MyMsgActivity.this, "修改签名", signTv.getText().toString(),
					signTv));
			break;
		case R.id.right_tag:
			// 点击保存按钮
			if (userInfoList == null || userInfoList.isEmpty()) {
				break;
			}
			requestParams = CommonUtil.buildUserParams(MyMsgActivity.this);
			// Email, Province, Age, Address and Birthday are sent as empty strings on every save.
			requestParams.put("NickName", nicknameTv.getText().toString().trim());
			requestParams.put("Email", "");
			requestParams.put("Sign", signTv.getText().toString().trim());
			// A fresh crop in this instance sends picUrl. Otherwise the cached PicPath is sent,
			// which the crop step also writes, so after a crop both branches give the same URL.
			if (!TextUtils.isEmpty(picName)) {
				requestParams.put("PicPath", picUrl);
			} else {
				String cache = PrefsHelper.getJsonCache(MyMsgActivity.this,
						"PicPath");
				requestParams.put("PicPath", cache);
			}
			requestParams.put("Province", "");
			requestParams.put("City", userInfoList.get(0).getCity());
			requestParams.put("Age", "");
			requestParams.put("Address", "");
			if ("女".equals(sexTv.getText().toString().trim())) {
				requestParams.put("Sex", 0);
			} else {
				requestParams.put("Sex", 1);
			}
			requestParams.put("Birthday", "");
			postUserInfo(requestParams, updateUserInfoUrl);
			break;
		}
	}

	/**
	 * 用户点击保存按钮，关于个人信息页面的请求
	 * 
	 * @param requestUrl
	 * @param requestParams
	 */
	private void postUserInfo(AbRequestParams requestParams, String requestUrl) {
		HttpHelper.sendRequest(MyMsgActivity.this, requestUrl, requestParams,
				new MyMsgCallback(this));
	}

	/**
	 * 点击保存后，对个人信息返回结果的处理
	 * 
	 * @param json
	 */
	protected void onUpdateUserInfoResult(String json) {
		try {
			JSONObject resObj = new JSONObject(json);
			if (JsonFieldHelper.getBooleanOrFalse(resObj, "IsSuccess")) {
				AbToastUtil.showToast(MyMsgActivity.this, "修改成功");
			} else {
				AbToastUtil.showToast(MyMsgActivity.this,
						JsonFieldHelper.getStringOrEmpty(resObj, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改头像后的扩展方法
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This switch uses requestCode to decide which step of the avatar flow just returned.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Gallery (REQUEST_ALBUM) and camera (REQUEST_CAMERA) both pass a path to CropImageActivity with 3022, and
		// 3022 sets the new avatar.
		case ImageCaptureHelper.REQUEST_ALBUM:// 相册处理结果
			// The gallery branch does not check resultCode; it ends only when no data came back.
			if (data == null) {
				break;
			}
			Uri originalImageUri = data.getData();
			if (originalImageUri != null) {
				LogUtil.info(originalImageUri.toString());
				String path;
				// 区分 content 形式与文件形式的地址
				if (data.getData().toString().substring(0, 7).equals("content")) {
					path = ImageCaptureHelper.FilePathUtils.getPathFromUri(originalImageUri);
				} else {
					path = originalImageUri.toString().substring(7);
				}
				// An empty path shows a toast and skips cropping.
				if (!AbStrUtil.isEmpty(path)) {
					Intent intent = new Intent(MyMsgActivity.this,
							CropImageActivity.class);
					intent.putExtra("PATH", path);
					startActivityForResult(intent, 3022);
				} else {
					AbToastUtil.showToast(MyMsgActivity.this, "未在存储卡中找到这个文件");
				}
			}
			break;
		case 3022:// 裁剪后处理结果
			if (data == null) {
				break;
			}
			// The cropper returns the cropped file's path in the PATH extra; an empty path changes
			// nothing.
			cropPicPath = data.getStringExtra("PATH");
			if (!AbStrUtil.isEmpty(cropPicPath)) {
				LogUtil.info("裁剪后的图片路径" + cropPicPath);
				headBitmap = AbFileUtil.getBitmapFromSD(
						new File(cropPicPath), 0, 0, 0);
				LogUtil.info(headBitmap.getByteCount() + "cut");
				headImage.setImageBitmap(headBitmap);
				// 得到用户编辑完成的图片并上传至服务器
				picName = CommonUtil.getTimeStamp();
				String fileName = picName + ".jpg";
				picUrl = "https://pics.lending.example/android/"
						+ CommonUtil.getUserId(this) + "/" + fileName;
				// Caching the URL here lets Save's fallback branch send it even when picName is
				// not set.
				PrefsHelper.putJsonCache(MyMsgActivity.this, "PicPath", picUrl);
				OssUploader.uploadFile(this, fileName, cropPicPath);
			}
			break;
		case ImageCaptureHelper.REQUEST_CAMERA:// 拍照后处理结果
			// A capture is cropped only when the result is RESULT_OK and the helper's static
			// cameraFile is set.
			if (resultCode != RESULT_OK || ImageCaptureHelper.FilePathUtils.cameraFile == null) {
				break;
			}
			String cameraCutPath = ImageCaptureHelper.FilePathUtils.cameraFile
					.getPath();
			Intent intent = new Intent(MyMsgActivity.this,
					CropImageActivity.class);
			intent.putExtra("PATH", cameraCutPath);
			startActivityForResult(intent, 3022);
			break;
		default:
			break;
		}
	}

	/**
	 * 监听手机返回按钮，当按下的时候，结束这个Activity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity with the exit animation and consumes the key, so super does
		// not handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
