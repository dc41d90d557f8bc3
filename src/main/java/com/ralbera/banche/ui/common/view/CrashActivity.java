/*
 * An activity that only runs BaseActivity's onCreate and sets no layout of its own.
 */
package com.ralbera.banche.ui.common.view;

import android.os.Bundle;

import com.ralbera.banche.common.base.BaseActivity;

public class CrashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
