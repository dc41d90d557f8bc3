/*
 * Shows the signed-in user's referral bonuses. On creation it sets up the title bar, fetches the
 * award data with the stored token, and fills the screen from the answer. The request runs on an
 * IO thread and its answer is handled on the main thread. There setAward writes the two bonus
 * totals and the year, then rebuilds the month list with one inflated row per Recommended entry.
 */
package com.ralbera.banche.ui.slidemenu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.model.Recommended;
import com.ralbera.banche.model.RecommendedResponse;
import com.ralbera.banche.ui.R;

import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推荐奖励: the referral bonuses (last month, paid so far) and the orders and bonus of each month.
 */
public class RecommendedAwardActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_award);
        setTitleName("推荐奖励");
        // The three role checks run in order, so when more than one holds, the last matching check
        // sets the icon.
        if (UserPreferences.getInstance(mContext).roleIsCustomer())
            setMiddelBackground(R.drawable.customer_icon);
        if (UserPreferences.getInstance(mContext).roleIsDriver())
            setMiddelBackground(R.drawable.driver_icon);
        if (UserPreferences.getInstance(mContext).roleIsManager())
            setMiddelBackground(R.drawable.dispatcher);
        setLButtonOnClickListener(finishActivityClickListener);
        // The request is sent only after setContentView, since its answer writes into this
        // layout's views.
        doGetAwardRequest();
    }

    private void doGetAwardRequest() {
        // The subscription is handed to addComposite rather than held in a field of this class.
        addComposite(RetrofitManager.getInstance()
                .create(Service.class)
                .getAward(UserPreferences.getInstance(mContext).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<RecommendedResponse>(mContext) {
                    @Override
                    public void onNext(RecommendedResponse response) {
                        setAward(response);
                    }
                }));
    }

    private void setAward(RecommendedResponse response) {
        ((TextView) findViewById(R.id.tv_last_month_bonus)).setText(String.format(Locale.getDefault(), "上月奖励：%d元", response.getLastMonthBonuses()));
        ((TextView) findViewById(R.id.tv_paid_bonus)).setText(String.format(Locale.getDefault(), "已领取奖励：%d元", response.getPaidBonuses()));
        ((TextView) findViewById(R.id.tv_current_year)).setText(response.getCurrentYear());
        LinearLayout months = (LinearLayout) findViewById(R.id.ll_months);
        // Old rows are removed first, so a second answer replaces the month list instead of
        // appending to it.
        months.removeAllViews();
        // A null list still leaves the totals and year shown, with the month list empty.
        if (response.getClientRecommendation() == null) {
            return;
        }
        for (Recommended item : response.getClientRecommendation()) {
            // For example, month 3 with 5 orders and a bonus of 120 shows "3月", "5单" and "120元".
            View row = getLayoutInflater().inflate(R.layout.item_recommended_award, months, false);
            ((TextView) row.findViewById(R.id.tv_month)).setText(String.format(Locale.getDefault(), "%d月", item.getMonth()));
            ((TextView) row.findViewById(R.id.tv_singular)).setText(String.format(Locale.getDefault(), "%d单", item.getSingularNumber()));
            ((TextView) row.findViewById(R.id.tv_month_bonus)).setText(String.format(Locale.getDefault(), "%d元", item.getMonthBonus()));
            months.addView(row);
        }
    }

    /**
     * The intent carries no extras, because the screen fetches all its data on creation.
     */
    public static void goToThisActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RecommendedAwardActivity.class);
        activity.startActivity(intent);
    }
}
