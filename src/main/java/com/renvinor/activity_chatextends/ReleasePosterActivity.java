/*
 * Lets the user publish an advertisement for their shop. On create it fetches the shop info, shows
 * the first shop's name, business and portrait, and lists its products. Release either publishes
 * the checked products straight away or, when the add form is showing, first creates a new product
 * and then publishes it together with the checked ones. All three requests go through requestData
 * and come back to handleResponse, which dispatches on the URL. A successful publish finishes the
 * screen with the poster text and a tag id as its result.
 */
package com.renvinor.activity_chatextends;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.adapter2.ProductListAdapter;
import com.renvinor.model2.Product;
import com.renvinor.model2.UserProfile;
import com.renvinor.rongyun.chat.ReleasePosterExtendProvider;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;
import com.renvinor.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//发布广告
public class ReleasePosterActivity extends AbActivity implements View.OnClickListener {
	private CheckBox isAddBox, conditionBox1, conditionBox2, conditionBox3,
			conditionBox4, conditionBox5, conditionBox6, conditionBox7,
			conditionBox8;
	private RadioButton productType1, productType2, productType3, productType4,
			specialRadio1, specialRadio2;
	/**
	 * The buttons are grouped so CommonUtil can read the form. The order in which they are added,
	 * type_1 to type_4, rb_1 to rb_2 and cb_1 to cb_8, is the order those helpers receive them.
	 */
	private List<RadioButton> productTypeRadios, specialRadios;
	private List<CheckBox> conditionBoxes;
	private EditText nameEdit, remarkEdit;
	private ImageView headImage;
	private TextView nameText, remarkText;
	private AbRequestParams shopParams, releaseParams, publishParams;
	private List<UserProfile> shopList;// 我的微店
	/**
	 * Holds the products of the last shop parsed from ObjData. It is read back through isSelected
	 * when publishing.
	 */
	private ArrayList<Product> productList;// 商品列表
	private ProductListAdapter productAdapter;
	private String shopInfoUrl = "https://api.service.example/KKUser/ShopInfo";
	String productAddUrl = "https://api.service.example/KKUser/ProductAdd";
	String adsPublishUrl = "https://api.service.example/KKUser/AdsPublish";
	private ImageButton backButton;
	private TextView titleText;
	private MyListView listView;
	private LinearLayout addLayout, trueLayout, falseLayout;
	private ImageView trueImage, falseImage;
	private RelativeLayout addBar, listViewLayout;
	private ScrollView scrollView;
	private Button releaseButton;
	/**
	 * Holds the ids sent as ProductIds. It is cleared on each release tap, then filled with the
	 * newly added product's id (if any), followed by the checked list products.
	 */
	private List<String> selectedProductIds = new ArrayList<String>();// 存储所选择的产品的id
	/**
	 * The IsShow value sent with a new product. It is 1 by default and after tapping ll_true, and
	 * 2 after tapping ll_false.
	 */
	private int isShow = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_release_poster);
		// Views must be bound before initData registers listeners and starts the shop request.
		initViews();
		initData();
	}

	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.et_name);
		remarkEdit = (EditText) findViewById(R.id.et_remark);

		headImage = (ImageView) findViewById(R.id.img_head);
		nameText = (TextView) findViewById(R.id.name);
		remarkText = (TextView) findViewById(R.id.remark);
		backButton = (ImageButton) findViewById(R.id.goback);
		titleText = (TextView) findViewById(R.id.title);
		listView = (MyListView) findViewById(R.id.listview);
		trueLayout = (LinearLayout) findViewById(R.id.ll_true);
		falseLayout = (LinearLayout) findViewById(R.id.ll_false);
		trueImage = (ImageView) findViewById(R.id.img_true);
		falseImage = (ImageView) findViewById(R.id.img_false);
		addBar = (RelativeLayout) findViewById(R.id.rl_add);
		listViewLayout = (RelativeLayout) findViewById(R.id.rl_show_listview);
		addLayout = (LinearLayout) findViewById(R.id.ll_add);
		releaseButton = (Button) findViewById(R.id.release);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		productType1 = (RadioButton) findViewById(R.id.type_1);
		productType2 = (RadioButton) findViewById(R.id.type_2);
		productType3 = (RadioButton) findViewById(R.id.type_3);
		productType4 = (RadioButton) findViewById(R.id.type_4);
		specialRadio1 = (RadioButton) findViewById(R.id.rb_1);
		specialRadio2 = (RadioButton) findViewById(R.id.rb_2);
		conditionBox1 = (CheckBox) findViewById(R.id.cb_1);
		conditionBox2 = (CheckBox) findViewById(R.id.cb_2);
		conditionBox3 = (CheckBox) findViewById(R.id.cb_3);
		conditionBox4 = (CheckBox) findViewById(R.id.cb_4);
		conditionBox5 = (CheckBox) findViewById(R.id.cb_5);
		conditionBox6 = (CheckBox) findViewById(R.id.cb_6);
		conditionBox7 = (CheckBox) findViewById(R.id.cb_7);
		conditionBox8 = (CheckBox) findViewById(R.id.cb_8);
		isAddBox = (CheckBox) findViewById(R.id.is_add);
	}

	private void initData() {
		scrollView.smoothScrollTo(0, 20);
		backButton.setOnClickListener(this);
		titleText.setText("发布广告");
		addBar.setOnClickListener(this);
		trueLayout.setOnClickListener(this);
		falseLayout.setOnClickListener(this);
		releaseButton.setOnClickListener(this);
		listViewLayout.setOnClickListener(this);
		// Hidden until rl_add switches to the add form. It is the control that switches back to
		// the list.
		listViewLayout.setVisibility(View.GONE);
		productTypeRadios = new ArrayList<RadioButton>();
		productTypeRadios.add(productType1);
		productTypeRadios.add(productType2);
		productTypeRadios.add(productType3);
		productTypeRadios.add(productType4);
		specialRadios = new ArrayList<RadioButton>();
		specialRadios.add(specialRadio1);
		specialRadios.add(specialRadio2);
		conditionBoxes = new ArrayList<CheckBox>();
		conditionBoxes.add(conditionBox1);
		conditionBoxes.add(conditionBox2);
		conditionBoxes.add(conditionBox3);
		conditionBoxes.add(conditionBox4);
		conditionBoxes.add(conditionBox5);
		conditionBoxes.add(conditionBox6);
		conditionBoxes.add(conditionBox7);
		conditionBoxes.add(conditionBox8);
		// 请求我的微店数据
		shopParams = CommonUtil.buildUserParams(this);
		// The shop is requested under the current user's id.
		shopParams.put("ShopId", CommonUtil.getUserId(this));
		requestData(shopInfoUrl, shopParams);
	}

	/**
	 * Each request gets its own ReleasePosterCallback carrying the URL, which is how
	 * handleResponse tells the three responses apart.
	 */
	private void requestData(String url, AbRequestParams requestParams) {
		HttpHelper.sendRequest(this, url, requestParams,
				new ReleasePosterCallback(this, url));
	}

	/**
	 * Every branch checks IsSuccess first and shows the server's Msg as a toast otherwise. A
	 * JSONException is only printed.
	 */
	protected void handleResponse(String response, String url) {
		if (url.equals(shopInfoUrl)) {
			try {
				JSONObject jo = new JSONObject(response);
				if (JsonFieldHelper.getBooleanOrFalse(jo, "IsSuccess")) {
					JSONArray ja = JsonFieldHelper.getJsonArray(jo, "ObjData");
					// shopList is created before parsing. A JSONException part way through leaves
					// it holding the shops parsed so far, without updating the header or the list.
					shopList = new ArrayList<UserProfile>();
					for (int i = 0; i < ja.length(); i++) {
						UserProfile userprofile = new UserProfile();
						JSONObject json = (JSONObject) ja.get(i);
						userprofile.setNickName(json.getString("NickName"));
						userprofile.setPortrait(json.getString("Pic"));
						userprofile.setMainBusiness(json.getString("Remark"));
						userprofile.setProductCount(json.getInt("ProductCount"));
						userprofile.setCustomerCount(json.getInt("CustomerCount"));
						// 获取商品列表
						JSONArray array = json.getJSONArray("ProductList");
						// Replaced for each shop. With several shops it ends up holding the last
						// shop's products, while the header shows the first shop.
						productList = new ArrayList<Product>();
						for (int j = 0; j < array.length(); j++) {
							Product product = new Product();
							JSONObject jsonObject = (JSONObject) array.get(j);
							product.setProductId(jsonObject.getInt("ProductId"));
							product.setName(jsonObject.getString("Name"));
							product.setCondition(jsonObject.getString("Condition"));
							product.setProductType(jsonObject.getInt("ProductType"));
							product.setRemark(jsonObject.getString("Remark"));
							product.setSpecial(jsonObject.getInt("Special"));
							product.setSelected(false);
							productList.add(product);
						}
						shopList.add(userprofile);
					}
					// With no shops the header and list stay unset and shopList stays empty, which
					// makes the release button refuse to publish.
					if (shopList.isEmpty())
						return;
					UserProfile shop = shopList.get(0);
					nameText.setText(shop.getNickName() + "的微店");
					remarkText.setText("主营：" + shop.getMainBusiness());
					ImageLoadHelper.loadImage(headImage, shop.getPortrait(), this);
					productAdapter = new ProductListAdapter(this, productList,
							true);
					listView.setAdapter(productAdapter);
				} else {
					AbToastUtil.showToast(this,
							JsonFieldHelper.getStringOrEmpty(jo, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.equals(productAddUrl)) {

			try {
				JSONObject jsonObject = new JSONObject(response);
				boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(
						jsonObject, "IsSuccess");
				if (isSuccess) {
					int productId = JsonFieldHelper.getIntOrMinusOne(
							jsonObject, "ObjData");
					// The new product's id goes into selectedProductIds first, and publishing
					// starts right away. The new product is therefore published alongside any
					// checked ones.
					selectedProductIds.add(productId + "");
					publishPoster();
				} else {
					AbToastUtil.showToast(this,
							JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.equals(adsPublishUrl)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(
						jsonObject, "IsSuccess");

				if (isSuccess) {
					String tagId = JsonFieldHelper.getStringOrEmpty(jsonObject,
							"ObjData");
					Intent intent = new Intent(this,
							ReleasePosterExtendProvider.class);
					intent.putExtra("poster",
							shopList.get(0).getNickName() + "发布了一则广告");
					intent.putExtra("tagId", tagId);
					// Returns result code 0 with the poster line, built from the first shop's
					// nickname, and the tagId from ObjData. The screen then closes with the same
					// exit animation as the back button.
					setResult(0, intent);
					finish();
					overridePendingTransition(0, R.anim.out_lift);
				} else {
					AbToastUtil.showToast(this,
							JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void publishPoster() {
		// Appends after whatever is already in selectedProductIds. For example, new product 12
		// plus checked products 7 and 9 give [12, 7, 9], which is joined by joinWithComma into the
		// ProductIds parameter.
		collectSelectedProductIds();
		publishParams = CommonUtil.buildUserParams(this);
		LogUtil.info(CommonUtil.joinWithComma(selectedProductIds)
				+ "qwreqwerqwetqwet");
		publishParams.put("ProductIds",
				CommonUtil.joinWithComma(selectedProductIds));
		requestData(adsPublishUrl, publishParams);

	}

	// 收集列表中已勾选商品的id
	private void collectSelectedProductIds() {
		// Needs productList to be set. The release guard ensures this, because productList is
		// assigned for every shop that reaches shopList.
		for (int i = 0; i < productList.size(); i++) {
			Product product = productList.get(i);
			if (product.isSelected()) {
				selectedProductIds.add(product.getProductId() + "");
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.rl_add:
			// Switches to the add-product form. addLayout's visibility is what the release case
			// later uses to choose between adding and publishing.
			addLayout.setVisibility(View.VISIBLE);
			addBar.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			listViewLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_show_listview:
			// Returns to the product list, so the next release publishes only checked products.
			addLayout.setVisibility(View.GONE);
			addBar.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			listViewLayout.setVisibility(View.GONE);
			break;
		case R.id.release:
			// Blocks release until the shop response has produced at least one shop. This also
			// guarantees that productList exists.
			if (shopList == null || shopList.isEmpty()) {
				AbToastUtil.showToast(this, "网络不稳定，请稍后再试。");
				break;
			}
			// Cleared here rather than in publishPoster, so the id added by a ProductAdd response
			// is still there when publishing collects the rest.
			selectedProductIds.clear();
			if (addLayout.getVisibility() == View.VISIBLE) {
				// 添加新商品并发布
				releaseParams = CommonUtil.buildUserParams(this);
				String productName = nameEdit.getText().toString();
				String productType = CommonUtil
						.getCheckedRadioIndex(productTypeRadios);
				String condition = CommonUtil.joinCheckedIndexes(conditionBoxes);
				String special = CommonUtil.getCheckedRadioIndex(specialRadios);
				String productRemark = remarkEdit.getText().toString();
				releaseParams.put("Name", productName);
				releaseParams.put("ProductType", productType);
				releaseParams.put("Condition", condition);
				releaseParams.put("Special", special);
				releaseParams.put("Remark", productRemark);
				releaseParams.put("IsShow", isShow);
				requestData(productAddUrl, releaseParams);
			} else {
				// List mode publishes the checked products with no add request.
				publishPoster();
			}
			break;
		case R.id.ll_true:
			isShow = 1;
			trueImage.setImageResource(R.drawable.true_);
			falseImage.setImageResource(R.drawable.false_);
			break;
		case R.id.ll_false:
			isShow = 2;
			trueImage.setImageResource(R.drawable.false_);
			falseImage.setImageResource(R.drawable.true_);
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen the same way as the goback button, with the out_lift exit
		// animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
