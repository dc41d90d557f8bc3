/*
 * Binds each home list row either as an advertising row or as an order row, choosing the layout
 * from the row data and from the logged-in user's role read through UserPreferences. bindView
 * reuses a ViewHolder stored as the view's tag. It then takes the ad branch when the item asks for
 * one, and otherwise fills the route, price, time and badge views. Ad rows read state pushed in
 * earlier through setADModel and setVoucherMsg, and order rows read mbQiangdan and TiYanRolename
 * set by the caller. Only setADModel refreshes the list, so the other setters take effect the next
 * time a row binds.
 */
package com.ralbera.banche.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.view.BannerView;
import com.ralbera.banche.model.HomeADResponse;
import com.ralbera.banche.model.PayVoucherMany;
import com.ralbera.banche.model.ResourceResponse;
import com.ralbera.banche.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 首页列表适配器
 */
public class HomeListAdapter extends BaseListAdapter<ResourceResponse> {
    // 是否可以直接在首页抢单 true：允许 false：不允许
    private boolean mbQiangdan = true;
    private List<String> imgUrls = new ArrayList<>();
    private List<String> adUrls = new ArrayList<>();

    /**
     * Voucher count message shown in the tips row. It is read at position 0 of an ad row when the
     * user is built-in, so it has to be set before that row binds.
     */
    private PayVoucherMany many;
    /**
     * Role used for the not-logged-in layout. The value "customer" picks the customer card; any
     * other value, including empty, picks the driver card with the login button.
     */
    private String TiYanRolename;
    /**
     * Holder of the row currently being bound. Each bindView call overwrites it before use, so it
     * carries no state from one row to the next.
     */
    private ViewHolder viewHolder;
    /**
     * Banner items passed to the slideshow of every ad row each time that row binds.
     */
    private List<HomeADResponse> homeList;

    public HomeListAdapter(Context context) {
        super(context);
    }

    public String getTiYanRolename() {
        return TiYanRolename;
    }

    public void setTiYanRolename(String tiYanRolename) {
        TiYanRolename = tiYanRolename;
    }

    public boolean isMbQiangdan() {
        return mbQiangdan;
    }

    /**
     * 设置是否可以直接在首页抢单
     * true：允许 false：不允许
     *
     * @param qiangdan 是否允许
     */
    public void setMbQiangdan(boolean qiangdan) {
        // Read by driver rows during binding. The list is not refreshed here, so rows already on
        // screen change only when they bind again.
        mbQiangdan = qiangdan;
    }

    public void setADModel(List<HomeADResponse> homeAdList) {
        this.homeList = homeAdList;
        // Redraws all rows so that ad rows rebuild their banner with the new list.
        notifyDataSetChanged();
    }

    public void setVoucherMsg(PayVoucherMany many){
        // No refresh is triggered here; the message appears the next time position 0 binds.
        this.many = many;
    }

    @Override
    @SuppressLint("InflateParams")
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // A fresh row view is inflated and all its child views are looked up once and cached in
        // the holder on the view's tag. Recycled views take the else branch and skip the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_home, null);
            viewHolder.mTxtStartCity = (TextView) convertView.findViewById(R.id.start);
            viewHolder.mTxtEndCity = (TextView) convertView.findViewById(R.id.end);
            viewHolder.mTxtStartPro = (TextView) convertView.findViewById(R.id.start_pro);
            viewHolder.mTxtEndPro = (TextView) convertView.findViewById(R.id.end_pro);
            viewHolder.mTxtMileage = (TextView) convertView.findViewById(R.id.mileage);
            viewHolder.mTxtTotal = (TextView) convertView.findViewById(R.id.total);
            viewHolder.mTxtCarType = (TextView) convertView.findViewById(R.id.car_type);
            viewHolder.mTxtSpecialType = (TextView) convertView.findViewById(R.id.special_type);
            viewHolder.mTxtRemarks = (TextView) convertView.findViewById(R.id.remarks);
            viewHolder.mTxtInsurance = (TextView) convertView.findViewById(R.id.tv_insurance);
            viewHolder.mRemarkLayout = (LinearLayout) convertView.findViewById(R.id.remarks_layout);
            viewHolder.mTxtTime = (TextView) convertView.findViewById(R.id.time_value);
            viewHolder.mImgBtn = (RelativeLayout) convertView.findViewById(R.id.submit_btn);
            viewHolder.driverLayout = (CardView) convertView.findViewById(R.id.driver_layout);
            viewHolder.customerLayout = (LinearLayout) convertView.findViewById(R.id.customer_layout);
            viewHolder.mImgJiaobiao = (ImageView) convertView.findViewById(R.id.jiaobiao);
            viewHolder.mImgVip = (ImageView) convertView.findViewById(R.id.vip);
            viewHolder.mImgJiaobiao1 = (ImageView) convertView.findViewById(R.id.jiaobiao_ke);
            viewHolder.mTxtComplay = (TextView) convertView.findViewById(R.id.company_name);
            viewHolder.mTxtCustomerTime = (TextView) convertView.findViewById(R.id.customer_time);
            viewHolder.driverAdLayout = (LinearLayout) convertView.findViewById(R.id.driver_ad_layout);
            viewHolder.slideshow = (BannerView) convertView.findViewById(R.id.slideshow);
            viewHolder.serviceReLayout = (LinearLayout) convertView.findViewById(R.id.service_relayout);
            viewHolder.serviceLayout = (RelativeLayout) convertView.findViewById(R.id.service_layout);
            viewHolder.mTxtService = (TextView) convertView.findViewById(R.id.txt_service);
            viewHolder.mCsTipsVoucherLayout = (LinearLayout) convertView.findViewById(R.id.cs_voucher_tips_layout);
            viewHolder.mCsVoucherTxt = (TextView) convertView.findViewById(R.id.text_voucher_tips);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ResourceResponse mData = getItem(position);

