/*
 * Shows the order list screen. onCreate sets the layout, then ensureUi sets the title, a role icon
 * and back handling, then createTab links a ViewPager, its OrderPagerAdapter and the tab
 * indicator, and opens the page named by the "intent_extra_tag" extra, which the goToThisActivity
 * overloads put in the intent.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.adapter.OrderPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

public class OrderListActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ensureUi();
        createTab();
    }

    @Override
    public void setStatus() {
        super.setStatus();
    }

    private void ensureUi() {
        setTitleName("我的订单");
        // The role checks are independent, and each match overwrites the background, so if several
        // are true the last one checked wins.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        // Back calls HttpHelper.cancelPressed before AppManager finishes the screen.
        setLButtonOnClickListener((v) -> {
            HttpHelper.cancelPressed(mContext);
            AppManager.getAppManager().finishActivity();
        });
    }

    private void createTab() {
        ViewPager viewPager = (ViewPager) this.findViewById(R.id.pager);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager(), mContext);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so every page stays in memory once it has
        // been created.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        indicator.setViewPager(viewPager);
        int index = getIntent().getIntExtra("intent_extra_tag", 0);
        // The extra defaults to 0, the first page, so only a positive index moves the pager.
        if (index > 0) {
            viewPager.setCurrentItem(index);
        }
    }

    public static void goToThisActivity(Activity cthis) {
        // Opens the list on the first page.
        goToThisActivity(cthis, 0);
    }

    public static void goToThisActivity(Activity cthis, int index) {
        Intent localIntent = new Intent();
        localIntent.setClass(cthis, OrderListActivity.class);
        localIntent.putExtra("intent_extra_tag", index);
        cthis.startActivity(localIntent);
    }
}
