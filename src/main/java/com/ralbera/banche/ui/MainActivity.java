/*
 * Hosts four tab fragments in a ViewPager under a custom tab bar. logicDispose builds one
 * indicator per TabsValue entry, adds the fragments in page order and keeps tabs and pages in
 * step. Tapping a tab moves the pager, and a page change calls setTabSelectedState. Each indicator
 * stacks a normal and a selected layout whose alphas are swapped, and curIndex records the
 * selected position. setTabRedPoint shows or hides a tab's two badge views, and the message and me
 * tabs clear theirs when selected. Push work starts after the UI is built.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.ralbera.banche.R;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.receiver.Utils;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用启动首页
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_tabs = null;
    /**
     * Badge views indexed by tab position. The arrays hold four slots, so createTabs only fits a
     * TabsValue with at most four entries.
     */
    private View[] red_points = new View[4];
    private View[] red_points1 = new View[4];
    /**
     * One map per tab, keyed by ALPHA_NORMAL and ALPHA_SELECTED, holding the two layouts whose
     * alpha setTabSelectedState swaps; list index equals tab index.
     */
    private List<Map<String, View>> tabViews = new ArrayList<Map<String, View>>();
    private List<Fragment> mTabs = new ArrayList<Fragment>();
    private ViewPager mViewPager;

    private final static String ALPHA_NORMAL = "normal";
    private final static String ALPHA_SELECTED = "selected";
    /**
     * Index of the selected tab; it is assigned only inside setTabSelectedState.
     */
    private int curIndex = 0;

    private RelativeLayout mLayout;

    /**
     * These positions must match the order in which logicDispose adds the fragments to mTabs.
     */
    public static final int INDEX_PARTY = 0;
    public static final int INDEX_FIND = 1;
    public static final int INDEX_MSG = 2;
    public static final int INDEX_ME = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        logicDispose();
        // The api_key meta-data value is read through Utils.getMetaValue and handed to
        // PushManager.startWork.
        PushManager.startWork(mContext, 0, Utils.getMetaValue(mContext, "api_key"));

    }

    public int getCurIndex() {
        return curIndex;
    }

    public void initView() {
        ll_tabs = (LinearLayout) findViewById(R.id.ll_tabs);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);

    }

    public void logicDispose() {
        // createTabs must run before setTabSelectedState below, because the selection loop walks
        // tabViews, which createTabs fills.
        createTabs();
        PartyFragment homeFragment = new PartyFragment();
        mTabs.add(homeFragment);
        FindFragment serverFragment = new FindFragment();
        mTabs.add(serverFragment);
        MsgFragment findFragment = new MsgFragment();
        mTabs.add(findFragment);
        MeFragment meFragment = new MeFragment();
        mTabs.add(meFragment);
        // The adapter serves fragments straight from mTabs, so page i is mTabs index i and the add
        // order above fixes each page's position.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }
        };

        mViewPager.setAdapter(mAdapter);

        setTabSelectedState(INDEX_PARTY);
        // A limit of 4 exceeds the three pages beside the current one, so every fragment stays
        // alive while switching tabs.
        mViewPager.setOffscreenPageLimit(4);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int postion) {
                // A swipe updates the tab bar here. setCurrentItem targets the page that was just
                // selected.
                setTabSelectedState(postion);
                mViewPager.setCurrentItem(postion);
            }

            @Override
            public void onPageScrolled(int postion, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int postion) {
            }
        });
    }

    private void createTabs() {
        TabsValue[] tabs = TabsValue.values();
        for (int i = 0; i < tabs.length; i++) {
            // pos is a final copy of i, so each click listener captures its own tab index.
            final int pos = i;
            TabsValue tab = tabs[i];
            View tabIndicator = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            tabIndicator.setLayoutParams(mLayoutParams);
            TextView tabTv = (TextView) tabIndicator.findViewById(R.id.normal_tv);
            TextView red_point = (TextView) tabIndicator.findViewById(R.id.red_point);
            TextView red_point1 = (TextView) tabIndicator.findViewById(R.id.red_point1);
            red_points[i] = red_point;
            red_points1[i] = red_point1;
            // The first tab's badges start invisible; the other tabs keep the visibility the
            // item_tab layout gives them.
            if (i == 0) {
                red_point.setVisibility(View.INVISIBLE);
                red_point1.setVisibility(View.INVISIBLE);
            }
            TextView selectTabTv = (TextView) tabIndicator.findViewById(R.id.selected_tv);
            tabTv.setText(tab.getResName());
            selectTabTv.setText(tab.getResName());
            ImageView normalImgView = (ImageView) tabIndicator.findViewById(R.id.normal_iv);
            ImageView selectImgView = (ImageView) tabIndicator.findViewById(R.id.selected_iv);
            normalImgView.setImageResource(tab.getResIconOfNormal());
            selectImgView.setImageResource(tab.getResIconOfSelected());
            View normalV = tabIndicator.findViewById(R.id.normal_layout);
            // Every tab starts in the normal look (normal alpha 1, selected alpha 0); logicDispose
            // then selects the first tab.
            ViewHelper.setAlpha(normalV, 1f);
            View selectedV = tabIndicator.findViewById(R.id.selected_layout);
            ViewHelper.setAlpha(selectedV, 0f);
            Map<String, View> tabMap = new HashMap<String, View>();
            tabMap.put(ALPHA_NORMAL, normalV);
            tabMap.put(ALPHA_SELECTED, selectedV);
            tabViews.add(tabMap);
            tabIndicator.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        AppLog.i("tabpos=" + pos);
                        // The tab bar is updated immediately, and onPageSelected updates it again
                        // if the page actually changes; passing true animates the scroll.
                        setTabSelectedState(pos);
                        mViewPager.setCurrentItem(pos, true);
                        showToast("活动活动了");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            ll_tabs.addView(tabIndicator);
        }
    }

    /**
     * redPoint is a View visibility constant applied to both badge views of the tab. An index
     * outside 0 to 3 throws inside the try, and the exception is only printed.
     */
    public void setTabRedPoint(int tabIndex, int redPoint) {
        try {
            AppLog.i("setTabRedPoint=" + tabIndex + "," + redPoint);
            red_points[tabIndex].setVisibility(redPoint);
            red_points1[tabIndex].setVisibility(redPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Example: position 2 sets curIndex to 2, sets tab 2's normal alpha to 0 and selected alpha to
     * 1, hides the message tab's badges, and resets tabs 0, 1 and 3 to normal. A position with no
     * tab leaves curIndex unchanged and shows every tab as normal.
     */
    private void setTabSelectedState(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == position) {
                curIndex = position;
                ViewHelper.setAlpha(tabViews.get(i).get(ALPHA_NORMAL), 0f);
                ViewHelper.setAlpha(tabViews.get(i).get(ALPHA_SELECTED), 1f);
                if (curIndex == INDEX_MSG) {
                    setTabRedPoint(INDEX_MSG, View.INVISIBLE);
                }
                if (curIndex == INDEX_ME) {
                    setTabRedPoint(INDEX_ME, View.INVISIBLE);
                }
            } else {
                ViewHelper.setAlpha(tabViews.get(i).get(ALPHA_NORMAL), 1f);
                ViewHelper.setAlpha(tabViews.get(i).get(ALPHA_SELECTED), 0f);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    public static void goToThisActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
    }

}
