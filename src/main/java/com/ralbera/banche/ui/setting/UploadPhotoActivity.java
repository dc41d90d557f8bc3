/*
 * Lets the user replace one certificate photo, or two for tag 1003, and upload it to the server.
 * The caller passes a numeric tag and the existing image paths, and ensureUi maps the tag to a
 * label and to the form field name used for the upload. Tapping an image sets flag (1 for the
 * primary slot, 2 for the business slot) and opens an action sheet. The album path returns under
 * request code flag, while the camera path goes through request 1001, then a crop under 1002, and
 * uses flag to pick the slot that gets the file. mImageList1 and mImageList2 hold the chosen
 * paths, doFileUpload sends them, and isUpload records whether a selection is still unsent.
 */
package com.ralbera.banche.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AdaptPhotoUtils;
import com.ralbera.banche.common.utils.DisplayUtil;
import com.ralbera.banche.common.utils.FileUtils;
import com.ralbera.banche.common.utils.MediaLoader;
import com.ralbera.banche.common.utils.PhotoUtils;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.ActionSheet;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.SettingEvent;
import com.ralbera.banche.ui.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadPhotoActivity extends BaseActivity{
    @BindView(R.id.id_photo)
    TextView mTxtPhoto;

    @BindView(R.id.idcard)
    ImageView mImgCover;

    @BindView(R.id.upload_btn)
    Button mUploadBtn;

    @BindView(R.id.idcard_business)
    ImageView mIdCardBusiness;
    /**
     * Upload field name for the business image; it is set only for tag 1003 and is otherwise null,
     * so the business chaining in onSuccess never matches.
     */
    String mkeyBussiness;

    @BindView(R.id.upload_business)
    Button mUploadBusiness;

    @BindView(R.id.ll_business)
    LinearLayout mLlBusiness;


    /**
     * Each list holds the chosen local path at index 0 for its slot; it stays null until a pick
     * arrives, which keeps that slot's upload button inert.
     */
    ArrayList<String> mImageList1;
    ArrayList<String> mImageList2;
    private String mImgPhonePath;
    private String mImgBussinessPath, mImgBussiness;

    /**
     * Server field name for the primary image, taken from the tag in ensureUi; it stays null for a
     * tag the switch does not list.
     */
    String mKey;
    int mUploadTag;

    /**
     * Action sheet entries; showDialog treats index 0 as the camera and index 1 as the album.
     */
    @BindArray(R.array.array_photo)
    String[] mPhotos;
    /**
     * Slot the current pick is for: 1 primary, 2 business. It also serves as the album request
     * code and routes the crop result in onActivityResult.
     */
    private int flag;
    String path2;
    /**
     * True while nothing is unsent. Every new selection sets it false and a successful upload sets
     * it true again; the back button uses it to decide whether to ask before leaving.
     */
    boolean isUpload=true;

    /**
     * Starts the screen without a business image path.
     */
    public static void goToThisActivity(Context context, int tag, String attrName) {
        goToThisActivity(context, tag, attrName, null);
    }

    public static void goToThisActivity(Context context, int tag, String attrName, String attrName2) {
        Intent intent = new Intent();
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_tag", tag);
        intent.putExtra("intent_extra_path", attrName);
        intent.putExtra("intent_extra_path_business", attrName2);
        intent.setClass(context, UploadPhotoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        ButterKnife.bind(this);
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("上传");
        // The role checks are independent, so if more than one is true, the last matching check
        // sets the background.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        // Back goes through the unsent-change check in finishActivityClickListener2 instead of
        // finishing directly.
        setLButtonOnClickListener(finishActivityClickListener2);//点击返回

        // 根据证件类型设置标题和上传字段名
        mUploadTag = getIntent().getIntExtra("intent_extra_tag", 0);
        // Unknown tags, including the default 0, leave mKey null and the label unchanged.
        switch (mUploadTag) {
            case 1001:
                mTxtPhoto.setText(R.string.setting_item_driverlicense);
                mKey="driverLicense";
                break;
            case 1002:
                mTxtPhoto.setText(R.string.setting_item_drivinglicense);
                mKey="drivingLicense";
                break;
            case 1005:
                mTxtPhoto.setText(R.string.setting_item_carrierliabilityinsurance);
                mKey="cargoInsurance";
                break;
            case 1011:
                mTxtPhoto.setText("道路运营许可证");
                mKey="roadTransportLicense";
                break;

            case 1006:
                mTxtPhoto.setText(R.string.setting_item_vehiclephotos);
                mKey="car.photo";
                break;
            case 1004:
                mKey="jobCard";
                mTxtPhoto.setText(R.string.setting_item_workproof);
                break;
            case 1003:
                String  title = getResources().getString(R.string.setting_item_commercialinsurancepolicy);
                mTxtPhoto.setText(title + "(必填项)");
                mKey="carInsurance";
                // Only this tag reveals the second image slot and its upload button; as the last
                // case it needs no break.
                mLlBusiness.setVisibility(View.VISIBLE);
                mkeyBussiness="carInsuranceThree";

        }
        setClick();
        setContent();
    }
    private void setContent() {
        // The image host is prefixed to the path extra; a missing extra is concatenated as the
        // text null.
        GlideImageLoader.displayImg(mImgCover, Settings.IMAGE_REQUEST_HOST  + getIntent().getStringExtra("intent_extra_path"), R.drawable.default_120);
        Log.e("photosss", Settings.IMAGE_REQUEST_HOST  + getIntent().getStringExtra("intent_extra_path"));
        GlideImageLoader.displayImg(mIdCardBusiness, Settings.IMAGE_REQUEST_HOST  + getIntent().getStringExtra("intent_extra_path_business"), R.drawable.default_120);
        Log.e("photosss", Settings.IMAGE_REQUEST_HOST  + getIntent().getStringExtra("intent_extra_path_business"));
    }
    private void setClick() {
        mImgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Record the slot before opening the picker, since both result paths read flag
                // later.
                flag=1;
                showDialog();
            }
        });
        mIdCardBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=2;
                showDialog();
            }
        });
        mUploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a pick for the primary slot has arrived; an empty path at
                // index 0 only shows a toast.
                if (mImageList1 != null) {
                    if (TextUtils.isEmpty(mImageList1.get(0))) {
                        ToastManager.showToast("请选择要上传图片");
                        return;
                    }
                    try {

                       doFileUpload(mKey,mImageList1.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mUploadBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the primary button, but for the business slot and its field name.
                if (mImageList2 != null) {
                    if (TextUtils.isEmpty(mImageList2.get(0))) {
                        ToastManager.showToast("请选择要上传图片");
                        return;
                    }
                    try {

                        doFileUpload(mkeyBussiness,mImageList2.get(0));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 调用手机相册、相机及剪切图片的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // 相册选择结果，请求码即 flag
            case 1:
                // Album result for the primary slot (request code 1 came from flag). The parsed
                // list replaces the one just created, and its first path is previewed.
                if (resultCode ==RESULT_OK) {
                    mImageList1 = new ArrayList<>();
                    mImageList1 = Album.parseResult(data);
                    Glide.with(this).load(mImageList1.get(0)).into(mImgCover);
                    isUpload=false;
                }
                break;
            // Album result for the business slot, handled the same way as case 1.
            case 2:

                if (resultCode == RESULT_OK){
                    isUpload=false;
                    mImageList2 = new ArrayList<>();
                    mImageList2 = Album.parseResult(data);
                    Glide.with(this).load(mImageList2.get(0)).into(mIdCardBusiness);
                }
                break;

            // Camera result: the shot was written to the temp uri and is now sent to be cropped
            // into the crop temp uri, with the result coming back as 1002.
            case 1001:
                if (resultCode != RESULT_OK) {
                    break;
                }
                Uri cropTempUri = FileUtils.getCropTempUri(mActivity);
                AdaptPhotoUtils.cropImageUri(mActivity, FileUtils.getTempUri(mActivity), cropTempUri,1,1,1002);

                break;

            // Crop result: decode the cropped file scaled against the screen size, save a copy,
            // and store its path in the slot named by flag.
            case 1002:
                if (resultCode != RESULT_OK) {
                    break;
                }
                Bitmap bitmap = null;
                try {
                    Uri uri = FileUtils.getCropTempUri();
                    if(uri!=null){
                        bitmap = PhotoUtils.createBitmap(uri.getPath(), DisplayUtil.getScreenWidth(mContext),DisplayUtil.getScreenHeight(mContext));
                        String path = PhotoUtils.savePhotoToSDCard(bitmap);

                        // flag was set by the image tap; any other value only shows a toast and
                        // keeps no path.
                        switch (flag){
                            case 1:
                                mImgPhonePath = path;
                                isUpload=false;
                                mImageList1=new ArrayList<>();
                                mImageList1.add(path);

                                GlideImageLoader.displayImg(mImgCover,"file:///"+path,R.drawable.default_120);
                                break;
                            case 2:
                                mImgBussinessPath = path;
                                isUpload=false;
                                mImageList2=new ArrayList<>();
                                mImageList2.add(path);

                                GlideImageLoader.displayImg(mIdCardBusiness,"file:///"+path,R.drawable.default_120);
                                break;
                            default:
                                ToastManager.showToast("网络异常");
                                break;
                        }

                    }
                    // The bitmap is recycled once the copy is saved; the previews load from the
                    // saved file, not from this bitmap.
                    if(bitmap!=null) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Set on the first chained upload and never reset, so a later successful upload finishes the
     * screen instead of chaining again.
     */
    boolean isClose;
    /**
     * Sends one file as a multipart field named key to the user update endpoint; RequestParams.put
     * throws FileNotFoundException for a missing file before any request is made.
     */
    final void doFileUpload(final String key,final String path) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        params.put(key, new File(path));
        Log.e("111111", "KEY"+key+"|||path"+path);
        RequestApi.doFileUpload(Settings.generateRequestUrl("/mobile/user/update"), params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog spans the request; each failure and success callback
                // dismisses it.
                setLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                dismissLoadingDialog();
                Log.e("111111", "图片上传失败");

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dismissLoadingDialog();

                // The body is read as a BaseModel; a failing state only shows the server's note
                // and leaves isUpload false, so back still asks.
                BaseModel baseModel = new Gson().fromJson(response.toString(), BaseModel.class);
                if (StringUtils.isRepsonseSuccess(baseModel.getResponse_state())) {
                    // Cleared only once the response state reports success.
                    isUpload=true;
                    dismissLoadingDialog();
                    ToastManager.showToast(baseModel.getResponse_note());
                    Log.e("1111111", "图片1返回结果"+baseModel.getResponse_note());
                    // After the business image succeeds, send a pending primary image too.
                    // Example: both slots are picked and business is uploaded first, so key equals
                    // mkeyBussiness, isClose becomes true and mKey is sent; that second success
                    // skips both branches and finishes.
                    if (!isClose&&mImageList1 != null&&key.equals(mkeyBussiness)) {
                        if (!TextUtils.isEmpty(mImageList1.get(0))) {
                            Log.e("111111", "图片2-1");
                            isClose=true;
                            path2= mImageList1.get(0);

                            try {
                                doFileUpload(mKey,path2);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }

                    // Mirror case: after the primary image succeeds, send a pending business
                    // image. With only one slot picked, neither branch runs and the screen
                    // finishes after one upload.
                    if (!isClose&&mImageList2 != null&&key.equals(mKey)) {
                        if (!TextUtils.isEmpty(mImageList2.get(0))) {
                            Log.e("111111", "图片2-2");
                            isClose=true;
                            path2= mImageList2.get(0);

                            try {
                                doFileUpload(mkeyBussiness,path2);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                    // Tells subscribers that the settings changed, then closes this screen.
                    EventBus.getDefault().post(new SettingEvent(true));
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastManager.showToast(baseModel.getResponse_note());
                }
            }
        });

    }

    /**
     * Back handler: leaves at once when nothing is unsent, cancelling this context's requests;
     * otherwise it asks whether to submit.
     */
    public View.OnClickListener finishActivityClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isUpload){
                HttpHelper.cancelPressed(mContext);
                AppManager.getAppManager().finishActivity(mActivity);
            }else {
                // The first button closes without uploading; the second one uploads.
                AlertDialogUtils.show(mActivity, "", "您的审核项有修改，确认提交审核？", (dialog, which) -> UploadPhotoActivity.this.closePage(dialog),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mImageList1 != null) {
                                    if (TextUtils.isEmpty(mImageList1.get(0))) {
                                        ToastManager.showToast("请选择要上传图片");
                                        return;
                                    }
                                    try {

                                        doFileUpload(mKey,mImageList1.get(0));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The business image is sent directly only when there is no
                                // primary pick; otherwise onSuccess chains to it after the primary
                                // upload.
                                if (mImageList1 == null && mImageList2 != null) {
                                    if (TextUtils.isEmpty(mImageList2.get(0))) {
                                        ToastManager.showToast("请选择要上传图片");
                                        return;
                                    }
                                    try {

                                        doFileUpload(mkeyBussiness,mImageList2.get(0));
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }



        }

    };

    /**
     * Dismisses the dialog, cancels pending requests for this context and finishes without
     * uploading.
     */
    public void closePage(DialogInterface dialog) {
        dialog.dismiss();
        HttpHelper.cancelPressed(mContext);
        AppManager.getAppManager().finishActivity(mActivity);
    }
    /**
     * 显示dialog
     */
    private void showDialog() {
        // Shows the mPhotos entries; the listener hands the choice to the camera or album flow for
        // the slot in flag.
        AlertDialogUtils.showActionSheet(mActivity,
                new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (index == 0) {
                            // The camera writes to the temp uri; its result arrives as 1001 and is
                            // then cropped.
                            AdaptPhotoUtils.takePicture(mActivity, FileUtils.getTempUri(mActivity), 1001);
                        }
                        if (index == 1) {
                            // The album library is configured again on every pick, with
                            // MediaLoader loading its thumbnails.
                            Album.initialize(new AlbumConfig.Build()
                                    .setImageLoader(new MediaLoader())
                                    .setLocale(Locale.getDefault())
                                    .build());
                            // The request code is flag, so the result lands in case 1 or 2; with a
                            // single selection only index 0 of the result is used.
                            Album.album(UploadPhotoActivity.this)
                                    .requestCode(flag)
                                    .toolBarColor(ContextCompat.getColor(UploadPhotoActivity.this, R.color.colorPrimary))
                                    .statusBarColor(ContextCompat.getColor(UploadPhotoActivity.this, R.color.colorPrimaryDark))
                                    .navigationBarColor(ActivityCompat.getColor(UploadPhotoActivity.this, R.color.colorPrimaryBlack))
                                    .selectCount(1)/*多选功能*/
                                    .columnCount(4)/*几列*/
                                    .camera(false)/*是否拍照*/
                                    .checkedList(null)
                                    .start();
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                }, mPhotos);
    }
}
