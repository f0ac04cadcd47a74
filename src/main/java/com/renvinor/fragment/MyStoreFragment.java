/*
 * Shows the signed-in user's own shop page: profile header, two tag labels, a photo grid, the
 * product list and a background image. setupUi wires the click handlers, fills the screen from the
 * cached JSON if there is any, then requests fresh shop data. handleResponse parses replies and
 * chooses its branch by the URL they came from. onClick opens the edit screens or asks the server
 * to list the shop, and a successful reply to that request opens a share dialog. Changing the
 * background goes from the camera or album through CropImageActivity to onActivityResult, which
 * uploads the cropped file and then sends its URL to the server.
 */
package com.renvinor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.activity_salesman.AddProductActivity;
import com.renvinor.activity_salesman.MyDetailActivity;
import com.renvinor.activity_salesman.ParsonalMsgActivity;
import com.renvinor.adapter2.ShopPhotoGridAdapter;
import com.renvinor.adapter2.ProductListAdapter;
import com.renvinor.model2.Product;
import com.renvinor.model2.ShopOwner;
import com.renvinor.dict.BorrowerGrade;
import com.renvinor.dict.LoanType;
import com.renvinor.myactivity.CropImageActivity;
import com.renvinor.util.BitmapCodec;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;
import com.renvinor.util.OssUploader;
import com.renvinor.util.PrefsHelper;
import com.renvinor.util.ImageCaptureHelper;
import com.renvinor.util.ImageCaptureHelper.FilePathUtils;
import com.renvinor.view.MyGridView;
import com.renvinor.view.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every header and edit button, so each clickable view set up in setupUi needs
 * its own case keyed on its view id.
 */
public class MyStoreFragment extends Fragment implements View.OnClickListener {

	private TextView title;
	private TextView rightTag;

	private TextView tag1;
	private TextView tag2;

	private ImageButton goBack;
	private ImageView headPortrait;
	private TextView nickname;
	private ImageView editMsgButton;

	private ImageView sexIcon;
	private ImageView myMsgImage;
	private TextView signText;

	private MyGridView descGrid;
	ShopPhotoGridAdapter gridAdapter;

	private ImageView editProductButton;
	/**
	 * 产品列表
	 */
	private MyListView productList;

	ImageView bigImage;
	private LinearLayout tagLayout;
	private LinearLayout checkMyLayout;
	private TextView companyText;

	/**
	 * 商铺首页信息
	 */
	String shopInfoUrl = "https://api.store-service.example/KKUser/ShopInfo";

	/**
	 * 设置商铺是否显示
	 */
	private String shopSetShowUrl = "https://api.store-service.example/KKUser/ShopSetShow";

	/**
	 * 上传商铺背景
	 */
	private String updateBackgroundUrl = "https://api.store-service.example/KKUser/UpdateShopBackgroundPic";

	/**
	 * Rebuilt on every loadShopInfo call, so it only ever holds the params of the latest shop-info
	 * request.
	 */
	private AbRequestParams requestParams;

	/**
	 * Kept across responses: setTags(null) leaves the previous entries in place instead of
	 * clearing them.
	 */
	private ArrayList<String> tags = new ArrayList<>();

	/**
	 * 我的商店信息,包含昵称,性别,个性签名,产品列表
	 */
	private List<ShopOwner> shopUsers;
	/**
	 * Replaced while each response is parsed; the product adapter is built from whatever list this
	 * holds at the end.
	 */
	private List<Product> products;
	/**
	 * 产品列表的适配器
	 */
	private ProductListAdapter productAdapter;

	private ScrollView scrollView;

	boolean loaded = false;
	boolean editMode;

