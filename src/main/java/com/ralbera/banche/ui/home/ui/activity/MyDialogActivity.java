package com.ralbera.banche.ui.home.ui.activity;

import android.os.Bundle;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.ui.activity.RedPaperActivity;

/**
 * Dialog shown by MainActivity when the customer has cargo about to expire: it offers to add a
 * red envelope (RedPaperActivity lists the expiring cargo itself).
 */
public class MyDialogActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dialog);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> AppManager.getAppManager().finishActivity(mActivity));
        findViewById(R.id.btn_red_paper).setOnClickListener(v -> {
            RedPaperActivity.goToThisActivity(mActivity);
            AppManager.getAppManager().finishActivity(mActivity);
        });
    }
}
