/*
 * Shows one customer's profile to an agent. Name, sex, avatar and signature come from the
 * launching Intent's extras, and a request carrying CustomerId then fetches the order details.
 * handleResponse fills the detail fields from the first returned record, turning numeric codes
 * into labels with the dict lookups and code lists into names with CommonUtil. The views are set
 * up and the request is sent only when an Intent is present.
 */
package com.renvinor.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.dict.CreditRecord;
import com.renvinor.dict.EmployerType;
import com.renvinor.dict.Industry;
import com.renvinor.dict.Occupation;
import com.renvinor.dict.SalaryRange;
import com.renvinor.model.ProfileBean;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经纪人查看客户信息
 */
public class CheckClientActivity extends AbActivity implements View.OnClickListener {
    private String orderInfoUrl ="https://api.loanapp.example/KKUser/CustomerOrderInfo";

    private CircleImageView avatarView ;
    private TextView nameView;
    private TextView signView;
    private TextView needNumView;
    private TextView youNeedView;
    private TextView cityView;
    private TextView tradeView;
    private TextView professionView;
    private TextView typeView;
    private TextView propertyView;
    private TextView waterView;
    private TextView creditView;
    private TextView titleView;
    private ImageView sexIcon;

    private ImageButton backButton;
    /**
     * Set to this in initViews and used wherever a Context or AbActivity is needed.
     */
    private AbActivity activity;
    private AbRequestParams params;
    /**
     * Entries are appended on every successful reply and never cleared, and only index 0 is
     * displayed. The first record of the first successful reply therefore stays on screen.
     */
    private List<ProfileBean> orders = new ArrayList<ProfileBean>();
    private String customerId;
    private String customerName;
    private String picPath;
    private int sex;
    private String sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_check_client);

        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            customerId=bundle.getString("UserId");
            customerName=bundle.getString("Name");
            picPath=bundle.getString("PicPath");
            sign=bundle.getString("Sign");
            // Bundle.getInt returns 0 when Sex is missing, which shows the female icon.
            sex=bundle.getInt("Sex");

            // initViews must run before initData, because initData writes into the views it looks
            // up.
            initViews();
            initData();
        }

    }

    private void initViews() {
        activity=this;
        avatarView=(CircleImageView)findViewById(R.id.user_head_portrait);
        nameView=(TextView)findViewById(R.id.name);
        signView=(TextView)findViewById(R.id.sign);
        needNumView=(TextView)findViewById(R.id.need_num);
        youNeedView=(TextView)findViewById(R.id.you_need);
        cityView=(TextView)findViewById(R.id.city);
        tradeView=(TextView)findViewById(R.id.trade);
        professionView=(TextView)findViewById(R.id.profession);
        typeView=(TextView)findViewById(R.id.type);
        propertyView=(TextView)findViewById(R.id.property);
        waterView=(TextView)findViewById(R.id.water);
        creditView=(TextView)findViewById(R.id.credit);

        sexIcon=(ImageView)findViewById(R.id.sex);

        titleView = (TextView)findViewById(R.id.title);
        backButton = (ImageButton)findViewById(R.id.goback);
    }
    private void initData() {
        titleView.setText("客户信息");
        backButton.setOnClickListener(this);

        nameView.setText(customerName);
        // Only 1 shows the male icon; every other value shows the female one.
        if (sex==1) {
            sexIcon.setImageResource(R.drawable.sex_male);
        } else {
            sexIcon.setImageResource(R.drawable.sex_female);
        }
        ImageLoadHelper.loadImage(avatarView,picPath,activity);
        signView.setText(sign);

        params = CommonUtil.buildUserParams(activity);
        params.put("CustomerId", customerId);
        requestOrderInfo(orderInfoUrl, params);
    }
    private void requestOrderInfo(String url,AbRequestParams params){
        HttpHelper.sendRequest(activity, url, params, new CheckClientCallback(this));
    }
    /**
     * Each ObjData element is mapped to a ProfileBean by fixed keys. A missing key or a wrong type
     * throws JSONException, which is only printed, with no toast. Records parsed before the
     * failure stay in `orders` but are not displayed, because the fields are filled only after the
     * loop.
     */
    protected void handleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if(JsonFieldHelper.getBooleanOrFalse(jsonObject,"IsSuccess")){
                JSONArray ObjData = JsonFieldHelper.getJsonArray(jsonObject, "ObjData");
                for (int i = 0; i < ObjData.length(); i++) {
                    JSONObject json = (JSONObject) ObjData.get(i);
                    ProfileBean item = new ProfileBean();
                    item.setAssets(json.getString("Assets"));
                    item.setCity(json.getString("City"));
                    item.setCompanyType(json.getInt("CompanyType"));
                    item.setCredit(json.getInt("Credit"));
                    item.setIndustry(json.getInt("Industry"));
                    item.setLoanMoney(json.getInt("LoanMoney"));
                    item.setLoanMonth(json.getInt("LoanMonth"));
                    item.setProfession(json.getInt("Profession"));
                    item.setRequirement(json.getString("Requirement"));
                    orders.add(item);
                }
                // An empty ObjData array leaves the detail fields unchanged and shows no message.
                if (!orders.isEmpty()) {
                    ProfileBean bean = orders.get(0);
                    cityView.setText(bean.getCity().trim());
                    // LoanMoney is an int and is shown as its plain decimal string.
                    needNumView.setText(bean.getLoanMoney()+"");
                    // Requirement and Assets arrive as strings, which CommonUtil turns into
                    // display names; the other fields go through each dict's labelFromCode.
                    youNeedView.setText(CommonUtil.toPlanNames(bean.getRequirement()));
                    tradeView.setText(Industry.labelFromCode(bean.getIndustry()));
                    professionView.setText(Occupation.labelFromCode(bean.getProfession()));
                    typeView.setText(EmployerType.labelFromCode(bean.getCompanyType()));
                    propertyView.setText(CommonUtil.toCategoryNames(bean.getAssets()));
                    waterView.setText(SalaryRange.labelFromCode(bean.getLoanMonth()));
                    creditView.setText(CreditRecord.labelFromCode(bean.getCredit()));
                }

            }else {
                // On failure, shows the server's Msg, or an empty string when that key is absent.
                AbToastUtil.showToast(activity,JsonFieldHelper.getStringOrEmpty(jsonObject,"Msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goback:
                finish();
                overridePendingTransition(0, R.anim.out_lift);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and uses the same exit animation as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();//这里重写返回键
            overridePendingTransition(0, R.anim.out_lift);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
