/*
 * Guide screen shown as a one-page ViewPager where the user picks a role. One button stores
 * customer and the other driver in RolePreferences, then each opens MainActivity and closes this
 * screen. On creation the customer flag is reset to false. If the permission screen has not been
 * shown, PermissionActivity starts under request 1, and onActivityResult exits the app if
 * agreement is still missing when it returns. Building the UI also clears the first-enter flag. A
 * "setting" tag hides the customer button, so only the driver choice remains.
 */
package com.ralbera.banche.ui.common.view;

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
import com.ralbera.banche.common.preference.RolePreferences;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.view.FlowIndicator;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.home.ui.activity.PermissionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */

public class GuideActivity extends BaseActivity {
    /**
     * GUIDE_TAG is a constant equal to GUIDE_CUSTOM, so the switch in ensuerUi always takes that
     * case. All three cases inflate the same layout.
     */
    private static final String GUIDE_TAG = "custom";
    private static final String GUIDE_CUSTOM = "custom";
    private static final String GUIDE_XM = "xm";
    private static final String GUIDE_HW = "hw";
    private Button mBtnJoin;
    private Button mBtnJoin1;
    private FlowIndicator mIndicator;
    private ViewPager mViewPager;
    private GudiePagerAdapter mPagerAdapter;
    private List<View> views = new ArrayList<>();
    private String mTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Cleared before any choice, so the customer flag is false until the customer button is
        // pressed.
        RolePreferences.getInstance(mContext).setIsCustomer(false);
        ensuerUi();
        // The permission screen opens over this one when it has not been shown, and its return is
        // checked under request code 1.
        if (!UserPreferences.getInstance(mContext).getShowPermission())
            PermissionActivity.goToThisActivityForResult(mActivity, 1);
    }

    private void ensuerUi() {
        mTag = getIntent().getStringExtra("intent_extra_tag");
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        View view = null;

        switch (GUIDE_TAG) {
            case GUIDE_XM:
                view = View.inflate(mContext, R.layout.item_guide3, null);
                break;
            case GUIDE_CUSTOM:

                view = View.inflate(mContext, R.layout.item_guide3, null);
                break;
            case GUIDE_HW:
                view = View.inflate(mContext, R.layout.item_guide3, null);
                break;
        }
        // The switch always matches a case, so view is inflated before the buttons are looked up
        // in it.
        mBtnJoin = (Button) view.findViewById(R.id.join);
        mBtnJoin1 = (Button) view.findViewById(R.id.join1);
        mBtnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RolePreferences.getInstance(mContext).setIsCustomer(true);
                RolePreferences.getInstance(mContext).setIsWho("customer");
                MainActivity.gotoThisActivity(mActivity);
                AppManager.getAppManager().finishActivity(mActivity);
            }
        });
        mBtnJoin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RolePreferences.getInstance(mContext).setIsCustomer(false);
                RolePreferences.getInstance(mContext).setIsWho("driver");
                MainActivity.gotoThisActivity(mActivity);
                AppManager.getAppManager().finishActivity(mActivity);
            }
        });
        // The isEmpty check covers a missing tag, which would be null.
        if (!TextUtils.isEmpty(mTag) && mTag.equals("setting")) {
            mBtnJoin.setVisibility(View.GONE);
        }
        views.add(view);
        mPagerAdapter = new GudiePagerAdapter(views);
        mViewPager.setAdapter(mPagerAdapter);
        // Runs as soon as the UI is built, before the user picks a role.
        UserPreferences.getInstance(mContext).setFirstEnterAppVer(false);
    }

    public static void goToThisActivity(Context context, String tag) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_tag", tag);
        intent.setClass(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the permission screen. If getAgree is still false when it returns, the app
        // exits whatever resultCode is.
        if (requestCode == 1) {
            if (!UserPreferences.getInstance(mContext).getAgree()) {
                AppManager.getAppManager().AppExit(mContext);
            }
        }
    }

    /**
     * Serves a fixed list of views that are already inflated. Each page adds its view to the
     * container when created and removes it when destroyed. The page key is the view itself.
     */
    private class GudiePagerAdapter extends PagerAdapter {

        private List<View> views;

        public GudiePagerAdapter(List<View> list) {
            views = list;
        }

        @Override
        public int getCount() {

            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(views.get(position));
            return views.get(position);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page key is the view, so pages are matched by identity.
            return arg0 == arg1;
        }
    }
}
