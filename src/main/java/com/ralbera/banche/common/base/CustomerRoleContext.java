/*
 * Role context that returns the shared customer fragment from the FragmentFactory singleton.
 */
package com.ralbera.banche.common.base;

import android.support.v4.app.Fragment;

public class CustomerRoleContext implements IRoleContext {
    @Override
    public Fragment inflateContent() {
       return FragmentFactory.getInstance().getmCustomerFragment();
    }
}
