/*
 * Supplies the order status tabs for a pager, choosing both titles and fragments from the user's
 * role. getItem has cases for two positions for drivers, seven for built-in customers and three
 * for everyone else. Fragments are built lazily and cached by position in an array sized to the
 * title count. With an empty role name both arrays stay null and getCount returns 0.
 */
package com.ralbera.banche.ui.order.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.ui.fragment.OrderAuditHadPassFragment;
import com.ralbera.banche.ui.order.ui.fragment.OrderAuditNoPassFragment;
import com.ralbera.banche.ui.order.ui.fragment.OrderAuditingFragment;
import com.ralbera.banche.ui.order.ui.fragment.OrderCompleteFragment;
import com.ralbera.banche.ui.order.ui.fragment.OrderReceivedFragment;
import com.ralbera.banche.ui.order.ui.fragment.OrderingFragment;
import com.ralbera.banche.ui.order.ui.fragment.OrdersFragment;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private String[] TITLES;
    private Fragment[] fragments;

    public OrderPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        if (!TextUtils.isEmpty(UserPreferences.getInstance(context).getRoleName())) {
            // The role checks here must match the ones in getItem in the same order, so that the
            // title at a position describes the fragment built there.
            if (UserPreferences.getInstance(context).roleIsDriver()) {
                TITLES = context.getResources().getStringArray(R.array.order_driver);
            }else if (UserPreferences.getInstance(context).roleIsCustomer()&&UserPreferences.getInstance(context).isBuiltIn()) {
                TITLES = context.getResources().getStringArray(R.array.order_service);
            }else{
                TITLES = context.getResources().getStringArray(R.array.order_others);
            }
            fragments = new Fragment[TITLES.length];
        }

    }

    @Override
    public Fragment getItem(int position) {
            // A fragment is created once per position and then reused; the role is read again on
            // each call, so the branch taken follows the current preferences.
            if (fragments[position] == null) {
                if (UserPreferences.getInstance(context).roleIsDriver()) {
                    switch (position) {
                        case 0:
                            fragments[position] = OrderingFragment.newInstance();
                            break;
                        case 1:
                            fragments[position] = OrderCompleteFragment.newInstance();
                            break;
                    }
                }else if (UserPreferences.getInstance(context).roleIsCustomer()&&UserPreferences.getInstance(context).isBuiltIn()) {
                    // Built-in customers have seven positions, 0 to 6, each creating its own
                    // fragment class.
                    switch (position) {
                        case 0:
                            fragments[position] = OrdersFragment.newInstance();
                            break;
                        case 1:
                            fragments[position] = OrderingFragment.newInstance();
                            break;
                        case 2:
                            fragments[position] = OrderReceivedFragment.newInstance();
                            break;
                        case 3:
                            fragments[position] = OrderAuditingFragment.newInstance();
                            break;
                        case 4:
                            fragments[position] = OrderAuditNoPassFragment.newInstance();
                            break;
                        case 5:
                            fragments[position] = OrderAuditHadPassFragment.newInstance();
                            break;
                        case 6:
                            fragments[position] = OrderCompleteFragment.newInstance();
                            break;
                    }
                }else {
                    switch (position) {
                        case 0:
                            fragments[position] = OrdersFragment.newInstance();
                            break;
                        case 1:
                            fragments[position] = OrderingFragment.newInstance();
                            break;
                        case 2:
                            fragments[position] = OrderCompleteFragment.newInstance();
                            break;
                    }
                }
            }



        return fragments[position];
    }

    @Override
    public int getCount() {
        // Zero when the role name was empty at construction, which keeps the pager from asking
        // getItem for a page.
        return TITLES == null ? 0 : TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
