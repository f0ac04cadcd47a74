/*
 * Lets the user tick any number of asset options and returns their labels as one comma-joined
 * string to the launching activity. onCreate inflates the layout, initViews looks up the eight
 * boxes, and initData wires the clicks and gathers the boxes into a list; the list order sets the
 * order of the joined string. Confirming with nothing ticked shows a toast and keeps the screen
 * open. Back, from either the title button or the hardware key, closes the screen without calling
 * setResult.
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

public class PropertyActivity extends AbActivity implements View.OnClickListener {

	private ImageButton backButton;// 返回
	private TextView titleText, confirmText;// 标题

	private CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5,
			checkBox6, checkBox7, checkBox8;
	/**
	 * Holds box_1 to box_8 in display order so onClick can scan them in a loop; it stays null
	 * until initData has run.
	 */
	private List<CheckBox> checkBoxes;

	// 存储选中结果
	private List<String> selectedItems = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_proferty);
		// initViews must run first, because initData dereferences the views it looks up.
		initViews();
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

	}

	private void initData() {
		backButton.setOnClickListener(this);
		titleText.setText("资产");
		confirmText.setOnClickListener(this);
		confirmText.setText("确定");

		checkBoxes = new ArrayList<CheckBox>();
		checkBoxes.add(checkBox1);
		checkBoxes.add(checkBox2);
		checkBoxes.add(checkBox3);
		checkBoxes.add(checkBox4);
		checkBoxes.add(checkBox5);
		checkBoxes.add(checkBox6);
		checkBoxes.add(checkBox7);
		checkBoxes.add(checkBox8);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.goback:
			this.finish();
			// Called right after finish, so the closing screen plays out_lift while the revealed
			// screen gets no enter animation (0).
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.right_tag:
			// Adds the label of each ticked box to selectedItems, in list order.
			for (int i = 0; i < checkBoxes.size(); i++) {
				if (checkBoxes.get(i).isChecked()) {
					selectedItems.add(checkBoxes.get(i).getText().toString());
				}
			}
			if (selectedItems.isEmpty()) {
				AbToastUtil.showToast(PropertyActivity.this, "请选择");
			} else {
				// 以逗号拼接选中项
				String property = "";
				// Puts a comma before every item except the first, so ticked labels X and Z give
				// "X,Z" and a single label gives just that label.
				for (int i = 0; i < selectedItems.size(); i++) {
					String part = "";
					if (i == 0) {
						part = selectedItems.get(i);
					} else {
						part = "," + selectedItems.get(i);
					}
					property += part;
				}
				Intent intent = new Intent(PropertyActivity.this,
						FindMoneyActivity.class);
				intent.putExtra("property", property);
				// The launching activity receives result code 60 with the extra "property".
				// setResult has to come before finish for the result to be delivered.
				PropertyActivity.this.setResult(60, intent);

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
		// Finishes with the same exit animation and returns true, so the back key is consumed
		// here; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
