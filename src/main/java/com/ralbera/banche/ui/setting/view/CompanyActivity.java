package com.ralbera.banche.ui.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The company editor of ui.setting, opened the way the other setting.view editors are.
 */
public class CompanyActivity extends com.ralbera.banche.ui.setting.CompanyActivity {

    public static void goToThisActivity(Context context, String company, String tag) {
        Intent intent = new Intent(context, CompanyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", company);
        context.startActivity(intent);
    }
}
