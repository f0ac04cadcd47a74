/*
 * Lets the user pick one profession and one unique trait from two groups of radio buttons, then
 * sets up two chat groups and saves the choice. On confirm, onClick scans both lists for the
 * checked button and turns each label into a code. It then creates the business group, creates the
 * unique group and posts the tag, in that order. Each group is stored in the local user database
 * with status "3" and sent to the group-create endpoint without a callback. Only the tag request
 * reaches handleResponse, which on success opens SalesmanMainActivity and closes this screen.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.SalesmanMainActivity;
import com.renvinor.UserInfoDbManager;
import com.renvinor.database.UserInfos;
import com.renvinor.dict.Affiliation;
import com.renvinor.dict.BorrowerGrade;
import com.renvinor.dict.BrokerType;
import com.renvinor.dict.LoanType;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyClanActivity extends AbActivity implements View.OnClickListener {
	
	private TextView titleView;
	private TextView confirmView;
	private ImageButton backButton;
	
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private RadioButton radioButton4;
	private RadioButton radioButton5;
	private RadioButton radioButton6;
	private RadioButton radioButton7;
	private RadioButton radioButton8;
	private RadioButton radioButton9;
	private RadioButton radioButton10;
	private RadioButton radioButtonA;
	private RadioButton radioButtonB;
	private RadioButton radioButtonC;
	
	/**
	 * The order of the buttons in these lists decides the winner when several are checked, because
	 * the scan keeps the last checked one.
	 */
	private List<RadioButton> professionButtons;
	private List<RadioButton> uniqueButtons;
	/**
	 * The same object as this; it is set in initViews before any listener can fire.
	 */
	private AbActivity activity;
	/**
	 * Kept as fields, so a value chosen on an earlier confirm stays set if no button in that group
	 * is checked now.
	 */
	private String selectedProfession;
	private String selectedUnique;
	private String tagAddUrl = "https://api.app.example/KKUser/TagAdd";
	private String groupCreateUrl = "https://api.app.example/KKUser/GroupCreate";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_my_clan);
		initViews();
		initListeners();
	}

	private void initViews() {
		activity = this;
		backButton = (ImageButton) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		confirmView = (TextView) findViewById(R.id.right_tag);
		// profession
		radioButton1 = (RadioButton) findViewById(R.id.rb_1);
		radioButton2 = (RadioButton) findViewById(R.id.rb_2);
		radioButton3 = (RadioButton) findViewById(R.id.rb_3);
		radioButton4 = (RadioButton) findViewById(R.id.rb_4);
		radioButton5 = (RadioButton) findViewById(R.id.rb_5);
		radioButton6 = (RadioButton) findViewById(R.id.rb_6);
		radioButton7 = (RadioButton) findViewById(R.id.rb_7);
		radioButton8 = (RadioButton) findViewById(R.id.rb_8);
		radioButton9 = (RadioButton) findViewById(R.id.rb_9);
		radioButton10 = (RadioButton) findViewById(R.id.rb_10);
		// unique
		radioButtonA = (RadioButton) findViewById(R.id.rb_a);
		radioButtonB = (RadioButton) findViewById(R.id.rb_b);
		radioButtonC = (RadioButton) findViewById(R.id.rb_c);
	}
	
	private void initListeners() {
		backButton.setOnClickListener(this);
		titleView.setText("我的门派");
		confirmView.setText("确定");
		confirmView.setOnClickListener(this);
		// Both lists are built here, so onClick must not run before initListeners; onCreate calls
		// the two in that order.
		uniqueButtons = new ArrayList<RadioButton>();
		professionButtons = new ArrayList<RadioButton>();
		uniqueButtons.add(radioButtonA);
		uniqueButtons.add(radioButtonB);
		uniqueButtons.add(radioButtonC);
		professionButtons.add(radioButton1);
		professionButtons.add(radioButton2);
		professionButtons.add(radioButton3);
		professionButtons.add(radioButton4);
		professionButtons.add(radioButton5);
		professionButtons.add(radioButton6);
		professionButtons.add(radioButton7);
		professionButtons.add(radioButton8);
		professionButtons.add(radioButton9);
		professionButtons.add(radioButton10);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.right_tag:
			// The loops do not break, so if more than one button is checked the last one in list
			// order is used.
			for(int i = 0; i < uniqueButtons.size(); ++i) {
				if(uniqueButtons.get(i).isChecked()) {
					selectedUnique = uniqueButtons.get(i).getText().toString().trim();
				}
			}
			for(int i = 0; i < professionButtons.size(); ++i) {
				if(professionButtons.get(i).isChecked()) {
					selectedProfession = professionButtons.get(i).getText().toString().trim();
				}
			}
			// Unique is checked before profession, so when both are missing only the unique toast
			// appears.
			if (TextUtils.isEmpty(selectedUnique)) {
				AbToastUtil.showToast(activity, "请选择一个特色");
				return;
			}
			if (TextUtils.isEmpty(selectedProfession)) {
				AbToastUtil.showToast(activity, "请选择一个业务");
				return;
			}
			// Both group requests are sent before the tag request and do not wait for any result,
			// so a failed tag post still leaves both groups saved locally and requested on the
			// server.
			createCityGroup(LoanType.codeFromLabel(selectedProfession));
			createUniqueGroup(BorrowerGrade.codeFromLabel(selectedUnique));
			AbRequestParams requestParams = CommonUtil.buildUserParams(this);
			// The same codes given to the group creation calls are sent here as profession and
			// unique.
			requestParams.put("profession", LoanType.codeFromLabel(selectedProfession));
			requestParams.put("unique", BorrowerGrade.codeFromLabel(selectedUnique));
			submitTag(tagAddUrl, requestParams);
			break;
		default:
			break;
		}
		
	}

	// stores the business group locally under id 10001 and creates it on the server
	private void createCityGroup(int grade) {
		// Status "3" makes GroupActivity list this record, and because the id is not 10000 it goes
		// to the clan list there.
		UserInfoDbManager.getInstance().saveUserInfo(new UserInfos(
				Long.valueOf(10001L), 
				PrefsHelper.getJsonCache(this, "CityGroup") + grade, 
				PrefsHelper.getJsonCache(this, "city") + BrokerType.labelFromCode(grade),
				"https://pic.app.example/Business/" + grade + ".png",
				"3",
				""));
		AbRequestParams params = CommonUtil.buildUserParams(MyClanActivity.this);
		params.put("lon", 0);
		params.put("lat", 0);
		// Must match the id saved locally above, since both are built from the same cache value
		// and grade; for example, a cached CityGroup of "C12" with grade 3 gives "C123".
		params.put("GroupId", PrefsHelper.getJsonCache(this, "CityGroup") + grade);
		params.put("GroupName", PrefsHelper.getJsonCache(this, "city") + BrokerType.labelFromCode(grade));
		params.put("Sign", "");
		params.put("PicPath", "https://pic.app.example/Business/"+ grade + ".png");
		// No callback is passed, so the result of creating the group is not checked here.
		HttpHelper.sendRequest(activity, groupCreateUrl, params);
	}
	// stores the unique group locally under id 10002 and creates it on the server; its id has a
	// "U" before the code, so it is never the business group's
	private void createUniqueGroup(int grade) {
		// Id 10002 keeps this record separate from the business group's 10001 in the local store.
		UserInfoDbManager.getInstance().saveUserInfo(new UserInfos(
				Long.valueOf(10002L), 
				PrefsHelper.getJsonCache(this, "CityGroup") + "U" + grade, 
				PrefsHelper.getJsonCache(this, "city") + Affiliation.labelFromCode(grade),
				"https://pic.app.example/Unique/" + grade + ".png",
				"3",
				""));
		AbRequestParams params = CommonUtil.buildUserParams(MyClanActivity.this);
		params.put("lon", 0);
		params.put("lat", 0);
		// With CityGroup "C12" and grade 3 this id is "C12U3", while the business group built from
		// the same values is "C123".
		params.put("GroupId", PrefsHelper.getJsonCache(this, "CityGroup") + "U" + grade);
		params.put("GroupName", PrefsHelper.getJsonCache(this, "city") + Affiliation.labelFromCode(grade));
		params.put("Sign", "");
		params.put("PicPath", "https://pic.app.example/Unique/"+ grade + ".png");
		HttpHelper.sendRequest(activity, groupCreateUrl, params);
	}

	private void submitTag(String url, AbRequestParams requestParams) {
		HttpHelper.sendRequest(activity, url, requestParams, new MyClanCallback(this));
	}

	/**
	 * A missing IsSuccess reads as false and shows Msg as a toast. Malformed JSON is only logged
	 * and the screen stays open.
	 */
	protected void handleResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
				// The main screen is started before this one finishes and slides in from the
				// right.
				startActivity(new Intent(activity, SalesmanMainActivity.class));
				this.finish();
				this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			} else {
				AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without sending anything, even if buttons are checked.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyClanActivity.this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
