/*
 * Shows and edits the cargo-insurance details of one order: the frame photo, frame number,
 * coverage and premium. parseIntent seeds the fields from intent extras and an InsuranceMsg
 * parcel. ensureUi then fills the widgets and chooses what is editable from the state tag and the
 * insurance-success flag, and the presenter is asked for the coverage options. Taking, picking and
 * cropping photos run through onActivityResult, which saves the cropped image and sends it for
 * frame-number recognition. The compute button posts a multipart form to a premium endpoint, and
 * onNext writes the result back into the InsuranceMsg.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.listener.MyTextWatcher;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AdaptPhotoUtils;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.utils.DisplayUtil;
import com.ralbera.banche.common.utils.FileUtils;
import com.ralbera.banche.common.utils.ImageUtils;
import com.ralbera.banche.common.utils.PhotoUtils;
import com.ralbera.banche.common.utils.PubResourceStrCompare;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.common.view.ActionSheet;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.InsuranceBean;
import com.ralbera.banche.model.InsuranceMsg;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.InstructionsActivity;
import com.ralbera.banche.ui.common.view.PreviewActivity;
import com.ralbera.banche.ui.order.bean.CarImageBean;
import com.ralbera.banche.ui.order.contract.InsuranceMsgContract;
import com.ralbera.banche.ui.order.presenter.InsuranceMsgPresenter;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements the contract's view callbacks: onQueryStart, onNext/onError for the premium,
 * onQueryInsuranceNext for the coverage options, and the frame-number callbacks.
 */
public class InsuranceMsgActivity extends BaseActivity<InsuranceMsgPresenter> implements InsuranceMsgContract.View {
    @BindView(R.id.car_nuber)
    EditText car_nuber;
    @BindView(R.id.cb_insurance)
    LinearLayout cbInsurance;
    @BindView(R.id.tv_insurance_amount)
    TextView tvInsuranceAmount;
    @BindView(R.id.et_insurance_coverage)
    EditText etInsuranceCoverage;
    @BindView(R.id.iv_frame)
    ImageView ivFrame;
    @BindView(R.id.btn_compute)
    Button btnCompute;
    @BindView(R.id.btn_baoxian)
    Button btnBaoxian;
    @BindView(R.id.times)
    TextView Times;

    private Unbinder bind;

    String framePath;
    /**
     * Created at field initialisation with this activity. The subscribe call in onCreate and
     * unSubscribe in onDestroy bracket its lifetime.
     */
    InsuranceMsgContract.Presenter mPresenter = new InsuranceMsgPresenter(this);

    @BindArray(R.array.photo_look)
    String[] lookPhoto;
    @BindArray(R.array.array_photo)
    String[] selectPhoto;


    private String id;
    private String state;
    /**
     * Holds at most one path. It is rebuilt on every click of the frame image and handed to the
     * preview screen.
     */
    ArrayList<String> pathImgList = new ArrayList<>();
    private String insuranceCoverage;
    private String insuranceAmount;

    private static final String POINT = ".";
    InsuranceMsg insuranceMsg;
    /**
     * Chooses the premium endpoint in prepareParams: true posts to the order path, false to the
     * desire path.
     */
    private boolean ORDER_FLAG;
    private String carFrameNo;
    private String insuranceUri;
    private long carFrameTime;
    boolean imgPathNoNull;
    boolean isPathFromNet;
    ArrayList<OrderResponse.CarInsuranceListBean> insurances = new ArrayList<>();
    /**
     * These three lists and mInsurance are filled at the same index in onQueryInsuranceNext. The
     * action-sheet index picked in the dialog selects the matching coverage and amount.
     */
    ArrayList<String> mInsurances1 = new ArrayList<>();
    ArrayList<Integer> mInsurances2 = new ArrayList<>();
    ArrayList<Integer> mInsurances3 = new ArrayList<>();
    /**
     * Labels for the coverage action sheet; slots past the returned count stay null.
     */
    String[] mInsurance = new String[64];
    boolean insuranceHaveSuccess;

