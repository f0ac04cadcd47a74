/*
 * Collects loan-plan choices and submits a customer order. onCreateView inflates the layout and
 * initViews binds every row, label and the submit button; onActivityCreated then calls
 * setListeners, so the views exist before listeners are attached. onClick routes clicks by view
 * id: the need row opens a wheel picker over options, and the submit button builds request
 * parameters and posts them to customerOrderUrl with a FindMoneyCallback that holds this fragment.
 * handleResult parses a response string and opens CommissionActivity when the response reports
 * success.
 */
package com.renvinor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.renvinor.R;
import com.renvinor.activity_client.CommissionActivity;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.WheelPickerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找钱 提交信息获取信贷方案页面
 * 
 */
public class FindMoneyFragment extends Fragment implements View.OnClickListener {

    /**
     * Each row layout is paired with the TextView of the same name below, which shows that row's
     * value. All six rows get this fragment as click listener, but only youNeedLayout has a case
     * in onClick.
     */
    private LinearLayout youNeedLayout;
    private LinearLayout industryLayout;
    private LinearLayout professionLayout;
    private LinearLayout typeLayout;
    private LinearLayout propertyLayout;
    private LinearLayout creditLayout;
    private Button createProjectButton;
    private TextView titleView;
    private ImageButton backButton;
    private TextView youNeedText;
    private TextView industryText;
    private TextView professionText;
    private TextView typeText;
    private TextView propertyText;
    private TextView creditText;
    /**
     * Endpoint for the order submission. requestParams is rebuilt on each submit click, so no
     * value carries over from one submission to the next.
     */
    private String customerOrderUrl = "https://api.loanplatform.example/KKUser/CustomerOrder";
    private AbRequestParams requestParams;
    /**
     * The five entries handed to the wheel picker for the need row.
     */
    private String[] options = {"工资还不发", "工资还不发", "工资还不发", "工资还不发", "工资还不发"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from container are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.fragment_find_money, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        backButton = (ImageButton) view.findViewById(R.id.goback);
        titleView = (TextView) view.findViewById(R.id.title);
        youNeedLayout = (LinearLayout) view.findViewById(R.id.you_need_ll);
        industryLayout = (LinearLayout) view.findViewById(R.id.industry_ll);
        professionLayout = (LinearLayout) view.findViewById(R.id.profession_ll);
        typeLayout = (LinearLayout) view.findViewById(R.id.type_ll);
        propertyLayout = (LinearLayout) view.findViewById(R.id.property_ll);
        creditLayout = (LinearLayout) view.findViewById(R.id.credit_ll);
        createProjectButton = (Button) view.findViewById(R.id.create_project);
        youNeedText = (TextView) view.findViewById(R.id.you_need_tv);
        industryText = (TextView) view.findViewById(R.id.industry_tv);
        professionText = (TextView) view.findViewById(R.id.profession_tv);
        typeText = (TextView) view.findViewById(R.id.type_tv);
        propertyText = (TextView) view.findViewById(R.id.property_tv);
        creditText = (TextView) view.findViewById(R.id.credit_tv);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here rather than in onCreateView; by this point initViews has
        // already filled every field they use.
        setListeners();
    }

    private void setListeners() {
        // INVISIBLE rather than GONE keeps the back button's space in the title bar, so the title
        // does not shift.
        backButton.setVisibility(View.INVISIBLE);
        titleView.setText("生成你的信贷方案");
        youNeedLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        professionLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        propertyLayout.setOnClickListener(this);
        creditLayout.setOnClickListener(this);
        createProjectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.you_need_ll:
                // The factory receives the options and youNeedText, the label that belongs to this
                // row.
                AbDialogUtil.showDialog(WheelPickerFactory.createWheelPicker(getActivity(), options, youNeedText));
                break;
            case R.id.create_project:
                // Starts from the user parameters CommonUtil builds for this activity, then adds
                // fixed loan fields. For example, LoanMoney 10000 and LoanMouth 24 are sent on
                // every submit, whatever the rows show.
                requestParams = CommonUtil.buildUserParams(getActivity());
                requestParams.put("LoanMoney", 10000);
                requestParams.put("LoanMouth", 24);
                requestParams.put("LoanType", 100);
                requestParams.put("City", "");
                requestParams.put("Name", "");
                requestParams.put("Age", 100);
                requestParams.put("Sex", 100);
                requestParams.put("Company", "");
                requestParams.put("Wage", 100);
                requestParams.put("Cash", 100);
                requestParams.put("Car", "");
                requestParams.put("House", "");

                // The callback is given this fragment, whose handleResult accepts the response
                // text.
                HttpHelper.sendRequest(getActivity(), customerOrderUrl, requestParams, new FindMoneyCallback(this));
            default:
                break;
        }
    }

    /**
     * 解析请求结果
     */
    protected void handleResult(String response) {
        JSONObject result;

        try {
            // A malformed response throws JSONException here; it is caught and printed, so no
            // activity is opened.
            result = new JSONObject(response);
            // A missing or false IsSuccess is treated the same way: CommissionActivity is not
            // opened. Nor is it once the fragment has left its activity.
            boolean IsSuccess = JsonFieldHelper.getBooleanOrFalse(result, "IsSuccess");
            if (IsSuccess && isAdded()) {
                startActivity(new Intent(getActivity(), CommissionActivity.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
