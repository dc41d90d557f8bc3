/*
 * Shows a tabbed order screen with a ViewPager. goToThisActivity opens it and carries a tab index
 * in an intent extra, which createTab reads back after the layout is set. onCreate sets the
 * layout, then the title, role icon and back action, then builds the tabs.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.adapter.OrderPageerAdapter;

/**
 * 关联订单界面
 */
public class OrderAboutMeActivity extends BaseActivity {

    /**
     * 跳转至本界面并定位至指定tab
     *
     * @param activity
     * @param menuIndex
     */
    public static void goToThisActivity(Activity activity, int menuIndex) {
        Intent intent = new Intent();
        intent.setClass(activity, OrderAboutMeActivity.class);
        // createTab reads this same key. The one-argument overload stores 0 here, which leaves the
        // first tab shown.
        intent.putExtra("intent_extra_tag", menuIndex);
        activity.startActivity(intent);
    }

    public static void goToThisActivity(Activity activity) {
        goToThisActivity(activity, 0);
    }

    @Override
    public void setStatus() {
        super.setStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_about_me);
        ensureUi();
        createTab();
    }

    /**
     * 初始导航标题
     */
    private void ensureUi() {
        setTitleName("关联订单");
        // The three role checks are independent, so if more than one is true, the later call to
        // setMiddelBackground runs last.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }

        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);

        }

        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        // The back button cancels requests for this context before the activity is finished.
        setLButtonOnClickListener(v -> {


                    // 取消请求
                    HttpHelper.cancelPressed(mContext);

                    AppManager.getAppManager().finishActivity();

                }
        );


    }

    /**
     * 创建分页卡
     */
    private void createTab() {

        OrderPageerAdapter adapter = new OrderPageerAdapter(getSupportFragmentManager(), mContext);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter is set before setupWithViewPager so the tabs are created from its pages.
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.indicator);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        int menuIndex = OrderAboutMeActivity.this.getIntent().getIntExtra("intent_extra_tag", 0);
        // Only a positive index moves the pager; 0 or a negative value keeps the first page.
        if (menuIndex > 0) {
            viewPager.setCurrentItem(menuIndex);
        }
    }
}
