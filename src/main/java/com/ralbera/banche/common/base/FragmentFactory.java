/*
 * Lazily creates one home fragment of each kind and hands it out for the whole process. Each
 * getter builds its fragment on the first call under the class lock and returns that same instance
 * afterwards, so every caller shares it.
 */
package com.ralbera.banche.common.base;

import com.ralbera.banche.ui.home.ui.fragment.CommonHomeFragment;
import com.ralbera.banche.ui.home.ui.fragment.CustomerHomeFragment;

public class FragmentFactory {
	private static FragmentFactory mInstance;
	private CommonHomeFragment mCommonHomeFragment;
	private CustomerHomeFragment mCustomerFragment;

	public static FragmentFactory getInstance() {
		if (mInstance == null) {
			synchronized (FragmentFactory.class) {
				if (mInstance == null) {
					mInstance = new FragmentFactory();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Because the instance is reused, the fragment keeps whatever state it had from its previous
	 * use.
	 */
	public CommonHomeFragment getmCommonHomeFragment() {
		if (mCommonHomeFragment == null) {
			synchronized (FragmentFactory.class) {
				if (mCommonHomeFragment == null) {
					mCommonHomeFragment = new CommonHomeFragment();
				}
			}
		}
		return mCommonHomeFragment;
	}

	public CustomerHomeFragment getmCustomerFragment() {
		if (mCustomerFragment == null) {
			synchronized (FragmentFactory.class) {
				if (mCustomerFragment == null) {
					mCustomerFragment = new CustomerHomeFragment();
				}
			}
		}
		return mCustomerFragment;
	}
 

}
