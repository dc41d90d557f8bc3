/*
 * Shows a three-page swipeable intro and lets the user leave it by picking a role. The pages are
 * inflated once into the views list, which is then handed to GudiePagerAdapter. Page selection
 * moves the FlowIndicator to match. Only the third page has buttons: each opens HomeActivity with
 * "customer" or "driver" and finishes this screen. The tag passed to goToThisActivity can hide the
 * customer button. Each creation also clears the first-enter flag in UserPreferences.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.view.FlowIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
	private FlowIndicator mIndicator;
	/**
	 * Filled only in ensuerUi. An item's index in this list is its pager position and also the
	 * index the indicator highlights.
	 */
	private List<View> views = new ArrayList<View>(); // 相当于PagerAdapter的data
	private ViewPager mViewPager;
	private GudiePagerAdapter mPagerAdapter;
	private String mTag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		ensuerUi();
	}

	private Button mBtnJoin;
	private Button mBtnJoin1;

	private void ensuerUi() { // 确保UI
		// The extra is put there by goToThisActivity. It is null when the screen is launched
		// without it, which the isEmpty check further down allows for.
		mTag = getIntent().getStringExtra("intent_extra_tag");
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mIndicator = (FlowIndicator) findViewById(R.id.indicator);

		// Pages go in display order: the two static pages first, then view3. view3 is appended
		// only after its listeners and visibility are set, and the adapter is created after all
		// three are in the list, so getCount returns 3.
		views.add(View.inflate(mContext, R.layout.item_guide1, null));
		views.add(View.inflate(mContext, R.layout.item_guide2, null));
		View view3 = View.inflate(mContext, R.layout.item_guide3, null);
		mBtnJoin = (Button) view3.findViewById(R.id.join);
		mBtnJoin1 = (Button) view3.findViewById(R.id.join1);
		mBtnJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing through AppManager takes the guide off the back stack once a role has
				// been chosen.
				HomeActivity.goToThisActivity(mActivity, "customer");
				AppManager.getAppManager().finishActivity(mActivity);
			}
		});
		mBtnJoin1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeActivity.goToThisActivity(mActivity, "driver");
				AppManager.getAppManager().finishActivity(mActivity);
			}
		});
		// Each button swaps between two drawables depending on whether it has focus.
		mBtnJoin.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mBtnJoin.setBackgroundResource(R.drawable.fache1);
				} else {
					mBtnJoin.setBackgroundResource(R.drawable.fache2);
				}
			}
		});
		mBtnJoin1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mBtnJoin1.setBackgroundResource(R.drawable.yunche1);
				} else {
					mBtnJoin1.setBackgroundResource(R.drawable.yunche2);
				}
			}
		});

		// When the tag is "setting", the customer button is hidden and only the driver button
		// (mBtnJoin1) stays visible.
		if (!TextUtils.isEmpty(mTag) && mTag.equals("setting")) {
			mBtnJoin.setVisibility(View.GONE);
		}
		views.add(view3);
		mPagerAdapter = new GudiePagerAdapter(views);
		mViewPager.setAdapter(mPagerAdapter);
		// Only selection events are handled. They keep the indicator position equal to the page
		// index.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				mIndicator.setSeletion(arg0);
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// This runs on every creation, including when the guide is reopened from settings.
		UserPreferences.getInstance(mContext).setFirstEnterAppVer(false);
	}

	/**
	 * A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
	 * added. The tag is read back in ensuerUi.
	 */
	public static void goToThisActivity(Context context, String tag) {
		Intent intent = new Intent();
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("intent_extra_tag", tag);
		intent.setClass(context, GuideActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Serves pre-inflated views. Each view is both the page and its key, which is why
	 * isViewFromObject compares by identity.
	 */
	private class GudiePagerAdapter extends PagerAdapter {
		public GudiePagerAdapter(List<View> views) {
			this.views = views;
		}

		private List<View> views;

		public int getCount() {
			return views.size();
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * The same view instance is added every time a page is instantiated. destroyItem has to
		 * remove it first, otherwise addView fails because the view already has a parent.
		 */
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object); // 把当前的page从容器中移除
		}
	}
}
