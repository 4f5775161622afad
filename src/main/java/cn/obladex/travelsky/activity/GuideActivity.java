/*
 * Shows a swipeable set of full-screen guide images, one page per entry in guideImages, with an
 * enter button only on the last page. The pages are inflated once in onCreate into guideViews, and
 * the pager adapter only adds and removes those same view objects. The button stores the
 * clientVersion extra under the "clientVersion" preference. It then forwards to HomeActivity with
 * the activityPush and isLoadFlag extras passed on unchanged, and finishes this activity.
 */
package cn.obladex.travelsky.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版本引导页：升级后第一次启动时显示一次，之后进入首页
 */
public class GuideActivity extends AbstractActivity {
	/**
	 * Page order follows this array, and its length sets the page count and which page gets the
	 * button.
	 */
	private int[] guideImages = { R.drawable.guide_0, R.drawable.guide_1 };
	private List<View> guideViews = new ArrayList<View>();
	private int clientVersion;
	private boolean activityPush;
	private boolean isLoadFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		Intent intent = getIntent();
		// Missing extras read as 0 and false, so without a "clientVersion" extra the stored
		// version is 0.
		clientVersion = intent.getIntExtra("clientVersion", 0);
		activityPush = intent.getBooleanExtra("activityPush", false);
		isLoadFlag = intent.getBooleanExtra("isLoadFlag", false);
		for (int i = 0; i < guideImages.length; i++) {
			View view = getLayoutInflater().inflate(R.layout.guide_item, null);
			((ImageView) view.findViewById(R.id.iv_id)).setImageResource(guideImages[i]);
			Button button = (Button) view.findViewById(R.id.btn_submit);
			// 最后一页显示进入按钮
			if (i == guideImages.length - 1) {
				// Only the last page's button is made visible and wired; the other pages' buttons
				// are left as the layout declares them.
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goHomeActivity();
					}
				});
			}
			guideViews.add(view);
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return guideViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object obj) {
				// Each page key is the view itself, as returned by instantiateItem, so the match
				// is by identity.
				return view == obj;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(guideViews.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(guideViews.get(position), 0);
				return guideViews.get(position);
			}
		});
	}

	/**
	 * 记下当前版本号，引导页只显示一次，然后进入首页
	 */
	private void goHomeActivity() {
		SharedPreferenceUtil.saveInt(getApplicationContext(), "clientVersion", clientVersion);
		Intent intent = new Intent(this, HomeActivity.class);
		intent.putExtra("activityPush", activityPush);
		intent.putExtra("isLoadFlag", isLoadFlag);
		ItktUtil.intentForward(this, intent);
		// Finishing removes the guide from the back stack, so Back from the home page does not
		// return here.
		finish();
	}
}
