/*
 * Shows the activity_driver_sheet layout after the base activity's own onCreate has run, and adds
 * no other behaviour.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.os.Bundle;

import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.ui.R;

public class DriverSheetActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_sheet);
    }
}
