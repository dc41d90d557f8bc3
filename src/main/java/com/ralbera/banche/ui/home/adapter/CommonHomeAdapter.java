/*
 * Binds each ResourceResponse into a home_driver_item card, and what it shows depends on the login
 * state and role read from UserPreferences. Each end of the route gets a main label from
 * getCityAddr and a smaller label from getProvinceAddr. Both pick a finer or coarser region
 * depending on whether the trip stays inside one city. Logged-out users see placeholder text and
 * an unlogin background on the submit button. Logged-in users see the fee, due time, car model,
 * service contact and note. Clicks on submit_btn and service_layout go to the list's
 * item-child-click listener.
 */
package com.ralbera.banche.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.ResourceResponse;
import com.ralbera.banche.ui.R;

import java.util.Locale;

/**
 * 司机端 客户共享 专车服务
 */
public class CommonHomeAdapter extends BaseQuickAdapter<ResourceResponse, BaseViewHolder> {
    /**
     * Used only to reach UserPreferences during each bind.
     */
    private Context mContext;


    public CommonHomeAdapter(Context context) {
        super(R.layout.home_driver_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceResponse item) {
        // Registered again on every bind, so recycled holders keep both click targets.
        helper.addOnClickListener(R.id.submit_btn)
                .addOnClickListener(R.id.service_layout);
        ((CardView) helper.getView(R.id.driver_layout)).setVisibility(View.VISIBLE);
        ((TextView) helper.getView(R.id.start)).setText(getCityAddr(item, true));
        ((TextView) helper.getView(R.id.start_pro)).setText(getProvinceAddr(item, true));
        ((TextView) helper.getView(R.id.end)).setText(getCityAddr(item, false));
        ((TextView) helper.getView(R.id.end_pro)).setText(getProvinceAddr(item, false));
        ((TextView) helper.getView(R.id.mileage)).setText(String.format(Locale.getDefault(), "里程：%d公里", (int) item.getDistance()));

        ((ImageView) helper.getView(R.id.jiaobiao)).setImageResource(item.getRouteType().equals("RETURN") ? R.drawable.fan_home_item : R.drawable.dan_home_item);

        // The special model tag is hidden when it is empty and also when it equals 未选车型.
        if (!TextUtils.isEmpty(item.getSpecialTrailerModel()) && !item.getSpecialTrailerModel().equals("未选车型")) {
            helper.getView(R.id.special_type).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.special_type)).setText(item.getSpecialTrailerModel());
        } else {
            helper.getView(R.id.special_type).setVisibility(View.GONE);
        }
        // Both branches set a background, because recycled views would otherwise keep a top item's
        // color.
        if (item.isTop()) {
            helper.getView(R.id.lla).setBackgroundResource(R.color._1111111);
        } else {
            helper.getView(R.id.lla).setBackgroundResource(R.color.white);
        }

        RelativeLayout submitView = (RelativeLayout) helper.getView(R.id.submit_btn);

