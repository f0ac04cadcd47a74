/*
 * Shows the signed-in user's own shop page: a profile header, a photo carousel, trade figures, two
 * tag labels and horizontal lists of products and customer demands. onCreateView binds the views,
 * then onActivityCreated wires the click listeners, paints any cached JSON stored under
 * "NEWSTORE", and asks the server for fresh shop info. onResume asks again each time the page
 * returns to the front. handleResponse takes both the cached JSON and server replies together with
 * the request URL, and branches on that URL: a shop-info reply rebuilds the owner, product and
 * customer lists and refills the views, while a shop-set reply opens a share dialog.
 */
package com.renvinor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewHolder;
import com.ab.view.sliding.AbSlidingPlayView;
import com.renvinor.R;
import com.renvinor.activity_salesman.AddPhotoActivity;
import com.renvinor.activity_salesman.AddProductActivity;
import com.renvinor.activity_salesman.MyDetailActivity;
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
import com.renvinor.util.PrefsHelper;
import com.renvinor.view.HorizontalListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的微店
 */
public class NewStoreFragment extends Fragment implements View.OnClickListener {
    private LinearLayout titleLayout;
    private RelativeLayout bgTag;
    private ImageView headImg;
    private TextView nameText;
    private TextView titleText;
    private TextView rightTag;
    private ImageView sexImg;
    private ImageView vipTag;
    private TextView signText;
    private TextView companyText;
    private TextView tag1Text;
    private TextView tag2Text;
    private Button uploadButton;
    private ImageButton myButton;

    private TextView unitText;
    private TextView hintProduct;
    private TextView hintClient;
    private TextView orderNumText;
    private TextView feeText;
    private TextView enterStoreNumText;

    /**
     * Rebuilt inside the owner loop of handleResponse, so after parsing it holds the product list
     * of the last owner in ObjData.
     */
    private ArrayList<Product> products;
    private HorizontalListView productContainer;
    private ImageView addProductImg;
    /**
     * Rebuilt per owner in the same way as products, so it holds the customer list of the last
     * owner parsed.
     */
    private ArrayList<Customer> customers;
    private HorizontalListView clientContainer;
    private StoreAdapter productAdapter;
    private DemandAdapter customerAdapter;

    /**
     * Replaced on every successful shop-info reply; only its first entry drives the header and
     * figures.
     */
    private List<ShopOwner> owners;
    /**
     * Also the routing key: handleResponse compares the URL it is given against this field with
     * equals, so changing it changes which branch a reply takes.
     */
    String shopInfoUrl = "https://api.store.example/KKUser/ShopInfo";
    /**
     * Compared by equals in handleResponse, so a reply to the "hang in the market" request reaches
     * the share-dialog branch.
     */
    private String shopSetUrl = "https://api.store.example/KKUser/ShopSetShow";

