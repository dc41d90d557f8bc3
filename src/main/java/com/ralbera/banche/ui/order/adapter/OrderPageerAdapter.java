/*
 * Supplies the order tabs for a pager, with tab titles taken from a string array that depends on
 * the user's role. Fragments are created on first request in getItem and cached in an array the
 * same length as the titles, so each position keeps one fragment instance. When the role name is
 * empty, neither array is made and getCount reports no pages.
 */
package com.ralbera.banche.ui.order.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.ui.fragment.StartFragment;
import com.ralbera.banche.ui.order.ui.fragment.SuccessFragment;

public class OrderPageerAdapter extends FragmentPagerAdapter {

    private Context context;
    private String[] TITLES;
    private Fragment[] fragments;

    public OrderPageerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // Customer is checked first, then driver with built-in; every other role uses the third
        // array.
        if (!TextUtils.isEmpty(UserPreferences.getInstance(context).getRoleName())) {
            if (UserPreferences.getInstance(context).roleIsCustomer()) {
                TITLES = context.getResources().getStringArray(R.array.order_courses);
            }else if (UserPreferences.getInstance(context).roleIsDriver()&&UserPreferences.getInstance(context).isBuiltIn()) {
                TITLES = context.getResources().getStringArray(R.array.order_service);
            }else{
                TITLES = context.getResources().getStringArray(R.array.order_otherss);
            }
            fragments = new Fragment[TITLES.length];
        }

    }

    @Override
    public Fragment getItem(int position) {
            // Each role branch maps position 0 to StartFragment and 1 to SuccessFragment; only
            // those two positions have cases, so any other position returns null. The role is read
            // again here, not taken from the constructor.
            if (fragments[position] == null) {
                if (UserPreferences.getInstance(context).roleIsCustomer()) {
                    switch (position) {
                        case 0:
                            fragments[position] = StartFragment.newInstance();
                            break;
                        case 1:
                            fragments[position] = SuccessFragment.newInstance();
                            break;
                    }
                }else if (UserPreferences.getInstance(context).roleIsDriver()&&UserPreferences.getInstance(context).isBuiltIn()) {
                    switch (position) {
                        case 0:
                            fragments[position] = StartFragment.newInstance();
                            break;
                        case 1:
                            fragments[position] = SuccessFragment.newInstance();
                            break;

                    }
                }else {
                    switch (position) {
                        case 0:
                            fragments[position] = StartFragment.newInstance();
                            break;
                        case 1:
                            fragments[position] = SuccessFragment.newInstance();
                            break;

                    }
                }
            }



        return fragments[position];
    }

    @Override
    public int getCount() {
        return TITLES == null ? 0 : TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the title array directly, so it holds only for positions below getCount.
        return TITLES[position];
    }
}