        // Ad rows hide both order cards and both corner images. A built-in user sees the voucher
        // tips at position 0, the banner only in the last row, and neither in between. If the list
        // has a single row, the position 0 test runs first, so the tips show. Other users see the
        // banner in every ad row.
        if (mData.isBshowguanggao()) {
            viewHolder.driverLayout.setVisibility(View.GONE);
            viewHolder.customerLayout.setVisibility(View.GONE);
            viewHolder.mImgJiaobiao.setVisibility(View.GONE);
            viewHolder.mImgJiaobiao1.setVisibility(View.GONE);
            if (UserPreferences.getInstance(context).isBuiltIn()) {
                if (position == 0) {
                    viewHolder.driverAdLayout.setVisibility(View.GONE);
                    viewHolder.mCsTipsVoucherLayout.setVisibility(View.VISIBLE);
                    viewHolder.mCsVoucherTxt.setText(String.format(Locale.getDefault(), "当前有%s单未审核通过", many.getMsg()));
                } else if (position == getCount() - 1) {
                    viewHolder.driverAdLayout.setVisibility(View.VISIBLE);
                    viewHolder.mCsTipsVoucherLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.driverAdLayout.setVisibility(View.GONE);
                    viewHolder.mCsTipsVoucherLayout.setVisibility(View.GONE);
                }

            } else {
                viewHolder.driverAdLayout.setVisibility(View.VISIBLE);
                viewHolder.mCsTipsVoucherLayout.setVisibility(View.GONE);
            }
            // The banner is rebuilt every time an ad row binds, with a delay of 8 passed to the
            // view.
            viewHolder.slideshow.setDelayTime(8).build(homeList);
        } else {
            // Order rows first restore every view an ad row may have hidden, since a recycled view
            // can come from either kind of row.
            viewHolder.driverLayout.setVisibility(View.VISIBLE);
            viewHolder.customerLayout.setVisibility(View.VISIBLE);
            viewHolder.mImgVip.setVisibility(mData.getCustomer().isVip() ? View.VISIBLE : View.GONE);
            viewHolder.driverAdLayout.setVisibility(View.GONE);
            viewHolder.mImgJiaobiao.setVisibility(View.VISIBLE);
            viewHolder.mImgJiaobiao1.setVisibility(View.VISIBLE);
            viewHolder.mCsTipsVoucherLayout.setVisibility(View.GONE);
            // Any exception thrown while filling the row is printed and swallowed. Views not yet
            // reached keep whatever the recycled view showed last.
            try {
                if (!TextUtils.isEmpty(mData.getFromProvince()) && !TextUtils.isEmpty(mData.getToProvince())) {
                    // Same province and same city: when both counties exist, they become the main
                    // labels with the city beneath. For example, a trip from county A to county B
                    // within city C shows A over C and B over C. Without both counties, the row
                    // shows city over province.
                    if (mData.getFromProvince().equals(mData.getToProvince()) && TextUtils.equals(mData.getToCity(), mData.getFromCity())) {
                        if (!TextUtils.isEmpty(mData.getFromCounty()) && !TextUtils.isEmpty(mData.getToCounty())) {
                            viewHolder.mTxtStartCity.setText(mData.getFromCounty());
                            viewHolder.mTxtStartPro.setText(mData.getFromCity());
                            viewHolder.mTxtEndCity.setText(mData.getToCounty());
                            viewHolder.mTxtEndPro.setText(mData.getToCity());
                        } else {
                            viewHolder.mTxtStartCity.setText(mData.getFromCity());
                            viewHolder.mTxtStartPro.setText(mData.getFromProvince());
                            viewHolder.mTxtEndCity.setText(mData.getToCity());
                            viewHolder.mTxtEndPro.setText(mData.getToProvince());
                        }
                    } else { // 省或市不同
                        if (!TextUtils.isEmpty(mData.getFromCity()) && !TextUtils.isEmpty(mData.getFromProvince())) {
                            // Province and city with the same name: show the county under the
                            // province if there is one, otherwise the city. If city or province is
                            // empty, they are shown as they are.
                            if (mData.getFromProvince().equals(mData.getFromCity())) {
                                if (!TextUtils.isEmpty(mData.getFromCounty())) {
                                    viewHolder.mTxtStartCity.setText(mData.getFromCounty());
                                    viewHolder.mTxtStartPro.setText(mData.getFromProvince());
                                } else {
                                    viewHolder.mTxtStartCity.setText(mData.getFromCity());
                                    viewHolder.mTxtStartPro.setText(mData.getFromProvince());
                                }
                            } else {
                                viewHolder.mTxtStartPro.setText(mData.getFromProvince());
                                viewHolder.mTxtStartCity.setText(mData.getFromCity());
                            }
                        } else {
                            viewHolder.mTxtStartPro.setText(mData.getFromProvince());
                            viewHolder.mTxtStartCity.setText(mData.getFromCity());
                        }
                        // The destination follows the same rule as the start: county under
                        // province when the city equals the province and a county exists,
                        // otherwise city under province.
                        if (!TextUtils.isEmpty(mData.getToCity()) && !TextUtils.isEmpty(mData.getToProvince())) {
                            if (mData.getToCity().equals(mData.getToProvince())) {
                                if (!TextUtils.isEmpty(mData.getToCounty())) {
                                    viewHolder.mTxtEndCity.setText(mData.getToCounty());
                                    viewHolder.mTxtEndPro.setText(mData.getToProvince());
                                } else {
                                    viewHolder.mTxtEndCity.setText(mData.getToCity());
                                    viewHolder.mTxtEndPro.setText(mData.getToProvince());
                                }
                            } else {
                                viewHolder.mTxtEndCity.setText(mData.getToCity());
                                viewHolder.mTxtEndPro.setText(mData.getToProvince());
                            }
                        } else {
                            viewHolder.mTxtEndCity.setText(mData.getToCity());
                            viewHolder.mTxtEndPro.setText(mData.getToProvince());
                        }
                    }
                } else {
                    // When either province is empty, null fields are replaced by empty strings on
                    // the item itself, so later binds of the same item see "" rather than null.
                    // The labels are then set without any merging.
                    if (mData.getFromProvince() == null) {
                        mData.setFromProvince("");
                    }
                    if (mData.getFromCity() == null) {
                        mData.setFromCity("");
                    }
                    if (mData.getToProvince() == null) {
                        mData.setToProvince("");
                    }
                    if (mData.getToCity() == null) {
                        mData.setToCity("");
                    }
                    viewHolder.mTxtStartPro.setText(mData.getFromProvince());
                    viewHolder.mTxtStartCity.setText(mData.getFromCity());
                    viewHolder.mTxtEndCity.setText(mData.getToCity());
                    viewHolder.mTxtEndPro.setText(mData.getToProvince());
                }
                // The special trailer label shows only when the model is non-empty and not the
                // placeholder value 未选车型.
                if ((!TextUtils.isEmpty(mData.getSpecialTrailerModel())) && !mData.getSpecialTrailerModel().equals("未选车型")) {     // 平板异型 车辆
                    viewHolder.mTxtSpecialType.setVisibility(View.VISIBLE);
                    viewHolder.mTxtSpecialType.setText(mData.getSpecialTrailerModel());
                } else {
                    viewHolder.mTxtSpecialType.setVisibility(View.GONE);
                }

                // The remarks block is hidden when the note is empty. The text is still set, to a
                // fixed fallback, so a recycled view never keeps an old note.
                viewHolder.mRemarkLayout.setVisibility(TextUtils.isEmpty(mData.getNote()) ?
                        View.GONE : View.VISIBLE);
                viewHolder.mTxtRemarks.setText((!TextUtils.isEmpty(mData.getNote())) ? String.format(Locale.getDefault(), "备注：%s", mData.getNote()) :
                        "平板车平台");
                // Distance and estimated fee are cast to int, which drops any fraction: a distance
                // of 12.9 shows as 12.
                viewHolder.mTxtMileage.setText(String.format(Locale.getDefault(), "里程：%d公里",
                        ((int) mData.getDistance())));
                viewHolder.mTxtTotal.setText(String.format(Locale.getDefault(), "总价：%d元", (int) mData.getEstimateFee()));
                viewHolder.mTxtCustomerTime.setText(DateUtils.getDaGaiTime(mData.getDueDate(), mData.getDueTime()));
                viewHolder.mTxtComplay.setText(String.format(Locale.getDefault(), "%s", mData.getFromCity()));
                if (!TextUtils.isEmpty(mData.getCsMobile())) {
                    viewHolder.serviceLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.serviceLayout.setVisibility(View.GONE);
                }
                // The first corner image has two choices, RETURN or anything else. The second
                // image below adds a third choice for route types that are neither RETURN nor
                // SINGLE. For example, a null route type gives dan on the first image and diao on
                // the second.
                viewHolder.mImgJiaobiao.setImageResource(("RETURN".equals(mData.getRouteType()) ?
                        R.drawable.fan_home_item : R.drawable.dan_home_item));

                if (!TextUtils.isEmpty(mData.getRouteType()) && mData.getRouteType().equals("RETURN")) {
                    viewHolder.mImgJiaobiao1.setImageResource(R.drawable.fan_home_item);
                } else if (!TextUtils.isEmpty(mData.getRouteType()) && mData.getRouteType().equals("SINGLE")) {
                    viewHolder.mImgJiaobiao1.setImageResource(R.drawable.dan_home_item);
                } else {
                    viewHolder.mImgJiaobiao1.setImageResource(R.drawable.diao_home_item);
                }

                // A TRADED status swaps the button background and hides the total. The role
                // branches below may show the total again.
                viewHolder.mImgBtn.setBackgroundResource((!TextUtils.isEmpty(mData.getStatus()) && mData.getStatus().equals("TRADED")) ? R.drawable.already_robbed : R.drawable.orders);
                viewHolder.mTxtTotal.setVisibility((!TextUtils.isEmpty(mData.getStatus()) && mData.getStatus().equals("TRADED")) ? View.GONE : View.VISIBLE);
                // A non-empty role name is taken as logged in, and the row then shows time, car
                // model and the service nickname. Without it, placeholder text asks the user to
                // log in.
                if (!TextUtils.isEmpty(UserPreferences.getInstance(context).getRoleName())) {
                    viewHolder.mTxtTime.setTextColor(context.getResources().getColor(R.color.color_left_menu_text));
                    // A due date or due time of -1 leaves the time text empty instead of
                    // formatting it.
                    viewHolder.mTxtTime.setText((mData.getDueDate() == -1 || mData.getDueTime() == -1) ? "" : DateUtils.getDaGaiTime(mData.getDueDate(), mData.getDueTime()));
                    viewHolder.mTxtCarType.setText(mData.getCarModel());
                    viewHolder.mTxtService.setText(TextUtils.isEmpty(mData.getCsNickname()) ? "客服：" :
                            String.format(Locale.getDefault(), "客服：%s", mData.getCsNickname()));

                    // Customer role: a built-in customer gets the driver card with the button and
                    // total forced visible, which overrides the TRADED hiding above. Other
                    // customers get the customer card with the second corner image.
                    if (UserPreferences.getInstance(context).roleIsCustomer()) {
                        if (UserPreferences.getInstance(context).isBuiltIn()) {
                            viewHolder.customerLayout.setVisibility(View.GONE);
                            viewHolder.driverLayout.setVisibility(View.VISIBLE);
                            viewHolder.mImgJiaobiao.setVisibility(View.VISIBLE);
                            viewHolder.mImgJiaobiao1.setVisibility(View.GONE);
                            viewHolder.mImgBtn.setVisibility(View.VISIBLE);
                            viewHolder.mTxtTotal.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.customerLayout.setVisibility(View.VISIBLE);
                            viewHolder.driverLayout.setVisibility(View.GONE);
                            viewHolder.mImgJiaobiao.setVisibility(View.GONE);
                            viewHolder.mImgJiaobiao1.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Non-customer roles get the driver card. The button is re-enabled because
                        // the view may be recycled. Drivers see the button only when mbQiangdan is
                        // true; otherwise both the button and the total are hidden. Other roles
                        // always see the button.
                        viewHolder.mImgBtn.setEnabled(true);
                        if (UserPreferences.getInstance(context).roleIsDriver()) { // 车主
                            if (isMbQiangdan()) { // 是否可以直接在首页抢单
                                viewHolder.mImgBtn.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.mImgBtn.setVisibility(View.GONE);
                                viewHolder.mTxtTotal.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.mImgBtn.setVisibility(View.VISIBLE);
                        }
                        viewHolder.mImgJiaobiao.setVisibility(View.VISIBLE);
                        viewHolder.mImgJiaobiao1.setVisibility(View.GONE);
                        viewHolder.driverLayout.setVisibility(View.VISIBLE);
                        viewHolder.customerLayout.setVisibility(View.GONE);
                    }
                } else {
                    // 提示登录
                    viewHolder.mTxtTime.setText("请登录查看");
                    viewHolder.mTxtTime.setTextColor(context.getResources().getColor(R.color.color_hint));
                    viewHolder.mTxtCarType.setText("请登录查看");
                    viewHolder.mTxtService.setText("客服：请登录查看");
                    // Not logged in: a TiYanRolename of "customer" shows the customer card. Any
                    // other value, including empty, shows the driver card with the unlogin button,
                    // and the total is made INVISIBLE so it keeps its space.
                    if (!TextUtils.isEmpty(getTiYanRolename())) {
                        if ("customer".equals(getTiYanRolename())) {
                            viewHolder.mImgJiaobiao.setVisibility(View.GONE);
                            viewHolder.customerLayout.setVisibility(View.VISIBLE);
                            viewHolder.mImgJiaobiao1.setVisibility(View.VISIBLE);
                            viewHolder.driverLayout.setVisibility(View.GONE);
                        } else {
                            viewHolder.mImgJiaobiao.setVisibility(View.VISIBLE);
                            viewHolder.customerLayout.setVisibility(View.GONE);
                            viewHolder.mImgJiaobiao1.setVisibility(View.GONE);
                            viewHolder.driverLayout.setVisibility(View.VISIBLE);
                            viewHolder.mImgBtn.setVisibility(View.VISIBLE);
                            viewHolder.mTxtTotal.setVisibility(View.INVISIBLE);
                            viewHolder.mImgBtn.setBackgroundResource(R.drawable.unlogin);
                        }
                    } else {
                        viewHolder.mImgJiaobiao.setVisibility(View.VISIBLE);
                        viewHolder.customerLayout.setVisibility(View.GONE);
                        viewHolder.mImgJiaobiao1.setVisibility(View.GONE);
                        viewHolder.driverLayout.setVisibility(View.VISIBLE);
                        viewHolder.mImgBtn.setVisibility(View.VISIBLE);
                        viewHolder.mTxtTotal.setVisibility(View.INVISIBLE);
                        viewHolder.mImgBtn.setBackgroundResource(R.drawable.unlogin);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    public void clearImg() {
    }

    private static class ViewHolder {
        CardView driverLayout;
        LinearLayout customerLayout;
        TextView mTxtStartCity, mTxtStartPro, mTxtEndCity, mTxtEndPro, mTxtMileage,
                mTxtTotal, mTxtRemarks, mTxtInsurance, mTxtTime, mTxtCarType, mTxtSpecialType,
                mTxtComplay, mTxtCustomerTime, mTxtService;
        ImageView mImgJiaobiao, mImgJiaobiao1, mImgVip;
        RelativeLayout mImgBtn;
        LinearLayout mRemarkLayout, driverAdLayout, mCsTipsVoucherLayout, serviceReLayout;
        BannerView slideshow;
        TextView mCsVoucherTxt;
        RelativeLayout serviceLayout;
    }
}
