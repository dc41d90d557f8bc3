/*
 * Runs a two-step real-name check. The user picks a front and a back identity-card photo, and each
 * is compressed; once both compressions have succeeded, the two files are uploaded. The reply may
 * fill the name and ID-number fields, which the confirm button then posts in a second request. The
 * picker's request code (1 or 2), kept in a field, routes each result back to the matching image
 * slot. isZip1/isZip2, file1/file2 and uploadFailed are shared by the compression callbacks, the
 * upload handler and the confirm button, so the order in which they are set decides which request
 * runs.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.FileUtils;
import com.ralbera.banche.common.utils.MediaLoader;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.model.AuthenBean;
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

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 认证
 */

public class AuthenticationActivity extends BaseActivity {

    /**
     * These fields are filled from the layout by ButterKnife.bind. They must stay non-private
     * because the binding class assigns them directly.
     */
    @BindView(R.id.titlebar)
    TitleView titlebar;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.et_bank_mobile)
    TextView etBankMobile;
    @BindView(R.id.ll_bank_mobile)
    LinearLayout llBankMobile;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.et_cardholder_name)
    EditText etCardholderName;
    @BindView(R.id.ll_cardholder_name)
    LinearLayout llCardholderName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.ll_id)
    LinearLayout llId;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Paths returned by the picker for the front and back slots. A slot is empty until a pick
     * returns; after that, tapping its image previews the photo instead of reopening the picker.
     */
    private ArrayList<String> mImageList1 = new ArrayList<String>();
    private ArrayList<String> mImageList2 = new ArrayList<String>();
    /**
     * Compression quality that Biscuit uses for both photos.
     */
    public int picZip = 30;

    /**
     * Set by the matching compression success. Whichever flag is set second triggers submitData.
     */
    boolean isZip1;
    boolean isZip2;
    /**
     * Set when a photo file cannot be opened or the upload request fails, and cleared when an
     * upload starts. While it is true, the confirm button retries the photo upload instead of
     * submitting the text fields.
     */
    boolean uploadFailed;
    boolean change1;
    boolean change2;
    /**
     * The latest compressed output for each slot, sent by submitData.
     */
    File file1;
    File file2;
    /**
     * Picker settings kept in fields because choosePicture reads them instead of taking
     * parameters. requestCode comes back to onActivityResult to choose the slot.
     */
    int selectCount;
    int requestCode;
    /**
     * Value of the "from" extra, or -1 when it is absent. Only 0 and 1 change the layout.
     */
    int from;

    /**
     * Binding must follow setContentView so the views exist, and must come before initView, which
     * uses the bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        setTitleName("实名认证");
        // The three role checks are independent, so if more than one holds, the later check's
        // background wins.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }

        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }

        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }

        setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity();
            }
        });

        etBankMobile.setText(UserPreferences.getInstance(mContext).getUserName());

        from = getIntent().getIntExtra("from", -1);
        // from 0 makes ll1, ll2 and llBottom visible. from 1 hides ll1 and llBottom, shows ll2 and
        // fills the name and ID fields from preferences. Any other value, including the default
        // -1, leaves the inflated visibility unchanged.
        switch (from) {
            case 0:
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                break;
            case 1:
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                etId.setText(UserPreferences.getInstance(mContext).getIdCardNoEncryption());
                etCardholderName.setText(UserPreferences.getInstance(mContext).getTrueNameEncryption());
                break;
        }


        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A slot that already holds a photo opens the preview. Only an empty slot opens
                // the picker, with request code 1 so the result is handled by case 1 of
                // onActivityResult.
                if (mImageList1 != null && mImageList1.size() > 0) {
                    previewImage(mImageList1);
                } else {
                    requestCode = 1;
                    selectCount = 1;
                    choosePicture(mImageList1);
                }
            }
        });

        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mImageList2 != null && mImageList2.size() > 0) {
                    previewImage(mImageList2);
                } else {
                    // Same as the front slot, except that request code 2 sends the result to case
                    // 2.
                    requestCode = 2;
                    selectCount = 1;
                    choosePicture(mImageList2);
                }
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order. Both photos must have compressed, and a failed upload is
                // retried before the text fields are looked at. Only after a successful upload,
                // with both fields non-empty, is submitData2 sent. Example: if isZip1 and isZip2
                // are true and uploadFailed is true, submitData runs again even when both fields
                // are filled.
                if (!isZip1) {
                    ToastManager.showToast("请上传身份证照片");
                } else if (!isZip2) {
                    ToastManager.showToast("请上传身份证照片");
                } else if (uploadFailed) {
                    submitData();
                } else if (TextUtils.isEmpty(etCardholderName.getText().toString())) {
                    ToastManager.showToast("请输入本人姓名");
                } else if (TextUtils.isEmpty(etId.getText().toString())) {
                    ToastManager.showToast("请输入本人身份证号");
                } else {
                    submitData2();
                }
            }
        });
    }

    /**
     * Uploads both compressed photos. It is started from a compression callback once both isZip
     * flags are true. If a file cannot be opened, the error is printed, the upload is marked failed
     * and nothing is sent.
     */
    private void submitData() {
        // Besides the compression callbacks, the confirm button calls this again while
        // uploadFailed is true. Each file is added in its own try, so a file that cannot be opened
        // stops the method before any request is made.
        RequestParams params = new RequestParams();
        params.put("token", UserPreferences.getInstance(mContext).getToken());
        try {
            params.put("idcardFrontFile", file1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            uploadFailed = true;
            ToastManager.showToast("身份证照片上传失败，请重试");
            return;
        }
        try {
            params.put("idcardBackFile", file2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            uploadFailed = true;
            ToastManager.showToast("身份证照片上传失败，请重试");
            return;
        }
        RequestApi.doPostOrderInspection(Settings.generateRequestUrl("/mobile/user/uploadCustomerPictures"), params, new JsonFailureHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Clearing the flag here sends a later confirm press to the text-field checks,
                // unless this attempt fails.
                uploadFailed = false;
                setLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                dismissLoadingDialog();
                // Marks the photos for another upload on the next confirm press.
                uploadFailed = true;
                ToastManager.showToast("身份证照片上传失败，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dismissLoadingDialog();
                Gson gson = new Gson();
                // When the reply's name and ID number are non-empty, they overwrite the text
                // fields so the user can check them before submitData2. ll2 is shown if either
                // value came back.
                AuthenBean bean = gson.fromJson(response.toString(), AuthenBean.class);
                ToastManager.showToast(bean.getResponse_note());
                if (!TextUtils.isEmpty(bean.getName())) {
                    etCardholderName.setText(bean.getName());
                }

                if (!TextUtils.isEmpty(bean.getIdcardNo())) {
                    etId.setText(bean.getIdcardNo());
                }

                if (!TextUtils.isEmpty(bean.getName()) || !TextUtils.isEmpty(bean.getIdcardNo())) {
                    ll2.setVisibility(View.VISIBLE);
                }


            }
        });
    }

    /**
     * Sends the token with the trimmed name and ID number. On a success reply the activity
     * finishes; otherwise only the reply note is shown and the form stays open.
     */
    private void submitData2() {
        RequestParams params = new RequestParams();
        params.put("token", UserPreferences.getInstance(mContext).getToken());
        params.put("name", etCardholderName.getText().toString().trim());
        params.put("idcardNo", etId.getText().toString().trim());
        RequestApi.doPostOrderInspection(Settings.generateRequestUrl("/mobile/user/submission"), params, new JsonFailureHandler() {
            @Override
            public void onStart() {
                super.onStart();
                setLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A failed request only closes the loading dialog. No message is shown and no flag
                // is set.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dismissLoadingDialog();
                Gson gson = new Gson();
                BaseModel model = gson.fromJson(response.toString(), BaseModel.class);
                ToastManager.showToast(model.getResponse_note());
                if (model.isSuccess()) {
                    AppManager.getAppManager().finishActivity();
                }
            }
        });
    }

    /**
     * Opens the album gallery at the first path with selection turned off. onActivityResult has no
     * case for request code 8, so closing the gallery changes nothing.
     */
    private void previewImage(ArrayList<String> imageList) {
        if (imageList == null || imageList.size() == 0) {
            ToastManager.showToast("暂无照片");
            return;
        }
        Album.gallery(this)
                .requestCode(8)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .navigationBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryBlack))
                .checkedList(imageList)
                .currentPosition(0)
                .checkFunction(false)
                .start();
    }

    /**
     * Initialises the album library on every call, then opens the picker with the requestCode and
     * selectCount fields. checkedList(null) starts it with nothing pre-selected.
     */
    private void choosePicture(ArrayList<String> imageList) {
        Album.initialize(new AlbumConfig.Build()
                .setImageLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build());

        Album.album(AuthenticationActivity.this)
                .requestCode(requestCode)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .navigationBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryBlack))
                .selectCount(selectCount)
                .columnCount(4)
                .camera(true)
                .checkedList(null)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compressed files are written to this directory, which is created first if it is missing.
        final String dir = FileUtils.SDPATH;
        // The requestCode parameter hides the field and carries the code that choosePicture
        // passed: 1 for the front slot, 2 for the back. A result other than RESULT_OK leaves the
        // slot unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    change1 = true;
                    iv1.setVisibility(View.VISIBLE);
                    // The first path is shown at once. Compression then runs asynchronously for
                    // each returned path.
                    mImageList1 = Album.parseResult(data);
                    Glide.with(this)
                            .load(mImageList1.get(0))
                            .into(iv1);
                    if (!new File(dir).exists()) {
                        new File(dir).mkdirs();
                    }
                    for (int i = 0; i < mImageList1.size(); i++) {
                        String filePath = mImageList1.get(i);
                        // Each compression writes a renamed file of quality picZip into dir.
                        // ignoreLessThan(100L) sets the library's size threshold below which an
                        // input is not compressed.
                        Biscuit.with(this)
                                .path(filePath)
                                .loggingEnabled(true)
                                .originalName(false)
                                .quality(picZip)
                                .targetDir(dir)
                                .ignoreLessThan(100L)
                                .listener(new CompressListener() {

                                    @Override
                                    public void onSuccess(String outfile) {
                                        isZip1 = true;
                                        file1 = new File(outfile);
                                        if (isZip2) {
                                            submitData();
                                        }
                                    }

                                    @Override
                                    public void onError(CompressException exception) {
                                        ToastManager.showToast(exception.getMessage());
                                    }
                                })
                                .build()
                                .asyncCompress();
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    change2 = true;
                    iv2.setVisibility(View.VISIBLE);
                    mImageList2 = Album.parseResult(data);
                    Glide.with(this)
                            .load(mImageList2.get(0))
                            .into(iv2);
                    if (!new File(dir).exists()) {
                        new File(dir).mkdirs();
                    }
                    for (int i = 0; i < mImageList2.size(); i++) {
                        String filePath = mImageList2.get(i);
                        Biscuit.with(this)
                                .path(filePath)
                                .loggingEnabled(true)
                                .originalName(false)
                                .quality(picZip)
                                .targetDir(dir)
                                .ignoreLessThan(100L)
                                .listener(new CompressListener() {

                                    @Override
                                    public void onSuccess(String outfile) {
                                        // Works like the front-slot callback: it records file2 and
                                        // starts the upload if the front photo has already
                                        // compressed.
                                        isZip2 = true;
                                        file2 = new File(outfile);
                                        if (isZip1) {
                                            submitData();
                                        }
                                    }

                                    @Override
                                    public void onError(CompressException exception) {
                                        // Only the message is shown, and isZip2 keeps its earlier
                                        // value.
                                        ToastManager.showToast(exception.getMessage());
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
     * Starts this activity with the "from" extra that initView uses to choose the layout. A
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK because it has no task of its own.
     */
    public static void goToThisActivity(Context context,int from) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("from", from);
        intent.setClass(context, AuthenticationActivity.class);
        context.startActivity(intent);
    }
}
