/*
 * Shows a list of agents for one loan. onCreate stops before building anything when the loanId
 * extra is missing or 0. Otherwise it binds the views, wires the back button and fills the list
 * with ten generated TextView rows. The same row list is passed to both SalesmanListAdapter and
 * SalesmanListItemClickListener.
 */
package com.renvinor.activity_salesman;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 中介列表
 * 
 */
public class SalesmanListActivity extends AbActivity {

	private ListView salesmanListView;

	private ImageButton backButton;
	private TextView titleView;
	
	/**
	 * Taken from the loanId extra; 0 means the extra was absent.
	 */
	int loanId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局文件
		setAbContentView(R.layout.activity_salesman_list);
		
		loanId = getIntent().getIntExtra("loanId", 0);
		// Returning here leaves the views unbound and the list empty.
		if (loanId == 0) return;

		// 初始化控件
		initViews();

		// 初始化事件
		initEvents();

		setupList();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		this.salesmanListView = (ListView) findViewById(R.id.salesman_list);

		this.backButton = (ImageButton) findViewById(R.id.goback);
		this.titleView = (TextView) findViewById(R.id.title);
	}

	/**
	 * 初始化各个事件
	 */
	private void initEvents() {
		titleView.setText("中介列表");

		/**
		 * 返回按钮的单击事件
		 */
		backButton.setOnClickListener(new SalesmanListBackListener(this));

	}

	/**
	 * 建立中介列表
	 */
	private void setupList() {

		// A raw List holding the row views themselves; the adapter and the click listener below
		// share this one instance.
		List items = new ArrayList<TextView>();

		for (int i = 0; i < 10; i++) {

			TextView contentTextView = new TextView(this);

			contentTextView.setText("小明" + i);
			contentTextView.setGravity(Gravity.CENTER_VERTICAL);
			contentTextView.setPadding(20, 20, 20, 20);
			contentTextView.setTextSize(15.0F);
			// Every row carries the same fixed string as its tag.
			contentTextView.setTag("10000000000");

			items.add(contentTextView);
		}

		// The adapter is given the prepared row views rather than data objects.
		SalesmanListAdapter adapter = new SalesmanListAdapter(this, items);

		salesmanListView.setAdapter(adapter);

		/**
		 * 对list选项建立单击事件
		 */
		salesmanListView.setOnItemClickListener(new SalesmanListItemClickListener(this, items));

	}

	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish(); // 结束掉自己
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
