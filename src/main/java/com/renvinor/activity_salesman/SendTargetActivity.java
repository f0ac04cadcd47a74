/*
 * Lets the user search for people by text and open private chats with the ones they tick. The
 * top-bar "搜索" tag builds a request from the user params plus the typed text and sends it through
 * HttpHelper with a SendTargetResponseHandler bound to this activity. parseSearchResult turns a
 * response into CheckableItem rows in resultItems and either shows them or shows the empty
 * background. The send button then walks the same resultItems list, so it only sees the ticks made
 * on the most recent results.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.adapter2.FriendListAdapter;
import com.renvinor.model2.CheckableItem;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.view.MyListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送对象页
 */
public class SendTargetActivity extends AbActivity implements View.OnClickListener {

	/**
	 * Holds this activity; it is the Context passed to intents, requests, adapters and toasts.
	 */
	private AbActivity activity;
	private ImageButton goBackButton;
	private TextView titleView;
	private Button selectButton;
	private Button sendButton;
	private EditText contentEditText;
	private ImageView bgImageView;
	private MyListView resultListView;
	/**
	 * Created only when a search returns at least one row, so it stays null until then; the
	 * empty-result paths check it before notifying.
	 */
	FriendListAdapter adapter;
	private TextView rightTagView; 
	private String searchUrl="https://api.app.example/KKUser/SearchSendUserList";
	/**
	 * Rows of the latest search; parseSearchResult rebuilds it and the send button reads the
	 * checked flags from it.
	 */
	List<CheckableItem> resultItems = new ArrayList<CheckableItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_send_target);

		initViews();
		initListeners();
	}

	private void initViews() {
		activity = this;
		// Keeps the soft keyboard from popping up when the page opens, even though it has a text
		// field.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// 显示返回按钮,顶部标题
		goBackButton = (ImageButton) this.findViewById(R.id.goback);
		titleView = (TextView) this.findViewById(R.id.title);
		selectButton = (Button) this.findViewById(R.id.select);
		sendButton = (Button) this.findViewById(R.id.send);
		contentEditText= (EditText) this.findViewById(R.id.content);
		bgImageView = (ImageView) this.findViewById(R.id.img_bg);
		resultListView = (MyListView)this.findViewById(R.id.listview);
		rightTagView = (TextView) this.findViewById(R.id.right_tag);
	}

	private void initListeners() {
		// 顶部栏
		goBackButton.setOnClickListener(this);
		titleView.setText("发送对象");
		selectButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		rightTagView.setText("搜索");
		rightTagView.setOnClickListener(this); 
		
		resultListView.setOnItemClickListener(new SendTargetItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			// 设置动画
			overridePendingTransition(0, R.anim.out_lift);
			break; 
		case R.id.select:
			Intent intent = new Intent(activity,MyFriendActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.send:
			// Every checked item opens its own private chat, so two ticked users start two chats
			// one after another; with nothing ticked, or with no RongIM instance, the button does
			// nothing.
			for (CheckableItem item : resultItems) {
				if (item.isChecked()) {
					if (RongIM.getInstance() != null) {
						RongIM.getInstance().startPrivateChat(activity, item.getUserId(), item.getNickName());
						//设置动画
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
					}
				}
			}
			break;
		case R.id.right_tag:
			// An empty search box sends no request and leaves the current results in place.
			if(TextUtils.isEmpty(contentEditText.getText().toString())){
				break;
			}
			// The search request is the common user params plus SearchContent holding the typed
			// text.
			AbRequestParams params = CommonUtil.buildUserParams(activity); 
			params.put("SearchContent", contentEditText.getText().toString());
			sendSearchRequest(params, searchUrl);
			break;
		}
	}

	/**
	 * 发送http请求
	 * 
	 */
	private void sendSearchRequest(AbRequestParams params,String url) {
		HttpHelper.sendRequest(activity,url,params, new SendTargetResponseHandler(this));
	}

	/**
	 * http返回结果后解析处理
	 * @param responseString
	 */
	protected void parseSearchResult(String responseString) {
		try {
			// Cleared before parsing, so a failed or empty response never leaves rows from an
			// earlier search to be sent to.
			resultItems.clear();
			JSONObject json = new JSONObject(responseString);
			boolean result = JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess");
			if (result) {
				JSONArray list = JsonFieldHelper.getJsonArray(json, "ObjData");
				for (int i = 0; i < list.length(); i++) {
					JSONObject jObject = list.getJSONObject(i);
					CheckableItem checkableItem = new CheckableItem();
					checkableItem.setChecked(false);
					checkableItem.setPic(jObject.getString("Pic"));
					checkableItem.setNickName(jObject.getString("NickName"));
					// UserId comes as a JSON number and is stored as text, e.g. 1024 becomes
					// "1024".
					checkableItem.setUserId(jObject.getInt("UserId")+"");
					resultItems.add(checkableItem);
				}
				// A successful response with no rows refreshes the adapter from an earlier search
				// if one exists, shows the empty background and asks the user to check the input.
				if (resultItems.isEmpty()) {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					bgImageView.setVisibility(View.VISIBLE);
					AbToastUtil.showToast(activity, "没有数据，请查看输入是否有误");
				}else{
					bgImageView.setVisibility(View.GONE);
					// A new adapter is built over resultItems for every non-empty result and
					// replaces the list's adapter.
					adapter = new FriendListAdapter(activity, resultItems);
					resultListView.setAdapter(adapter);
				}
			}else{
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				bgImageView.setVisibility(View.VISIBLE);
				AbToastUtil.showToast(activity, "没有数据，请查看输入是否有误");

			}
		} catch (JSONException e) {
			// A missing or mistyped field only prints the stack trace: rows parsed before it stay
			// in resultItems, but the list and background are not updated.
			e.printStackTrace();
		}

	}
	
	/**
	 * 重写返回监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key behaves like the top-bar back button, with the same out_lift exit
		// animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// 设置动画
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
