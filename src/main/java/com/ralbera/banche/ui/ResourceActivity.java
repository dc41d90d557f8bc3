/*
 * Hosts two pager tabs, a client-resource list and the user's own resources, under a tab
 * indicator, plus a title-bar button for publishing. Managers are sent to DialogActivity, while
 * other roles open PubResourceActivity for a result, and a successful return switches to the
 * second tab. Callers choose the starting tab through the intent extra that createTab reads.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.home.ui.activity.PubResourceActivity;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 货源
 * 
 */
public class ResourceActivity extends BaseActivity {
	private static final String[] CONTENT = new String[] { "客户货源", "我的资源" };

	private int mPositon;

	private FragmentPagerAdapter adapter;

	private List<Fragment> mTabs = new ArrayList<Fragment>();

	/**
	 * Points to the most recently created instance. onDestroy clears it only if it still refers to
	 * the instance being destroyed, so an older instance ending does not wipe a newer one.
	 */
	static Activity mResourceActivity;
	private ViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ample_supply);
		ensureUi();
		mResourceActivity = ResourceActivity.this;
	}

	@Override
	protected void onDestroy() {
		if (mResourceActivity == this) {
			mResourceActivity = null;
		}
		super.onDestroy();
	}

	private void ensureUi() {
		setTitleName("货源");

		setLButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity();
			}
		});

		setRBackground(R.drawable.supply_write);

		setRButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The role name stored in user preferences decides the target: ROLE_MANAGER goes
				// to DialogActivity, and any other role goes to the publish screen.
				if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_MANAGER"))
				{
					DialogActivity.goToThisActivity(mActivity);
				} else
				{
					PubResourceActivity.goToThisActivityForResult(mActivity, 1012);
				}

			}
		});
		createTab();
	}

	private void createTab() {
		ClientResourceFragment clientSupplyFragment = ClientResourceFragment.newInstance();
		MeResourceFragment meSupplyFragment = MeResourceFragment.newInstance();
		mTabs.add(clientSupplyFragment);
		mTabs.add(meSupplyFragment);
		adapter = new SupplyPagerAdapter(getSupportFragmentManager());

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		// The default tag 0 leaves the first tab showing; for example, goToThisActivity(activity,
		// 1) opens on the own-resources tab.
		mPositon = getIntent().getIntExtra("intent_extra_tag", 0);
		if (mPositon > 0) {
			pager.setCurrentItem(mPositon);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1012 is the request code passed when opening the publish screen, so only that screen's
		// successful return switches tabs.
		if (resultCode == Activity.RESULT_OK && requestCode == 1012) {
			pager.setCurrentItem(1);
			adapter.notifyDataSetChanged();
		}
	}

	class SupplyPagerAdapter extends FragmentPagerAdapter {
		public SupplyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// mTabs holds one fragment per CONTENT title in the same order, so positions 0 and 1
			// line up with getCount.
			return mTabs.get(position);

		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside CONTENT even if a position beyond the two titles
			// is asked for.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}

	}

	public static void goToThisActivity(Context context) {
		Intent intent = new Intent();
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.setClass(context, ResourceActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳转至此页面
	 * 
	 * @param tag
	 *            要显示的页签 0:客户货源 1:我的资源
	 */
	public static void goToThisActivity(Activity activity, int tag) {
		Intent intent = new Intent();
		intent.setClass(activity, ResourceActivity.class);
		intent.putExtra("intent_extra_tag", tag);
		activity.startActivity(intent);
	}

}
