/*
 * Runs a bank card real-name form: the user chooses whether the card is their own or another
 * person's, enters card number, holder name, bank-reserved mobile, ID number and an SMS code, and
 * attaches front and back ID photos. Each photo slot sets requestCode before opening the album
 * picker, and onActivityResult uses that code to show the chosen image and compress it in the
 * background. A successful compression sets file1/file2 and isZip1/isZip2. The confirm button
 * checks fields in a fixed order, then submitData posts everything as multipart parameters and
 * closes the screen when the server reports success.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.custom.view.MyTextView;
import com.custom.view.SpringScrollView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.FileUtils;
import com.ralbera.banche.common.utils.MediaLoader;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.model.BankInfoModel;
import com.ralbera.banche.ui.order.contract.PayPwdContract;
import com.ralbera.banche.ui.order.presenter.PayPwdPresenter;
import com.loopj.android.http.RequestParams;
import com.seek.biscuit.Biscuit;
import com.seek.biscuit.CompressException;
import com.seek.biscuit.CompressListener;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class BankCardAuthenticationActivity extends BaseActivity<PayPwdPresenter> implements PayPwdContract.PayPwdView {

    /**
     * Only the SMS code button uses the presenter here: it calls queryCode with the stored user
     * name.
     */
    private PayPwdPresenter mPresenter = new PayPwdPresenter(this, mContext);
    @BindView(R.id.titlebar)
    TitleView titlebar;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rb_identity1)
    RadioButton rbIdentity1;
    @BindView(R.id.rb_identity2)
    RadioButton rbIdentity2;
    @BindView(R.id.rg_identity)
    RadioGroup rgIdentity;
    @BindView(R.id.ll_identity)
    LinearLayout llIdentity;
    @BindView(R.id.tv_oneself_name)
    TextView tvOneselfName;
    @BindView(R.id.ll_oneself_name)
    LinearLayout llOneselfName;
    @BindView(R.id.iv_relationship)
    ImageView ivRelationship;
    @BindView(R.id.et_relationship)
    EditText etRelationship;
    @BindView(R.id.ll_relationship)
    LinearLayout llRelationship;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.et_cardholder_name)
    EditText etCardholderName;
    @BindView(R.id.ll_cardholder_name)
    LinearLayout llCardholderName;
    @BindView(R.id.et_bank_mobile)
    EditText etBankMobile;
    @BindView(R.id.ll_bank_mobile)
    LinearLayout llBankMobile;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.ll_id)
    LinearLayout llId;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.getcode)
    MyTextView getcode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.springScrollView)
    SpringScrollView springScrollView;
    /**
     * Paths chosen for the front (1) and back (2) ID photos. A non-empty list makes the matching
     * image open a preview instead of the picker, and each picker result replaces the whole list
     * via Album.parseResult.
     */
    private ArrayList<String> mImageList1 = new ArrayList<>();
    private ArrayList<String> mImageList2 = new ArrayList<>();
    /**
     * Set just before choosePicture and passed to Album as the request code, so onActivityResult
     * can tell the front slot (1) from the back slot (2).
     */
    int requestCode;
    /**
     * Largest number of photos the picker allows; both photo slots set it to 1 before picking.
     */
    int selectCount;
    boolean change1;
    boolean change2;
    /**
     * Compression quality handed to Biscuit for every chosen photo.
     */
    public int picZip = 30;
    /**
     * Compressed output files for the front and back photos. Only the compression success
     * callbacks set them, and submitData sends them.
     */
    File file1;
    File file2;
    /**
     * Becomes true once the matching photo has finished compressing. The confirm button refuses to
     * submit until both are true, so a tap while compression is still running shows the upload
     * prompt.
     */
    boolean isZip1;
    boolean isZip2;
    /**
     * Length of the SMS code button countdown, in seconds.
     */
    private static final int SECOND = 60;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_authentication);
        ButterKnife.bind(this);
        // Defaults to 0 when the launch intent carries no "from" extra; goToThisActivity is what
        // sets it.
        from = getIntent().getIntExtra("from", 0);
        initView();
    }

    int from;
    /**
     * True while the second identity option is chosen. It makes the relationship field required
     * and adds that field to the request.
     */
    boolean isNeedRelationship;

    private void initView() {
        setTitleName("银行卡实名");
        cbAgreement.setVisibility(View.GONE);
        // The three role checks are independent, so if more than one role is true, the last
        // matching icon wins.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }

        setLButtonOnClickListener(v -> {
            AppManager.getAppManager().finishActivity();
        });
        // Shows the stored real name only when one exists; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(UserPreferences.getInstance(mContext).getTrueName())) {
            tvOneselfName.setText(UserPreferences.getInstance(mContext).getTrueName());
        }
        // Each radio button checks itself and shows or hides the relationship row. Until either is
        // tapped, the flag keeps its default false, which matches the own-card case.
        rbIdentity1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbIdentity1.setChecked(true);
                llRelationship.setVisibility(View.GONE);
                isNeedRelationship = false;
            }
        });
        rbIdentity2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbIdentity2.setChecked(true);
                llRelationship.setVisibility(View.VISIBLE);
                isNeedRelationship = true;
            }
        });
        // A click within one second of an accepted click is dropped. An accepted click disables
        // the button, requests a code and starts a timer. interval(0, 1s) emits 0 at once, and
        // take(SECOND + 1) keeps 61 ticks (0 to 60), so the button stays disabled for about 60
        // seconds after the tap.
        final BankCardAuthenticationActivity activity = this;
        // 获取验证码后按钮倒计时, 结束前不可再次点击
        addComposite(
                RxView
                        .clicks(getcode)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doOnNext(aVoid -> RxView.enabled(getcode).call(false))
                        .doOnNext(aVoid -> activity.mPresenter.queryCode(UserPreferences.getInstance(activity.mContext).getUserName()))
                        .subscribe(aVoid -> addComposite(Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .take(SECOND + 1)
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onCompleted() {
                                        // Runs only after the tick that shows 0; this is the only
                                        // place the button is enabled again.
                                        getcode.setTextColor(Color.parseColor("#fff85b59"));
                                        RxTextView.text(getcode).call("获取验证码");
                                        RxView.enabled(getcode).call(true);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastManager.showToast(e.getMessage());
                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        getcode.setTextColor(Color.parseColor("#8c8c8c"));
                                        // aLong starts at 0, so the label reads 重新获取60 on the
                                        // first tick and 重新获取0 on the last.
                                        RxTextView.text(getcode).call("重新获取" + (SECOND - aLong));
                                    }
                                }))));
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a photo has been chosen, tapping it previews it instead of reopening the
                // picker.
                if (mImageList1 != null && mImageList1.size() > 0) {
                    previewImage(mImageList1);
                } else {
                    // requestCode must be set before choosePicture, which reads the field, and
                    // onActivityResult routes the result by the same value.
                    requestCode = 1;
                    selectCount = 1;
                    choosePicture(mImageList1);
                }
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageList2 != null && mImageList2.size() > 0) {
                    previewImage(mImageList2);
                } else {
                    requestCode = 2;
                    selectCount = 1;
                    choosePicture(mImageList2);
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom and stop at the first failure, so each tap shows at
                // most one prompt. The relationship check applies only for the other-person
                // option. Each text field is checked for emptiness only, not for format.
                if (isNeedRelationship && TextUtils.isEmpty(etRelationship.getText().toString())) {
                    ToastManager.showToast("请输入身份关系");
                    return;
                }
                if (TextUtils.isEmpty(etCard.getText().toString())) {
                    ToastManager.showToast("请输入银行卡号");
                    return;
                }
                if (TextUtils.isEmpty(etCardholderName.getText().toString())) {
                    ToastManager.showToast("请输入持卡人姓名");
                    return;
                }
                if (TextUtils.isEmpty(etBankMobile.getText().toString())) {
                    ToastManager.showToast("请输入银行预留手机号");
                    return;
                }
                if (TextUtils.isEmpty(etId.getText().toString())) {
                    ToastManager.showToast("请输入持卡人身份证号");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastManager.showToast("请输入验证码");
                    return;
                }
                // Both photo checks show the same prompt. Each fails while its picture is missing
                // or its compression has not yet called back.
                if (!isZip1) {
                    ToastManager.showToast("请上传身份证照片");
                    return;
                }
                if (!isZip2) {
                    ToastManager.showToast("请上传身份证照片");
                    return;
                }
                submitData();
            }
        });
    }

    /**
     * Builds a multipart request from the session token, the form text and both compressed files,
     * then posts it. The relationship parameter is present only for the other-person option.
     */
    private void submitData() {
        RequestParams params = new RequestParams();
        params.put("token", UserPreferences.getInstance(mContext).getToken());
        params.put("verificationCode", etCode.getText().toString());
        if (isNeedRelationship) {
            params.put("relation", etRelationship.getText().toString());
        }
        params.put("name", etCardholderName.getText().toString());
        params.put("cardNo", etCard.getText().toString());
        params.put("mobile", etBankMobile.getText().toString());
        params.put("idCard", etId.getText().toString());
        // If the file is missing, put throws; the upload prompt is shown and nothing is sent.
        try {
            params.put("idCardFrontFile", file1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastManager.showToast("请上传身份证照片");
            return;
        }
        try {
            params.put("idCardBackFile", file2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastManager.showToast("请上传身份证照片");
            return;
        }
        // The loading dialog shows on start and is dismissed on either outcome. On success the
        // body is parsed into BaseModel and its note is always shown as a toast. The screen closes
        // only when the response state counts as success, so a rejected submission leaves the form
        // filled in for another try.
        RequestApi.doPostOrderInspection(Settings.generateRequestUrl("/mobile/account/bankcard"), params, new JsonFailureHandler(){
            @Override
            public void onStart() {
                super.onStart();
                setLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dismissLoadingDialog();
                Gson gson = new Gson();
                BaseModel model = gson.fromJson(response.toString(), BaseModel.class);
                ToastManager.showToast(model.getResponse_note());
                if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
                    AppManager.getAppManager().finishActivity();
                }
            }
        });
    }

    /**
     * Re-initializes Album with the app's image loader and the current locale on every call. It
     * then opens the picker with the camera allowed, four columns, at most selectCount images and
     * nothing preselected. The choice comes back through onActivityResult under the current
     * requestCode.
     */
    private void choosePicture(ArrayList<String> list) {
        Album.initialize(new AlbumConfig.Build()
                .setImageLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build());
        Album.album(this).requestCode(requestCode)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .navigationBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryBlack))
                .selectCount(selectCount)
                .columnCount(4)
                .camera(true)
                .checkedList(null)
                .start();
    }

    /**
     * Opens Album's gallery on the given paths, starting at the first, with selection turned off.
     * An empty or null list shows a no-photo toast instead.
     */
    private void previewImage(ArrayList<String> list) {
        if (list == null || list.size() == 0) {
            ToastManager.showToast("暂无照片");
            return;
        }
        Album.gallery(this)
                .requestCode(8)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .navigationBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryBlack))
                .checkedList(list)
                .currentPosition(0)
                .checkFunction(false)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1 and 2 with RESULT_OK change state. A cancelled pick leaves the
        // list, file and flag as they were.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    change1 = true;
                    iv1.setVisibility(View.VISIBLE);
                    // The first path is shown at once, before compression. The thumbnail therefore
                    // appears even if compression later fails and isZip1 stays false.
                    mImageList1 = Album.parseResult(data);
                    Glide.with(this).load(mImageList1.get(0)).into(iv1);
                    // Creates the target directory Biscuit writes compressed output into, if it
                    // does not exist yet.
                    if (!new File(FileUtils.SDPATH).exists()) {
                        new File(FileUtils.SDPATH).mkdirs();
                    }
                    // With selectCount 1 the list holds one path. If it held more, each success
                    // callback would overwrite file1, and the last one to finish would be sent.
                    for (int i = 0; i < mImageList1.size(); ++i) {
                        String imagePath = mImageList1.get(i);
                        // 异步压缩, 完成后记录待上传的文件
                        Biscuit.with(BankCardAuthenticationActivity.this)
                                .path(imagePath)
                                .loggingEnabled(true)
                                .originalName(false)
                                .quality(picZip)
                                .targetDir(FileUtils.SDPATH)
                                .listener(new CompressListener() {
                                    @Override
                                    public void onSuccess(String targetPath) {
                                        // Runs later on compression completion; only from here
                                        // does the front photo pass the submit check.
                                        isZip1 = true;
                                        file1 = new File(targetPath);
                                    }

                                    @Override
                                    public void onError(CompressException e) {
                                        // Only a toast is shown; isZip1 and file1 are left
                                        // unchanged.
                                        ToastManager.showToast(e.getMessage());
                                    }
                                })
                                .build()
                                .asyncCompress();
                    }
                }
                break;
            // Same steps as case 1 for the back photo, writing mImageList2, file2 and isZip2.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    change2 = true;
                    iv2.setVisibility(View.VISIBLE);
                    mImageList2 = Album.parseResult(data);
                    Glide.with(this).load(mImageList2.get(0)).into(iv2);
                    if (!new File(FileUtils.SDPATH).exists()) {
                        new File(FileUtils.SDPATH).mkdirs();
                    }
                    for (int i = 0; i < mImageList2.size(); ++i) {
                        String imagePath = mImageList2.get(i);
                        // 异步压缩, 完成后记录待上传的文件
                        Biscuit.with(BankCardAuthenticationActivity.this)
                                .path(imagePath)
                                .loggingEnabled(true)
                                .originalName(false)
                                .quality(picZip)
                                .targetDir(FileUtils.SDPATH)
                                .listener(new CompressListener() {
                                    @Override
                                    public void onSuccess(String targetPath) {
                                        isZip2 = true;
                                        file2 = new File(targetPath);
                                    }

                                    @Override
                                    public void onError(CompressException e) {
                                        ToastManager.showToast(e.getMessage());
                                    }
                                })
                                .build()
                                .asyncCompress();
                    }
                }
                break;
        }
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
     * context such as an application or service context. The from value lands in the extra that
     * onCreate reads.
     */
    public static void goToThisActivity(Context ctx, int from) {
        Intent intent = new Intent();
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("from", from);
        intent.setClass(ctx, BankCardAuthenticationActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * The presenter view callbacks from here on have empty bodies, so neither the code request's
     * result nor its error reaches the screen. The countdown runs the same either way.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(BaseModel model) {

    }

    @Override
    public void queryInfoSuccess(BankInfoModel model) {

    }

    @Override
    public void queryInfoError(String response_note) {

    }

    @Override
    public void queryAliInfoSuccess(BankInfoModel model) {

    }

    @Override
    public void queryAliInfoError(String response_note) {

    }

    @Override
    public void queryCodeSuccess(BaseModel model) {

    }

    @Override
    public void queryCodeError(String response_note) {

    }
}