    /**
     * Passes no tag, success flag or date. parseIntent therefore sees a null state, a false
     * success flag and a carFrameTime of -1, and onNext later returns the result and finishes.
     */
    public static void start(Context mContext, long id, InsuranceMsg frameMsg) {
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        intent.putExtra("intent_extra_object", frameMsg);
        intent.setClass(mContext, InsuranceMsgActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The caller gets the updated InsuranceMsg back only when tag is null or empty, because onNext
     * sets the result only in that case.
     */
    public static void startForResoult(int code, Activity mActivity, long id, InsuranceMsg frameMsg, String tag,
                                       long carFrameDate, boolean insuranceSuccess) {
        Intent intent = new Intent();
        intent.setClass(mActivity, InsuranceMsgActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("intent_extra_object", frameMsg);
        intent.putExtra("intent_extra_tag", tag);
        intent.putExtra("intent_extra_type", insuranceSuccess);
        intent.putExtra("intent_extra_CarDateTime", carFrameDate);

        mActivity.startActivityForResult(intent, code);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_insurance_msg);
        // Binding must happen before any widget is touched. parseIntent must run before ensureUi,
        // since initContent reads insuranceCoverage. The setEnabled(false) below is overridden by
        // initContent.
        bind = ButterKnife.bind(this);
        mPresenter.subscribe();
        etInsuranceCoverage.setEnabled(false);

        parseIntent();
        ensureUi();
        queryInsurance();
    }

    private void queryInsurance() {
        // id is the string form of the long extra, so a missing ID queries with -1.
        mPresenter.queryInsurance(Long.valueOf(id), UserPreferences.getInstance(mContext).getToken());
    }

    @Override
    public void onQueryInsuranceNext(OrderResponse orderResponse) {
        dismissLoadingDialog();
        insurances = orderResponse.getCarInsuranceList();
        // Each option adds its key, V as the coverage and A as the amount. The label is built from
        // the key and the amount; for example K "A", V "50", A "30" gives the label "A¥30".
        // Integer.valueOf throws if V or A is not an integer string.
        for (int i = 0; i < insurances.size(); i++) {
            mInsurances1.add(insurances.get(i).getK());
            mInsurances2.add(Integer.valueOf(insurances.get(i).getV()));
            mInsurances3.add(Integer.valueOf(insurances.get(i).getA()));
            mInsurance[i] = insurances.get(i).getK() + "¥" + insurances.get(i).getA();
        }
    }

    @Override
    public void onQueryInsuranceError(Throwable throwable) {
        dismissLoadingDialog();
    }

    private void parseIntent() {
        // The parcel is read only while the field is still null, so an InsuranceMsg already held
        // is kept.
        if (insuranceMsg == null) {
            insuranceMsg = getIntent().getParcelableExtra("intent_extra_object");
        }
        id = String.valueOf(getIntent().getLongExtra("ID", -1));
        state = getIntent().getStringExtra("intent_extra_tag");
        insuranceHaveSuccess = getIntent().getBooleanExtra("intent_extra_type", false);
        // When a parcel is present, this value is replaced by the parcel's own frame time below.
        carFrameTime = getIntent().getLongExtra("intent_extra_CarDateTime", -1);

        if (insuranceMsg != null) {
            // The (int) cast drops any fraction of the coverage before it is turned into text.
            insuranceCoverage = String.valueOf((int) insuranceMsg.getCoverage());
            insuranceAmount = String.valueOf(insuranceMsg.getPremium());
            framePath = insuranceMsg.getCarFrame();
            ORDER_FLAG = insuranceMsg.isFlag();
            isPathFromNet = insuranceMsg.isImgFromNet();
            imgPathNoNull = !TextUtils.isEmpty(framePath);
            carFrameNo = insuranceMsg.getCargoInfo();
            insuranceUri = insuranceMsg.getPolicyFilePath();
            carFrameTime = insuranceMsg.getCarFrameTime();
            // The displayed time comes from the "CarFrameTimes" entry in the "User" preferences,
            // not from the parcel. A stored 0 means no time, so the row is hidden. None of this
            // runs when no parcel was passed.
            SharedPreferences mshare = getApplicationContext().getSharedPreferences("User", Context.MODE_PRIVATE);
            long CarFrameTime = mshare.getLong("CarFrameTimes", 0);
            Log.e("CarFrameTimes", CarFrameTime + "取值");

            if (CarFrameTime != 0) {
                Times.setText(DateUtils.longToStr("yyyy-MM-dd HH:mm:ss", CarFrameTime));
            } else {
                Times.setVisibility(View.GONE);
            }
        }
    }

    private void ensureUi() {
        setTitleName("轿运险");
        // The three role checks are independent. If more than one is true, the last match wins:
        // manager over driver over customer.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setLButtonOnClickListener(finishActivityClickListener);
        initContent();

        etInsuranceCoverage.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes a leading zero. "05" becomes "5", and "0." is cut back to "0". The rest
                // of the text is kept, so a pasted "056" becomes "56". The setText call fires this
                // watcher again, but each pass makes the text shorter, so it does not loop.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if ((s.toString().substring(1, 2)).equals(POINT)) {
                        etInsuranceCoverage.setText(s.subSequence(0, 1));
                        etInsuranceCoverage.setSelection(1);
                    } else {
                        etInsuranceCoverage.setText(s.subSequence(1, s.length()));
                        etInsuranceCoverage.setSelection(etInsuranceCoverage.getText().length());
                    }
                }
            }
        });

        setClickListener();
        setViewVisible();
    }

    private void setViewVisible() {
        // There are three outcomes. After a successful purchase, only the policy button shows.
        // Otherwise, PAID or START shows the compute button and the coverage picker. Any other
        // state hides all three.
        btnBaoxian.setVisibility(insuranceHaveSuccess ? View.VISIBLE : View.GONE);
        if (insuranceHaveSuccess) {
            btnCompute.setVisibility(View.GONE);
            cbInsurance.setVisibility(View.GONE);
        } else {
            if ("PAID".equals(state) || "START".equals(state)) {
                btnCompute.setVisibility(View.VISIBLE);
                cbInsurance.setVisibility(View.VISIBLE);
            } else {
                btnCompute.setVisibility(View.GONE);
                cbInsurance.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlideImageLoader.displayImg(ivFrame, (isPathFromNet ? Settings.IMAGE_REQUEST_HOST : "file:///") + framePath, R.drawable.default_121);
    }

    private void initContent() {
        car_nuber.setText(TextUtils.isEmpty(carFrameNo) ? "" : carFrameNo);
        // A coverage of "0" is shown as an empty field rather than the digit.
        etInsuranceCoverage.setText(insuranceCoverage.equals("0") ? "" : insuranceCoverage);
        tvInsuranceAmount.setText(insuranceAmount);
        // PAID is always editable. START is editable only before the insurance succeeded. Every
        // other state, including null, is read-only.
        if ("PAID".equals(state)) {
            etInsuranceCoverage.setEnabled(true);
            car_nuber.setEnabled(true);
        } else {
            etInsuranceCoverage.setEnabled("START".equals(state) && !insuranceHaveSuccess);
            car_nuber.setEnabled("START".equals(state) && !insuranceHaveSuccess);
        }
    }

    private void setClickListener() {
        InsuranceMsgActivity activity = this;
        //轿运险车架号上传弹框
        addComposite(RxView.clicks(ivFrame)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter(aVoid -> "PAID".equals(activity.state) || imgPathNoNull || ("START".equals(activity.state) && !activity.insuranceHaveSuccess))
                .subscribe(aVoid -> {
                    if (activity.pathImgList != null) {
                        activity.pathImgList.clear();
                    }
                    // Network images go into the list as a full URL with the host; local images go
                    // in as the raw path.
                    if (!TextUtils.isEmpty(framePath)) {
                        activity.pathImgList.add(isPathFromNet ? Settings.IMAGE_REQUEST_HOST + framePath : framePath);
                    }
                    AlertDialogUtils.showActionSheet(activity.mActivity, new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // The option labels come from the argument after the listener.
                            // lookPhoto is used once an image exists or the purchase succeeded,
                            // otherwise selectPhoto. Index 0 previews or takes a photo, and index
                            // 1 deletes or picks from the gallery.
                            switch (index) {
                                case 0:
                                    //查看或拍摄照片
                                    if (activity.insuranceHaveSuccess) {
                                        // The last preview argument is false after a successful
                                        // purchase. Before that, it is true only for a local
                                        // image.
                                        PreviewActivity.goToThisActivity(activity.mActivity, pathImgList, 0, false);
                                    } else if (imgPathNoNull) {
                                        PreviewActivity.goToThisActivity(activity.mActivity, pathImgList, 0, !isPathFromNet);
                                    } else {
                                        // The camera writes to the temp URI, and request code 1001
                                        // is handled in onActivityResult, which crops it.
                                        AdaptPhotoUtils.takePicture(activity.mActivity, FileUtils.getTempUri(activity.mActivity), 1001);
                                    }
                                    break;
                                case 1:
                                    //删除照片或从相册选择
                                    if (activity.insuranceHaveSuccess) {
                                        ToastManager.showToast("保险购买成功不能删除");
                                        return;
                                    } else if (imgPathNoNull) {
                                        // Deleting clears framePath, so prepareParams stops at its
                                        // photo check until a new image is set.
                                        framePath = null;
                                        imgPathNoNull = false;
                                        if (activity.pathImgList != null && activity.pathImgList.size() > 0) {
                                            activity.pathImgList.clear();
                                        }
                                        GlideImageLoader.displayImg(activity.ivFrame, null, R.drawable.icon_frame);
                                    } else {
                                        // The picked image comes back through onActivityResult and
                                        // is then cropped.
                                        ImageUtils.selectPhoto(activity.mActivity);
                                    }
                                    break;
                            }
                        }
                    }, (insuranceHaveSuccess || imgPathNoNull) ? lookPhoto : selectPhoto);
                }));


        //查询保险金
        addComposite(RxView.clicks(btnCompute).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> activity.prepareParams()));

        //选择保险
        addComposite(
                RxView.clicks(cbInsurance).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            AlertDialogUtils.showActionSheet(activity.mActivity,
                                    new ActionSheet.ActionSheetListener() {
                                        @Override
                                        public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                                        }

                                        @Override
                                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                            // The sheet index matches the position in mInsurances2
                                            // and mInsurances3. If the option query has not
                                            // returned yet, both lists are empty and only the
                                            // toast appears.
                                            if (activity.mInsurances2 != null && mInsurances2.size() > 0) {
                                                etInsuranceCoverage.setText("" + String.valueOf(mInsurances2.get(index)));
                                                tvInsuranceAmount.setText("" + String.valueOf(mInsurances3.get(index)));
                                            } else {
                                                ToastManager.showToast("请先选择起始地点");
                                            }
                                        }
                                    }, activity.mInsurance);
                        }));
        // The policy button does nothing unless the parcel carries a policy file path.
        addComposite(
                RxView.clicks(btnBaoxian).throttleFirst(500, TimeUnit.MILLISECONDS)
                        .filter(aVoid -> !TextUtils.isEmpty(insuranceMsg.getPolicyFilePath()))
                        .subscribe(aVoid -> {
                            InstructionsActivity.goToThisActivity(activity.mContext, "INSTRUCTION_INSURANCE_FORM",
                                    insuranceMsg.getPolicyFilePath());
                        })
        );
    }

    /**
     * The checks run in order: a frame photo must exist, the coverage must be neither empty nor
     * zero, and the coverage must not exceed 2000. For example, "2500" is rejected with a toast,
     * while "2000" passes on to the upload.
     */
    private void prepareParams() {
        if (StringUtils.checkNull("请上传车架号照片", framePath)) {
            return;
        }
        carFrameNo = car_nuber.getText().toString().trim();
        // An empty frame number is still sent, as an empty form field.
        if (TextUtils.isEmpty(carFrameNo)) {
            carFrameNo = "";
        }
        insuranceCoverage = etInsuranceCoverage.getText().toString().trim();
        //保险不能为空不能为0
        if (PubResourceStrCompare.checkNullOrZero(insuranceCoverage, R.string.insurance_tips)) {
            return;
        }
        if (Integer.parseInt(insuranceCoverage) > 2000) {
            ToastManager.showToast(R.string.insurance_exceed_tips);
            return;
        }
        //查询数据传值
        File imgFile = new File(framePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", UserPreferences.getInstance(mContext).getToken())
                .addFormDataPart("id", id)
                .addFormDataPart("carFrameNo", carFrameNo)
                .addFormDataPart("carInsurance", insuranceCoverage);
        // A network image is not re-uploaded; only the text fields go out.
        if (!isPathFromNet) {
            builder.addFormDataPart("carFrameFile", imgFile.getName(), requestFile);
        }
        MultipartBody requestBody = builder.build();
        mPresenter.queryResourceRate(requestBody,
                ORDER_FLAG ? "mobile/order/calculatePremium" : "mobile/desire/calculatePremium");
        ToastManager.showToast("车架号及保险信息上传成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flow runs in steps. Camera result 1001 is cropped into the crop temp URI under code
        // 1002. Gallery result 1000 is cropped through ImageUtils. Crop result 1002 is decoded at
        // screen size, saved, shown and sent for recognition. Any other result code, or a
        // cancelled result, changes nothing.
        final String filePath;
        if (resultCode == Activity.RESULT_OK) {
            Uri newUri;
            switch (requestCode) {
                case 1001:
                    //调用相机拍照后等的结果
                    newUri = FileUtils.getCropTempUri(mActivity);
                    AdaptPhotoUtils.cropImageUri(mActivity, FileUtils.getTempUri(mActivity), newUri, 8, 5f, 480, 480, 1002);
                    break;

                case 1000:
                    //调用系统相册选择照片后的结果
                    Uri uri = data.getData();
                    ImageUtils.cropImage(mActivity, uri);
                    break;

                case 1002://裁剪后的车架号照片
                    try {
                        newUri = FileUtils.getCropTempUri();
                        if (newUri != null) {
                            filePath = newUri.getPath();
                            Bitmap thumbnail = PhotoUtils.createBitmap(filePath, DisplayUtil.getScreenWidth(mContext),
                                    DisplayUtil.getScreenHeight(mContext));
                            // framePath now points to the saved copy, so later uploads send that
                            // file.
                            framePath = PhotoUtils.savePhotoToSDCard(thumbnail);
                            ImageLoader.getInstance().displayImage("file:///" + framePath, ivFrame, UIHelper.buildDisplayImageOptions(R.drawable.default_120, false));
                            isPathFromNet = false;
                            imgPathNoNull = true;
                            // Recognition starts right after each crop. Because isPathFromNet was
                            // just cleared, the file is always attached.
                            distinguishFrameNumber();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Sends only the token and the image. The recognized number arrives in onQueryFrameNumberNext.
     */
    private void distinguishFrameNumber() {
        setLoadingDialog();
        File file = new File(framePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", UserPreferences.getInstance(mContext).getToken());
        if (!isPathFromNet) {
            builder.addFormDataPart("carFrameFile", file.getName(), requestFile);
        }
        MultipartBody body = builder.build();
        mPresenter.queryFrameNumber(body);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onQueryStart() {
        setLoadingDialog();
        // The compute button stays disabled until onNext or onError enables it again.
        btnCompute.setEnabled(false);
    }

    @Override
    public void onQueryFrameNumberNext(CarImageBean imageBean) {
        dismissLoadingDialog();
        // The recognized text replaces whatever number the user typed, and an empty result clears
        // the field.
        car_nuber.setText(TextUtils.isEmpty(imageBean.getText()) ? "" : imageBean.getText());
        ToastManager.showToast(imageBean.getMessage());
    }

    @Override
    public void onQueryFrameError(Throwable throwable) {
        dismissLoadingDialog();
    }

    @Override
    public void onNext(InsuranceBean bean) {
        btnCompute.setEnabled(true);
        dismissLoadingDialog();
        // The current form is copied into insuranceMsg so that the returned parcel matches what
        // was priced. The premium is shown with two decimals, so 123.5 appears as "123.50".
        insuranceMsg.setPremium(bean.getPremium());
        insuranceMsg.setCarFrame(framePath);
        insuranceMsg.setCargoInfo(carFrameNo);
        insuranceMsg.setImgFromNet(isPathFromNet);
        tvInsuranceAmount.setText(String.format(Locale.getDefault(), "%.2f", bean.getPremium()));
        insuranceMsg.setCarFrameTime(bean.getCarFrameTime());
        Times.setText(DateUtils.longToStr("yyyy-MM-dd HH:mm:ss", insuranceMsg.getCarFrameTime()));
        // Only an empty or null state tag returns the parcel and finishes; with a tag, the screen
        // stays open.
        if (TextUtils.isEmpty(state)) {
            Intent intent = new Intent();
            intent.putExtra("intent_extra_object", insuranceMsg);
            setResult(Activity.RESULT_OK, intent);
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Re-enabling the button lets the user retry after the error toast.
        btnCompute.setEnabled(true);
        dismissLoadingDialog();
        ToastManager.showToast(e.getMessage());
    }
}
