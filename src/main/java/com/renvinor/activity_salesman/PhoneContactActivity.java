/*
 * Shows the phone's contacts in a list with a letter index and opens a page for the contact the
 * user taps. A background thread built from PhoneContactLoadTask starts in initEvents.
 * LoadPhoneContacts reads every phone-number row, cleans and sorts the numbers, and hands the list
 * to the handler as message 100. postToServer sends requests whose replies reach
 * parseMemberResponse. That method builds members and starts syncThread, which was only created in
 * initEvents. onItemClick picks its target from the ContactItem at the tapped position: registered
 * type 1, registered type 2, or not registered.
 */
package com.renvinor.activity_salesman;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.adapter2.PhoneContactAdapter;
import com.renvinor.model2.ContactData;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.view.indexView.ContactItem;
import com.renvinor.view.indexView.QuickIndexView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机通讯录
 * 
 */
public class PhoneContactActivity extends AbActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Holds this same activity; it is used as the Context for HTTP requests and toasts.
	 */
	private AbActivity activity;

	private TextView titleView;
	private ImageButton backButton;

	// 显示索引字母的自定义控件
	private QuickIndexView indexView;
	// 快速索引字母 的提示TextView
	TextView indexHintView;

	ListView listView;
	PhoneContactAdapter contactAdapter;
	/**
	 * Replaced with a new list on each LoadPhoneContacts call; onItemClick indexes it by adapter
	 * position, so the list shown must be this list in this order.
	 */
	List<ContactItem> phoneContacts;
	/**
	 * Rebuilt from scratch on every successful server reply that parseMemberResponse receives.
	 */
	List<ContactData> members;

	RelativeLayout progressLayout;

	/**
	 * Created in initEvents but started only in parseMemberResponse. A Java Thread can be started
	 * once, so a second reply with members would throw IllegalThreadStateException.
	 */
	private Thread syncThread;
	// 服务器获取用户列表
	String contactMemberUrl = "https://api.salesapp.example/KKUser/ContactMember";

	/**
	 * Receives the message LoadPhoneContacts posts with what = 100 and the contact list as obj;
	 * the handler is given this activity.
	 */
	Handler handler = new PhoneContactHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局文件
		setAbContentView(R.layout.activity_phone_contact);

		activity = this;

		// 初始化控件
		initViews();

		// 加载事件
		initEvents();

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		this.listView = (ListView) findViewById(R.id.listview);
		this.titleView = (TextView) findViewById(R.id.title);
		this.backButton = (ImageButton) findViewById(R.id.goback);

		this.indexView = (QuickIndexView) findViewById(R.id.index_view);
		this.indexHintView = (TextView) findViewById(R.id.tv_main_word);

		this.progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);

		/**
		 * list选项的单击事件
		 */
		listView.setOnItemClickListener(this);

	}

	/**
	 * 初始化事件监听
	 */
	private void initEvents() {
		titleView.setText("手机通讯录");

		/**
		 * 返回按钮的单击事件
		 */
		backButton.setOnClickListener(this);

		/**
		 * 读取通信录的线程
		 */
		Thread readContactThread = new Thread(new PhoneContactLoadTask(this));
		// Started at once, so reading contacts runs alongside the rest of onCreate; the matching
		// thread below is built but not started here.
		readContactThread.start();

		/**
		 * 匹配联系人的线程
		 */
		syncThread = new Thread(new PhoneContactMatchTask(this));

		/**
		 * 给索引部分添加事件
		 */
		indexView.setOnIndexChangedListener(new PhoneContactIndexListener(this));

	}

	/**
	 * 向服务器发送请求
	 * 
	 * @param url
	 *            请求地址
	 * @param commonParams
	 *            请求参数
	 */
	final void postToServer(String url, AbRequestParams commonParams) {
		// The reply goes to PhoneContactResponseHandler, which is given this activity.
		HttpHelper.sendRequest(activity, url, commonParams, new PhoneContactResponseHandler(this));
	}

	/**
	 * 解析服务器返回的信息
	 * 
	 * @param response
	 *            服务器返回的信息
	 */
	protected void parseMemberResponse(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			// A missing or false IsSuccess is shown to the user as the server's Msg text instead.
			if (JsonFieldHelper.getBooleanOrFalse(obj, "IsSuccess")) {
				JSONArray memberArray = JsonFieldHelper.getJsonArray(obj, "ObjData");
				members = new ArrayList<ContactData>();

				// getString and getInt throw JSONException when a key is missing; the catch below
				// then ends parsing with members half filled and syncThread not started.
				for (int i = 0; i < memberArray.length(); i++) {
					/**
					 * 服务器返回的成员数据
					 */
					ContactData contactData = new ContactData();
					JSONObject json = memberArray.getJSONObject(i);

					contactData.setMobile(json.getString("Mobile"));
					contactData.setNickName(json.getString("NickName"));
					contactData.setUserId(json.getString("UserId"));
					contactData.setUserType(json.getInt("UserType"));

					members.add(contactData);
				}
				// Matching runs only when the server returned at least one member.
				if (!members.isEmpty()) {
					syncThread.start();
				}
			} else {
				AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(obj, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取通信录中的联系人信息
	 * 
	 * @param context
	 *            手机通讯录所在界面
	 */

	public void LoadPhoneContacts(Context context) {

		phoneContacts = new ArrayList<ContactItem>();
		/**
		 * 查询电话号码数据源 CommonDataKinds.Phone.CONTENT_URI
		 */
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				null, null, null);

		// Each row is one phone number, so a contact with two numbers becomes two list items.
		while (cursor.moveToNext()) {
			String name = cursor
					.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			/**
			 * 此处需要去掉电话号码中间的空格以及-号等,以及+86的标志.
			 */
			number = number.replace(" ", "");
			// With the space removal above, "+86 123-4567 8901" becomes "12345678901".
			number = number.replace("-", "");
			number = number.replace("+86", "");

			/**
			 * 初始化ContactItem
			 */
			ContactItem contactItem = new ContactItem(name, number, null, false);
			// Each item starts as not registered, with null as its third argument; onItemClick
			// later reads isRegistered, getUserType and getUserId from it.
			phoneContacts.add(contactItem);

			// Sorts by ContactItem's natural ordering, so the list is in order when it is handed
			// to the handler.
			Collections.sort(phoneContacts);

		}

		cursor.close();

		// The handler gets the list object itself, not a copy made here.
		Message msg = new Message();
		msg.obj = phoneContacts;
		msg.what = 100;
		handler.sendMessage(msg);

	}

	@Override
	public void onClick(View v) {
		/**
		 * 返回按钮的单击事件
		 */
		finish();
		overridePendingTransition(0, R.anim.out_lift);
	}

	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the title-bar back button: it finishes with the out_lift
		// animation and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish(); // 结束掉自己
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// 如果手机通讯录中的联系人已是平台用户
		if (phoneContacts.get(position).isRegistered()) {
			// 客户端用户只作提示
			if (phoneContacts.get(position).getUserType() == 1) {
				AbToastUtil.showToast(activity, "此好友为客户端用户");
				return;
			}
			// 跳转至商铺介绍页面
			else if (phoneContacts.get(position).getUserType() == 2) {
				// For type 2 the contact's user id is passed as the ShopId extra.
				intent.setClass(PhoneContactActivity.this, NewStoreActivity.class);
				intent.putExtra("ShopId", phoneContacts.get(position).getUserId());
			}
		} else {
			intent.setClass(PhoneContactActivity.this, ContactMsgActivity.class);
			intent.putExtra("name", phoneContacts.get(position).getName());
			intent.putExtra("phone", phoneContacts.get(position).getPhone());
		}
		// Both the store branch and the unregistered branch arrive here with their target class
		// set.
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
	}

}
