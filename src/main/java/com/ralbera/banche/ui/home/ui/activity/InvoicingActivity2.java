/*
 * Shows an invoice image whose path the caller passes in, and when the image is tapped, opens a
 * second path from the intent with a VIEW intent. On start it also asks the presenter for the
 * valuation detail by token and id. computeNext and computeFail record whether that detail has
 * arrived, and the right title button opens InvoicingDetailActivity only once it has.
 * goToThisActivity packs the image path, target path and id into the extras that ensureUi reads.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.constant.ConstantInvoicingDetail;
import com.ralbera.banche.ui.home.presenter.InvoicingDetailPresenter;
import com.netease.nim.uikit.common.ToastHelper;

public class InvoicingActivity2 extends BaseActivity<InvoicingDetailPresenter>implements ConstantInvoicingDetail.View {

    @BindView(R.id.iv)
    ImageView iv;

    private ConstantInvoicingDetail.Presenter mPresenter = new InvoicingDetailPresenter(this);

    /**
     * id and both paths are read from the launch intent in ensureUi, and each is null if the
     * caller passed null.
     */
    String id;
    String mImgPath; //发票图片路径
    String mGoalPath;//发票跳转路径
    private ValuationResponse valuationResponse;

    /**
     * Set by computeNext and cleared by computeFail. jump checks it, so valuationResponse is never
     * forwarded before a result has arrived.
     */
    boolean isDataReady;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicing2);
        ButterKnife.bind(this);
        ensureUi();
    }

    private void ensureUi() {
        mImgPath = getIntent().getStringExtra("intent_extra_path");
        mGoalPath = getIntent().getStringExtra("intent_extra_path_business");
        id = getIntent().getStringExtra("intent_extra_tag");
        setTitleName("开具发票");
        UserPreferences userPreferences = UserPreferences.getInstance(mContext);
        if (userPreferences.roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (userPreferences.roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (userPreferences.roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setLButtonOnClickListener(view -> AppManager.getAppManager().finishActivity(mActivity));
        setRTitleText("发票详情");
        // The path is appended to Settings.IMAGE_REQUEST_HOST. With an empty path nothing is
        // loaded, and the view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(mImgPath)) {
            Glide.with(mContext)
                    .load(Settings.IMAGE_REQUEST_HOST+ mImgPath)
                    .into(iv);
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a target path the tap only shows a toast instead of parsing an empty
                // Uri.
                if (TextUtils.isEmpty(mGoalPath)){
                    ToastManager.showToast("数据错误,请稍后再试");
                    return;
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(mGoalPath));
                // A VIEW intent throws ActivityNotFoundException when no installed app handles the
                // Uri, so that case shows a toast instead of crashing.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastHelper.showToast(InvoicingActivity2.this,"路径错误");
                }
            }
        });
        // The request is sent before the right button is wired. A tap while it is still pending
        // finds isDataReady false and shows the wait toast.
        mPresenter.getDetail(UserPreferences.getInstance(mContext).getToken(),id);//获取发票信息
        setRButtonOnClickListener(view -> jump());
    }

    private void jump() {
        if (isDataReady) {
            InvoicingDetailActivity.goToThisActivity(mActivity,valuationResponse);
        } else {
            ToastManager.showToast("数据获取中,请稍后再试...");
        }
    }

    @Override
    public void computeNext(ValuationResponse response) {
        isDataReady = true;
        valuationResponse = response;
    }

    @Override
    public void computeFail() {
        // A failure only clears the flag. A valuationResponse from an earlier success stays in the
        // field, but jump will not forward it.
        isDataReady = false;
    }

    public static void goToThisActivity(Context context,String imgPath,String goalPath,String id){
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These extra keys must match the ones ensureUi reads back, or the activity opens with
        // null paths and id.
        intent.putExtra("intent_extra_path", imgPath); //发票图片路径
        intent.putExtra("intent_extra_path_business", goalPath);//发票跳转路径
        intent.putExtra("intent_extra_tag",id);

        intent.setClass(context, InvoicingActivity2.class);
        context.startActivity(intent);
    }
}
