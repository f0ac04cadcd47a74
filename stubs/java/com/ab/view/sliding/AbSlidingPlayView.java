// Stand-in for the andbase framework's AbSlidingPlayView (com.ab.*, an outside app framework): a banner pager that plays.
package com.ab.view.sliding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AbSlidingPlayView extends LinearLayout {

	/** The shown page changed. */
	public interface AbOnChangeListener {
		void onChange(int position);
	}

	private static final long PLAY_DELAY = 3000;

	private final List<View> pages = new ArrayList<View>();
	private final ViewPager pager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AbOnChangeListener scrollListener;
	private boolean playing;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (playing && pages.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
				handler.postDelayed(this, PLAY_DELAY);
			}
		}
	};

	public AbSlidingPlayView(Context context) {
		this(context, null);
	}

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setAdapter(new PagesAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (scrollListener != null) {
					scrollListener.onChange(position);
				}
			}
		});
		super.addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Adds view as the last page. */
	@Override
	public void addView(View view) {
		pages.add(view);
		pager.getAdapter().notifyDataSetChanged();
	}

	/** Removes every page. */
	@Override
	public void removeAllViews() {
		stopPlay();
		pages.clear();
		pager.getAdapter().notifyDataSetChanged();
	}

	public void setOnPageScrolledListener(AbOnChangeListener listener) {
		scrollListener = listener;
	}

	/** Starts playing: turns to the next page every 3 s. */
	public void startPlay() {
		stopPlay();
		playing = true;
		handler.postDelayed(next, PLAY_DELAY);
	}

	/** Stops playing. */
	public void stopPlay() {
		playing = false;
		handler.removeCallbacks(next);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopPlay();
		super.onDetachedFromWindow();
	}

	private class PagesAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = pages.get(position);
			if (page.getParent() instanceof ViewGroup) {
				((ViewGroup) page.getParent()).removeView(page);
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
