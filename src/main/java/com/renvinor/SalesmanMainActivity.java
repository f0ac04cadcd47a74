/*
 * Home screen for the salesman role, with five tabs over fragments that share one container.
 * onCreate starts VipStateService, builds the fragments, connects to RongIM with the cached token
 * and shows the first tab. Tab changes hide the current fragment and add or show the chosen one.
 * selectedTab also routes activity results, and an extra onResume call, to the chosen fragment.
 * Two back presses disconnect messaging and end the process.
 */
package com.renvinor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.e.a.PageStatistics;
import com.renvinor.fragment.ContactsFragment;
import com.renvinor.fragment.FinancialMarketFragment;
import com.renvinor.fragment.MsgSalesmanFragment;
import com.renvinor.fragment.NewStoreFragment;
import com.renvinor.fragment.WorkFragment;
import com.renvinor.rongyun.chat.AgentDealProvider;
import com.renvinor.rongyun.chat.ChargeProvider;
import com.renvinor.rongyun.chat.CreditPlanProvider;
import com.renvinor.rongyun.chat.PaymentExtendProvider;
import com.renvinor.rongyun.chat.PushClientExtendProvider;
import com.renvinor.rongyun.chat.ReleaseClientExtendProvider;
import com.renvinor.rongyun.chat.ReleasePosterExtendProvider;
import com.renvinor.service.VipStateService;
import com.renvinor.util.LogUtil;
import com.renvinor.util.PrefsHelper;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SalesmanMainActivity extends AbActivity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup tabGroup;
	/**
	 * The order must match the index onCheckedChanged assigns to each radio id.
	 */
	private List<Fragment> fragments;
	private int currentTab;
	/**
	 * Static and shared across instances. The first back press sets it and schedules
	 * SalesmanResetExitFlagTask after 2000 ms.
	 */
	static Boolean exitPending = false;
	@SuppressLint("HandlerLeak")
	Handler handler = new ExpiredAccountHandler(this);
	/**
	 * As a field, this keeps its last value when an unlisted id arrives. onResume and
	 * onActivityResult both read it.
	 */
	int selectedTab = 0;
	Timer exitTimer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_home_salesman);
		//启动VIP状态服务
		Intent intent = new Intent(this , VipStateService.class);
		startService(intent);
		initFragments();
		String token = PrefsHelper.getJsonCache(this, "MsgToken");
		connectRongIM(token);

		tabGroup = (RadioGroup) findViewById(R.id.main_radio_salesman);
		tabGroup.setOnCheckedChangeListener(this);
		// check may call onCheckedChanged with selectedTab and currentTab both 0, which changes
		// nothing. That leaves the first tab to the transaction below.
		tabGroup.check(R.id.msg);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// currentTab is still 0 here, so the same fragment is hidden and then shown. The net
		// effect is that the first tab is added and visible.
		transaction.hide(fragments.get(currentTab));
		if (!fragments.get(0).isAdded()) {
			transaction.add(R.id.ll_home_salesman, fragments.get(0));
		}
		transaction.show(fragments.get(0)).commit();
		currentTab = 0;
	}

	/**
	 * Sets the extension panel for each conversation type. Private chats get eight entries, groups
	 * get four, and customer service gets only image and camera. Each call covers one type only.
	 */
	final void initInputProviders() {
		InputProvider.ExtendProvider[] contactsProvider = {
				new ImageInputProvider(RongContext.getInstance()),
				new ReleasePosterExtendProvider(RongContext.getInstance()),
				new ReleaseClientExtendProvider(RongContext.getInstance()),
				new PushClientExtendProvider(RongContext.getInstance()),
				new ChargeProvider(RongContext.getInstance()),
				new PaymentExtendProvider(RongContext.getInstance()),
				new AgentDealProvider(RongContext.getInstance()),
				new CreditPlanProvider(RongContext.getInstance()),
		};
		InputProvider.ExtendProvider[] groupProvider = {
				new ImageInputProvider(RongContext.getInstance()),
				new CameraInputProvider(RongContext.getInstance()),
				new ReleasePosterExtendProvider(RongContext.getInstance()),
				new ReleaseClientExtendProvider(RongContext.getInstance()),
		};

		InputProvider.ExtendProvider[] customerInputProviders = {
				new ImageInputProvider(RongContext.getInstance()),
				new CameraInputProvider(RongContext.getInstance()),
		};
		RongIM.getInstance();
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, contactsProvider);
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.GROUP, groupProvider);
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, customerInputProviders);
	}

	private void connectRongIM(String token) {
		LogUtil.info("建立与服务器的连接");
		// Connects only in the process whose name equals the package name. Other processes, or a
		// null name, skip the connection.
		if( getApplicationInfo().packageName.equals(MyApplication.getProcessName(getApplicationContext())) ) {
			RongIM.connect(token, new SalesmanConnectCallback(this));
		}
	}

	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new MsgSalesmanFragment());
		fragments.add(new FinancialMarketFragment());
		fragments.add(new WorkFragment());
		fragments.add(new ContactsFragment());
		fragments.add(new NewStoreFragment());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An unlisted id leaves selectedTab as it was, so the tab does not change.
		switch (checkedId) {
			case R.id.msg:
				selectedTab = 0;
				break;
			case R.id.financial_market:
				selectedTab = 1;
				break;
			case R.id.agency_fee:
				selectedTab = 2;
				break;
			case R.id.contact:
				selectedTab = 3;
				break;
			case R.id.my_store:
				selectedTab = 4;
				break;

		}
		// Hiding instead of removing keeps the fragments alive, so each is added once and
		// afterwards only shown or hidden.
		if (currentTab != selectedTab) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.hide(fragments.get(currentTab));
			if (!fragments.get(selectedTab).isAdded()) {
				transaction.add(R.id.ll_home_salesman, fragments.get(selectedTab));
			}
			transaction.show(fragments.get(selectedTab)).commit();
		}
		currentTab = selectedTab;
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageStatistics.onResume(this);
		// When the store tab at index 4 is selected, onResume is also forwarded to its fragment
		// directly.
		if(selectedTab == 4) {
			fragments.get(selectedTab).onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the fragment of the selected tab, whatever the request code.
		fragments.get(selectedTab).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press sets the flag and shows a hint. A second press while the flag is
			// still set disconnects RongIM first, then finishes the activity and calls
			// System.exit(0).
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(getBaseContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				SalesmanResetExitFlagTask task = new SalesmanResetExitFlagTask(this);
				exitTimer.schedule(task, 2000);
			} else {
				RongIM.getInstance().disconnect();
				this.finish();
				// 清空进程并退出
				 System.exit(0);
			}
		}
		// Returns false for every key and never calls super.onKeyDown.
		return false;
	}
}
