/*
 * Home screen for the client role. A radio group of three tabs switches between fragments kept in
 * one container, and the activity connects to RongIM messaging with a cached token. Tab changes
 * hide the current fragment and add or show the chosen one, so each fragment is created once and
 * keeps its state. The back key needs two presses, and the second ends the whole process.
 */
package com.renvinor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.e.a.PageStatistics;
import com.renvinor.fragment.InformationFragment;
import com.renvinor.fragment.MsgClientFragment;
import com.renvinor.fragment.MyFindFragment;
import com.renvinor.rongyun.chat.PaymentProvider;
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

public class ClientMainActivity extends AbActivity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup tabGroup;
	/**
	 * The order must match the index onCheckedChanged assigns to each radio id.
	 */
	private List<Fragment> fragments;
	private int currentTab;
	/**
	 * Static, so it is shared across instances. The first back press sets it and schedules
	 * ResetExitFlagTask after 2000 ms.
	 */
	static Boolean exitPending = false;
	@SuppressLint("HandlerLeak")
	private Handler handler = new SessionExpiredHandler(this);
	Timer exitTimer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_home_client);

		initFragments();
		// The token is read from preferences under "MsgToken".
		connectRongIM(PrefsHelper.getJsonCache(this, "MsgToken"));

		tabGroup = (RadioGroup) findViewById(R.id.main_radio_client);
		tabGroup.setOnCheckedChangeListener(this);
		// check may call onCheckedChanged. With currentTab and index both 0 that call changes
		// nothing, so the transaction below adds the first tab.
		tabGroup.check(R.id.find_money);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.hide(fragments.get(currentTab));
		transaction.add(R.id.ll_home_client, fragments.get(0));
		// commit sits inside this check. A fragment just created in initFragments is not yet
		// added, so the check passes and the transaction is committed.
		if (!fragments.get(0).isAdded()) {
			transaction.show(fragments.get(0)).commit();
		}
		currentTab = 0;
	}

	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new MyFindFragment());
		fragments.add(new MsgClientFragment());
		fragments.add(new InformationFragment());
	}

	private void connectRongIM(String token) {
		// Connects only when this process's name equals the package name. getProcessName returns
		// null when no running process matches, and then nothing connects.
		if( getApplicationInfo().packageName.equals(MyApplication.getProcessName(getApplicationContext())) ) {
			RongIM.connect(token, new ImConnectCallback(this));
		}
	}

	protected void initInputProviders() {

		// Sets the extension panel for private conversations to image, camera and payment entries.
		InputProvider.ExtendProvider[] customerInputProviders = {
				new ImageInputProvider(RongContext.getInstance()),
				new CameraInputProvider(RongContext.getInstance()),
				new PaymentProvider(RongContext.getInstance()),
		};
		RongIM.getInstance();
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, customerInputProviders);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An unrecognised id keeps index 0, which selects the first tab.
		int index = 0;
		switch (checkedId) {
			case R.id.find_money:
				index = 0;
				break;
			case R.id.msg:
				index = 1;
				break;
			case R.id.information:
				index = 2;
				break;
		}

		LogUtil.info(index+"");
		if (currentTab != index) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			// Hiding rather than removing keeps each fragment's views and state alive between
			// switches.
			transaction.hide(fragments.get(currentTab));
			if (!fragments.get(index).isAdded()) {
				transaction.add(R.id.ll_home_client, fragments.get(index));
			}
			transaction.show(fragments.get(index)).commit();
		}
		// Updated after the transaction, so the next switch hides the tab now shown.
		currentTab = index;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// PageStatistics onResume and onPause are paired across the matching lifecycle methods.
		PageStatistics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press only sets the flag and shows a hint. A second press while the flag
			// is still set finishes the activity and ends the process with System.exit(0).
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(getBaseContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				ResetExitFlagTask task = new ResetExitFlagTask(this);
				exitTimer.schedule(task, 2000);
			} else {
				this.finish();
				// 清空进程并退出
				 System.exit(0);
			}
		}
		// Returns false for every key and never calls super.onKeyDown.
		return false;
	}
}
