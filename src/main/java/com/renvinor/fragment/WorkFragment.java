/*
 * Hosts a two-tab pager in which tab 0 shows a WorkBoxFragment and tab 1 an AgencyFeeFragment,
 * each created once and then reused. Views are looked up in onCreateView, and the adapter and tab
 * strip are wired in onActivityCreated, so initPager relies on viewPager and tabStrip already
 * being set. Tab styling converts dip and sp sizes to pixels using the display metrics.
 */
package com.renvinor.fragment;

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
import android.view.ViewGroup;

import com.renvinor.R;
import com.renvinor.view.PagerSlidingTabStrip;

public class WorkFragment extends Fragment {
	/**
	 * Set in initPager before initTabStyle reads it for unit conversion, so that order must be
	 * kept.
	 */
	private DisplayMetrics metrics;

	private ViewPager viewPager;

	private PagerSlidingTabStrip tabStrip;
	private WorkPagerAdapter adapter;

	private AgencyFeeFragment agencyFeeFragment;
	private WorkBoxFragment workBoxFragment;

	/**
	 * Its length fixes getCount, so a title added without a matching case in getItem makes that
	 * page's fragment null.
	 */
	private String[] titles = new String[] {"超级公事包", "办公桌"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent view; the fragment system attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_works, null);
		initViews(view);

		return view;
	}

	private void initViews(View view) {
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tab);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initPager();
	}

	private void initPager() {
		metrics = getResources().getDisplayMetrics();
		adapter = new WorkPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
		initTabStyle();
	}

	private void initTabStyle() {
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		// On a density-2.0 screen, 1 dip becomes a 2 px underline and 3 dip a 6 px indicator; the
		// int cast truncates any fraction.
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3, metrics));
		// Text size uses sp, so it also follows the font scale: 18 sp at density 2.0 and scale 1.0
		// gives 36 px.
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 18, metrics));
		tabStrip.setIndicatorColor(Color.parseColor("#FFFFFF"));
		tabStrip.setSelectedTextColor(Color.parseColor("#FFFFFF"));
		tabStrip.setTabBackground(0);
	}

	private class WorkPagerAdapter extends FragmentPagerAdapter {

		public WorkPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				// Reuses the cached instance on later calls; FragmentPagerAdapter asks getItem
				// only when the fragment manager holds no fragment for that position.
				if (workBoxFragment == null) {
					workBoxFragment = new WorkBoxFragment();
				}
				fragment = workBoxFragment;
				break;
			case 1:
				if (agencyFeeFragment == null) {
					agencyFeeFragment = new AgencyFeeFragment();
				}
				fragment = agencyFeeFragment;
				break;
			}
			
			// Any position other than 0 or 1 returns null; getCount keeps the pager to
			// titles.length, which is 2.
			return fragment;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Indexes titles directly, so position must be below titles.length.
			return titles[position];
		}

	}

}
