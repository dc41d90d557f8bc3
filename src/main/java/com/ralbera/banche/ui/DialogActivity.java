/*
 * Shows a chooser with two options that opens PubResourceActivity, passing flag 1 for the customer
 * layout or 2 for the driver layout, and then closes itself. Any touch that reaches the activity
 * and is not consumed by a child view also closes it.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.ui.home.ui.activity.PubResourceActivity;

public class DialogActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout layout01,layout02;
    /**
     * These values are passed as the second argument to
     * PubResourceActivity.goToThisActivityForResult to say which option was picked.
     */
    private static int CUSTOMER_FLAG=1;
    private static int DRIVERS_FLAG=2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwin_choice);
        initView();
    }

    private void initView() {
        layout01 = (LinearLayout) findViewById(R.id.pub_customer_layout);
        layout02 = (LinearLayout) findViewById(R.id.pub_driver_layout);
        layout01.setOnClickListener(this);
        layout02.setOnClickListener(this);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, DialogActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pub_customer_layout:
                // Uses mActivity as the launching context and passes the customer flag.
                PubResourceActivity.goToThisActivityForResult(mActivity,CUSTOMER_FLAG);
                // Closes the chooser right after launching so it is not left behind in the back
                // stack.
                AppManager.getAppManager().finishActivity(mActivity);
                break;
            case R.id.pub_driver_layout:
                // Same flow as the customer option, but with the driver flag.
                PubResourceActivity.goToThisActivityForResult(mActivity,DRIVERS_FLAG);
                AppManager.getAppManager().finishActivity(mActivity);
                break;
        }
    }
}
