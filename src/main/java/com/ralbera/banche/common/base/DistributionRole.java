/*
 * Maps a role string to a new home fragment. "customer" and "ROLE_CUSTOMER" get the customer home,
 * and "ROLE_MANAGER", "ROLE_DRIVER" and "driver" get the common home.
 */
package com.ralbera.banche.common.base;

import android.support.v4.app.Fragment;

import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.ui.home.ui.fragment.CommonHomeFragment;
import com.ralbera.banche.ui.home.ui.fragment.CustomerHomeFragment;

public class DistributionRole {

    private String role;

    public DistributionRole(String role) {
        this.role = role;
    }

    public Fragment distribute() {
        Fragment fragment = null;
        try {
            // Any other role yields null. A null role makes the string switch throw
            // NullPointerException, which is logged before null is returned.
            switch (role) {
                case "customer":
                case "ROLE_CUSTOMER":
                    fragment = new CustomerHomeFragment();
                    break;
                case "ROLE_MANAGER":
                case "ROLE_DRIVER":
                case "driver":
                    fragment = new CommonHomeFragment();
                    break;
            }
        } catch (Exception e) {
            AppLog.e("role", e.getMessage());
        }
        return fragment;
    }
}
