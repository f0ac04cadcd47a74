/*
 * Shows another user's shop page and lets the viewer add that user as a friend, chat with them or
 * file a complaint. onCreate reads the ShopId extra and, only when it is non-empty, binds the
 * views and calls requestData. requestData posts the shop-info request and a second request to
 * whoWatchMeAddUrl with the same parameters. handleResponse parses the shop-info reply into
 * userList, productList and customerList and fills the header, stats, banner, tags and the two
 * horizontal lists; a friend-add reply switches the action button to chat mode. onClick reads the
 * first entry of userList for the friend, chat and complaint actions, and the button's id, changed
 * to 100 by handleResponse, selects the chat branch.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewHolder;
import com.ab.view.sliding.AbSlidingPlayView;
import com.renvinor.R;
import com.renvinor.adapter2.DemandAdapter;
import com.renvinor.adapter2.StoreAdapter;
import com.renvinor.dict.BorrowerGrade;
import com.renvinor.dict.LoanType;
import com.renvinor.model2.Customer;
import com.renvinor.model2.Product;
import com.renvinor.model2.ShopOwner;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.view.ActionPopup;
import com.renvinor.view.HorizontalListView;

import io.rong.imkit.RongIM;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewStoreActivity extends AbActivity implements View.OnClickListener {

	private TextView titleTextView, companyTextView,nameTextView, signTextView, tag1TextView, tag2TextView,
	rightTagTextView, productHintView, clientHintView,unitTextView, orderNumTextView, feeTextView;
		
		private ImageView sexImageView, vipTagImageView, addProductImageView, headImageView;
		private TextView enterStoreNumView;// 进店人数

	private ImageButton myButton, moreButton;
	
	private LinearLayout titleLayout;
	private RelativeLayout tagLayout;
	private Button uploadButton;

	private HorizontalListView productListView, clientListView;
	
	AbSlidingPlayView playView;
	
	private ActionPopup complaintPopup;

	// 产品，客户列表
	private ArrayList<Product> productList;
	private ArrayList<Customer> customerList;
	
	private StoreAdapter productAdapter;
	private DemandAdapter clientAdapter;
	
	/**
	 * Filled only by a successful shop-info reply and null until then, which the upload and
	 * complaint branches check before using it.
	 */
	private List<ShopOwner> userList;

	AbActivity activity;

	/**
	 * handleResponse compares the url it receives with this field and with friendAddUrl using
	 * equals, so a reply is routed by the exact string passed to request.
	 */
	String shopInfoUrl = "https://api.example/KKUser/ShopInfo";

	private String whoWatchMeAddUrl ="https://api.example/KKUser/WhoWatchMeAdd";
	private String friendAddUrl = "https://api.example/KKUser/FriendAdd";
	// 店铺ID
	String shopId;
	
	Handler handler = new NewStoreHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.fragment_new_store);
		activity = this;
		Intent intent = getIntent();
		shopId = intent.getStringExtra("ShopId");
		// An empty or missing ShopId skips all binding and loading. The layout still shows but
		// none of its buttons has a listener; only the back key, handled in onKeyDown, still
		// works.
		if (!AbStrUtil.isEmpty(shopId)) {
			initViews();
			initData();
		}
	}

	// 初始化View
	private void initViews() {
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);
		playView = (AbSlidingPlayView) findViewById(R.id.play_view);
		tagLayout = (RelativeLayout) findViewById(R.id.bg_tag);
		
		headImageView = (ImageView) findViewById(R.id.head_img);
		nameTextView = (TextView) findViewById(R.id.name);
		titleTextView = (TextView) findViewById(R.id.title);
		rightTagTextView = (TextView) findViewById(R.id.right_tag);

		sexImageView = (ImageView) findViewById(R.id.sex);
		vipTagImageView = (ImageView) findViewById(R.id.vip_tag);
		signTextView = (TextView) findViewById(R.id.sign);
		
		companyTextView = (TextView) findViewById(R.id.company);

		tag1TextView = (TextView) findViewById(R.id.tag1);
		tag2TextView = (TextView) findViewById(R.id.tag2);

		uploadButton = (Button) findViewById(R.id.upload);
		
		productListView = (HorizontalListView) findViewById(R.id.product_container);
		clientListView = (HorizontalListView) findViewById(R.id.client_container);
		addProductImageView=(ImageView) findViewById(R.id.add_product);

		myButton=(ImageButton) findViewById(R.id.my);
		
		productHintView=(TextView) findViewById(R.id.hint_product);
		clientHintView=(TextView) findViewById(R.id.hint_client);
		moreButton=(ImageButton) findViewById(R.id.right_img);
		unitTextView=(TextView) findViewById(R.id.unit);
		orderNumTextView=(TextView) findViewById(R.id.order_num);
		feeTextView=(TextView) findViewById(R.id.fee);
		enterStoreNumView=(TextView) findViewById(R.id.enter_store_num);
	}

	// 绑定数据
	private void initData() {
		titleTextView.setText("微店");
				// The 发消息 label and the upload id set here are the button's starting state;
				// handleResponse may relabel it or change its id.
				rightTagTextView.setVisibility(View.GONE);
		uploadButton.setText("发消息");
		uploadButton.setOnClickListener(this);
		
		addProductImageView.setVisibility(View.GONE);
		myButton.setImageResource(R.drawable.back);
		myButton.setOnClickListener(this);
		
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setOnClickListener(this);

		playView.setOnPageScrolledListener(new NewStoreBannerListener(this));
		
		requestData();
		
	}
	
	//请求服务器数据		
	private void requestData() {
		// One params object, holding the user fields plus ShopId, is handed to both sends.
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		params.put("ShopId", shopId);
		request(shopInfoUrl, params);
		// Sent without a response handler object, unlike the shop-info call.
		HttpHelper.sendRequest(activity, whoWatchMeAddUrl, params);
	}
	
	private void request(String url, AbRequestParams requestParams) {
		// The handler is given both this activity and the url, the value handleResponse branches
		// on.
		HttpHelper.sendRequest(activity, url, requestParams,
				new NewStoreResponseHandler(this, url));

	}
	
	/**
	 * 处理响应结果
	 */
	protected void handleResponse(String response, String url) {
		// Replies for any other url are ignored. A missing key in any user, product or customer
		// entry throws JSONException, which is only logged, so none of the view updates below run
		// for that reply.
		if (url.equals(shopInfoUrl)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response);
				if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
					JSONArray objData = JsonFieldHelper.getJsonArray(jsonObject, "ObjData");
					userList = new ArrayList<ShopOwner>();
					for (int i = 0; i < objData.length(); i++) {
						ShopOwner user = new ShopOwner();
						JSONObject userObj = (JSONObject) objData.get(i);
						user.setUserId(userObj.getString("UserId"));
						user.setNickName(userObj.getString("NickName"));
						user.setMobile(userObj.getString("Mobile"));
						user.setSex(userObj.getInt("Sex"));
						user.setSign(userObj.getString("Sign"));
						user.setCity(userObj.getString("City"));
						user.setPicPath(userObj.getString("PicPath"));
						user.setIsFriend(userObj.getInt("IsFriend"));
						user.setUniqueTagId(userObj.getString("UniqueTagId"));
						user.setProfessionTagId(userObj.getString("ProfessionTagId"));
						user.setPlatFormName(userObj.getString("PlatFormName"));
						user.setPic(userObj.getString("Pic"));
						user.setIsVip(userObj.getInt("IsVIP"));
						user.setPassengersCount(userObj.getInt("PassengersCount"));
						user.setTransactionMoney(userObj.getDouble("TransactionMoney"));
						user.setOrderCount(userObj.getInt("OrderCount"));

						// 产品、客户列表解析
						JSONArray productObjData = userObj
								.getJSONArray("ProductList");
						JSONArray customerObjData = userObj
								.getJSONArray("CustomerList");

						productList = new ArrayList<Product>();
						customerList = new ArrayList<Customer>();
						for (int j = 0; j < productObjData.length(); j++) {
							Product product = new Product();
							JSONObject productObj = (JSONObject) productObjData
									.get(j);
							product.setProductId(productObj.getInt("ProductId"));
							product.setShopId(productObj.getInt("ShopId"));
							product.setName(productObj.getString("Name"));
							product.setCondition(productObj.getString("Condition"));
							product.setProductType(productObj.getInt("ProductType"));
							product.setRemark(productObj.getString("Remark"));
							product.setSpecial(productObj.getInt("Special"));
							product.setSelected(true);
							
							productList.add(product);
						}
						for (int k = 0; k < customerObjData.length(); k++) {
							Customer customer = new Customer();
							JSONObject customerObj = (JSONObject) customerObjData
									.get(k);
							customer.setCustomerName(customerObj
									.getString("CustomerName"));
							customer.setLoanMoney(customerObj.getInt("Money"));
							customer.setAge(customerObj.getInt("Age"));
							customer.setRequirements(customerObj
									.getString("Requirement"));
							customer.setLoanMonth(customerObj.getInt("LoanMonth"));
							customer.setIndustry(customerObj.getInt("Industry"));
							customer.setCompanyType(customerObj.getInt("CompanyType"));
							customer.setAssets(customerObj.getString("Assets"));
							customer.setCredit(customerObj.getInt("Credit"));
							customer.setSocialInsurance(customerObj
									.getInt("SocialInsurance"));
							customer.setPayWay(customerObj.getInt("PayWay"));
							
							customerList.add(customer);
						}
						userList.add(user);
					}
					
					//头像信息
					ShopOwner shop=userList.get(0);
					ImageLoadHelper.loadImage(headImageView, shop.getPicPath(), activity);
					
					//判断添加好友或者打开聊天,进入店主是自己时隐藏添加好友和聊天按钮
					int isFriend=shop.getIsFriend();
					// When shopId equals the current user's id, the viewer is on their own shop
					// and the action button is hidden; INVISIBLE keeps its space in the layout.
					if(shopId.equals(CommonUtil.getUserId(activity))){
						uploadButton.setVisibility(View.INVISIBLE);
					}else {
						// IsFriend 2 relabels the button 加好友 and keeps the upload id, so a tap
						// sends a friend request. IsFriend 1 relabels it 发消息 and sets id 100,
						// which onClick maps to opening a chat. Any other value leaves the label
						// and id set in initData.
						if (isFriend == 2) {
						uploadButton.setText("加好友");
					}else if (isFriend ==1) {
						
						uploadButton.setText("发消息");
						uploadButton.setId(100);
					}
					}
					
					//订单和交易信息
					int transactionLength = String.valueOf((long) shop.getTransactionMoney()).length();
					if (transactionLength > 4) {
						NumberFormat nf = NumberFormat.getNumberInstance();
				        nf.setMaximumFractionDigits(2);
				        feeTextView.setText(nf.format(shop.getTransactionMoney() / 10000) + "");
				        unitTextView.setText("交易额（万）");
					}else {
						feeTextView.setText(((int) shop.getTransactionMoney()) + "");
						unitTextView.setText("交易额（元）");
					}
					orderNumTextView.setText(shop.getOrderCount() + "");
					enterStoreNumView.setText(shop.getPassengersCount() + "");

					// IsVIP 1 shows the VIP badge; any other value hides it.
					if (shop.getIsVip()==1) {
						vipTagImageView.setVisibility(View.VISIBLE);
					} else {
						vipTagImageView.setVisibility(View.GONE);
					}
					
					nameTextView.setText(shop.getNickName());
					// Sex 1 and 0 pick the male and female icons; any other value keeps the icon
					// from the layout.
					if (shop.getSex()==1) {
						sexImageView.setImageResource(R.drawable.sex_male);
					} else if (shop.getSex()==0) {
						sexImageView.setImageResource(R.drawable.sex_female);
					}
					
					// A null or empty signature shows a placeholder line instead.
					if (TextUtils.isEmpty(shop.getSign())) {
						signTextView.setText("这家伙很懒，什么也没留下。");
					} else {
						signTextView.setText(shop.getSign());
					}
					// 图片展示，多张图片以逗号分隔
					String pic = shop.getPic();
					// split drops trailing empty parts, so "a.jpg,b.jpg," still gives two banner
					// pages.
					if (TextUtils.isEmpty(pic)) {
						showImages(null);
					} else {
						showImages(shop.getPic().split(","));// 有图片的显示图片，没有则只显示一张默认图片
					}
					
					//公司名称
					companyTextView.setText(shop.getPlatFormName());
					
					//共通标签
					String  tag1Code= shop.getUniqueTagId().trim();
					String  tag2Code= shop.getProfessionTagId().trim();
					// Both tag views are hidden only when both trimmed codes are empty. If just
					// one is empty, both stay visible and each is set from its own code.
					if (TextUtils.isEmpty(tag1Code)&&TextUtils.isEmpty(tag2Code)) {
						tag1TextView.setVisibility(View.GONE);
						tag2TextView.setVisibility(View.GONE);
					}else {
						// Only the last character of each tag code is read as the numeric code,
						// e.g. "T3" gives 3; an empty code, or one not ending in a digit, shows no
						// label.
						String tag1= BorrowerGrade.labelFromCode(tag1Code.isEmpty() ? -1 : Character.digit(tag1Code.charAt(tag1Code.length()-1), 10));
						String tag2= LoanType.labelFromCode(tag2Code.isEmpty() ? -1 : Character.digit(tag2Code.charAt(tag2Code.length()-1), 10));
						tag1TextView.setText(tag1);
						tag2TextView.setText(tag2);
					}
					//产品和案例列表
					if (productList!=null&&!productList.isEmpty()) {
						productHintView.setVisibility(View.GONE);
						productListView.setVisibility(View.VISIBLE);
						productAdapter=new StoreAdapter(activity, productList);
						productListView.setAdapter(productAdapter);
					} else {
						productHintView.setVisibility(View.VISIBLE);
						productListView.setVisibility(View.GONE);
					}
					if (customerList!=null&&!customerList.isEmpty()) {
						clientHintView.setVisibility(View.GONE);
						clientListView.setVisibility(View.VISIBLE);
						clientAdapter=new DemandAdapter(activity, customerList);
						clientListView.setAdapter(clientAdapter);
					} else {
						clientHintView.setVisibility(View.VISIBLE);
						clientListView.setVisibility(View.GONE);
					}
				} else {
					String msg = JsonFieldHelper.getStringOrEmpty(jsonObject,
							"Msg");
					AbToastUtil.showToast(activity, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (url.equals(friendAddUrl)) {
			try {
				// A successful friend add puts the button in chat mode, the same state IsFriend 1
				// gives on load. On failure the button keeps its upload id, so another tap tries
				// again.
				JSONObject jsonObj=new JSONObject(response);
				if (JsonFieldHelper.getBooleanOrFalse(jsonObj, "IsSuccess")) {
					//文字更改
					uploadButton.setText("发消息");
					uploadButton.setId(100);
				} else {
					String msg = JsonFieldHelper.getStringOrEmpty(jsonObj, "Msg");
					AbToastUtil.showToast(activity, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
		
	//展示图片
	private void showImages(String[] imageUrlList) {
		// With URLs, the existing pages are cleared, one page per URL is added and autoplay
		// starts. The null case adds one default-image page and starts no playback.
		if (imageUrlList != null) {
			playView.removeAllViews();
			for (int i = 0; i < imageUrlList.length; i++) {
				View view = LayoutInflater.from(activity).inflate(
						R.layout.image_detail_fragment, null);
				ImageView imageView = AbViewHolder.get(view, R.id.image);
				ImageLoadHelper.loadPlainImage(imageView, imageUrlList[i],
						activity);
				playView.addView(view);
			}
			playView.startPlay();
		} else {
			View view = LayoutInflater.from(activity).inflate(
					R.layout.image_detail_fragment, null);
			ImageView imageView = AbViewHolder.get(view, R.id.image);
			imageView.setImageResource(R.drawable.default_bg);
			playView.addView(view);
		}

	}
	
	/**
	 * A new popup view is inflated each time the popup opens. Its complaint row uses this activity
	 * as listener, so a tap lands in the ll_complaint branch of onClick.
	 */
	private View createComplaintView() {
		View complaintView = LayoutInflater.from(activity).inflate(
				R.layout.pop_complaint, null);
		
		LinearLayout complaintLayout = (LinearLayout) complaintView.findViewById(R.id.ll_complaint);
		complaintLayout.setOnClickListener(this);
	
		return complaintView;

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_img:
			// The popup is kept in a field so the ll_complaint branch can dismiss the one that is
			// showing.
			complaintPopup=new ActionPopup(activity, createComplaintView());
			complaintPopup.showBelow(moreButton);
			break;
		case R.id.upload:
			if (userList == null || userList.isEmpty()) {
				break;
			}
			AbRequestParams params = CommonUtil.buildUserParams(activity);
			params.put("FriendType", "2");
			// Relies on userList filled by a ShopInfo response. This branch, the chat branch and
			// the complaint branch all read its first entry; this one and the complaint branch do
			// nothing until it is there.
			params.put("addUserId",userList.get(0).getUserId());
			request(friendAddUrl, params);
			break;
		// Reached when handleResponse has given the button id 100, because the owner is already a
		// friend or a friend add succeeded.
		case 100:
			if (RongIM.getInstance() != null) {
				RongIM.getInstance().startPrivateChat(activity,userList.get(0).getUserId(),userList.get(0).getNickName());
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			}
			break;
		case R.id.my:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.ll_complaint:
			// The popup is dismissed before the userList check, so a tap made before the shop has
			// loaded still closes it.
			complaintPopup.dismiss();
			if (userList == null || userList.isEmpty()) {
				break;
			}
			Intent intent=new Intent(activity,ComplaintActivity.class);
			intent.putExtra("userId", userList.get(0).getUserId());
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same exit as the back button; returning true keeps the default back handling from
		// running as well.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
