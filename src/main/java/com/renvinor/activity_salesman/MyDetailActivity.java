/*
 * Shows the user's profile page: a header with avatar, nickname, sex icon and signature, plus rows
 * that open related screens. onCreate finds the views first and then runs initData, which fills
 * the header through loadUserInfo from a JSON string cached under the key "NEWSTORE"; nothing is
 * fetched when the screen opens. Coming back from the personal-message screen with result data
 * sends a fresh user-info request through request and MyDetailCallback. The back button and every
 * row go through the one onClick switch, and the back key behaves like the back button.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.e.a.PageStatistics;
import com.renvinor.MyApplication;
import com.renvinor.R;
import com.renvinor.activity_salesman_my.AboutActivity;
import com.renvinor.activity_salesman_my.CollectionActivity;
import com.renvinor.activity_salesman_my.LookMeActivity;
import com.renvinor.activity_salesman_my.MyAccountActivity;
import com.renvinor.activity_salesman_my.SettingActivity;
import com.renvinor.activity_salesman_my.VIPActivity;
import com.renvinor.model2.ShopOwner;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.PrefsHelper;
import com.renvinor.view.ConfirmDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的详情
 */
public class MyDetailActivity extends AbActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;
	private RelativeLayout vipLayout, lookLayout, accountLayout, msgLayout,
	collectionLayout, settingLayout, aboutLayout;

	private TextView vipTextView, lookTextView;

	private ImageView headImageView, sexImageView;
	private TextView nameTextView, signTextView;

	/**
	 * Set to this in initViews. loadUserInfo and the dialog and toast calls use it, so it is null
	 * until initViews has run.
	 */
	private AbActivity activity;

	/**
	 * Endpoint used only by onActivityResult to fetch the user's data again.
	 */
	private String userInfoUrl = "https://api.example/KKUser/UserInfo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_my_detail);
		// initViews must come first because initData attaches listeners to the views it finds and
		// may call loadUserInfo, which writes into them.
		initViews();
		initData();
	}

	private void initViews() {
		activity = this;
		backButton = (ImageButton) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		vipLayout = (RelativeLayout) findViewById(R.id.rl_vip);
		lookLayout = (RelativeLayout) findViewById(R.id.rl_look);
		msgLayout = (RelativeLayout) findViewById(R.id.rl_msg);
		accountLayout = (RelativeLayout) findViewById(R.id.rl_account);
		collectionLayout = (RelativeLayout) findViewById(R.id.rl_collection);
		settingLayout = (RelativeLayout) findViewById(R.id.rl_set);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);

		vipTextView = (TextView) findViewById(R.id.tv_vip);
		lookTextView = (TextView) findViewById(R.id.tv_look);

		headImageView = (ImageView) findViewById(R.id.user_head_portrait);
		nameTextView = (TextView) findViewById(R.id.tv_name);
		sexImageView = (ImageView) findViewById(R.id.img_sex);
		signTextView = (TextView) findViewById(R.id.tv_sign);
	}

	private void initData() {
		titleView.setText("我");

		backButton.setOnClickListener(this);
		vipLayout.setOnClickListener(this);
		lookLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		msgLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);

		// A missing cache entry returns null here and leaves the header as laid out. An entry that
		// is present is parsed as is, since no age check is made here.
		String jsonCache = PrefsHelper.getJsonCache(MyDetailActivity.this, "NEWSTORE");
		if (jsonCache != null) {
			loadUserInfo(jsonCache);
		}
	}

	// 我的详情
	void loadUserInfo(String jsonData) {
		// Expects a reply of the form {IsSuccess, ObjData:[...], Msg}. Each ObjData entry must
		// carry all seven keys read below, because getString and getInt throw JSONException on a
		// missing key; that ends the whole parse, the error is only logged, and the header keeps
		// what it showed before.
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonData);
			if (JsonFieldHelper.getBooleanOrFalse(jsonObj, "IsSuccess")) {
				JSONArray dataArray = JsonFieldHelper.getJsonArray(jsonObj,
						"ObjData");
				ArrayList<ShopOwner> userList = new ArrayList<ShopOwner>();
				for (int i = 0; i < dataArray.length(); i++) {
					ShopOwner shopOwner = new ShopOwner();
					JSONObject joData = (JSONObject) dataArray.get(i);
					shopOwner.setNickName(joData.getString("NickName"));
					shopOwner.setMobile(joData.getString("Mobile"));
					shopOwner.setSex(joData.getInt("Sex"));
					shopOwner.setSign(joData.getString("Sign"));
					shopOwner.setCity(joData.getString("City"));
					shopOwner.setPicPath(joData.getString("PicPath"));

					shopOwner.setRemark(joData.getString("Remark"));

					userList.add(shopOwner);
				}
				// Only the first entry reaches the screen and later entries are parsed but unused.
				// An empty ObjData leaves the header untouched.
				if (!userList.isEmpty()) {
					ShopOwner shopOwner = userList.get(0);
					ImageLoadHelper.loadImage(headImageView, shopOwner.getPicPath(),
							activity);
					nameTextView.setText(shopOwner.getNickName());

					// Sex 1 picks the male icon; every other value, 0 or any unexpected code,
					// shows the female icon.
					if (shopOwner.getSex() == 1) {
						sexImageView.setImageResource(R.drawable.sex_male);
					} else {
						sexImageView.setImageResource(R.drawable.sex_female);
					}
					signTextView.setText(shopOwner.getSign());
				}
			} else {
				// On failure, the Msg field is passed to AbToastUtil.showToast together with this activity.
				String msg = JsonFieldHelper.getStringOrEmpty(jsonObj, "Msg");
				AbToastUtil.showToast(activity, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is built up front and set up per branch. The branches that finish or return
		// never use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;

		case R.id.rl_vip:
			intent.setClass(MyDetailActivity.this, VIPActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_lift);
			break;

		case R.id.rl_look:
			// The look-at-me row is gated on the application-wide isInitialized flag: while it is
			// false a confirmation dialog is shown and no screen opens.
			if (!MyApplication.isInitialized) {
				AbDialogUtil.showDialog(ConfirmDialog.create(activity));
				return;
			}
			intent.setClass(MyDetailActivity.this, LookMeActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_lift);
			break;

		case R.id.rl_msg:
			intent.setClass(this, ParsonalMsgActivity.class);
			// Request code 100 is never compared in onActivityResult, which reacts to any result
			// that carries data.
			startActivityForResult(intent, 100);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_lift);
			break;

		case R.id.rl_account:
			intent.setClass(MyDetailActivity.this, MyAccountActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_lift);
			break;

		case R.id.rl_collection:
			intent.setClass(MyDetailActivity.this, CollectionActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_lift);
			break;

		case R.id.rl_set:
			intent.setClass(MyDetailActivity.this, SettingActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_lift);
			break;

		case R.id.rl_about:
			intent.setClass(MyDetailActivity.this, AboutActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_lift);
			break;

		default:
			break;
		}

	}

	private void request(AbRequestParams requestParams, String url) {

		HttpHelper.sendRequest(activity, url, requestParams,
				new MyDetailCallback(this));

	}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only a non-null result Intent starts the refetch; neither requestCode nor resultCode
			// is examined.
			if (data!=null) {
				AbRequestParams params = CommonUtil.buildUserParams(this);
				request(params,userInfoUrl);
			}
		}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause, so each visit to this screen is reported as one resume
		// and one pause.
		PageStatistics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled like the back button, with the same exit animation; returning true stops the
		// default back handling from also running.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
