/*
 * Builds one page per url in the urls extra, each loading its image and closing the screen on tap.
 * It then hands the pages to ImagePagerAdapter and opens at the index given in the id extra.
 */
package com.renvinor.myactivity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ab.activity.AbActivity;
import com.renvinor.R;
import com.renvinor.util.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：每页一张网络图片，点击关闭
 */
public class ShowImgActivty extends AbActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_show_img);
		List<View> pages = new ArrayList<View>();
		for (String url : getIntent().getStringArrayListExtra("urls")) {
			// Inflated with a null parent because the adapter adds each page to the pager itself.
			View page = getLayoutInflater().inflate(R.layout.image_detail_fragment, null);
			ImageLoadHelper.loadPlainImage((ImageView) page.findViewById(R.id.image), url, this);
			page.setOnClickListener(this);
			pages.add(page);
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new ImagePagerAdapter(pages));
		// id is the starting page index, 0 when absent; with three urls, id 2 opens on the last
		// picture.
		viewPager.setCurrentItem(getIntent().getIntExtra("id", 0));
	}

	@Override
	public void onClick(View view) {
		finish();
		overridePendingTransition(0, R.anim.out_lift);
	}
}
