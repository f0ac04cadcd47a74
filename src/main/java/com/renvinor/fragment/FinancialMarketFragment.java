/*
 * Hosts three tabs (clients, market and news) in a ViewPager with a styled PagerSlidingTabStrip,
 * and opens a search screen chosen by the current tab. TabPagerAdapter asks createFragment for
 * each page. createFragment builds each tab's fragment once and keeps it in fragmentCache. The tab
 * fragments live in this fragment's child FragmentManager.
 */
package com.renvinor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvinor.R;
import com.renvinor.activity_salesman.SeachClientActivity;
import com.renvinor.activity_salesman.SeachSalesmanActivity;
import com.renvinor.view.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.Map;

public class FinancialMarketFragment extends Fragment implements OnClickListener {

	@SuppressLint("UseSparseArrays")
	private Map<Integer, Fragment> fragmentCache = new HashMap<Integer, Fragment>();
	private PagerSlidingTabStrip tabStrip;
	private TabPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * This array sets both the tab count and the titles. Positions 0, 1 and 2 match the cases in
	 * createFragment and the checks in onClick.
	 */
	private String[] titles = { "客户", "集市", "资讯" };
	private DisplayMetrics metrics;
	private Fragment currentFragment;
	private int currentPosition;

	private ImageView searchButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_financial_market,
				null);
		bindViews(rootView);

		return rootView;

	}

	private void bindViews(View rootView) {
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pager_tab);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		searchButton = (ImageView) rootView.findViewById(R.id.right_img);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initPager();
	}

	private void initPager() {
		metrics = getResources().getDisplayMetrics();

		searchButton.setVisibility(View.VISIBLE);
		searchButton.setImageResource(R.drawable.search1);
		searchButton.setOnClickListener(this);

		// The child fragment manager nests the tab fragments inside this one.
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

		viewPager.setAdapter(pagerAdapter);
		// A limit of 3 is at least the page count minus one, so all three tab fragments stay alive
		// and switching tabs does not recreate them.
		viewPager.setOffscreenPageLimit(3);

		tabStrip.setViewPager(viewPager);

		initTabStrip();

		tabStrip.setOnPageChangeListener(new FinancialMarketPageListener(this));
	}

	private void initTabStrip() {

		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		// dp and sp values are converted to pixels and truncated by the cast. At a density of 2.0
		// the underline is 2px, the indicator 6px and 18sp text 36px.
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3, metrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 18, metrics));

		tabStrip.setIndicatorColor(Color.parseColor("#FFFFFF"));
		tabStrip.setSelectedTextColor(Color.parseColor("#FFFFFF"));

		tabStrip.setTabBackground(0);
	}

	private Fragment createFragment(int position) {

		// The cache is checked first. currentFragment is also updated as a side effect of every
		// call.
		currentFragment = fragmentCache.get(position);

		if (currentFragment == null) {
			switch (position) {
			case 0:
				currentFragment = new ClientListFragment();
				break;
			case 1:
				currentFragment = new StoreListFragment();
				break;
			case 2:
				currentFragment = new InformationSeleasemanFragment();
				break;
			// A position outside 0–2 leaves null, which is cached and returned. getCount keeps
			// pager positions within the titles range.
			default:
				break;
			}

			fragmentCache.put(position, currentFragment);
		}

		return currentFragment;
	}

	private class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			return createFragment(position);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}

	/**
	 * Only records the position. onClick reads the ViewPager directly instead.
	 */
	void selectPage(int position) {
		currentPosition = position;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		// The current page is read at click time. Tab 0 opens the client search and tab 1 the
		// salesman search; tab 2 opens nothing.
		currentPosition = viewPager.getCurrentItem();

		if (currentPosition == 0) {
			intent.setClass(getActivity(), SeachClientActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_lift);
		} else if (currentPosition == 1) {
			intent.setClass(getActivity(), SeachSalesmanActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_lift);
		}
	}

}
