/*
 * Collects a product form (a name, a remark, one of four type radios, one of two special radios
 * and eight condition checkboxes) and posts it to the product endpoint when the add button is
 * tapped. setViewListeners groups the views into ordered lists, and CommonUtil turns the checked
 * positions in those lists into field values. AddProductCallback handles the reply. The back
 * button and back key both just finish with the out_lift animation.
 */
package com.renvinor.activity_salesman;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AddProductActivity extends AbActivity implements OnClickListener {

	private ImageButton goback;
	private TextView title;
	private RadioButton type1, type2, type3, type4;
	private RadioButton rb1, rb2;
	private CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7, cb8;
	private EditText name, remark;
	private Button addProduct;
	/**
	 * Rebuilt from CommonUtil.buildUserParams on every add tap, so values from an earlier
	 * submission never carry over.
	 */
	private AbRequestParams params;
	private List<RadioButton> typeRadios;
	private List<RadioButton> specialRadios;
	private List<CheckBox> conditionBoxes;
	private String productUrl = "https://api.loanapp.example/KKUser/ProductAdd";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.add_product);

		initViews();
		setViewListeners();
	}

	private void initViews() {
		goback = (ImageButton) findViewById(R.id.goback);
		title = (TextView) findViewById(R.id.title);
		type1 = (RadioButton) findViewById(R.id.type_1);
		type2 = (RadioButton) findViewById(R.id.type_2);
		type3 = (RadioButton) findViewById(R.id.type_3);
		type4 = (RadioButton) findViewById(R.id.type_4);
		rb1 = (RadioButton) findViewById(R.id.rb_1);
		rb2 = (RadioButton) findViewById(R.id.rb_2);
		cb1 = (CheckBox) findViewById(R.id.cb_1);
		cb2 = (CheckBox) findViewById(R.id.cb_2);
		cb3 = (CheckBox) findViewById(R.id.cb_3);
		cb4 = (CheckBox) findViewById(R.id.cb_4);
		cb5 = (CheckBox) findViewById(R.id.cb_5);
		cb6 = (CheckBox) findViewById(R.id.cb_6);
		cb7 = (CheckBox) findViewById(R.id.cb_7);
		cb8 = (CheckBox) findViewById(R.id.cb_8);
		name = (EditText) findViewById(R.id.ed_name);
		remark = (EditText) findViewById(R.id.remark);
		addProduct = (Button) findViewById(R.id.add);
	}

	private void setViewListeners() {
		goback.setOnClickListener(this);
		title.setText("添加产品");
		addProduct.setOnClickListener(this);
		// The order of the add calls in each list fixes the index CommonUtil reports for a checked
		// item, so reordering them changes the values sent to the server.
		typeRadios = new ArrayList<>();
		typeRadios.add(type1);
		typeRadios.add(type2);
		typeRadios.add(type3);
		typeRadios.add(type4);

		specialRadios = new ArrayList<>();
		specialRadios.add(rb1);
		specialRadios.add(rb2);

		conditionBoxes = new ArrayList<>();
		conditionBoxes.add(cb1);
		conditionBoxes.add(cb2);
		conditionBoxes.add(cb3);
		conditionBoxes.add(cb4);
		conditionBoxes.add(cb5);
		conditionBoxes.add(cb6);
		conditionBoxes.add(cb7);
		conditionBoxes.add(cb8);

		// ProductAdd(Name,Condition,ProductType,Special,Remark,IsShow)
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.add:
			// Each tap reads the form as it stands; an empty name or remark is sent as an empty
			// string.
			params = CommonUtil.buildUserParams(this);
			String prodname = name.getText().toString();
			// The ProductType value comes from which of the four type radios is checked, by its
			// position in typeRadios.
			String productType = CommonUtil.getCheckedRadioIndex(typeRadios);
			// Condition covers all eight boxes at once, joined by CommonUtil from their positions
			// in conditionBoxes.
			String productCondition = CommonUtil
					.joinCheckedIndexes(conditionBoxes);
			LogUtil.info(productCondition + "ashdfasjdkfl");
			String special = CommonUtil.getCheckedRadioIndex(specialRadios);
			String remarkdesc = remark.getText().toString();
			params.put("Name", prodname);
			params.put("ProductType", productType);
			params.put("Condition", productCondition);
			params.put("Special", special);
			params.put("Remark", remarkdesc);
			// IsShow is always sent as 1, so every product added here is submitted as shown.
			params.put("IsShow", 1);

			// The request and its reply are handled by HttpHelper and AddProductCallback; this
			// activity stays open after sending.
			HttpHelper.sendRequest(this, productUrl, params, new AddProductCallback(this));

			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key by finishing with the same exit animation as the goback button,
		// returning true so the default handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
