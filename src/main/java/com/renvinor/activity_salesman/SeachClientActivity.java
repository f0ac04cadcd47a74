/*
 * Gathers client search filters and opens ClientListActivity with them. Four requirement boxes and
 * four asset boxes are kept in lists, so a checked box is reported by its position in its list.
 * When the user presses screen, the positions are joined per group with CommonUtil.joinWithComma
 * and sent with the two raw amount fields as extras. If every filter is empty, a toast appears and
 * nothing opens.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找客户
 * 
 */
public class SeachClientActivity extends AbActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;

	private Button screenButton;
    
    //客户要求
	private CheckBox requirementBox1;
	private CheckBox requirementBox2;
	private CheckBox requirementBox3;
	private CheckBox requirementBox4;
	//客户资产
	private CheckBox assetBox1;
	private CheckBox assetBox2;
	private CheckBox assetBox3;
	private CheckBox assetBox4;
	
	//贷款金额
	private EditText startMoneyInput;
	private EditText endMoneyInput;

	/**
	 * The order of the add calls in initEvents sets each box's index, and that index is the value
	 * sent; reordering them changes what the search receives.
	 */
	private List<CheckBox> requirementBoxes = new ArrayList<CheckBox>();
	private List<CheckBox> assetBoxes = new ArrayList<CheckBox>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局文件
		setAbContentView(R.layout.activity_search_client);

		// 初始化控件
		initViews();

		// 初始化事件
		initEvents();

	}

	private void initViews() {
		this.backButton = (ImageButton) findViewById(R.id.goback);
		this.titleView = (TextView) findViewById(R.id.title);

		this.screenButton = (Button) findViewById(R.id.screen);
		
		this.startMoneyInput = (EditText) findViewById(R.id.et_start);
		this.endMoneyInput = (EditText) findViewById(R.id.et_end);

		this.requirementBox1 = (CheckBox) findViewById(R.id.box1);
		this.requirementBox2 = (CheckBox) findViewById(R.id.box2);
		this.requirementBox3 = (CheckBox) findViewById(R.id.box3);
		this.requirementBox4 = (CheckBox) findViewById(R.id.box4);

		this.assetBox1 = (CheckBox) findViewById(R.id.box5);
		this.assetBox2 = (CheckBox) findViewById(R.id.box6);
		this.assetBox3 = (CheckBox) findViewById(R.id.box7);
		this.assetBox4 = (CheckBox) findViewById(R.id.box8);
	}

	private void initEvents() {
		backButton.setOnClickListener(this);

		titleView.setText("查找客户");

		// The box lists are filled after the views are bound in initViews, so they hold the found
		// CheckBox instances.
		screenButton.setOnClickListener(this);
		// 把各个选框加入队列中
		requirementBoxes.add(requirementBox1);
		requirementBoxes.add(requirementBox2);
		requirementBoxes.add(requirementBox3);
		requirementBoxes.add(requirementBox4);

		assetBoxes.add(assetBox1);
		assetBoxes.add(assetBox2);
		assetBoxes.add(assetBox3);
		assetBoxes.add(assetBox4);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;

		case R.id.screen:

			List<String> requirementTags = new ArrayList<String>();
			List<String> assetTags = new ArrayList<String>();

			// Collects the indexes of checked requirement boxes; for example, box1 and box3
			// checked give "0" and "2".
			for (int count = 0; count < requirementBoxes.size(); count++) {
				if (requirementBoxes.get(count).isChecked()) {
					requirementTags.add(count + "");
				}
			}
			// Asset boxes are numbered from 0 again, so box5 is asset index 0.
			for (int count = 0; count < assetBoxes.size(); count++) {
				if (assetBoxes.get(count).isChecked()) {
					assetTags.add(count + "");
				}
			}

			String requirementTag = CommonUtil.joinWithComma(requirementTags);
			String assetTag = CommonUtil.joinWithComma(assetTags);

			// At least one of the four filters must be non-empty according to TextUtils.isEmpty;
			// otherwise the else branch shows a prompt toast.
			if (!TextUtils.isEmpty(requirementTag) || !TextUtils.isEmpty(assetTag)
					|| !TextUtils.isEmpty(startMoneyInput.getText().toString())
					|| !TextUtils.isEmpty(endMoneyInput.getText().toString()))

			{
				/**
				 * 通过Intent传递待搜索内容
				 */
				Intent intent = new Intent(SeachClientActivity.this, ClientListActivity.class);

				intent.putExtra("Requirement", requirementTag);
				intent.putExtra("Assets", assetTag);
				// The amounts go as raw text, with no numeric check here; either may be empty when
				// another filter is set.
				intent.putExtra("MoneyLeft", startMoneyInput.getText().toString());
				intent.putExtra("MoneyRight", endMoneyInput.getText().toString());

				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			} else {
				AbToastUtil.showToast(this, "请选择");
			}
			break;

		}
	}

	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the out_lift animation and consumes the event, like the back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish(); // 结束掉自己
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
