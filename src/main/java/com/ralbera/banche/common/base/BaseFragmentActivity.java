/*
 * BaseActivity subclass that adds fragment transactions on the support FragmentManager and a
 * name-keyed cache of BaseFragment instances. mFragmentManager is set in onCreate, so the
 * transaction helpers need onCreate to have run. replaceFragment also records the fragment in the
 * cache under its tag.
 */
package com.ralbera.banche.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity基类，封装所有共用的方法；
 * 包括：
 * 1、FragmentManager
 */
public class BaseFragmentActivity
        extends BaseActivity {
    public FragmentManager mFragmentManager;
    /**
     * Holds strong references, keyed by name, until removeCachedFragment removes them.
     */
    private Map<String, BaseFragment> mFragmentCache = new HashMap<String, BaseFragment>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
    }

    public void putFragment(String name, BaseFragment f) {
        // The first registration wins: a second put under the same name leaves the earlier
        // fragment in the cache.
        if (!mFragmentCache.containsKey(name)) {
            mFragmentCache.put(name, f);
        }
    }

    public void removeCachedFragment(String name) {
        if (mFragmentCache.containsKey(name)) {
            mFragmentCache.remove(name);
        }
    }

    /**
     * Returns null for unknown names.
     */
    public BaseFragment getCachedFragment(String name) {
        if (mFragmentCache.containsKey(name)) {
            return mFragmentCache.get(name);
        }
        return null;
    }

    public FragmentManager getBaseFragmentManager() {
        return mFragmentManager;
    }

    public void addFragment(int containerViewId, Fragment fragment, String tag,
                            boolean isAddToBackStack) {
        FragmentManager manager = mFragmentManager;
        FragmentTransaction ft = manager.beginTransaction();

        if (fragment.isAdded()) {
            ft.remove(fragment);
        }
        ft.add(containerViewId, fragment, tag);
        if (isAddToBackStack)
            ft.addToBackStack(tag);
        ft.commit();
    }

    /**
     * The cache is updated before the commit, but through putFragment, so an existing entry for
     * TAG keeps the older instance. commitAllowingStateLoss lets this run after state has been
     * saved, though the change can then be lost when the activity is restored.
     */
    public void replaceFragment(int fragmentContainerId, BaseFragment fragment, String TAG,
                                boolean isAddToBackStack) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.replace(fragmentContainerId, fragment, TAG);
        if (isAddToBackStack)
            fragmentTransaction.addToBackStack(TAG);
        this.putFragment(TAG, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public int getBackStackEntryCount() {
        return mFragmentManager.getBackStackEntryCount();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * Delegates to BaseActivity.setStatus directly, bypassing any setStatus override in a
     * subclass.
     */
    public void setstatus() {
        super.setStatus();
    }
}
