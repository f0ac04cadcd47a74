/*
 * Shows one person's shop page: profile, photo grid, tags and products, with add-friend, chat and
 * complaint actions. onCreate needs a non-empty ShopId extra; without it nothing is wired up.
 * initData sends the shop-info request through a StoreResponseHandler that carries the request
 * URL, and the same params go to the who-watched-me endpoint without a handler. handleResponse
 * picks its branch by comparing that URL with shopInfoUrl or addFriendUrl. Several click actions
 * read shopList.get(0), so they depend on a successful shop-info response having arrived first.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.adapter2.ShopPhotoGridAdapter;
import com.renvinor.adapter2.ProductListAdapter;
import com.renvinor.dict.BorrowerGrade;
import com.renvinor.dict.LoanType;
import com.renvinor.model2.Product;
import com.renvinor.model2.ShopCustomer;
import com.renvinor.model2.ShopOwner;
import com.renvinor.service.GetFriendService;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.view.ActionPopup;
import com.renvinor.view.MyGridView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微店页（我自己，别人，全都走这个页面）
 *
 */
public class StoreActivity extends AbActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;
	private ImageView rightImageView;

	private ImageView myMsgImageView;
	private ImageView headImageView;
	private TextView nicknameView;
	private TextView companyView;
	private ImageView editMsgImageView;
	private ImageView sexImageView;
	private TextView signView;
	private MyGridView descGridView;
	private ImageView editProductImageView;
	private ListView productListView;
	private ImageView bigImageView;
	private LinearLayout tagLayout;
	private TextView tag1View;
	private TextView tag2View;
	private Button addFriendButton;
	private Button sendChatButton;

	/**
	 * Products of the parsed shop, shown in productListView; every product is marked selected when
	 * parsed.
	 */
	private List<Product> productList;
	private ProductListAdapter productAdapter;
	private List<ShopCustomer> customerList;
	private List<ShopOwner> shopList;

	/**
	 * URLs for the photo grid; setPhotos refills this one list, and the grid adapter and click
	 * listener are built over it.
	 */
	private ArrayList<String> photoUrls = new ArrayList<String>();

	private ShopPhotoGridAdapter photoAdapter;

	/**
	 * ShopId from the intent; it is sent with both requests and compared with the current user id
	 * to decide whether friend buttons apply.
	 */
	private String shopId;
	/**
	 * Shared by the shop-info and who-watched-me requests, so both carry the same user params and
	 * ShopId.
	 */
	private AbRequestParams httpParams;
	private String shopInfoUrl = "https://api.app.example/KKUser/ShopInfo";
	private String addFriendUrl = "https://api.app.example/KKUser/FriendAdd";
	private String whoWatchMeUrl = "https://api.app.example/KKUser/WhoWatchMeAdd";
	private ScrollView scrollView;
	/**
	 * Created anew on each tap of the top-right image; the complaint case later dismisses this
	 * same popup.
	 */
	private ActionPopup popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.fragment_my_store);
		
		// With an empty or missing ShopId the views are never bound and no request is sent, so the
		// page stays as the bare layout.
		shopId = getIntent().getStringExtra("ShopId");
		if (!AbStrUtil.isEmpty(shopId)) {
			initViews();
			initData();
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageButton) findViewById(R.id.goback);

		headImageView = (ImageView) findViewById(R.id.user_head_portrait);
		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		editMsgImageView = (ImageView) findViewById(R.id.img_edit_msg);
		sexImageView = (ImageView) findViewById(R.id.img_sex);
		signView = (TextView) findViewById(R.id.tv_sign);
		descGridView = (MyGridView) findViewById(R.id.grid_desc);
		editProductImageView = (ImageView) findViewById(R.id.img_edit_product);
		productListView = (ListView) findViewById(R.id.listview_product);
		bigImageView = (ImageView)findViewById(R.id.big_img); 
		
		tagLayout = (LinearLayout)findViewById(R.id.ll_tag);
		addFriendButton = (Button)findViewById(R.id.add_friend);
		sendChatButton = (Button)findViewById(R.id.send_chat);
		rightImageView = (ImageView) findViewById(R.id.right_img);
		companyView = (TextView)findViewById(R.id.company);
		tag1View = (TextView)findViewById(R.id.tag_1);
		tag2View = (TextView)findViewById(R.id.tag_2);
		myMsgImageView = (ImageView)findViewById(R.id.mymsg);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
	}

	private void initData() {
		// Scrolls to 20 px from the top of the page.
		scrollView.smoothScrollTo(0, 20);
		titleView.setText("微店");
		backButton.setOnClickListener(this);
		addFriendButton.setOnClickListener(this);
		sendChatButton.setOnClickListener(this);
		// The edit icons are always hidden on this page, whoever owns the shop.
		editMsgImageView.setVisibility(View.GONE);
		editProductImageView.setVisibility(View.GONE);
		rightImageView.setImageResource(R.drawable.add);
		rightImageView.setVisibility(View.VISIBLE);
		rightImageView.setOnClickListener(this);

		myMsgImageView.setVisibility(View.GONE);
		productList = new ArrayList<Product>();
		customerList = new ArrayList<ShopCustomer>();
		// Two requests leave here: the shop-info one, whose response comes back through
		// StoreResponseHandler, and a who-watched-me one sent with no response handler.
		httpParams = CommonUtil.buildUserParams(this);
		httpParams.put("ShopId", shopId);
		sendShopRequest(shopInfoUrl,httpParams);
		HttpHelper.sendRequest(this,whoWatchMeUrl,httpParams);
	}

	/**
	 * 发送http请求
	 * 
	 */
	private void sendShopRequest(String url,AbRequestParams httpParams) {
		// The URL is passed to the handler as well as to the request, so handleResponse can tell
		// which request a response belongs to.
		HttpHelper.sendRequest(this,url,httpParams, new StoreResponseHandler(this,url));
	}

	/**
	 * http返回结果后解析处理
	 * 
	 * @param responseString
	 */
	protected void handleResponse(String responseString,String url) {
		// Only shop-info and add-friend URLs are handled; a response for any other URL is ignored.
		if (url.equals(shopInfoUrl)) {
			try {
				JSONObject json = new JSONObject(responseString);
				boolean result = JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess");
				if (result) {
					JSONArray list = JsonFieldHelper.getJsonArray(json, "ObjData");
					// Rebuilt on every successful shop-info response; each ObjData entry becomes
					// one ShopOwner.
					shopList = new ArrayList<ShopOwner>();
					for (int i = 0; i < list.length(); i++) {
						ShopOwner shopOwner = new ShopOwner();
						JSONObject jsonObj = (JSONObject) list.get(i);
						shopOwner.setUserId(jsonObj.getString("UserId"));
						shopOwner.setNickName(jsonObj.getString("NickName"));
						shopOwner.setMobile(jsonObj.getString("Mobile"));
						shopOwner.setSex(jsonObj.getInt("Sex"));
						shopOwner.setSign(jsonObj.getString("Sign"));
						shopOwner.setCity(jsonObj.getString("City"));
						shopOwner.setPicPath(jsonObj.getString("PicPath"));
						shopOwner.setIsFriend(jsonObj.getInt("IsFriend"));
						shopOwner.setUniqueTagId(jsonObj.getString("UniqueTagId"));
						shopOwner.setPlatFormName(jsonObj.getString("PlatFormName"));
						shopOwner.setProfessionTagId(jsonObj.getString("ProfessionTagId"));
						shopOwner.setShopBackgroundPic(jsonObj.getString("ShopBackgroundPic"));
						shopOwner.setPic(jsonObj.getString("Pic"));
						shopOwner.setIsVip(jsonObj.getInt("IsVIP"));

						JSONArray productJSONArray = jsonObj.getJSONArray("ProductList");
						JSONArray customerJSONArray = jsonObj
								.getJSONArray("CustomerList");
						// The product and customer lists are recreated for each ObjData entry.
						productList = new ArrayList<Product>();
						customerList = new ArrayList<ShopCustomer>();
						for (int j = 0; j < productJSONArray.length(); j++) {
							Product product = new Product();
							JSONObject productObj = (JSONObject) productJSONArray.get(j);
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

						for (int j = 0; j < customerJSONArray.length(); j++) {
							ShopCustomer shopCustomer = new ShopCustomer();
							JSONObject customerObj = (JSONObject) customerJSONArray.get(j);
							// Each CustomerList element adds one empty ShopCustomer, so only the
							// count of customers is kept.
							customerList.add(shopCustomer);
						}

						shopList.add(shopOwner);
					}
					// The page shows only the first owner in ObjData.
					final ShopOwner shopOwner = shopList.get(0);
					final int friendState = shopOwner.getIsFriend();
					// Friend buttons change only when viewing someone else's shop: IsFriend 2
					// shows add-friend and hides chat, 1 does the reverse, and any other value
					// leaves both as the layout set them.
					if (!shopId.equals(CommonUtil.getUserId(this))) {
						if (friendState == 2) {
							addFriendButton.setVisibility(View.VISIBLE);
							sendChatButton.setVisibility(View.GONE);
						}
						if (friendState == 1) {
							addFriendButton.setVisibility(View.GONE);
							sendChatButton.setVisibility(View.VISIBLE);
						}
					}

					ImageLoadHelper.loadImage(headImageView, shopOwner.getPicPath(),this);
					// IsVIP equal to 1 shows the mymsg image; any other value hides it.
					if (shopOwner.getIsVip()==1) {
						myMsgImageView.setVisibility(View.VISIBLE);
					}else{
						myMsgImageView.setVisibility(View.GONE);
					}

					nicknameView.setText(shopOwner.getNickName());
					// Sex 1 shows the male icon and 0 the female icon; other values keep the
					// layout's image.
					if (shopOwner.getSex() == 1) {
						sexImageView.setImageResource(R.drawable.sex_male);
					} else if (shopOwner.getSex() == 0) {
						sexImageView.setImageResource(R.drawable.sex_female);
					}
					if (!TextUtils.isEmpty(shopOwner.getPic())) {
						// Pic is a comma-separated list, e.g. "a.jpg,b.jpg" gives a two-photo
						// grid; an empty Pic leaves the grid as it was.
						String[] photos = shopOwner.getPic().split(",");
						setPhotos(photos); 
					}

					String signText = shopOwner.getSign();
					if (TextUtils.isEmpty(signText)) {
						// An empty signature shows the fixed placeholder text instead.
						signView.setText("这家伙很懒，什么也没留下。");
					}else{
						signView.setText(signText);
					}
					companyView.setText(shopOwner.getPlatFormName());
					if (!TextUtils.isEmpty(shopOwner.getShopBackgroundPic())) {
						ImageLoadHelper.loadPlainImage(bigImageView, shopOwner.getShopBackgroundPic(), this);
					}else{
						// Without a shop background picture the bundled banner drawable is used.
						bigImageView.setImageResource(R.drawable.banner);
					}
					
					String uniqueTagId = shopOwner.getUniqueTagId().trim();
					String loanType = shopOwner.getProfessionTagId().trim(); 
					// The tag row is hidden only when both tag ids are empty after trimming.
					if (TextUtils.isEmpty(uniqueTagId)&&TextUtils.isEmpty(loanType)) {
						tagLayout.setVisibility(View.GONE);
					}else{
						// The grade code is the last character of the tag id read as a decimal
						// digit, e.g. "U3" gives 3; an empty id or a non-digit last character
						// gives -1.
						int gradeCode = uniqueTagId.isEmpty() ? -1 : Character.digit(uniqueTagId.charAt(uniqueTagId.length()-1), 10);
						String gradeText = BorrowerGrade.labelFromCode(gradeCode);
						// The loan-type code is derived the same way from the last character of
						// ProfessionTagId.
						int loanTypeCode = loanType.isEmpty() ? -1 : Character.digit(loanType.charAt(loanType.length()-1), 10);
						String loanTypeText = LoanType.labelFromCode(loanTypeCode);
						tag1View.setText(gradeText);
						tag2View.setText(loanTypeText);
					}
					productAdapter = new ProductListAdapter(this, productList,false); 
					productListView.setAdapter(productAdapter);
					// Called after setAdapter on the freshly built product adapter.
					CommonUtil.setListViewHeightBasedOnChildren(productListView);
				}else {
					// On failure the server's Msg is shown as a toast and nothing else on the page
					// changes.
					AbToastUtil.showToast(this, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else	if (url.equals(addFriendUrl)) {
			try {
				JSONObject json = new JSONObject(responseString);
				boolean result = JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess");
				if (result) {
					AbToastUtil.showToast(this, "添加好友成功");
					// A successful add swaps add-friend for chat right away, without reloading the
					// shop info.
					addFriendButton.setVisibility(View.GONE);
					sendChatButton.setVisibility(View.VISIBLE);
					// GetFriendService is started after a successful add.
					startService(new Intent(this,GetFriendService.class));
				}else{
					AbToastUtil.showToast(this, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void setPhotos(String[] photos) {
		if (photos != null) {
			// A null array leaves photoUrls as it was, but the grid is rebuilt either way.
			photoUrls.clear();
			for (int i = 0; i < photos.length; i++) {
				photoUrls.add(photos[i]);
			}
		}
		setPhotoGrid(photoUrls); 
	}

	private void setPhotoGrid(final ArrayList<String> photoUrls) {
		// Each call builds a new adapter and a new click listener over the same photoUrls list.
		photoAdapter = new ShopPhotoGridAdapter(this, photoUrls,false);
		descGridView.setAdapter(photoAdapter);
		descGridView
		.setOnItemClickListener(new StoreImageClickListener(this, photoUrls));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.goback:
			finish();
			// 设置动画
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.right_img:
			// The popup's complaint row reports its clicks to this same onClick, see
			// createPopupView.
			popupWindow = new ActionPopup(this, createPopupView());
			popupWindow.show(rightImageView);
			break;
		case R.id.add_friend:
			AbRequestParams params = CommonUtil.buildUserParams(this);
			params.put("FriendType", "2");
			// Needs shopList from an earlier successful shop-info response; FriendType is sent as
			// "2" and the target is the first owner's UserId.
			params.put("addUserId", shopList.get(0).getUserId());
			sendShopRequest(addFriendUrl,params);
			break;
		case R.id.send_chat:
			if (RongIM.getInstance() != null) {
				// The chat opens with the first owner's UserId and nickname; the animation runs
				// even when RongIM has no instance.
				RongIM.getInstance().startPrivateChat(this, shopList.get(0).getUserId(), shopList.get(0).getNickName());
			} 
			//设置动画
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.ll_complaint://投诉
			// popupWindow is always set here, because the complaint row only exists inside a popup
			// built by the right_img case.
			popupWindow.dismiss();
			Intent intent = new Intent(this, ComplaintActivity.class);
			// ComplaintActivity receives the shop owner's id under the key userId.
			intent.putExtra("userId", shopList.get(0).getUserId());
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		}
	}

	private View createPopupView() {
		LayoutInflater inflater =LayoutInflater.from(this);
		// Inflated without a parent; the complaint row is wired to this activity's onClick before
		// the view is handed to ActionPopup.
		View linearLayout=inflater.inflate(R.layout.pop_complaint, null);
		LinearLayout complaintButton = (LinearLayout) linearLayout.findViewById(R.id.ll_complaint);
		complaintButton.setOnClickListener(this);
		return linearLayout;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key finishes with the same out_lift animation as the top-bar back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// 设置动画
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
