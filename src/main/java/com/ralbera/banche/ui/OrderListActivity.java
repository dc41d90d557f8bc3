/*
 * Shows the user's orders as swipeable tabs, with the set of tabs chosen by the stored role.
 * ensureUi sets the title and back button, then createTab fills mTabs and binds the matching pager
 * adapter and TabPageIndicator. A ROLE_DRIVER user gets two fragments through OrderPagerAdapter1,
 * and any other non-empty role gets three through OrderPagerAdapter. Both adapters read from the
 * shared mTabs list, so it is filled before the adapter is set. The goToThisActivity overloads
 * start the screen, and one of them passes an opening tab index under the extra key
 * intent_extra_tag.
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
import android.text.TextUtils;
import android.view.View;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 * 
 */
public class OrderListActivity extends BaseActivity {
	
	/**
	 * Titles for the three-tab layout; its length is OrderPagerAdapter's page count, so it must
	 * match the three fragments added for non-driver roles.
	 */
	private static final String[] CONTENT = new String[] { "未接单", "进行中", "已完成"  };
	/**
	 * Titles for the driver layout; its two entries match the two fragments added in the
	 * ROLE_DRIVER branch.
	 */
	private static final String[] CONTENT1 = new String[] { "进行中", "已完成"  };
	/**
	 * Opening tab index read from the launch intent; it is 0 when the extra is absent.
	 */
	private int mPositon;
	
	/**
	 * Fragments served by whichever adapter is bound; pager page i returns mTabs.get(i), so the
	 * order of the add calls is the tab order.
	 */
	private List<Fragment> mTabs = new ArrayList<Fragment>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		ensureUi();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void ensureUi() {
		setTitleName("我的订单");
		setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HttpHelper.cancelPressed(mContext);
				AppManager.getAppManager().finishActivity();
			}
		});
		createTab();
		new Intent();
	}
	
	/**
	 * The role picks both the fragment list and the adapter. Each adapter's getCount is the length
	 * of its title array, so mTabs must hold exactly that many fragments. When the role name is
	 * empty, no fragment is added, no adapter is set and the tab indicator is not bound.
	 */
	private void createTab() {
		FragmentPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager());
		FragmentPagerAdapter adapter1 = new OrderPagerAdapter1(getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// Only the exact string ROLE_DRIVER selects the two-tab layout; any other non-empty value
		// gets all three tabs.
		if (!TextUtils.isEmpty(UserPreferences.getInstance(mContext).getRoleName())) {
			if(UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_DRIVER")) {
				OrderingFragment tab1 = OrderingFragment.newInstance();
				OrderCompleteFragment tab3 = OrderCompleteFragment.newInstance();
				mTabs.add(tab1);
				mTabs.add(tab3);
				pager.setAdapter(adapter1);
			} else {
				OrdersFragment tab1 = OrdersFragment.newInstance();
				OrderingFragment tab2 = OrderingFragment.newInstance();
				OrderCompleteFragment tab3 = OrderCompleteFragment.newInstance();
				mTabs.add(tab1);
				mTabs.add(tab2);
				mTabs.add(tab3);
				pager.setAdapter(adapter);
			}
		}
		// An empty role leaves the pager without an adapter, so the indicator is bound only to a
		// pager that has one.
		if (pager.getAdapter() == null) {
			return;
		}
		// Keeps every tab's fragment alive: with three tabs the limit is 3, so no page is
		// destroyed while swiping.
		pager.setOffscreenPageLimit(mTabs.size());
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		// Only a positive index changes the tab. ViewPager clamps an index past the last page, so
		// 2 on the two-tab driver layout lands on the last tab.
		mPositon = getIntent().getIntExtra("intent_extra_tag",0);
		if (mPositon>0) {
			pager.setCurrentItem(mPositon);
		}
	}
	

	class OrderPagerAdapter extends FragmentPagerAdapter {
		public OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the already created fragment at the same index in mTabs instead of building
			// a new one.
			return mTabs.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside CONTENT even if position exceeds its length;
			// toUpperCase leaves these CJK titles unchanged.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}
	
	class OrderPagerAdapter1 extends FragmentPagerAdapter {
		public OrderPagerAdapter1(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mTabs.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT1[position % CONTENT1.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return CONTENT1.length;
		}
	}
	
	/**
	 * 启动该activity
	 * @param act
	 */
	public static void goToThisActivity(Activity act) {
		Intent i = new Intent();
		i.setClass(act, OrderListActivity.class);
		act.startActivity(i);
	}
	
	/**
	 * 启动该activity
	 * @param ctx
	 */
	public static void goToThisActivity(Context ctx) {
		Intent i = new Intent();
		// Starting an activity from a non-Activity context, such as the application, requires
		// FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the screen in its own task.
		if (!(ctx instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		i.setClass(ctx, OrderListActivity.class);
		ctx.startActivity(i);
	}
	public static void goToThisActivity(Activity ctx , int position) {
		Intent i = new Intent();
		i.setClass(ctx, OrderListActivity.class);
		// Read back in createTab as mPositon to choose the opening tab.
		i.putExtra("intent_extra_tag", position);
		ctx.startActivity(i);
	}
}
