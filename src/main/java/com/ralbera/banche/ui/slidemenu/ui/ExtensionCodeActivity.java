/*
 * Shows the user's promotion code as text and as an image fetched from the server, with a link to
 * the reward screen. The layout is built in code: a vertical container holds the title bar and a
 * StateLayout that switches between loading, error and the inflated content view. The code is
 * requested on every onResume and again from the StateLayout listener. Success fills the text and
 * image, and failure shows the error view. Long-pressing the image offers an action sheet whose
 * option draws the ImageView into a bitmap and saves it off the main thread.
 */
package com.ralbera.banche.ui.slidemenu.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.cache.SaveObservable;
import com.ralbera.banche.common.cache.SaveSubscriber;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.view.ActionSheet;
import com.ralbera.banche.common.view.StateLayout;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.ExtensionCodeResponse;
import com.ralbera.banche.ui.R;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;

import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述: 我的推广页面
 */
public class ExtensionCodeActivity extends BaseActivity {


    private String url;
    private TextView mTvCode;
    ImageView mIvCode;
    private StateLayout stateLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureUi();
    }

    private void ensureUi() {

        LinearLayout lyContainer=new LinearLayout(this);
        lyContainer.setOrientation(LinearLayout.VERTICAL);
        lyContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        lyContainer.setBackgroundResource(R.color.title_bg_color);

        View titleContainer = View.inflate(this, R.layout.titlebar_layout, null);
        lyContainer.addView(titleContainer);

        stateLayout = new StateLayout(this);
        // The state layout's listener requests the code again, so the error view can trigger a new
        // fetch.
        stateLayout.setListener(()-> dpGetExtensionCode());
        lyContainer.addView(stateLayout);
        stateLayout.bindSuccessView(getSuccessView());
        setContentView(lyContainer);
        // The loading view shows first, and the request started in onResume replaces it.
        stateLayout.showLoadingView();

        setTitleName("推荐码");
        if (UserPreferences.getInstance(mContext).roleIsCustomer())
            setMiddelBackground(R.drawable.customer_icon);
        if(UserPreferences.getInstance(mContext).roleIsDriver())
            setMiddelBackground(R.drawable.driver_icon);
        if(UserPreferences.getInstance(mContext).roleIsManager())
            setMiddelBackground(R.drawable.dispatcher);


        //点击返回
        setRTitleText("推荐奖励");
        setLButtonOnClickListener(finishActivityClickListener);
        // The right title button opens the reward screen from this activity.
        setRButtonOnClickListener(view-> RecommendedAwardActivity.goToThisActivity(mActivity));

        // These views belong to the content view given to stateLayout, so they are looked up only
        // after setContentView has attached the container.
        mIvCode = (ImageView) findViewById(R.id.img_extension_code);
        mTvCode = (TextView) findViewById(R.id.tv_extension_code);


        // Each long press opens an action sheet with the save_pic labels. Choosing an entry
        // captures the image as it looks on screen at that moment and saves it.
        addComposite(
                RxView.longClicks(mIvCode)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(v -> AlertDialogUtils.showActionSheet(mActivity,new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int choose) {
                                saveImageView(getViewBitmap(mIvCode));
                            }
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {}
                        },getResources().getStringArray(R.array.save_pic)))
        );
    }

    /**
     * 将view转化为bitmap
     */
    final  Bitmap getViewBitmap(View v) {
        if (null == v) {
            return null;
        }

            Bitmap screenshot;
        // The view must already be laid out, because createBitmap rejects a zero width or height.
        // ARGB_8888 uses 4 bytes per pixel, so a 300×300 code image needs 360,000 bytes.
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(),  Bitmap.Config.ARGB_8888);

        Canvas canvas =  new Canvas(screenshot);
        // draw paints whatever the view shows now, including the placeholder if the image has not
        // loaded yet.
        v.draw(canvas);
        return screenshot;
    }

    /**
     * 保存图片
     */
    public void  saveImageView(Bitmap bitmap) {
        // The save runs on an IO thread, and SaveSubscriber receives the outcome on the main
        // thread.
        Observable.create(new SaveObservable(mContext,bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveSubscriber());
    }



    private View getSuccessView() {
        return View.inflate(this, R.layout.activity_extension_code, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and on every return to the screen, so the code and image are
        // fetched again each time.
        dpGetExtensionCode();
    }

    private void dpGetExtensionCode() {
        addComposite(RetrofitManager.getInstance()
                .create(Service.class)
                .getExtensionCode(UserPreferences.getInstance(mContext).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ExtensionCodeResponse>(mContext) {
                    @Override
                    public void onNext(ExtensionCodeResponse extensionCodeResponse) {
                        stateLayout.showSuccessView();
                        mTvCode.setText(StringUtils.setTextType(true,22,String.format(Locale.getDefault(),"推荐码：%s",extensionCodeResponse.getPromotionCode())));

                        // The image URL is the returned path appended to IMAGE_REQUEST_HOST, and
                        // codeloading is shown until the image loads.
                        GlideImageLoader.displayImg(mIvCode, Settings.IMAGE_REQUEST_HOST+extensionCodeResponse.getPromotionCodeUrl(),R.drawable.codeloading);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                           // The error view's listener calls dpGetExtensionCode, which gives the
                           // user a way to retry.
                           stateLayout.showErrorView();
                    }
                }));
    }

    public static void goToThisActivity(Activity activity) {
        Intent intent = new Intent();
        if (activity instanceof Activity) {
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(activity, ExtensionCodeActivity.class);
        activity.startActivity(intent);
    }
}
