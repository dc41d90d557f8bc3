/*
 * Uploads one photo tied to an order: a loading or unloading photo, an odometer photo or a
 * signature photo, chosen by the integer tag in the launching intent. ensureUi maps that tag to a
 * label and to a form field name in mKey. Tapping the image opens the camera/gallery action sheet.
 * onActivityResult crops the chosen image, saves it to a local file and keeps its path in
 * mImgPhonePath. The upload button sends that file with the order id, type and field name to the
 * order inspection endpoint, and a successful reply ends the screen.
 */
package com.ralbera.banche.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.DisplayUtil;
import com.ralbera.banche.common.utils.DoubleClickTimeHelper;
import com.ralbera.banche.common.utils.FileUtils;
import com.ralbera.banche.common.utils.ImageUtils;
import com.ralbera.banche.common.utils.PhotoUtils;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.common.view.ActionSheet;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONObject;

public class UploadOrderInspectionPhotoActivity extends BaseActivity {
    private ImageView mImage;
    private Button mUploadBtn;
	/**
	 * Order id from the intent; it is 0 when the extra is missing.
	 */
	private long mOrderId;
	private TextView mTxtPhoto;
    /**
     * Order stage passed in by the caller. For tag 1007, DEPART picks the loading label, and any
     * other value, null included, picks the unloading label. It is also sent with the upload.
     */
    private String mType;
    private String mKey;
    private int mUploadTag;
    /**
     * mImgPath is a server-relative path used only to preview an existing photo. mImgPhonePath is
     * the local cropped file and is the only thing that can be uploaded.
     */
    private String mImgPath;
    private String mImgPhonePath;
    private String[] mPhotos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_order_inspection_photo);
		ensureUi();
	}

	private void ensureUi() {
        setTitleName("上传");
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        mOrderId = getIntent().getLongExtra("intent_extra_order_id", 0L);
        mPhotos = getResources().getStringArray(R.array.array_photo);
        mImage = (ImageView) findViewById(R.id.idcard);
        mUploadBtn = (Button) findViewById(R.id.upload_btn);
        mTxtPhoto = (TextView) findViewById(R.id.id_photo);
        mType = getIntent().getStringExtra("intent_extra_type");
        mUploadTag = getIntent().getIntExtra("intent_extra_tag", 0);
        setLButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        // upload form field depends on which photo is being uploaded
        if (mUploadTag == 1007) {
            if ("DEPART".equals(mType)) {
                mTxtPhoto.setText("装车照片");
            } else {
                mTxtPhoto.setText("卸车照片");
            }
            mKey = "loadPhotoFile";
            mImage.setImageResource(R.drawable.default_120);
        } else if (mUploadTag == 1009) {
            mTxtPhoto.setText("里程表照片");
            mKey = "odometerPhotoFile";
            mImage.setImageResource(R.drawable.default_120);
        } else {
            mTxtPhoto.setText("签名照片");
            mKey = "signPhotoFile";
            mImage.setImageResource(R.drawable.default_120);
        }
        mImgPath = getIntent().getStringExtra("intent_extra_path");
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showActionSheet(mActivity, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (index == 0) {
                            ImageUtils.takePicture(mActivity);
                        }
                        if (index == 1) {
                            ImageUtils.selectPhoto(mActivity);
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                    }
                }, mPhotos);
            }

        });
        mUploadBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A photo already shown from mImgPath does not count; the user must pick and crop
                // a new one first.
                if (TextUtils.isEmpty(mImgPhonePath)) {
                    ToastManager.showToast("请选择要上传图片");
                    return;
                }
                // Only the double-click guard stops repeat uploads here; the button stays enabled
                // while the request runs.
                if (!DoubleClickTimeHelper.isFastDoubleClick()) {
                    doOrderInspectionPhotoUpload(mOrderId, mType, mKey, mImgPhonePath);
                }

            }
        });
        if (!TextUtils.isEmpty(mImgPath)) {
            DisplayImageOptions options = UIHelper.buildDisplaySimpleImageOptions(
                    R.drawable.default_120, true);
            ImageLoader.getInstance().displayImage(Settings.IMAGE_REQUEST_HOST
                    + mImgPath, mImage, options);
        }
    }
	
	private void doOrderInspectionPhotoUpload(long orderId, String type, String key, String imgPath) {

        String uri = Settings.generateRequestUrl("/mobile/order/inspection");

        RequestApi.doOrderInspectionUpload(uri, orderId, type, key, imgPath, new JsonFailureHandler() {
            @Override
            public void onStart() {
                super.onStart();
                setLoadingDialog("正在上传中...");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A failed request only hides the loading dialog. The selected file stays in
                // place, so the user can tap upload again.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dismissLoadingDialog();
                Gson gson = new Gson();
                BaseModel result = gson.fromJson(response.toString(), BaseModel.class);

                // The parsed response_state decides success. On success the screen is closed
                // through AppManager; otherwise the server's note is shown and the screen stays
                // open.
                if (StringUtils.isRepsonseSuccess(result.getResponse_state())) {
                    ToastManager.showToast("上传成功");
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastManager.showToast(result.getResponse_note());
                }

            }
        });
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// The whole switch sits inside one try, so an exception in any case is only logged and
			// the previous selection stays.
			try {
				Uri uri;
				switch (requestCode) {
				// taken with the camera
				case 1001:
					// The camera output is read from FileUtils' temp URI and, like a gallery pick,
					// is cropped with the arguments 1 and 1.0f.
					uri = FileUtils.getTempUri();
					ImageUtils.cropImage(mActivity, uri, 1, 1.0f);
					break;

				// picked from gallery
				case 1000:
					uri = data.getData();
					ImageUtils.cropImage(mActivity, uri, 1, 1.0f);
					break;

				// cropped
				case 1002:
					uri = FileUtils.getCropTempUri();
					if (uri != null) {
						Bitmap bitmap = PhotoUtils.createBitmap(uri.getPath(),
								DisplayUtil.getScreenWidth(mContext), DisplayUtil.getScreenHeight(mContext));
						mImgPhonePath = PhotoUtils.savePhotoToSDCard(bitmap);
                        DisplayImageOptions options = UIHelper.buildDisplayImageOptions(R.drawable.default_120, false);
                        ImageLoader.getInstance().displayImage("file:///"+mImgPhonePath, mImage, options);
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	public static void goToThisActivity(Context context, int tag,
			String path, String type, long mOrderId) {
		Intent in = new Intent();
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// tag picks the upload field, path names an existing image to preview, type is the order
		// stage, and mOrderId is the order the photo belongs to.
		in.putExtra("intent_extra_tag", tag);
		in.putExtra("intent_extra_path", path);
		in.putExtra("intent_extra_type", type);
		in.putExtra("intent_extra_order_id", mOrderId);
		in.setClass(context, UploadOrderInspectionPhotoActivity.class);
		context.startActivity(in);
	}
}
