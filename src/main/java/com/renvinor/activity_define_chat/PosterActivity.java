/*
 * Shows the products attached to the ads for one tag, then the profile of the shop that owns the
 * first product. onCreate reads tagId and sends the ad request. That reply is flattened into one
 * product list for the adapter. If the list has any product, a second request fetches user info by
 * the first product's ShopId, and the first returned user fills the header views. Both replies
 * come back through onResponse, which picks its branch by URL.
 */
package com.renvinor.activity_define_chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.adapter2.ProductListAdapter;
import com.renvinor.model2.Product;
import com.renvinor.model2.UserProfile;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PosterActivity extends AbActivity implements View.OnClickListener {
	private TextView titleView;
	private ImageButton gobackButton;
	private String adsUrl = "https://api.backend.example/KKUser/AdsRequest";
	/**
	 * Holds the ad request's parameters; the user-info request builds its own local set instead.
	 */
	private AbRequestParams params;
	private ListView listView;
	private String tagId;
	private ProductListAdapter adapter;
	/**
	 * Replaced with a fresh list on every successful ad reply, so a new reply replaces the old
	 * rows instead of adding to them.
	 */
	private ArrayList<Product> products;
	private ImageView userImage;
	private TextView userStoreView;
	private TextView mainBusinessView;
	private TextView productNumView;
	private TextView clientNumView;
	private ArrayList<UserProfile> users;
	private String userInfoUrl = "https://api.backend.example/KKUser/UserInfo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_poster);
		initViews();
		loadAds();
		
	}

	private void initViews() {
		Intent intent = this.getIntent();
		if (null != intent) {
			tagId = intent.getStringExtra("tagId");
			LogUtil.info(tagId+"");
			gobackButton = (ImageButton) findViewById(R.id.goback);
			titleView = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.listview);
			userImage = (ImageView) findViewById(R.id.image_user);
			userStoreView = (TextView) findViewById(R.id.user_store);
			mainBusinessView = (TextView) findViewById(R.id.main_business);
			productNumView = (TextView) findViewById(R.id.product_num);
			clientNumView = (TextView) findViewById(R.id.client_num);
		}
	}

	private void loadAds() {
		// The listener and title are set here rather than in initViews, so this must run after the
		// views are bound.
		gobackButton.setOnClickListener(this);
		titleView.setText("");
		params = CommonUtil.buildUserParams(this);
		params.put("", tagId);
		params.put("ShopId", "");
		requestData(adsUrl, params);

	}

	private void requestData(String url, AbRequestParams params) {
		// Every request gets a PosterCallback that carries its URL, and onResponse later uses that
		// URL to route the reply.
		HttpHelper.sendRequest(this, url, params, new PosterCallback(this, url));

	}

	/**
	 * Takes the body first and the URL second, the reverse of the order used by the other
	 * activities in this package.
	 */
	protected void onResponse(String response, String url) {
		if(url.equals(userInfoUrl)){
			try {
				JSONObject jsonObject = new JSONObject(response);
				if(JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")){
					JSONArray jsonArray = JsonFieldHelper.getJsonArray(jsonObject, "ObjData");
					// A missing or empty array leaves the header unchanged and shows no toast.
					if (jsonArray == null || jsonArray.length() == 0) return;
					users = new ArrayList<UserProfile>();
					for (int i = 0; i < jsonArray.length(); i++) {
						UserProfile user = new UserProfile();
						JSONObject userObject = (JSONObject) jsonArray.get(i);
						user.setNickName(userObject.getString("NickName"));
						user.setPortrait(userObject.optString(""));
						user.setMainBusiness(userObject.getString("Remark"));
						user.setProductCount(userObject.getInt("ProductCount"));
						user.setCustomerCount(userObject.getInt("CustomerCount"));
						users.add(user);
					}
					// Only the first user fills the header; any other users are kept in users but
					// not shown.
					UserProfile user = users.get(0);
					userStoreView.setText(user.getNickName()+"");
					mainBusinessView.setText(user.getMainBusiness());
					ImageLoadHelper.loadImage(userImage, user.getPortrait(), this);
					productNumView.setText(""+user.getProductCount());
					clientNumView.setText(""+user.getCustomerCount());
				}else{
					AbToastUtil.showToast(this, JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(url.equals(adsUrl)){
			try {
				JSONObject jsonObject = new JSONObject(response);
				if(JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")){
					JSONArray adArray = JsonFieldHelper.getJsonArray(jsonObject, "ObjData");
					products = new ArrayList<Product>();
					// Products from every ad are joined into one list in ad order. For example,
					// two ads with 3 and 1 products give 4 rows.
					for(int j = 0;j<adArray.length();j++){
						JSONObject adObject = (JSONObject) adArray.get(j);
						JSONArray productArray = adObject.getJSONArray("ProductList");
						for(int k = 0;k<productArray.length();k++){
							Product product = new Product();
							JSONObject productObject = (JSONObject) productArray.get(k);
							product.setProductId(productObject.getInt("ProductId"));
							product.setShopId(productObject.getInt("ShopId"));
							product.setName(productObject.getString("Name"));
							product.setCondition(productObject.getString("Condition"));
							product.setProductType(productObject.getInt("ProductType"));
							product.setRemark(productObject.getString("Remark"));
							product.setSpecial(productObject.getInt("Special"));
							// Every row starts out selected.
							product.setSelected(true);
							products.add(product);
						}
					}
					adapter = new ProductListAdapter(this, products, false);
					listView.setAdapter(adapter);
					// The ListView is resized after the adapter is set, because the sizing
					// measures the rows.
					CommonUtil.setListViewHeightBasedOnChildren(listView);
					// The user-info request is chained here because it needs a ShopId, which
					// exists only once at least one product has arrived.
					if(!products.isEmpty()){
						loadUserInfo();
					}
				}else{
					AbToastUtil.showToast(this, JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

	private void loadUserInfo() {
		// Uses plain params holding only UserId; unlike the other requests, it does not go through
		// CommonUtil.buildUserParams.
		AbRequestParams params = new AbRequestParams();
		params.put("UserId", products.get(0).getShopId());
		requestData(userInfoUrl, params);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goback:
			this.finish();
			this.overridePendingTransition(0, R.anim.out_lift);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key after finishing with the exit animation, so the default back
		// handling does not run.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
			overridePendingTransition(0,R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