        //未登录
        if(TextUtils.isEmpty(UserPreferences.getInstance(mContext).getRoleName())){
            // An empty role name counts as logged out. Price, time, car model and service values
            // are replaced by prompts, and the contact and remarks rows are removed.
            submitView.setBackgroundResource(R.drawable.unlogin);
            ((TextView) helper.getView(R.id.total)).setVisibility(View.INVISIBLE);
            ((TextView) helper.getView(R.id.time_value)).setText("请登录查看");
            ((TextView) helper.getView(R.id.car_type)).setText("请登录查看");
            ((TextView) helper.getView(R.id.txt_service)).setText("客服：请登录查看");
            helper.getView(R.id.service_layout).setVisibility(View.GONE);
            helper.getView(R.id.remarks_layout).setVisibility(View.GONE);

        }else{
            // A manager role always sees the submit button. Other roles have it hidden when
            // isUserIsManager is true.
            if(UserPreferences.getInstance(mContext).roleIsManager()){
                submitView.setVisibility(View.VISIBLE);
            }else{
               submitView.setVisibility(UserPreferences.getInstance(mContext).isUserIsManager() ? View.GONE : View.VISIBLE);
            }

            // The distance shows only for drivers with a positive value, and the int cast
            // truncates: 3.8 shows as 距您：3公里.
            if (UserPreferences.getInstance(mContext).roleIsDriver() && item.getDistanceFromLngLat() > 0) {
                ((TextView) helper.getView(R.id.distance)).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.distance)).setText(String.format(Locale.getDefault(), "距您：%d公里", (int) item.getDistanceFromLngLat()));
            } else {
                ((TextView) helper.getView(R.id.distance)).setVisibility(View.GONE);
            }

            //是否抢单
            submitView.setBackgroundResource(!TextUtils.isEmpty(item.getStatus()) && item.getStatus().equals("TRADED") ? R.drawable.already_robbed : R.drawable.orders);
            ((TextView) helper.getView(R.id.total)).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.total)).setText(String.format(Locale.getDefault(), "总价：%d元", (int) item.getEstimateFee()));
            ((TextView) helper.getView(R.id.time_value)).setText(DateUtils.getDaGaiTime(item.getDueDate(), item.getDueTime()));
            ((TextView) helper.getView(R.id.car_type)).setText(TextUtils.isEmpty(item.getCarModel()) ? "" : item.getCarModel());
            ((TextView) helper.getView(R.id.txt_service)).setText(TextUtils.isEmpty(item.getCsNickname()) ? "客服：" : String.format(Locale.getDefault(), "客服：%s", item.getCsNickname()));
            // The service row appears only when a mobile number exists.
            helper.getView(R.id.service_layout).setVisibility(TextUtils.isEmpty(item.getCsMobile()) ? View.GONE : View.VISIBLE);
            // With no note, the remarks row becomes INVISIBLE rather than GONE, so the card keeps
            // its height.
            helper.getView(R.id.remarks_layout).setVisibility(TextUtils.isEmpty(item.getNote()) ? View.INVISIBLE : View.VISIBLE);
            ((TextView) helper.getView(R.id.remarks)).setText(TextUtils.isEmpty(item.getNote()) ? "平板车平台" : String.format(Locale.getDefault(), "备注：%s", item.getNote()));
        }

    }

    /**
     * 返回区域信息   香坊区
     */
    private String getCityAddr(ResourceResponse item, boolean isStart) {
        // For a same-city trip, both ends show the county, falling back to the city when the
        // county is empty, so the two ends differ. Otherwise both ends show the city. For example,
        // 哈尔滨/香坊区 to 哈尔滨/道里区 shows 香坊区 and 道里区.
        if (item.getFromCity().equals(item.getToCity())) {
            if (isStart) {
                return TextUtils.isEmpty(item.getFromCounty()) ? item.getFromCity() : item.getFromCounty();
            } else {
                return TextUtils.isEmpty(item.getToCounty()) ? item.getToCity() : item.getToCounty();
            }
        } else {
            if (isStart) {
                return item.getFromCity();
            } else {
                return item.getToCity();
            }
        }
    }

    /**
     * 返回区域信息   香坊区
     */
    private String getProvinceAddr(ResourceResponse item, boolean isStart) {
        // Gives the label one level above getCityAddr. For a same-city trip that is the city, with
        // the province used if the city is empty. Otherwise it is the province, with the city used
        // if the province is empty. In the example above, both ends read 哈尔滨.
        if (item.getFromCity().equals(item.getToCity())) {
            if (isStart) {
                return TextUtils.isEmpty(item.getFromCity()) ? item.getFromProvince() : item.getFromCity();
            } else {
                return TextUtils.isEmpty(item.getToCity()) ? item.getToProvince() : item.getToCity();
            }
        } else {
            if (isStart) {
                return TextUtils.isEmpty(item.getFromProvince()) ? item.getFromCity() : item.getFromProvince();
            } else {
                return TextUtils.isEmpty(item.getToProvince()) ? item.getToCity() : item.getToProvince();
            }
        }
    }
}
