/*
 * Lets the user photograph or pick the front and back of an ID card, crop each one, and upload
 * both in one request to the user-update endpoint. Tapping one of the two image views records
 * which side is being chosen in mOrientation before the camera/gallery action sheet opens.
 * onActivityResult passes a camera shot or gallery pick on to a crop. The cropped image is saved
 * to a local file, whose path goes into mImgFront or mImgBack. The upload button only proceeds
 * once both paths are set, and a successful upload posts a SettingEvent on EventBus.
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

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AdaptPhotoUtils;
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
import com.ralbera.banche.model.SettingEvent;
import com.ralbera.banche.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadCardPhotoActivity extends BaseActivity {
    private ImageView mImgCover;
    private ImageView mImgCoverRigth;
    private Button mUploadBtn;
	/**
	 * Server-relative paths of images already uploaded, passed in by goToThisActivity. They are
	 * only displayed and never count as a selection for upload.
	 */
	private String mIdCardFront;
	private String mIdCardBack;
	/**
	 * Which side the next cropped image belongs to: the front view sets 1 and the back view sets
	 * 2. It must be set before the picker opens, because onActivityResult reads it after the round
	 * trip.
	 */
	private int mOrientation;
    private int width = 0;
    private String mKey;
    private int mUploadTag;
    private String mUploadSuccessPath;
    /**
     * Local file paths of the cropped photos; both must be non-empty before an upload can start.
     */
    private String mImgFront;
    private String mImgBack;
    private String[] mPhotos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_card_photo);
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
        // Labels for the action sheet; in the click handlers below, index 0 starts the camera and
        // index 1 the gallery.
        mPhotos = getResources().getStringArray(R.array.array_photo);
        setLButtonOnClickListener(finishActivityClickListener);
        mImgCover = (ImageView) findViewById(R.id.idcard);
        mImgCoverRigth = (ImageView) findViewById(R.id.idcard_rigth);
        mUploadBtn = (Button) findViewById(R.id.upload_btn);
        mUploadBtn.setEnabled(true);
        mUploadTag = getIntent().getIntExtra("intent_extra_tag", 0);
        mIdCardFront = getIntent().getStringExtra("front");
        mIdCardBack = getIntent().getStringExtra("back");
        mImgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrientation = 1;
                AlertDialogUtils.showActionSheet(mActivity, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (index == 0) {
                            // The camera writes to FileUtils' temp URI under request code 1001,
                            // and onActivityResult later crops from that same URI.
                            AdaptPhotoUtils.takePicture(mActivity, FileUtils.getTempUri(mActivity), 1001);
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
        mImgCoverRigth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrientation = 2;
                AlertDialogUtils.showActionSheet(mActivity, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet,
                                                   int index) {
                        if (index == 0) {
                            AdaptPhotoUtils.takePicture(mActivity, FileUtils.getTempUri(mActivity), 1001);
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
                // Both sides are required. For example, a user who replaces only the front while
                // the back preview came from the server still gets this toast, because only a
                // local crop fills mImgBack.
                if (TextUtils.isEmpty(mImgFront) || TextUtils.isEmpty(mImgBack)) {
                    ToastManager.showToast("请选择上传身份证正反两面");
                    return;
                }
                // The button is disabled before sending so a second tap cannot start another
                // upload. The failure and server-rejection paths enable it again; the success path
                // leaves it off.
                if (!DoubleClickTimeHelper.isFastDoubleClick()) {
                    mUploadBtn.setEnabled(false);
                    doFileUpload(mImgFront, mImgBack);
                }

            }
        });
        // Existing images are loaded by appending the relative path from the intent to the image
        // host. These previews do not set mImgFront or mImgBack.
        if (!TextUtils.isEmpty(mIdCardFront)) {
            DisplayImageOptions options = UIHelper.buildDisplaySimpleImageOptions(
                    R.drawable.default_120, true);
            ImageLoader.getInstance().displayImage(Settings.IMAGE_REQUEST_HOST
                    + mIdCardFront, mImgCover, options);
        }
        if (!TextUtils.isEmpty(mIdCardBack)) {
            DisplayImageOptions options = UIHelper.buildDisplaySimpleImageOptions(
                    R.drawable.default_120, true);
            ImageLoader.getInstance().displayImage(Settings.IMAGE_REQUEST_HOST
                    + mIdCardBack, mImgCoverRigth, options);
        }
    }
	
	private void doFileUpload(String imgFront, String imgBack) {

        String uri = Settings.generateRequestUrl("/mobile/user/update");
        RequestApi.doIDcardUpload(uri, imgFront, imgBack, new JsonFailureHandler() {
			@Override
			public void onStart() {
				super.onStart();
				setLoadingDialog("正在上传中...");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				dismissLoadingDialog();
				mUploadBtn.setEnabled(true);
			}

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dismissLoadingDialog();
                Gson gson = new Gson();
                BaseModel result = gson.fromJson(response.toString(), BaseModel.class);
                // The JSON reply is parsed into BaseModel and its response_state picks the branch.
                // A rejected upload shows the server's note and enables the button again.
                if (StringUtils.isRepsonseSuccess(result.getResponse_state())) {
                    ToastManager.showToast("上传成功");
                    // Listeners on the default EventBus are told that the settings changed. The
                    // screen is finished only when the returned uri is non-empty; otherwise it
                    // stays open with the button still disabled.
                    EventBus.getDefault().post(new SettingEvent(true));
					if(!result.getUri().isEmpty()) {
						AppManager.getAppManager().finishActivity();
					}
                } else {
                    ToastManager.showToast(result.getResponse_note());
                    mUploadBtn.setEnabled(true);
                }

            }
        });
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so the previously chosen paths and previews stay as they
		// were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// picked from gallery
			case 1000: {
				Uri uri = data.getData();
				ImageUtils.cropImage(mActivity, uri);
				break;
			}

			// taken with the camera
			case 1001: {
				Uri uri = FileUtils.getCropTempUri(mActivity);
				// The camera shot is read from the temp URI and cropped into the crop temp URI
				// under request code 1002, which the branch below handles.
				AdaptPhotoUtils.cropImageUri(mActivity, FileUtils.getTempUri(mActivity), uri, 8, 5f, 480, 480, 1002);
				break;
			}

			// cropped
			case 1002: {
				try {
					Uri uri = FileUtils.getCropTempUri();
					if (uri != null) {
						// The cropped file is decoded by PhotoUtils.createBitmap with the screen
						// width and height. savePhotoToSDCard then writes it out, and its returned
						// path becomes the upload source for the current side.
						Bitmap bitmap = PhotoUtils.createBitmap(
								uri.getPath(),
								DisplayUtil.getScreenWidth(mContext), DisplayUtil.getScreenHeight(mContext));
						String path = PhotoUtils.savePhotoToSDCard(bitmap);
						// Any mOrientation other than 1 stores the path in the back slot.
						if (mOrientation == 1) {
							mImgFront = path;
							DisplayImageOptions options = UIHelper
									.buildDisplayImageOptions(R.drawable.default_120, false);
							ImageLoader.getInstance().displayImage("file:///"+mImgFront,
									mImgCover, options);

						} else {
							mImgBack = path;
							DisplayImageOptions options = UIHelper
									.buildDisplayImageOptions(R.drawable.default_120, false);
							ImageLoader.getInstance().displayImage("file:///"+mImgBack,
									mImgCoverRigth, options);
						}

					}
				} catch (Exception e) {
					// Errors in decoding or saving are only logged; a failure before the path is
					// assigned leaves that side's selection unchanged.
					e.printStackTrace();
				}
				break;
			}
			}
		}
	}
	
	/**
	 * front and back may be null or empty, and then no existing image is shown for that side. tag
	 * is stored under intent_extra_tag.
	 */
	public static void goToThisActivity(Context context, int tag,
			String front, String back) {
		Intent in = new Intent();
		if (!(context instanceof Activity)) {
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		in.putExtra("intent_extra_tag", tag);
		in.putExtra("front", front);
		in.putExtra("back", back);
		in.setClass(context, UploadCardPhotoActivity.class);
		context.startActivity(in);
	}
}
