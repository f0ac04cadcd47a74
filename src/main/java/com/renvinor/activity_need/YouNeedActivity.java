/*
 * Lets the user tick any number of the eleven need options and returns their labels, comma-joined,
 * to the launching activity under "need" with result code 20. onCreate inflates the layout,
 * initViews looks up box_1 to box_11, and initData wires the clicks and lists the boxes in number
 * order. On confirm, the ticked labels are gathered into selectedItems and joined in that order.
 * Confirming with none ticked shows a toast and keeps the screen open. Back closes the screen
 * without setting a result.
 */
package com.renvinor.activity_need;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.activity_client.FindMoneyActivity;

import java.util.ArrayList;
import java.util.List;

public class YouNeedActivity extends AbActivity implements View.OnClickListener {
	// 返回按钮
	private ImageButton backButton;
	// 标题按钮
	private TextView titleText;
	// 确认按钮
	private TextView confirmText;
	private CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5,
			checkBox6, checkBox7, checkBox8, checkBox9, checkBox10, checkBox11;
	// 将复选框装入LIST中
	private List<CheckBox> checkBoxes;
	// 存储选中结果
	private List<String> selectedItems = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_you_need);
		initViews();
		// Must follow initViews, because initData dereferences the looked-up views.
		initData();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.goback);
		titleText = (TextView) findViewById(R.id.title);
		confirmText = (TextView) findViewById(R.id.right_tag);
		checkBox1 = (CheckBox) findViewById(R.id.box_1);
		checkBox2 = (CheckBox) findViewById(R.id.box_2);
		checkBox3 = (CheckBox) findViewById(R.id.box_3);
		checkBox4 = (CheckBox) findViewById(R.id.box_4);
		checkBox5 = (CheckBox) findViewById(R.id.box_5);
		checkBox6 = (CheckBox) findViewById(R.id.box_6);
		checkBox7 = (CheckBox) findViewById(R.id.box_7);
		checkBox8 = (CheckBox) findViewById(R.id.box_8);
		checkBox9 = (CheckBox) findViewById(R.id.box_9);
		checkBox10 = (CheckBox) findViewById(R.id.box_10);
		checkBox11 = (CheckBox) findViewById(R.id.box_11);

	}

	private void initData() {
		backButton.setOnClickListener(this);
		titleText.setText("您的需求");
		confirmText.setOnClickListener(this);
		confirmText.setText("确定");
		// Lists box_1 to box_11 in number order, which becomes the order of the labels in the
		// returned string.
		checkBoxes = new ArrayList<CheckBox>();
		checkBoxes.add(checkBox1);
		checkBoxes.add(checkBox2);
		checkBoxes.add(checkBox3);
		checkBoxes.add(checkBox4);
		checkBoxes.add(checkBox5);
		checkBoxes.add(checkBox6);
		checkBoxes.add(checkBox7);
		checkBoxes.add(checkBox8);
		checkBoxes.add(checkBox9);
		checkBoxes.add(checkBox10);
		checkBoxes.add(checkBox11);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.goback:
			this.finish();
			// Plays out_lift on the closing screen and no enter animation (0) on the revealed one;
			// it is called right after finish.
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.right_tag:
			// Appends the label of each ticked box to selectedItems, scanning in list order.
			for (int i = 0; i < checkBoxes.size(); i++) {
				if (checkBoxes.get(i).isChecked()) {
					selectedItems.add(checkBoxes.get(i).getText().toString());
				}
			}
			if (selectedItems.isEmpty()) {
				AbToastUtil.showToast(YouNeedActivity.this, "请选择");
			} else {
				// 以逗号拼接选中项
				String need = "";
				// Puts a comma before every item except the first, so ticked labels X, Y and Z
				// give "X,Y,Z" and one label gives just that label.
				for (int i = 0; i < selectedItems.size(); i++) {
					String part = "";
					if (i == 0) {
						part = selectedItems.get(i);
					} else {
						part = "," + selectedItems.get(i);
					}
					need += part;
				}
				// 返回结果并传值
				Intent intent = new Intent(YouNeedActivity.this,
						FindMoneyActivity.class);
				intent.putExtra("need", need);
				// The launching activity receives result code 20 with the extra "need"; setResult
				// must be called before finish for the result to be delivered.
				YouNeedActivity.this.setResult(20, intent);
				this.finish();
				overridePendingTransition(0, R.anim.out_lift);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 捕获返回键的方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key after finishing with the exit animation; any other
		// key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