	/**
	 * StoreFragmentHandler is given this fragment; it receives message 200 from setupUi and
	 * message 100 after a cropped background starts uploading.
	 */
	Handler handler = new StoreFragmentHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_store, null);
		initViews(view);
		return view;
	}

	/**
	 * initViews(初始化View)
	 */
	private void initViews(View rootView) {
		title = (TextView) rootView.findViewById(R.id.title);
		rightTag = (TextView) rootView.findViewById(R.id.right_tag);
		goBack = (ImageButton) rootView.findViewById(R.id.goback);
		headPortrait = (ImageView) rootView.findViewById(R.id.user_head_portrait);
		nickname = (TextView) rootView.findViewById(R.id.tv_nickname);
		editMsgButton = (ImageView) rootView.findViewById(R.id.img_edit_msg);
		sexIcon = (ImageView) rootView.findViewById(R.id.img_sex);
		signText = (TextView) rootView.findViewById(R.id.tv_sign);
		descGrid = (MyGridView) rootView.findViewById(R.id.grid_desc);
		editProductButton = (ImageView) rootView.findViewById(R.id.img_edit_product);
		productList = (MyListView) rootView.findViewById(R.id.listview_product);
		bigImage = (ImageView) rootView.findViewById(R.id.big_img);
		tagLayout = (LinearLayout) rootView.findViewById(R.id.ll_tag);
		checkMyLayout = (LinearLayout) rootView.findViewById(R.id.check_my);
		companyText = (TextView) rootView.findViewById(R.id.company);
		tag1 = (TextView) rootView.findViewById(R.id.tag_1);
		tag2 = (TextView) rootView.findViewById(R.id.tag_2);
		myMsgImage = (ImageView) rootView.findViewById(R.id.mymsg);

		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setupUi();
	}

	/**
	 * Lifecycle flag: setupUi sets it to false each time the UI is built, and onDestroy sets it to
	 * true.
	 */
	boolean destroyed = false;

	private void setupUi() {

		// Scrolls to y = 20 when the UI is set up, not to the very top.
		scrollView.smoothScrollTo(0, 20);

		destroyed = false;
		bigImage.setFocusable(true);
		title.setText(R.string.my_store);
		// 初始化返回按钮
		goBack.setVisibility(View.VISIBLE);
		goBack.setImageResource(R.drawable.my);
		goBack.setOnClickListener(this);
		// 初始化挂到集市标签
		rightTag.setVisibility(View.VISIBLE);
		rightTag.setText("挂到集市");
		rightTag.setOnClickListener(this);
		// 编辑按钮
		editMsgButton.setOnClickListener(this);
		editProductButton.setOnClickListener(this);
		checkMyLayout.setOnClickListener(this);
		bigImage.setOnClickListener(this);

		// Sent before the cached JSON is parsed and before any network request starts.
		handler.sendEmptyMessage(200);

		products = new ArrayList<>();
		// The cached reply is run through the same parser as a live one, so the page is filled
		// before the request returns; null means nothing is cached, and only the network load
		// runs.
		String cached = PrefsHelper.getJsonCache(getActivity(), "MYSYORE");
		if (cached != null)
			handleResponse(cached, shopInfoUrl);

		loadShopInfo();
	}

	/**
	 * loadShopInfo(请求商铺信息)
	 */
	private void loadShopInfo() {
		// Shop info is asked for with the user's own id as ShopId, so this screen always shows the
		// signed-in user's shop.
		requestParams = CommonUtil.buildUserParams(getActivity());
		requestParams.put("ShopId", CommonUtil.getUserId(getActivity()));
		requestShopInfo(shopInfoUrl, requestParams);
	}

	/**
	 * MyStoreLoadCallback receives both this fragment and the URL, the same URL that
	 * handleResponse later compares to choose its branch.
	 */
	private void requestShopInfo(String url, AbRequestParams params) {
		HttpHelper.sendRequest(getActivity(), url, params, new MyStoreLoadCallback(this, url));
	}

	/**
	 * handleResponse(解析返回数据)
	 */
	protected void handleResponse(String jsonString, String url) {

		// Replies are told apart only by URL, so any new endpoint routed through requestShopInfo
		// needs its own branch here.
		if (url.equals(shopInfoUrl)) {
			try {
				JSONObject json = new JSONObject(jsonString);
				// A missing IsSuccess counts as failure, and the server's Msg, or an empty string,
				// is shown as a toast.
				boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess");
				if (isSuccess) {
					// 返回的shopUsers信息
					JSONArray jArray = JsonFieldHelper.getJsonArray(json, "ObjData");

					shopUsers = new ArrayList<ShopOwner>();
					for (int i = 0; i < jArray.length(); i++) {
						ShopOwner shopOwner = new ShopOwner();
						// getString and getInt throw JSONException if a key is missing; parsing
						// then stops in the catch below before any view is touched, so the screen
						// keeps its earlier content.
						JSONObject shopUserJsonObject = (JSONObject) jArray.get(i);
						shopOwner.setNickName(shopUserJsonObject.getString("NickName"));
						shopOwner.setMobile(shopUserJsonObject.getString("Mobile"));
						shopOwner.setSex(shopUserJsonObject.getInt("Sex"));
						shopOwner.setSign(shopUserJsonObject.getString("Sign"));
						shopOwner.setCity(shopUserJsonObject.getString("City"));
						shopOwner.setPicPath(shopUserJsonObject.getString("PicPath"));
						shopOwner.setUniqueTagId(shopUserJsonObject.getString("UniqueTagId"));
						shopOwner.setProfessionTagId(shopUserJsonObject.getString("ProfessionTagId"));
						shopOwner.setPlatFormName(shopUserJsonObject.getString("PlatFormName"));
						shopOwner.setPic(shopUserJsonObject.getString("Pic"));
						shopOwner.setIsVip(shopUserJsonObject.getInt("IsVIP"));

						JSONArray jProductArray = shopUserJsonObject.getJSONArray("ProductList");
						// Reset for every owner, so after the loop this holds only the products of
						// the last entry in ObjData.
						products = new ArrayList<>();
						for (int j = 0; j < jProductArray.length(); j++) {
							Product product = new Product();
							JSONObject productJsonObject = (JSONObject) jProductArray.get(j);
							product.setProductId(productJsonObject.getInt("ProductId"));
							product.setShopId(productJsonObject.getInt("ShopId"));
							product.setName(productJsonObject.getString("Name"));
							product.setCondition(productJsonObject.getString("Condition"));
							product.setProductType(productJsonObject.getInt("ProductType"));
							product.setRemark(productJsonObject.getString("Remark"));
							product.setSpecial(productJsonObject.getInt("Special"));
							// Every parsed product starts out marked as selected.
							product.setSelected(true);

							products.add(product);
						}

						shopUsers.add(shopOwner);
					}
					// Only the first entry fills the header; an empty ObjData array would make
					// this call throw.
					ShopOwner user = shopUsers.get(0);
					ImageLoadHelper.loadImage(headPortrait, user.getPicPath(), getActivity());

					if (user.getIsVip() == 1) {
						myMsgImage.setVisibility(View.VISIBLE);
					} else {
						myMsgImage.setVisibility(View.GONE);
					}

					nickname.setText(user.getNickName());
					// Sex 1 shows the male icon and 0 the female icon; any other value leaves the
					// icon as it was.
					if (user.getSex() == 1) {
						sexIcon.setImageResource(R.drawable.sex_male);
					} else if (user.getSex() == 0) {
						sexIcon.setImageResource(R.drawable.sex_female);
					}

					String signTempString = user.getSign();
					if (TextUtils.isEmpty(signTempString)) {
						signText.setText("这家伙很懒，什么也没留下。");
					} else {
						signText.setText(signTempString);
					}
					if (TextUtils.isEmpty(user.getPic())) {
						setTags(null);
					} else {
						// Pic is a comma-separated list, so "a.jpg,b.jpg" gives two grid entries.
						setTags(user.getPic().split(","));
					}

					companyText.setText(user.getPlatFormName());

					String labelTag1 = user.getUniqueTagId().trim();
					String labelTag2 = user.getProfessionTagId().trim();
					if (TextUtils.isEmpty(labelTag1) && TextUtils.isEmpty(labelTag2)) {
						tagLayout.setVisibility(View.GONE);
					} else {

						// The last character is read as a decimal digit: "G3" gives 3, a non-digit
						// such as "GX" gives -1, and an empty tag gives -1 without being read.
						int gradeCode = labelTag1.isEmpty() ? -1 : Character.digit(labelTag1.charAt(labelTag1.length() - 1), 10);
						int typeCode = labelTag2.isEmpty() ? -1 : Character.digit(labelTag2.charAt(labelTag2.length() - 1), 10);

						String gradeLabel = BorrowerGrade.labelFromCode(gradeCode);
						String typeLabel = LoanType.labelFromCode(typeCode);

						this.tag1.setText(gradeLabel);
						this.tag2.setText(typeLabel);
					}

					// A new adapter is built on every successful reply, so the list always
					// reflects the last parse.
					productAdapter = new ProductListAdapter(getActivity(), products, false);
					productList.setAdapter(productAdapter);
				} else {
					AbToastUtil.showToast(getActivity(), JsonFieldHelper.getStringOrEmpty(json, "Msg"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.equals(shopSetShowUrl)) {
			try {
				JSONObject json = new JSONObject(jsonString);
				boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess");
				if (isSuccess) {
					showShareDialog();
				} else {
					AbToastUtil.showToast(getActivity(), JsonFieldHelper.getStringOrEmpty(json, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 接收到标签的String[]
	 */
	private void setTags(String tagIds[]) {
		// A null array keeps the tags from the previous reply, but the grid is still rebuilt from
		// them below.
		if (tagIds != null) {
			tags.clear();
			for (int i = 0; i < tagIds.length; i++) {
				tags.add(tagIds[i]);
			}
		}

		// 设置标签的Layout
		setDescGrid(tags);
	}

	private void setDescGrid(ArrayList<String> tagArrs) {
		gridAdapter = new ShopPhotoGridAdapter(getActivity(), tagArrs, true);

		descGrid.setAdapter(gridAdapter);

		// The listener gets the same list object as the adapter, so positions it receives line up
		// with the grid's items.
		descGrid.setOnItemClickListener(new MyStorePhotoClickListener(this, tagArrs));

		descGrid.setOnItemLongClickListener(new MyStoreLongClickListener(this));
	}

	private void showShareDialog() {
		View dialogView = View.inflate(getActivity(), R.layout.dig_hint_share, null);
		TextView weixinTv = (TextView) dialogView.findViewById(R.id.weixin_share);
		// The share option in the dialog uses MyStoreRefreshClickListener, which is given this
		// fragment.
		weixinTv.setOnClickListener(new MyStoreRefreshClickListener(this));
		AbDialogUtil.showDialog(dialogView);
	}

	protected void reset() {

	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.img_edit_msg:
			intent.setClass(getActivity(), ParsonalMsgActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.right_tag:
			// Sends IsShow = 0 through requestShopInfo, so the reply comes back through
			// handleResponse's shopSetShowUrl branch, which opens the share dialog on success.
			AbRequestParams params = CommonUtil.buildUserParams(getActivity());
			params.put("IsShow", 0);
			requestShopInfo(shopSetShowUrl, params);
			break;
		case R.id.goback:
		// The back button and the check_my row both open MyDetailActivity.
		case R.id.check_my:
			intent.setClass(getActivity(), MyDetailActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.img_edit_product:
			intent.setClass(getActivity(), AddProductActivity.class);
			// Request code 100 returns to onActivityResult, which reloads the shop info once the
			// screen is closed with a result intent.
			startActivityForResult(intent, 100);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.big_img:

			TextView changeBackgroundButton = new TextView(getActivity());
			changeBackgroundButton.setText("修改背景图片");
			changeBackgroundButton.setPadding(10, 10, 10, 10);
			changeBackgroundButton.setTextSize(18);
			changeBackgroundButton.setTextColor(R.color.black);
			changeBackgroundButton.setGravity(Gravity.CENTER);
			// The background dialog's only entry is this TextView; its listener receives the view
			// itself.
			changeBackgroundButton.setOnClickListener(new MyStoreBackgroundClickListener(this, changeBackgroundButton));
			AbDialogUtil.showDialog(changeBackgroundButton);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.info("*-*-*-*-*");
		// Every branch needs a result intent; a screen closed without one, as when the user
		// cancels, leaves the page unchanged.
		if (data != null) {
			switch (requestCode) {
			case 100:

				loadShopInfo();
				break;
			case 101:
				LogUtil.info("刷新");
				loadShopInfo();
				break;
			case ImageCaptureHelper.REQUEST_CAMERA: // 来自照相
				// The camera result is read from the static photoFile path, not from the returned
				// intent, and is passed on for cropping under request code 3022.
				String photoPath = FilePathUtils.photoFile.getPath();
				LogUtil.info("currentFilePath2");
				Intent cropIntent = new Intent(getActivity(), CropImageActivity.class);
				cropIntent.putExtra("PATH", photoPath);
				startActivityForResult(cropIntent, 3022);
				break;
			case 3022:// 裁剪图片结果
				cutImagePath = data.getStringExtra("PATH");
				if (!AbStrUtil.isEmpty(cutImagePath)) {

					LogUtil.info("裁剪后的图片路径" + cutImagePath);

					// The cropped file is shown at once, before the upload or the server update
					// has finished.
					cutBitmap = AbFileUtil.getBitmapFromSD(new File(cutImagePath), 1, 0, 0);
					LogUtil.info((cutBitmap.getByteCount() + "") + "cut");
					bigImage.setImageBitmap(cutBitmap);
					imageName = CommonUtil.getTimeStamp();

					String dstPath = imageName + ".jpg";
					// The remote path is built from the user id and a timestamp: user 42 and
					// timestamp T give android/42/T.jpg under the image host.
					ossImageUrl = "https://pic.store-service.example/android/"
							+ CommonUtil.getUserId(getActivity()) + "/" + dstPath;
					// The upload call comes before the server is given ossImageUrl; both use the
					// same dstPath name.
					OssUploader.uploadFile(getActivity(), dstPath, cutImagePath);
					handler.sendEmptyMessage(100);
					uploadBackground(ossImageUrl);

				}
				break;

			case ImageCaptureHelper.REQUEST_ALBUM: // 来自相册
				Uri uri = data.getData();
				if (uri != null) {
					// 这是本机的图片路径
					String imgPath;
					if (data.getData().toString().substring(0, 7).equals("content")) {
						imgPath = FilePathUtils.getPathFromUri(uri);
					} else {
						imgPath = uri.toString().substring(7);
					}
					// An empty path means the picture could not be found on storage, so a toast is
					// shown instead of opening the crop screen.
					if (!AbStrUtil.isEmpty(imgPath)) {
						Intent intent = new Intent(getActivity(), CropImageActivity.class);
						intent.putExtra("PATH", imgPath);
						startActivityForResult(intent, 3022);
					} else {
						AbToastUtil.showToast(getActivity(), "未在存储卡中找到这个文件");
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 上传商铺背景图片
	 * 
	 * @param ossUrl
	 *            背景图片的oss路径
	 */
	private void uploadBackground(String ossUrl) {
		AbRequestParams params = CommonUtil.buildUserParams(getActivity());
		params.put("BackgroundPic", ossUrl);
		// This call passes no callback, and this class does not check the reply to the background
		// update.
		HttpHelper.sendRequest(getActivity(), updateBackgroundUrl, params);
	}

	Bitmap cutBitmap;

	void saveBigImage(Bitmap bitmap) {
		// The bitmap is stored as a Base64 string under the "BigImg" key, and loadBigImage reads
		// it back from there.
		PrefsHelper.putJsonCache(getActivity(), "BigImg", BitmapCodec.encodeBase64(bitmap));
	}

	final void loadBigImage() {
		// If nothing can be decoded from the "BigImg" entry, the banner drawable is shown instead.
		Bitmap decodedBitmap = BitmapCodec.decodeBase64(PrefsHelper.getJsonCache(getActivity(), "BigImg"));
		if (decodedBitmap != null) {
			bigImage.setImageBitmap(decodedBitmap);
		} else {
			bigImage.setImageResource(R.drawable.banner);
		}
	}

	private String cutImagePath;

	private String ossImageUrl;
	private String imageName;

	@Override
	public void onResume() {
		super.onResume();
		// Also runs when the fragment first appears, so on first display the shop info is
		// requested both from setupUi and from here.
		loadShopInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set after the superclass call; the next setupUi clears it again.
		destroyed = true;
	}

}
