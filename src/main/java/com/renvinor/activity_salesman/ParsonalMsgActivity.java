/*
 * Edits the signed-in user's profile. On open it shows any profile cached under USERINFO, then
 * requests fresh data. Both replies pass through handleResponse, which branches on the url:
 * infoUrl fills the views and userInfos, and updateUrl confirms a save. Row taps open dialogs
 * bound to the matching text views. The avatar row starts a camera or album pick, which goes
 * through CropImageActivity (request 3022) and then OssUploader. The save button builds the update
 * params from the on-screen values, and a successful save returns result 100 and finishes.
 */
package com.renvinor.activity_salesman;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.dict.BorrowerGrade;
import com.renvinor.dict.LoanType;
import com.renvinor.model2.ShopOwner;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人信息
 */
public class ParsonalMsgActivity extends AbActivity implements
		View.OnClickListener {
	private LinearLayout phoneLayout, nicknameLayout;
	private LinearLayout headLayout;
	private LinearLayout sexLayout;
	private LinearLayout signLayout;
	private LinearLayout schoolLayout, tagLayout, authLayout;

	private ImageView avatarView;
	private TextView nicknameView;
	private TextView phoneView;
	private TextView sexView;
	private TextView signView;
	
	private TextView authView;

	private ImageButton backButton;
	private TextView titleView, saveButton;
	 
	// 头像
	private String picName;
	// 修改用户资料后的url
	private String updateUrl = "https://api.loanapp.example/KKUser/UserInfoEdit";
	String infoUrl = "https://api.loanapp.example/KKUser/UserInfo";

	/**
	 * Holds the last cropped image decoded from storage, shown in avatarView.
	 */
	private Bitmap avatarBitmap;

	/**
	 * picUrl and picName are set together only after a crop; save checks picName to decide whether
	 * to send picUrl or the cached PicPath.
	 */
	private String picUrl;
	/**
	 * The save branch reuses this field, while the load request in setListeners uses a local
	 * variable of the same name.
	 */
	private AbRequestParams params;
	private String cropPath;
	private EditText functionEdit;

	private TextView tagOneView, tagTwoView;

	/**
	 * Null until an info reply succeeds, and replaced by a new list on each reply. The save button
	 * uses its first entry's City, so it does nothing before data has loaded.
	 */
	private List<ShopOwner> userInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_parsonal_msg);
		initViews();
		setListeners();
	}

	private void initViews() {
		// Keeps the soft keyboard hidden on entry, even though functionEdit is on screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		headLayout = (LinearLayout) findViewById(R.id.ll_head_img);
		nicknameLayout = (LinearLayout) findViewById(R.id.ll_nickname);
		phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
		sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
		signLayout = (LinearLayout) findViewById(R.id.ll_sign);

		avatarView = (ImageView) findViewById(R.id.user_head_portrait);

		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		sexView = (TextView) findViewById(R.id.tv_sex);
		signView = (TextView) findViewById(R.id.tv_sign);

		backButton = (ImageButton) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		saveButton = (TextView) findViewById(R.id.right_tag);
		functionEdit = (EditText) findViewById(R.id.et_function);

		schoolLayout = (LinearLayout) findViewById(R.id.ll_school);
		tagLayout = (LinearLayout) findViewById(R.id.ll_tag);
		authLayout = (LinearLayout) findViewById(R.id.ll_auth);

		tagOneView = (TextView) findViewById(R.id.tag_1);
		tagTwoView = (TextView) findViewById(R.id.tag_2);
		
		authView = (TextView) findViewById(R.id.tv_auth);
	}

	private void setListeners() {
		avatarView.setFocusable(true);
		headLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		signLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
		authLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		functionEdit.setClickable(false);
		titleView.setText("个人信息");
		saveButton.setText("保存");

		// Cache first, then network: cached data is shown at once, and the request is sent
		// regardless, so the server reply overwrites the views when it arrives.
		String json = PrefsHelper.getJsonCache(this,
				"USERINFO");
		if (json != null) {
			handleResponse(json, infoUrl);
		}
			AbRequestParams params = CommonUtil.buildUserParams(this);
			sendRequest(params, infoUrl);
	}

	protected void handleResponse(String response, String url) {
		// Branches by exact string equality against the two url fields, so url must be non-null;
		// any other url is ignored.
		if (url.equals(infoUrl)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(
						jsonObject, "IsSuccess");
				if (isSuccess) {
					JSONArray jsonArray = JsonFieldHelper.getJsonArray(
							jsonObject, "ObjData");
					// A new list per reply keeps the cached and fresh responses from piling up. A
					// JSONException partway through the loop leaves the entries parsed so far in
					// the list.
					userInfos = new ArrayList<ShopOwner>();
					for (int i = 0; i < jsonArray.length(); i++) {
						ShopOwner user = new ShopOwner();
						JSONObject data = (JSONObject) jsonArray.get(i);
						user.setNickName(data.getString("NickName"));
						user.setMobile(data.getString("Mobile"));
						user.setSex(data.getInt("Sex"));
						user.setSign(data.getString("Sign"));
						user.setCity(data.getString("City"));
						user.setPicPath(data.getString("PicPath"));
						user.setRemark(data.getString("Remark"));
						user.setUniqueTagId(data.getString("unique"));
						user.setProfessionTagId(data.getString("profession"));
						user.setIsV(data.getInt("IsV"));

						userInfos.add(user);
					}
					if(!userInfos.isEmpty()){
						ShopOwner user = userInfos.get(0);
						ImageLoadHelper.loadImage(avatarView ,user.getPicPath(),this);
						nicknameView.setText(user.getNickName());
						// Every load rewrites the NickName cache entry, the same key a successful
						// save updates.
						PrefsHelper.putJsonCache(this ,"NickName" ,user.getNickName());
						phoneView.setText(user.getMobile());
						// Only codes 1 and 0 are mapped; any other value leaves sexView's previous
						// text in place.
						if(user.getSex() == 1){
							sexView.setText("男");
						}else if(user.getSex() == 0){
							sexView.setText("女");
						}
						
						// Status 1 and 2 get labels; any other value leaves authView as it was.
						int authStatus = user.getAuthStatus();
						if(authStatus == 1){
							authView.setText("审核中");
						}else if(authStatus == 2){
							authView.setText("已认证");
						}
						String sign = user.getSign();
						// An empty signature becomes placeholder text in signView. Save reads
						// signView, so this text is sent as Sign unless it is edited.
						sign = AbStrUtil.isEmpty(sign) ? "这家伙很懒，什么也没留下." : sign;
						signView.setText(sign);
						ImageLoadHelper.loadImage(avatarView ,user.getPicPath(),this);
						String remark = user.getRemark();
						// An empty remark goes in as a hint rather than text, so saving sends an
						// empty Remark instead of the placeholder.
						if(AbStrUtil.isEmpty(remark)){
							functionEdit.setHint("这家伙很懒，什么也没留下.");
						}else{
							functionEdit.setText(remark);
						}
						String tag1 = user.getUniqueTagId().trim();
						String tag2 = user.getProfessionTagId().trim();
						// The tag row is hidden only when both trimmed ids are empty.
						if(TextUtils.isEmpty(tag1) && TextUtils.isEmpty(tag2)){
							tagLayout.setVisibility(View.GONE);
						}else{
							// 取标签编码的最后一位换成文字
							String gradeText = BorrowerGrade.labelFromCode(tag1.isEmpty() ? -1 : Character.digit(tag1.charAt(tag1.length()-1), 10));
							// Only the last character of each tag id is used. For example, "12"
							// gives 2. An empty id gives -1, and a non-digit last character also
							// gives -1 from Character.digit; that code is then passed to
							// labelFromCode.
							String loanTypeText = LoanType.labelFromCode(tag2.isEmpty() ? -1 : Character.digit(tag2.charAt(tag2.length()-1), 10));
							tagOneView.setText(gradeText);
							tagTwoView.setText(loanTypeText);
						}

					}
				} else {
					AbToastUtil.showToast(this,
							JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.equals(updateUrl)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(
						jsonObject, "IsSuccess");
				// Caches the nickname as currently shown rather than as sent, then returns result
				// 100 with an empty intent and closes.
				if (isSuccess) {
					PrefsHelper.putJsonCache(this,
							"NickName", nicknameView.getText()
									.toString().trim());
					AbToastUtil.showToast(ParsonalMsgActivity.this, "修改成功");
					Intent intent = new Intent();
					setResult(100, intent);
					finish();
					overridePendingTransition(0, R.anim.out_lift);

				} else {
					AbToastUtil.showToast(ParsonalMsgActivity.this,
							JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onClick(View v) {
		// A fresh intent is built for every click, but only the auth row uses it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		// 点击头像布局
		case R.id.ll_head_img:
			// The popup is anchored on the head row, and the chosen source returns through
			// onActivityResult as REQUEST_CAMERA or REQUEST_ALBUM.
			ImageCaptureHelper.initPhotoPopup(this,headLayout);
			break;
		// 昵称
		case R.id.ll_nickname:
			String nickname = nicknameView.getText().toString();
			// Each dialog receives the view it edits, and save later reads the values from those
			// views, not from userInfos.
			View nicknameDialog = DialogFactory.createTitleDialog(this, "修改昵称",nickname, nicknameView);
			AbDialogUtil.showDialog(nicknameDialog);
			break;

		// 性别
		case R.id.ll_sex:
			// The dialog preselects 0 only when the view shows "女"; any other text, including
			// empty, preselects 1.
			int sexChecked = 1;
			String sex = sexView.getText().toString().trim();
			if ("女".equals(sex)) {
				sexChecked = 0;
			}
			View sexDialog = DialogFactory.createSexDialog(this,
					sexView, sexChecked, "男", "女");
			AbDialogUtil.showDialog(sexDialog);
			break;
		// 签名
		case R.id.ll_sign:
			String sign = signView.getText().toString();
			View signDialog = DialogFactory.createHintDialog(this, "修改签名", sign, signView);
			AbDialogUtil.showDialog(signDialog);
			break;
		//认证
		case R.id.ll_auth:
			intent.setClass(this, AuthActivity.class);
			// Request code 77 comes back to onActivityResult, where result code 77 marks the auth
			// view as pending.
			startActivityForResult(intent,77);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		// 保存修改的信息
		case R.id.right_tag:
			// Saves only over the loaded info: its fields and City come from it.
			if (userInfos == null || userInfos.isEmpty()) {
				break;
			}
			params = CommonUtil.buildUserParams(this);
			params.put("NickName", nicknameView.getText().toString().trim());
			params.put("Email", "");
			params.put("Sign", signView.getText().toString().trim());
			// A picture cropped in this session sends its new upload address; otherwise the last
			// address cached under PicPath is sent.
			if (!TextUtils.isEmpty(picName)) {
				params.put("PicPath", picUrl);
			} else {
				params.put("PicPath", PrefsHelper.getJsonCache(this, "PicPath"));
			}
			params.put("Province", "");
			params.put("City", userInfos.get(0).getCity());
			params.put("Age", "");
			params.put("Address", "");
			params.put("Remark", functionEdit.getText().toString().trim());
			// Uses the same text-to-code rule as the sex dialog: "女" maps to 0 and anything else
			// maps to 1.
			if ("女".equals(sexView.getText().toString().trim())) {
				params.put("Sex", 0);
			} else {
				params.put("Sex", 1);
			}
			params.put("Birthday", "");
			sendRequest(params, updateUrl);
			break;
		default:
			break;
		}

	}

	private void sendRequest(  final AbRequestParams params,final String url) {
		// The handler is built with this activity and the url, the same url that handleResponse
		// branches on.
		HttpHelper.sendRequest(this, url, params,new ParsonalMsgResponseHandler(this,url));
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.info("requestCode = " + requestCode);
		switch (requestCode) {
		
		case 77:
			// Only result code 77 from the auth screen sets the pending label; any other result
			// leaves it unchanged.
			if (resultCode == 77) {
				authView.setText("审核中");
			}
			break;

		case ImageCaptureHelper.REQUEST_CAMERA:// 拍照取图

			LogUtil.info("2");
			// A cancelled capture or a missing camera Uri stops here. Otherwise the file path goes
			// to the crop screen under PATH with request 3022, the same route the album pick
			// takes.
			if (resultCode != RESULT_OK || ImageCaptureHelper.FilePathUtils.cameraUri == null) {
				break;
			}

			String path = ImageCaptureHelper.FilePathUtils.cameraUri.getPath();

			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("PATH", path);
			startActivityForResult(intent, 3022);

			break;

		case ImageCaptureHelper.REQUEST_ALBUM: {// 选取图片

			LogUtil.info("1");

			if (data != null && data.getData() != null) {
				Uri originalUri = data.getData();
				String filePath;

				if (data.getData().toString().substring(0, 7)
						.equals("content")) {
					filePath = ImageCaptureHelper.FilePathUtils.getPathFromUri(originalUri);
				} else {
					filePath = originalUri.toString().substring(7);
				}

				// A path that cannot be resolved shows a toast and starts no crop.
				if (!AbStrUtil.isEmpty(filePath)) {
					// 将图片的路径path	传入CropImageActivity
					Intent cropIntent = new Intent(this, CropImageActivity.class);
					cropIntent.putExtra("PATH", filePath);
					startActivityForResult(cropIntent, 3022);
				} else {
					// 未在存储卡中找到这个文件

					AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
				}
			}
		}
			break;
		case 3022: { // 剪切后返回图片
			LogUtil.info("3");
			// data is null when the crop screen returns without an intent, and cropPath then stays
			// empty so nothing changes.
			cropPath = data == null ? null : data.getStringExtra("PATH");
			if (!AbStrUtil.isEmpty(cropPath)) {
				LogUtil.info("裁剪后的图片路径" + cropPath);

				avatarBitmap = AbFileUtil.getBitmapFromSD(new File(cropPath),
						0, 0, 0);

				LogUtil.info(avatarBitmap.getByteCount() + "cut");
				avatarView.setImageBitmap(avatarBitmap);

				// OSS上传图片 获得图片外网访问路径
				picName = CommonUtil.getTimeStamp();
				String picFullName = picName
						+ ".jpg";
				picUrl = "https://pics.loanapp.example/android/"
						+ CommonUtil.getUserId(this) + "/"
						+ picFullName;
				// 先保存在本地
				PrefsHelper.putJsonCache(this,
						"PicPath", picUrl);

				// The address is cached before the upload is started, so later saves fall back to
				// it even after picName is lost.
				OssUploader.uploadFile(this,picFullName, cropPath);

				
			}

			break;
		}

		}

	}

	// 按返回键关闭当前页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key mirrors the goback button: finish with the same exit animation, while other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