    AbSlidingPlayView playView;
    Handler handler = new NewStoreSlideHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root of the layout is inflated without container layout
        // parameters, and the view is returned unattached for the fragment manager to add.
        View view = inflater.inflate(R.layout.fragment_new_store, null);
        initViews(view);
        return view;
    }

    /**
     * Only finds views. initData dereferences these fields, so it must run after this method,
     * which the lifecycle ensures because onCreateView precedes onActivityCreated.
     */
    private void initViews(View view) {
        titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);
        playView = (AbSlidingPlayView) view.findViewById(R.id.play_view);
        bgTag = (RelativeLayout) view.findViewById(R.id.bg_tag);
        headImg = (ImageView) view.findViewById(R.id.head_img);
        nameText = (TextView) view.findViewById(R.id.name);
        titleText = (TextView) view.findViewById(R.id.title);
        rightTag = (TextView) view.findViewById(R.id.right_tag);
        sexImg = (ImageView) view.findViewById(R.id.sex);
        vipTag = (ImageView) view.findViewById(R.id.vip_tag);
        signText = (TextView) view.findViewById(R.id.sign);
        companyText = (TextView) view.findViewById(R.id.company);
        tag1Text = (TextView) view.findViewById(R.id.tag1);
        tag2Text = (TextView) view.findViewById(R.id.tag2);
        uploadButton = (Button) view.findViewById(R.id.upload);
        productContainer = (HorizontalListView) view.findViewById(R.id.product_container);
        clientContainer = (HorizontalListView) view.findViewById(R.id.client_container);
        addProductImg = (ImageView) view.findViewById(R.id.add_product);
        myButton = (ImageButton) view.findViewById(R.id.my);

        hintProduct = (TextView) view.findViewById(R.id.hint_product);
        hintClient = (TextView) view.findViewById(R.id.hint_client);

        unitText = (TextView) view.findViewById(R.id.unit);
        orderNumText = (TextView) view.findViewById(R.id.order_num);
        feeText = (TextView) view.findViewById(R.id.fee);
        enterStoreNumText = (TextView) view.findViewById(R.id.enter_store_num);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data loading waits until here because it needs getActivity() for preferences, request
        // parameters and adapters.
        initData();
    }

    private void initData() {
        titleText.setText("我的微店");
        rightTag.setText("挂到集市");
        rightTag.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        addProductImg.setOnClickListener(this);
        myButton.setOnClickListener(this);
        // 轮播
        playView.setOnPageScrolledListener(new NewStorePageListener(this));

        // Painting the cached reply first shows the last known shop at once. Passing shopInfoUrl
        // makes handleResponse treat it as a shop-info reply. A null cache skips straight to the
        // network request.
        String cache = PrefsHelper.getJsonCache(getActivity(), "NEWSTORE");
        if (cache != null) {
            handleResponse(cache, shopInfoUrl);
        }
        // Sent even when a cache was shown, so the server reply overwrites it. On first display
        // onResume sends the same request again, and both replies repaint the page.
        requestShopInfo();
    }

    /**
     * ShopId is the user's own id, so the page always shows the signed-in user's shop.
     */
    private void requestShopInfo() {
        AbRequestParams params = CommonUtil.buildUserParams(getActivity());
        params.put("ShopId", CommonUtil.getUserId(getActivity()));
        requestData(shopInfoUrl, params);
    }

    private void requestData(String url, AbRequestParams params) {
        // The URL goes both to the request and to the callback, so the reply can later be matched
        // to its request.
        HttpHelper.sendRequest(getActivity(), url, params, new NewStoreCallback(this, url));
    }

    /**
     * A URL that matches neither field is ignored. A JSONException anywhere in a branch is only
     * printed, and the views keep whatever they showed before.
     */
    protected void handleResponse(String response, String url) {
        if (url.equals(shopInfoUrl)) {
            try {
                JSONObject json = new JSONObject(response);
                // A missing IsSuccess counts as failure and leads to the toast branch.
                if (JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
                    JSONArray jsonArray = JsonFieldHelper.getJsonArray(json, "ObjData");
                    owners = new ArrayList<ShopOwner>();
                    // Every field below is read with getString, getInt or getDouble, which throw
                    // JSONException when a key is absent. All the parsing finishes before any view
                    // is touched, so a missing key in any item leaves the page unchanged. owners
                    // has already been replaced by then, though.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ShopOwner owner = new ShopOwner();
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        owner.setNickName(item.getString("NickName"));
                        owner.setMobile(item.getString("Mobile"));
                        owner.setSex(item.getInt("Sex"));
                        owner.setSign(item.getString("Sign"));
                        owner.setCity(item.getString("City"));
                        owner.setPicPath(item.getString("PicPath"));
                        owner.setUniqueTagId(item.getString("UniqueTagId"));
                        owner.setProfessionTagId(item.getString("ProfessionTagId"));
                        owner.setPlatFormName(item.getString("PlatFormName"));
                        owner.setPic(item.getString("Pic"));
                        owner.setIsVip(item.getInt("IsVIP"));
                        owner.setPassengersCount(item.getInt("PassengersCount"));
                        owner.setTransactionMoney(item.getDouble("TransactionMoney"));
                        owner.setOrderCount(item.getInt("OrderCount"));

                        JSONArray productArray = item.getJSONArray("ProductList");
                        JSONArray customerArray = item.getJSONArray("CustomerList");

                        // Recreated for each owner, so with two owners the header shows the first
                        // owner while the product and demand lists show the second.
                        products = new ArrayList<Product>();
                        customers = new ArrayList<Customer>();
                        for (int j = 0; j < productArray.length(); j++) {
                            Product product = new Product();
                            JSONObject productJson = (JSONObject) productArray.get(j);
                            product.setProductId(productJson.getInt("ProductId"));
                            product.setShopId(productJson.getInt("ShopId"));
                            product.setName(productJson.getString("Name"));
                            product.setCondition(productJson.getString("Condition"));
                            product.setProductType(productJson.getInt("ProductType"));
                            product.setRemark(productJson.getString("Remark"));
                            product.setSpecial(productJson.getInt("Special"));
                            // Every product is passed to StoreAdapter already marked as selected.
                            product.setSelected(true);
                            products.add(product);
                        }
                        for (int j = 0; j < customerArray.length(); j++) {
                            Customer customer = new Customer();
                            JSONObject customerJson = (JSONObject) customerArray.get(j);
                            customer.setCustomerName(customerJson.getString("CustomerName"));
                            // The JSON key is Money, but it is stored as the loan amount and read
                            // as a whole number.
                            customer.setLoanMoney(customerJson.getInt("Money"));
                            customer.setAge(customerJson.getInt("Age"));
                            customer.setRequirements(customerJson.getString("Requirement"));
                            customer.setLoanMonth(customerJson.getInt("LoanMonth"));
                            customer.setIndustry(customerJson.getInt("Industry"));
                            customer.setCompanyType(customerJson.getInt("CompanyType"));
                            customer.setAssets(customerJson.getString("Assets"));
                            customer.setCredit(customerJson.getInt("Credit"));
                            customer.setSocialInsurance(customerJson.getInt("SocialInsurance"));
                            customer.setPayWay(customerJson.getInt("PayWay"));
                            customers.add(customer);
                        }

                        owners.add(owner);
                    }
                    // ObjData must hold at least one entry. An empty array makes get(0) throw
                    // IndexOutOfBoundsException, which the JSONException catch below does not
                    // handle.
                    ShopOwner me = owners.get(0);
                    // 图片加载
                    ImageLoadHelper.loadImage(headImg, me.getPicPath(), getActivity());
                    // VIP 标志
                    if (me.getIsVip() == 1)
                        vipTag.setVisibility(View.VISIBLE);
                    else
                        vipTag.setVisibility(View.GONE);
                    nameText.setText(me.getNickName());
                    // 1 selects the male icon and 0 the female icon. Any other value leaves
                    // whatever image the view already had.
                    if (me.getSex() == 1)
                        sexImg.setImageResource(R.drawable.sex_male);
                    else if (me.getSex() == 0)
                        sexImg.setImageResource(R.drawable.sex_female);
                    String sign = me.getSign();
                    // A null or empty signature gets the placeholder text instead of a blank line.
                    if (TextUtils.isEmpty(sign)) {
                        signText.setText("这家伙很懒，什么也没留下。");
                    } else {
                        signText.setText(sign);
                    }
                    // Only the whole yuan are counted, so 9999.5 (4 digits) stays in yuan, while
                    // 10000 (5 digits) is shown as 1 in units of ten thousand.
                    if (String.valueOf((long) me.getTransactionMoney()).length() > 4) {
                        // Example: 123456.789 truncates to 123456, which has 6 digits. It is
                        // divided by 10000 to give 12.3456789 and formatted with at most two
                        // decimals as 12.35, using the default locale's grouping.
                        NumberFormat nf = NumberFormat.getNumberInstance();
                        // 保留两位小数
                        nf.setMaximumFractionDigits(2);
                        feeText.setText(nf.format(me.getTransactionMoney() / 10000.0));
                        unitText.setText("交易额（万）");
                    } else {
                        // The int cast truncates, so 9999.9 is shown as 9999.
                        feeText.setText(String.valueOf((int) me.getTransactionMoney()));
                        unitText.setText("交易额（元）");
                    }
                    orderNumText.setText(String.valueOf(me.getOrderCount()));
                    enterStoreNumText.setText(String.valueOf(me.getPassengersCount()));

                    // 设置图片轮播
                    String pics = me.getPic();
                    // An empty Pic field gives a single placeholder page without autoplay.
                    if (TextUtils.isEmpty(pics)) {
                        showPhotos(null);
                    } else {
                        // Split on commas: "a.jpg,b.jpg" gives two pages. String.split drops
                        // trailing empty entries, so "a.jpg,," gives one page, while
                        // "a.jpg,,b.jpg" keeps the empty middle entry and gives three.
                        showPhotos(pics.split(","));
                    }

                    companyText.setText(me.getPlatFormName());

                    // Trimmed so that a whitespace-only tag counts as blank in the check below.
                    String tag1 = me.getUniqueTagId().trim();
                    String tag2 = me.getProfessionTagId().trim();
                    // Both labels are hidden only when both tags are blank. If just one is blank,
                    // both stay visible and the blank one shows the label that the lookup returns
                    // for -1.
                    if (TextUtils.isEmpty(tag1) && TextUtils.isEmpty(tag2)) {
                        tag1Text.setVisibility(View.GONE);
                        tag2Text.setVisibility(View.GONE);
                    } else {
                        // Only the last character of each tag id is parsed as the code; a tag
                        // ending in 3 looks up code 3, and a blank tag or one not ending in a
                        // digit shows no label.
                        String borrower = BorrowerGrade.labelFromCode(tag1.isEmpty() ? -1 : Character.digit(tag1.charAt(tag1.length() - 1), 10));
                        String loanType = LoanType.labelFromCode(tag2.isEmpty() ? -1 : Character.digit(tag2.charAt(tag2.length() - 1), 10));
                        tag1Text.setText(borrower);
                        tag2Text.setText(loanType);
                    }

                    // 展示产品
                    if (products != null && !products.isEmpty()) {
                        // The hint and the list are toggled as a pair, so exactly one of them is
                        // visible.
                        hintProduct.setVisibility(View.GONE);
                        productContainer.setVisibility(View.VISIBLE);

                        // A new adapter is built for every reply rather than refreshing the old
                        // one, so the cached paint and each network reply replace the list
                        // outright.
                        productAdapter = new StoreAdapter(getActivity(), products);
                        productContainer.setAdapter(productAdapter);
                    } else {
                        hintProduct.setVisibility(View.VISIBLE);
                        productContainer.setVisibility(View.GONE);
                    }

                    // 展示需求
                    if (customers != null && !customers.isEmpty()) {
                        hintClient.setVisibility(View.GONE);
                        clientContainer.setVisibility(View.VISIBLE);

                        customerAdapter = new DemandAdapter(getActivity(), customers);
                        clientContainer.setAdapter(customerAdapter);
                    } else {
                        hintClient.setVisibility(View.VISIBLE);
                        clientContainer.setVisibility(View.GONE);
                    }
                } else {
                    // On failure, the server's Msg is passed to AbToastUtil.showToast, or an empty string
                    // when Msg is absent.
                    AbToastUtil.showToast(getActivity(), JsonFieldHelper.getStringOrEmpty(json, "Msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.equals(shopSetUrl)) {
            // Reply to the "hang in the market" request posted from onClick. Success opens the
            // share prompt, and failure shows the server message.
            try {
                JSONObject json = new JSONObject(response);
                if (JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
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
     * Inflates the share prompt, gives its share text a NewStoreClickListener bound to this
     * fragment, and shows it through AbDialogUtil.
     */
    private void showShareDialog() {
        View dialogView = View.inflate(getActivity(), R.layout.dig_hint_share, null);
        TextView shareText = (TextView) dialogView.findViewById(R.id.weixin_share);
        shareText.setOnClickListener(new NewStoreClickListener(this));

        AbDialogUtil.showDialog(dialogView);
    }

    /**
     * Called on each shop-info reply, so it clears the old pages first. Otherwise the cached
     * paint, the network reply and every onResume refresh would stack duplicate pages.
     */
    private void showPhotos(String[] photos) {
        playView.removeAllViews();

        if (photos != null) {
            for (int i = 0; i < photos.length; i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.image_detail_fragment, null);
                ImageView imageView = (ImageView) AbViewHolder.get(view, R.id.image);
                ImageLoadHelper.loadPlainImage(imageView, photos[i], getActivity());
                playView.addView(view);
            }
            // Autoplay starts only when real photos were added; the single placeholder page below
            // does not play.
            playView.startPlay();
        } else {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.image_detail_fragment, null);
            ImageView imageView = (ImageView) AbViewHolder.get(view, R.id.image);
            imageView.setImageResource(R.drawable.default_bg);
            playView.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.right_tag:
                // Sends IsShow as 0 with the user's base parameters to the shop-set endpoint. The
                // reply comes back through handleResponse's shopSetUrl branch.
                AbRequestParams params = CommonUtil.buildUserParams(getActivity());
                params.put("IsShow", 0);
                requestData(shopSetUrl, params);
                break;
            case R.id.upload:
                intent.setClass(getActivity(), AddPhotoActivity.class);
                // When the user returns from this screen, onResume refetches the shop, so newly
                // uploaded photos appear in the carousel. Product addition below uses request code
                // 100.
                startActivityForResult(intent, 101);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                break;
            case R.id.my:
                intent.setClass(getActivity(), MyDetailActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                break;
            case R.id.add_product:
                intent.setClass(getActivity(), AddProductActivity.class);
                startActivityForResult(intent, 100);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Refetches every time the fragment resumes, so changes made on the screens started from
        // onClick show up on return.
        super.onResume();
        // 更新我的微店
        requestShopInfo();
    }
}
