/*
 * Collects search criteria for stores and opens StoreListActivity with them. The radio buttons and
 * check boxes are grouped into lists in initLists, and each choice is reported by its index within
 * its group, not by its view id. On search, the tag lists are cleared and refilled from the
 * checked boxes. Each group is joined with CommonUtil.joinWithComma, and sex and loanType go as
 * single index strings. The soft keyboard is kept hidden when the screen opens.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索微店
 * 
 */
public class SeachSalesmanActivity extends AbActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;

	private Button searchButton;//搜索按钮
	
	/**
	 * sex and loanType are overwritten only when a radio in their group is checked and are never
	 * reset, so they keep the last found index, or stay null until one is found.
	 */
	private String sex;//性别
	private String loanType;//贷款类型
	
	private EditText searchInput;//输入
	
	private RadioButton sexRadio0;//性别选择
	private RadioButton sexRadio1;
	private RadioButton sexRadio2;
    
	//商务标签
	private CheckBox businessBox1;
	private CheckBox businessBox2;
	private CheckBox businessBox3;
	private CheckBox businessBox4;
	//唯一标签
	private CheckBox uniqueBox5;
	private CheckBox uniqueBox6;
	private CheckBox uniqueBox7;
	//商务标签
	private CheckBox businessBox8;
	private CheckBox businessBox9;
	private CheckBox businessBox10;
	private CheckBox businessBox11;
	private CheckBox businessBox12;

	//贷款类型
	private RadioButton loanTypeRadio4;
	private RadioButton loanTypeRadio5;
	private RadioButton loanTypeRadio6;
	//附加条件
	private CheckBox extraBox16;
	private CheckBox extraBox17;
	private CheckBox extraBox18;
	private CheckBox extraBox19;
	private CheckBox extraBox20;
	private CheckBox extraBox21;
	private CheckBox extraBox22;
	private CheckBox extraBox23;
	
	private List<RadioButton> sexRadios = new ArrayList<RadioButton>();
	/**
	 * This list holds two ranges of boxes (box1 to box4, then box8 to box12), so index numbers do
	 * not match the view ids.
	 */
	private List<CheckBox> businessBoxes = new ArrayList<CheckBox>();
	private List<CheckBox> uniqueBoxes = new ArrayList<CheckBox>();
	private List<RadioButton> loanTypeRadios = new ArrayList<RadioButton>();
	private List<CheckBox> extraBoxes = new ArrayList<CheckBox>();
	
	//通过Intent传递的数据
	private List<String> businessTags = new ArrayList<String>();
	private List<String> uniqueTags = new ArrayList<String>();
	private List<String> conditions = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局文件
		setAbContentView(R.layout.activity_search_salesman);

		// 初始化控件
		initViews();

		// 初始化事件
		initEvents();

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		/**
		 * 始终隐藏软键盘
		 */
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		this.backButton = (ImageButton) findViewById(R.id.goback);
		this.titleView = (TextView) findViewById(R.id.title);

		this.searchButton = (Button) findViewById(R.id.search);
		
		this.searchInput = (EditText) findViewById(R.id.content);
		
		//性别选择
		this.sexRadio0 = (RadioButton) findViewById(R.id.radio0);
		this.sexRadio1 = (RadioButton) findViewById(R.id.radio1);
		this.sexRadio2 = (RadioButton) findViewById(R.id.radio2);
		
		//商务标签
		this.businessBox1 = (CheckBox) findViewById(R.id.box1);
		this.businessBox2 = (CheckBox) findViewById(R.id.box2);
		this.businessBox3 = (CheckBox) findViewById(R.id.box3);
		this.businessBox4 = (CheckBox) findViewById(R.id.box4);
		//唯一标签
		this.uniqueBox5 = (CheckBox) findViewById(R.id.box5);
		this.uniqueBox6 = (CheckBox) findViewById(R.id.box6);
		this.uniqueBox7 = (CheckBox) findViewById(R.id.box7);
		//商务标签
		this.businessBox8 = (CheckBox) findViewById(R.id.box8);
		this.businessBox9 = (CheckBox) findViewById(R.id.box9);
		this.businessBox10 = (CheckBox) findViewById(R.id.box10);
		this.businessBox11 = (CheckBox) findViewById(R.id.box11);
		this.businessBox12 = (CheckBox) findViewById(R.id.box12);

		//贷款类型
		this.loanTypeRadio4 = (RadioButton) findViewById(R.id.radio4);
		this.loanTypeRadio5 = (RadioButton) findViewById(R.id.radio5);
		this.loanTypeRadio6 = (RadioButton) findViewById(R.id.radio6);
		//附加条件
		this.extraBox16 = (CheckBox) findViewById(R.id.box16);
		this.extraBox17 = (CheckBox) findViewById(R.id.box17);
		this.extraBox18 = (CheckBox) findViewById(R.id.box18);
		this.extraBox19 = (CheckBox) findViewById(R.id.box19);
		this.extraBox20 = (CheckBox) findViewById(R.id.box20);
		this.extraBox21 = (CheckBox) findViewById(R.id.box21);
		this.extraBox22 = (CheckBox) findViewById(R.id.box22);
		this.extraBox23 = (CheckBox) findViewById(R.id.box23);
	}

	/**
	 * 初始化各个事件
	 */
	private void initEvents() {
		// 返回按键
		backButton.setOnClickListener(this);

		titleView.setText("搜索微店");

		searchButton.setOnClickListener(this);
		
		// initLists must run after initViews, because it adds the view fields, which are null
		// until then.
		initLists();

	}

	/**
	 * 把各个选框加入队列中
	 */
	private void initLists() {
		//性别选择
		sexRadios.add(sexRadio0);
		sexRadios.add(sexRadio1);
		sexRadios.add(sexRadio2);
		//商务标签
		businessBoxes.add(businessBox1);
		businessBoxes.add(businessBox2);
		businessBoxes.add(businessBox3);
		businessBoxes.add(businessBox4);
		// box8 follows box4 in the list, so checking box8 sends business index 4, and box12 sends
		// index 8.
		businessBoxes.add(businessBox8);
		businessBoxes.add(businessBox9);
		businessBoxes.add(businessBox10);
		businessBoxes.add(businessBox11);
		businessBoxes.add(businessBox12);
		//唯一标签
		uniqueBoxes.add(uniqueBox5);
		uniqueBoxes.add(uniqueBox6);
		uniqueBoxes.add(uniqueBox7);
		//贷款类型
		loanTypeRadios.add(loanTypeRadio4);
		loanTypeRadios.add(loanTypeRadio5);
		loanTypeRadios.add(loanTypeRadio6);
		//附加条件
		extraBoxes.add(extraBox16);
		extraBoxes.add(extraBox17);
		extraBoxes.add(extraBox18);
		extraBoxes.add(extraBox19);
		extraBoxes.add(extraBox20);
		extraBoxes.add(extraBox21);
		extraBoxes.add(extraBox22);
		extraBoxes.add(extraBox23);
	}

	/**
	 * 按钮单击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;

		case R.id.search:
			
			// 清空上次搜索的标签
			businessTags.clear();
			uniqueTags.clear();
			conditions.clear();
			
			//性别
			for (int count = 0; count < sexRadios.size(); count++) {
				if (sexRadios.get(count).isChecked()) {
					sex = count + "";
				}
			}
			//商务标签
			for (int count = 0; count < businessBoxes.size(); count++) {
				if (businessBoxes.get(count).isChecked()) {
					businessTags.add(count + "");
				}
			}
			//唯一标签
			for (int count = 0; count < uniqueBoxes.size(); count++) {
				// Unique boxes are counted from 0 again: box5 is 0 and box7 is 2.
				if (uniqueBoxes.get(count).isChecked()) {
					uniqueTags.add(count + "");
				}
			}
			//贷款类型
			for (int count = 0; count < loanTypeRadios.size(); count++) {
				// For example, checking radio6 sets loanType to "2".
				if (loanTypeRadios.get(count).isChecked()) {
					loanType = count + "";
				}
			}
			//附加条件
			for (int count = 0; count < extraBoxes.size(); count++) {
				if (extraBoxes.get(count).isChecked()) {
					conditions.add(count + "");
				}
			}
			
			/**
			 * 通过Intent传递待搜索内容
			 */
			Intent intent = new Intent(SeachSalesmanActivity.this, StoreListActivity.class);
			// The typed search text goes unchanged and may be empty; this screen does not require
			// any criteria.
			intent.putExtra("SearchContent", searchInput.getText().toString());
			// May be null when no sex radio has ever been found checked.
			intent.putExtra("Sex", sex);
			intent.putExtra("BusinessTag", CommonUtil.joinWithComma(businessTags));
			intent.putExtra("UniqueTag", CommonUtil.joinWithComma(uniqueTags));
			intent.putExtra("LoanType", loanType);
			intent.putExtra("Condition", CommonUtil.joinWithComma(conditions));

			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);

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
