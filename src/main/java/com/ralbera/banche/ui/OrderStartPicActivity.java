/*
 * Shows up to four inspection photos for one order, as either a departure or a receipt sheet, and
 * lets a driver add or remove local photos and edit a note. It then uploads the note and the new
 * photos in one multipart request. Photos already on the server arrive as URLs and fill the first
 * slots; new camera or gallery photos fill the next slots, followed by one add placeholder. The
 * counters oldimgsize and newimgsize, together with the parallel bitmap and path lists, decide
 * what each slot shows, and showorhideimageview must be re-run for every slot whose content
 * changed. The tapped slot is kept in clickviewid so that sheet callbacks and onActivityResult
 * know where a photo belongs.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.DisyplayUtils;
import com.ralbera.banche.common.utils.FileUtils;
import com.ralbera.banche.common.utils.ImageUtils;
import com.ralbera.banche.common.utils.PhotoUtils;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.common.view.ActionSheet;
import com.ralbera.banche.common.view.ActionSheet.ActionSheetListener;
import com.ralbera.banche.common.view.YanchedanImageView;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.OrderInspectionResponse;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class OrderStartPicActivity extends BaseActivity implements OnClickListener {

	/**
	 * Slots in screen order. Each one carries imgurl for a server photo or imgpath for a local
	 * file, and both are null on the add placeholder.
	 */
	private YanchedanImageView view1, view2, view3, view4;

	private View parentView;
	/**
	 * Sent as orderId in the upload; it is 0 when the starting Intent carries no id.
	 */
	private long mOrderId;
	private String mRun;
	// 里程
	private String mOdometer;
	/**
	 * Choices of the add sheet, loaded from a string array; onClick treats index 0 as the camera
	 * and index 1 as the gallery.
	 */
	private String[] mPhotos;
	/**
	 * Paths of the saved full-size files of new photos, parallel to mBitmapList: entry k belongs
	 * to slot k + oldimgsize. Only these files are uploaded. They are deleted on the delete
	 * action, after a successful upload and in onDestroy.
	 */
	private ArrayList<String> mCropImagePathList = new ArrayList<String>();
	/**
	 * Thumbnails shown in the slots, kept index-aligned with mCropImagePathList; every add,
	 * replace and remove touches both lists at the same index.
	 */
	private ArrayList<Bitmap> mBitmapList = new ArrayList<Bitmap>();

	/**
	 * Server photo URLs passed in by goToThisActivity; when null or empty, no slot shows a server
	 * photo.
	 */
	private ArrayList<String> imgurllist;

	/**
	 * Reused list handed to PreviewActivity; it is cleared before each preview, so it holds
	 * exactly one entry.
	 */
	private ArrayList<String> mfullimgPathList = new ArrayList<String>();
	/**
	 * Sheet for a local photo: index 0 previews it and index 1 deletes it.
	 */
	private String[] mPaizhaoPhotos = new String[] { "查看照片", "删除照片" };
	/**
	 * Note passed in at start; it is compared with the edited text to decide whether confirming
	 * without new photos needs an upload.
	 */
	private String note = null;
	/**
	 * Number of server photos shown, capped at 4 because there are four slots; slots whose 0-based
	 * index is below this value show imgurllist entries.
	 */
	private int oldimgsize = 0;
	/**
	 * Number of visible slots: server photos plus local photos plus one add placeholder, except
	 * that filling the fourth slot sets it to 5 so that no placeholder remains. Slot i (0-based)
	 * is visible when newimgsize > i and is the placeholder when newimgsize == i + 1. Example: one
	 * server photo and two local photos give 4, so slot 4 is the placeholder.
	 */
	private int newimgsize = 0;
	private boolean bHasAddbtn = false;
	/**
	 * Id of the last tapped slot; the action sheets and onActivityResult run later and read it to
	 * find their target.
	 */
	private int clickviewid = 0;
	private EditText mEditContent;
	private String mContent;
	/**
	 * A value of 1 selects the departure sheet (title and type DEPART); any other value is treated
	 * as a receipt.
	 */
	private long bFache = 0;
	/**
	 * Set when an upload starts and cleared in both response callbacks, so a second tap on confirm
	 * only shows a toast and does not send a duplicate request.
	 */
	private boolean bUpload = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_pic_layout);
		// ensureUi looks views up with findViewById, so it must run after setContentView.
		ensureUi();
	}

	/**
	 * 隐藏键盘
	 */
	private void closeInputMethod() {
		if (mEditContent != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The EditText's window token identifies the window whose soft keyboard is closed;
			// flag 0 asks for no special behavior.
			imm.hideSoftInputFromWindow(mEditContent.getWindowToken(), 0);
		}
	}

	protected void ensureUi() {

		// Extras written by goToThisActivity; missing longs default to 0, which gives the receipt
		// title.
		mOrderId = getIntent().getLongExtra("intent_extra_order_id", 0);
		bFache = getIntent().getLongExtra("bfache", 0);
		if (bFache == 1) {
			setTitleName("发车验货单");
		} else {
			setTitleName("接车验货单");
		}

		imgurllist = getIntent().getStringArrayListExtra("imgurllist");

		if (imgurllist != null && imgurllist.size() > 0) {
			oldimgsize = imgurllist.size();
			// More than four URLs are cut to four, one per slot; newimgsize then becomes 5, so all
			// slots show server photos and none is a placeholder.
			if (oldimgsize >= 4) {
				oldimgsize = 4;
				newimgsize = oldimgsize + 1;
			} else {
				newimgsize = oldimgsize + 1;
			}
		} else {
			// With no server photos, only the first slot is visible, as the add placeholder.
			newimgsize = 1;
		}

		note = getIntent().getStringExtra("note");

		mPhotos = getResources().getStringArray(R.array.array_photo);

		setLButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button calls HttpHelper.cancelPressed for this context before closing;
				// any generated files are removed later in onDestroy.
				HttpHelper.cancelPressed(mContext);
				AppManager.getAppManager().finishActivity();
			}
		});

		mEditContent = (EditText) findViewById(R.id.content_pic);

		if (note != null) {
			mEditContent.setText(note);
		}

		setRTitleText("确定");
		setRButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInputMethod();
				mContent = mEditContent.getText().toString();
				boolean btextchanged = false;
				// Without new photos, an upload happens only when the note text differs from the
				// starting note. Example: note "abc" with text "abc" closes the screen; note null
				// with text "" also closes, since both are empty; note null with text "x" uploads.
				if (mCropImagePathList != null
						&& mCropImagePathList.size() == 0) {

					if (!TextUtils.isEmpty(note)
							|| !TextUtils.isEmpty(mContent)) {
						btextchanged = true;
						if (note != null)

						{
							if (mContent != null && mContent.equals(note)) {
								btextchanged = false;
							}
						}
					}
					if (!btextchanged) {
						AppManager.getAppManager().finishActivity();
						return;
					}
				}
				if (bUpload) {
					ToastManager.showToast("正在上传");
				} else {
					bUpload = true;
					doPostOrderInspectionResponse(mOrderId, mContent);
				}

			}
		});
		// Only the driver role may edit: for any other role the note is disabled and the confirm
		// button is hidden.
		if (!UserPreferences.getInstance(mContext).getRoleName()
				.equals("ROLE_DRIVER")) {
			mEditContent.setEnabled(false);
			setRButtonGone();
		}

		// Must run after imgurllist, oldimgsize and newimgsize are set, because it draws the slots
		// from them.
		Init();

	}

	/**
	 * Redraws only the slot named by viewid, so callers invoke it for every slot whose content may
	 * have shifted. A server slot loads its URL through ImageLoader, a local slot shows the
	 * thumbnail at list index slot - oldimgsize, the placeholder shows add_pic, and slots at or
	 * past newimgsize become invisible.
	 */
	private void showorhideimageview(int viewid) {

		switch (viewid) {
		case R.id.start_pic_image1:

			// The first slot is never hidden: it shows the first server photo if there is one,
			// else the placeholder when newimgsize is 1, else the first local photo.
			if (oldimgsize > 0) {
				view1.imgurl = imgurllist.get(0);
				// Clearing imgpath makes onClick open the URL preview instead of the view/delete
				// sheet.
				view1.imgpath = null;
				if (!TextUtils.isEmpty(view1.imgurl)) {
					// width=150 is appended to the URL, and default_120 is passed to the display
					// options.
					ImageLoader.getInstance().displayImage(
							view1.imgurl + "&width=150", view1,
							UIHelper.buildDisplaySimpleImageOptions(
									R.drawable.default_120, true));
				}
				view1.setVisibility(View.VISIBLE);
			} else {
				view1.setVisibility(View.VISIBLE);
				view1.setOnClickListener(this);
				// Clearing imgurl sends taps on this slot to the local-photo sheet or the add
				// sheet in onClick.
				view1.imgurl = null;
				if (newimgsize == 1) {
					view1.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.add_pic));
					view1.imgpath = null;
				} else {

					view1.setImageBitmap(mBitmapList.get(0));
					view1.imgpath = mCropImagePathList.get(0);
				}
			}

			break;
		case R.id.start_pic_image2:
			if (oldimgsize > 1) {
				view2.imgurl = imgurllist.get(1);
				view2.imgpath = null;
				view2.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(view2.imgurl)) {
					ImageLoader.getInstance().displayImage(
							view2.imgurl + "&width=150", view2,
							UIHelper.buildDisplaySimpleImageOptions(
									R.drawable.default_120, true));
				}
			} else {
				if (newimgsize > 1) {
					view2.setOnClickListener(this);
					view2.imgurl = null;
					view2.setVisibility(View.VISIBLE);
					if (newimgsize == 2) {
						view2.setImageBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.add_pic));
						view2.imgpath = null;
					} else {
						// Local photos start right after the server ones, so slot 2 reads list
						// index 1 - oldimgsize; with oldimgsize 1 and newimgsize 3 that is index
						// 0.
						view2.setImageBitmap(mBitmapList.get(1 - oldimgsize));
						view2.imgpath = mCropImagePathList.get(1 - oldimgsize);
					}
				} else {
					// INVISIBLE rather than GONE keeps the slot's space in the layout.
					view2.setVisibility(View.INVISIBLE);
				}

			}

			break;
		case R.id.start_pic_image3:
			if (oldimgsize > 2) {
				view3.imgurl = imgurllist.get(2);
				view3.imgpath = null;
				view3.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(view3.imgurl)) {
					ImageLoader.getInstance().displayImage(
							view3.imgurl + "&width=150", view3,
							UIHelper.buildDisplaySimpleImageOptions(
									R.drawable.default_120, true));
				}
			}

			else {
				if (newimgsize > 2) {
					view3.setOnClickListener(this);
					view3.imgurl = null;
					view3.setVisibility(View.VISIBLE);
					if (newimgsize == 3) {
						view3.setImageBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.add_pic));
						view3.imgpath = null;
					} else {
						view3.setImageBitmap(mBitmapList.get(2 - oldimgsize));
						view3.imgpath = mCropImagePathList.get(2 - oldimgsize);
					}
				} else {
					view3.setVisibility(View.INVISIBLE);
				}

			}

			break;
		case R.id.start_pic_image4:
			if (oldimgsize > 3) {
				view4.imgurl = imgurllist.get(3);
				view4.imgpath = null;
				view4.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(view4.imgurl)) {
					ImageLoader.getInstance().displayImage(
							view4.imgurl + "&width=150", view4,
							UIHelper.buildDisplaySimpleImageOptions(
									R.drawable.default_120, true));
				}
			} else {
				if (newimgsize > 3) {
					view4.setOnClickListener(this);
					view4.imgurl = null;
					view4.setVisibility(View.VISIBLE);
					if (newimgsize == 4) {
						view4.setImageBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.add_pic));
						view4.imgpath = null;
					} else {
						// Reached only when newimgsize is above 4, after the fourth slot was
						// filled; with oldimgsize 2 this reads list index 1.
						view4.setImageBitmap(mBitmapList.get(3 - oldimgsize));
						view4.imgpath = mCropImagePathList.get(3 - oldimgsize);
					}
				} else {
					view4.setVisibility(View.INVISIBLE);
				}

			}

			break;
		}

	}

	/**
	 * Every slot gets this activity as its click listener, even server or hidden ones, and each
	 * slot is drawn separately, so all four calls are needed.
	 */
	public void Init() {

		view1 = (YanchedanImageView) findViewById(R.id.start_pic_image1);
		view2 = (YanchedanImageView) findViewById(R.id.start_pic_image2);
		view3 = (YanchedanImageView) findViewById(R.id.start_pic_image3);
		view4 = (YanchedanImageView) findViewById(R.id.start_pic_image4);
		// 设置监听事件
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		view3.setOnClickListener(this);
		view4.setOnClickListener(this);

		showorhideimageview(R.id.start_pic_image1);
		showorhideimageview(R.id.start_pic_image2);
		showorhideimageview(R.id.start_pic_image3);
		showorhideimageview(R.id.start_pic_image4);

	}

	/**
	 * A tap on a slot takes one of three paths: a server photo opens the preview with its URL, a
	 * local photo opens the view/delete sheet, and any other slot opens the camera/gallery sheet.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_pic_image1:
		case R.id.start_pic_image2:
		case R.id.start_pic_image3:
		case R.id.start_pic_image4:
			closeInputMethod();
			// Stored before any sheet opens, because the sheet callbacks and onActivityResult run
			// later and know the slot only through this field.
			clickviewid = v.getId();
			YanchedanImageView tempview = null;
			switch (v.getId()) {
			case R.id.start_pic_image1:
				tempview = view1;
				break;
			case R.id.start_pic_image2:
				tempview = view2;
				break;
			case R.id.start_pic_image3:
				tempview = view3;
				break;
			case R.id.start_pic_image4:
				tempview = view4;
				break;
			}
			if (tempview != null) {
				if (tempview.imgurl != null) {
					mfullimgPathList.clear();
					mfullimgPathList.add(tempview.imgurl);
					PreviewActivity.goToThisActivity(mActivity,
							mfullimgPathList, 0, false);
					// This break leaves the outer switch, so the add sheet below is not shown.
					break;
				} else {
					if (tempview.imgpath != null) {
						AlertDialogUtils.showActionSheet(mActivity,
								new ActionSheetListener() {

									@Override
									public void onOtherButtonClick(
											ActionSheet actionSheet, int index) {

										if (index == 0) {
											// The slot is looked up again from clickviewid, and
											// its local path is previewed with the last flag set
											// to true, unlike the server preview above.
											YanchedanImageView chakantempview = null;
											mfullimgPathList.clear();
											switch (clickviewid) {
											case R.id.start_pic_image1:
												chakantempview = view1;
												break;
											case R.id.start_pic_image2:
												chakantempview = view2;
												break;
											case R.id.start_pic_image3:
												chakantempview = view3;
												break;
											case R.id.start_pic_image4:
												chakantempview = view4;
												break;
											}
											if (chakantempview != null
													&& chakantempview.imgpath != null) {
												mfullimgPathList
														.add(chakantempview.imgpath);
												PreviewActivity
														.goToThisActivity(
																mActivity,
																mfullimgPathList,
																0, true);
											}

										} else if (index == 1) {

											// Delete removes the file and both list entries at
											// slot index - oldimgsize, lowers newimgsize by one,
											// and redraws this slot and every later one, so later
											// photos shift forward and the placeholder moves back.
											// Example: with oldimgsize 1 and two local photos
											// (newimgsize 4), deleting slot 2 removes index 0;
											// slot 2 then shows the former second photo, slot 3
											// becomes the placeholder and slot 4 is hidden.
											switch (clickviewid) {
											case R.id.start_pic_image1:

												// A local photo in slot 1 means there are no server
												// photos, so its list index is 0.
												if (mCropImagePathList.size() > 0) {
													deleteImgFile(mCropImagePathList
															.get(0));
													mCropImagePathList
															.remove(0);
													mBitmapList.remove(0);
												}

												newimgsize = newimgsize - 1;
												showorhideimageview(R.id.start_pic_image1);
												showorhideimageview(R.id.start_pic_image2);
												showorhideimageview(R.id.start_pic_image3);
												showorhideimageview(R.id.start_pic_image4);
												break;
											case R.id.start_pic_image2:

												if (mCropImagePathList.size() > 0) {
													// Removal is skipped when 1 - oldimgsize is not a
													// valid list index.
													if (1 - oldimgsize >= 0
															&& 1 - oldimgsize < mCropImagePathList
																	.size()) {
														deleteImgFile(mCropImagePathList
																.get(1
																		- oldimgsize));
														mCropImagePathList
																.remove(1
																		- oldimgsize);
														mBitmapList
																.remove(1
																		- oldimgsize);
													}

												}

												newimgsize = newimgsize - 1;
												showorhideimageview(R.id.start_pic_image2);
												showorhideimageview(R.id.start_pic_image3);
												showorhideimageview(R.id.start_pic_image4);
												break;
											case R.id.start_pic_image3:

												if (mCropImagePathList.size() > 0) {
													if (2 - oldimgsize >= 0
															&& 2 - oldimgsize < mCropImagePathList
																	.size()) {
														deleteImgFile(mCropImagePathList
																.get(2
																		- oldimgsize));
														mCropImagePathList
																.remove(2
																		- oldimgsize);
														mBitmapList
																.remove(2
																		- oldimgsize);
													}
												}
												newimgsize = newimgsize - 1;
												showorhideimageview(R.id.start_pic_image3);
												showorhideimageview(R.id.start_pic_image4);
												break;
											case R.id.start_pic_image4:

												if (mCropImagePathList.size() > 0) {
													if (3 - oldimgsize >= 0
															&& 3 - oldimgsize < mCropImagePathList
																	.size()) {
														deleteImgFile(mCropImagePathList
																.get(3
																		- oldimgsize));
														mCropImagePathList
																.remove(3
																		- oldimgsize);
														mBitmapList
																.remove(3
																		- oldimgsize);
													}
												}

												newimgsize = newimgsize - 1;
												showorhideimageview(R.id.start_pic_image4);
												break;
											}

										}

									}

									@Override
									public void onDismiss(
											ActionSheet actionSheet,
											boolean isCancel) {
									}
								}, mPaizhaoPhotos);

						// Leaves the outer switch, so a local photo never reaches the add sheet.
						break;

					}
				}
			}
			// Reached for a slot with neither a URL nor a path, such as the add placeholder; the
			// chosen picture comes back through onActivityResult.
			AlertDialogUtils.showActionSheet(mActivity,
					new ActionSheetListener() {

						@Override
						public void onOtherButtonClick(
								ActionSheet actionSheet, int index) {
							if (index == 0) {
								// 打开相机
								ImageUtils.takePicture(mActivity);
							}
							if (index == 1) {
								ImageUtils.selectPhoto(mActivity);
							}
						}

						@Override
						public void onDismiss(ActionSheet actionSheet,
								boolean isCancel) {
						}
					}, mPhotos);

			break;
		}
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// A successful upload has already emptied the list, so this only removes photos left
		// behind when the screen closes without uploading.
		Log.e("验车单界面", "ondestroy");
		// 删除所有生成的图片
		for (int i = 0; i < mCropImagePathList.size(); i++) {
			String path = mCropImagePathList.get(i);
			deleteImgFile(path);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks change nothing.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		// Gallery result: the picked content Uri is resolved to a file path through the MediaStore
		// DATA column.
		case 1000:

			try {
				Uri photoUri = data.getData();
				if (photoUri != null) {

					String camerapath = null;
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(photoUri, proj,
							null, null, null);

					if (cursor == null) {
						Log.e("验货单", "相册获取路径失败");
						// This break ends the whole case, so nothing is added when no path can be
						// found.
						break;
					}

					// 获得用户选择的图片的索引值
					try {
					if (cursor.moveToFirst()) {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// 最后根据索引值获取图片路径
						camerapath = cursor.getString(column_index);
					}
					} finally {
						cursor.close();
					}

					if (camerapath == null) {
						Log.e("验货单", "相册获取路径失败");
						break;
					}

					// Two bitmaps come from the same source: a screen-sized one that is written to
					// storage for upload, and a small one that is only shown in the slot.
					Bitmap savephoto = PhotoUtils.createFullscreenBitmap(
							camerapath,
							DisyplayUtils.getScreenWidth(mContext),
							DisyplayUtils.getScreenHeight(mContext));
					if (savephoto == null) {
						Log.e("验货单", "相册保存图片失败");
						break;
					}

					String path = PhotoUtils.savePhotoToSDCard(savephoto);
					if (path == null) {
						Log.e("验货单", "相册保存图片失败");
						break;
					}

					Bitmap photo = PhotoUtils.createsmallBitmap(camerapath,
							DisyplayUtils.getScreenWidth(mContext),
							DisyplayUtils.getScreenHeight(mContext));
					// If the lists already hold an entry at the tapped slot's number, it is
					// replaced; otherwise the photo is appended and newimgsize grows by one, which
					// reveals the next slot as the placeholder.
					switch (clickviewid) {
					case R.id.start_pic_image1:
						if (mBitmapList.size() > 0) {
							mBitmapList.set(0, photo);
							mCropImagePathList.set(0, path);
						} else {
							mBitmapList.add(photo);
							mCropImagePathList.add(path);
							newimgsize = newimgsize + 1;
						}
						break;
					case R.id.start_pic_image2:
						if (mBitmapList.size() > 1) {
							mBitmapList.set(1, photo);
							mCropImagePathList.set(1, path);
						} else {
							mBitmapList.add(photo);
							mCropImagePathList.add(path);
							newimgsize = newimgsize + 1;
						}
						break;
					case R.id.start_pic_image3:
						if (mBitmapList.size() > 2) {
							mBitmapList.set(2, photo);
							mCropImagePathList.set(2, path);
						} else {
							mBitmapList.add(photo);
							mCropImagePathList.add(path);
							newimgsize = newimgsize + 1;
						}
						break;
					case R.id.start_pic_image4:
						if (mBitmapList.size() > 3) {
							mBitmapList.set(3, photo);
							mCropImagePathList.set(3, path);
						} else {
							mBitmapList.add(photo);
							mCropImagePathList.add(path);
						}
						// Filling the last slot sets newimgsize to 5 whatever the list size, so no
						// placeholder follows it.
						newimgsize = 5;
						break;
					}

					// Redraws the filled slot and the slot after it, which now becomes the
					// placeholder; slot 4 has no successor.
					showorhideimageview(clickviewid);
					switch (clickviewid) {
					case R.id.start_pic_image1:
						showorhideimageview(R.id.start_pic_image2);
						break;
					case R.id.start_pic_image2:
						showorhideimageview(R.id.start_pic_image3);
						break;
					case R.id.start_pic_image3:
						showorhideimageview(R.id.start_pic_image4);
						break;
					}
				}
			} catch (Exception e) {
				Log.e("验货单", "相册保存图片失败", e);
				ToastManager.showToast("相册保存图片失败");
			}
			break;
		// Camera result: the picture is read from the path of FileUtils.getTempUri and then
		// handled like a gallery pick.
		case 1001:
			try {
				Uri photoUri = FileUtils.getTempUri();
				if (photoUri != null) {
					Bitmap savephoto = PhotoUtils.createFullscreenBitmap(
							photoUri.getPath(),
							DisyplayUtils.getScreenWidth(mContext),
							DisyplayUtils.getScreenHeight(mContext));
					if (savephoto == null) {
						Log.e("验货单", "拍照生成bitmap失败");
						break;
					}

					String path = PhotoUtils.savePhotoToSDCard(savephoto);
					if (path == null) {
						Log.e("验货单", "拍照存储图片失败");
						break;
					}

					Bitmap photo = PhotoUtils.createsmallBitmap(
							photoUri.getPath(),
							DisyplayUtils.getScreenWidth(mContext),
							DisyplayUtils.getScreenHeight(mContext));
					switch (clickviewid) {
					case R.id.start_pic_image1:
						if (mBitmapList.size() > 0) {
							mBitmapList.set(0, photo);
							mCropImagePathList.set(0, path);
						} else {
							mBitmapList.add(photo);
							mCropImagePathList.add(path);
							newimgsize = newimgsize + 1;
						}
						break;
					case R.id.start_pic_image2:
						if (mBitmapList.size() > 1) {
							mBitmapList.set(1, photo);
							mCropImagePathList.set(1, path);
						} else {
							mBitmapList.add(photo);
							mCropImagePathList.add(path);
							newimgsize = newimgsize + 1;
						}
						break;
					case R.id.start_pic_image3:
						if (mBitmapList.size() > 2) {
							mBitmapList.set(2, photo);
							mCropImagePathList.set(2, path);
						} else {
							mBitmapList.add(photo);
							mCropImagePathList.add(path);
							newimgsize = newimgsize + 1;
						}
						break;
					case R.id.start_pic_image4:

						if (mBitmapList.size() > 3) {
							mBitmapList.set(3, photo);
							mCropImagePathList.set(3, path);
						} else {
							mBitmapList.add(photo);
							mCropImagePathList.add(path);
						}
						newimgsize = 5;
						break;
					}

					showorhideimageview(clickviewid);
					switch (clickviewid) {
					case R.id.start_pic_image1:
						showorhideimageview(R.id.start_pic_image2);
						break;
					case R.id.start_pic_image2:
						showorhideimageview(R.id.start_pic_image3);
						break;
					case R.id.start_pic_image3:
						showorhideimageview(R.id.start_pic_image4);
						break;
					}
				}
			} catch (Exception e) {
				Log.e("验货单", "拍照存储图片失败", e);
				ToastManager.showToast("拍照存储图片失败");
			}
			break;
		// Crop result: decoded at 500 by 800 from FileUtils.getCropTempUri; the same bitmap is
		// both shown and saved, so no separate thumbnail is made.
		case 1002:
			try {
				Uri photoUri = FileUtils.getCropTempUri();
				if (photoUri != null) {
					Bitmap photo = PhotoUtils.createFullscreenBitmap(
							photoUri.getPath(), 500, 800);
					switch (clickviewid) {
					case R.id.start_pic_image1:
						if (mBitmapList.size() > 0) {
							mBitmapList.set(0, photo);
							String path = PhotoUtils.savePhotoToSDCard(photo);
							mCropImagePathList.set(0, path);
						} else {
							mBitmapList.add(photo);
							String path = PhotoUtils.savePhotoToSDCard(photo);
							mCropImagePathList.add(path);
							newimgsize = newimgsize + 1;
						}
						break;
					case R.id.start_pic_image2:
						if (mBitmapList.size() > 1) {
							mBitmapList.set(1, photo);
							String path = PhotoUtils.savePhotoToSDCard(photo);
							mCropImagePathList.set(1, path);
						} else {
							mBitmapList.add(photo);
							String path = PhotoUtils.savePhotoToSDCard(photo);
							mCropImagePathList.add(path);
							newimgsize = newimgsize + 1;
						}
						break;
					case R.id.start_pic_image3:
						if (mBitmapList.size() > 2) {
							mBitmapList.set(2, photo);
							String path = PhotoUtils.savePhotoToSDCard(photo);
							mCropImagePathList.set(2, path);
						} else {
							mBitmapList.add(photo);
							String path = PhotoUtils.savePhotoToSDCard(photo);
							mCropImagePathList.add(path);
							newimgsize = newimgsize + 1;
						}
						break;
					case R.id.start_pic_image4:

						if (mBitmapList.size() > 3) {
							mBitmapList.set(3, photo);
							String path = PhotoUtils.savePhotoToSDCard(photo);
							mCropImagePathList.set(3, path);
						} else {
							mBitmapList.add(photo);
							String path = PhotoUtils.savePhotoToSDCard(photo);
							mCropImagePathList.add(path);
						}
						newimgsize = 5;
						break;
					}

					showorhideimageview(clickviewid);
					switch (clickviewid) {
					case R.id.start_pic_image1:
						showorhideimageview(R.id.start_pic_image2);
						break;
					case R.id.start_pic_image2:
						showorhideimageview(R.id.start_pic_image3);
						break;
					case R.id.start_pic_image3:
						showorhideimageview(R.id.start_pic_image4);
						break;
					}
				}
			} catch (Exception e) {
				// Errors in this case are only printed; no toast is shown.
				e.printStackTrace();
			}

			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds a multipart form with the order id, the note text, the sheet type and one
	 * loadPhotoFiles[i] part per new local photo; server photos are not sent again. The handler
	 * shows the loading dialog on start and clears bUpload on both outcomes so that confirm can be
	 * retried.
	 */
	private void doPostOrderInspectionResponse(long orderId, String content) {

		RequestParams params = new RequestParams();

		params.put("orderId", orderId);

		params.put("note", content);

		if (bFache == 1) {
			params.put("type", "DEPART");
		} else {
			params.put("type", "RECEIPT");
		}

		if (mCropImagePathList != null) {
				for (int i = 0; i < mCropImagePathList.size(); i++) {

					String path = mCropImagePathList.get(i);
					String tempkey = "loadPhotoFiles[" + i + "]";
					// RequestParams.put throws FileNotFoundException for a missing file. Only
					// that photo is skipped; later photos are still attached and the request is
					// still sent.
					try {
						params.put(tempkey, new File(path));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
		}

		RequestApi.doPostOrderInspection(
				Settings.generateRequestUrl("/mobile/order/inspection"),
				params, new JsonFailureHandler() {
					@Override
					public void onStart() {
						super.onStart();
						setLoadingDialog();

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						bUpload = false;
						dismissLoadingDialog();

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						bUpload = false;
						dismissLoadingDialog();
						// The body is parsed as BaseModel. The upload counts as done only when
						// response_state passes StringUtils.isRepsonseSuccess; otherwise only the
						// response note is shown and the screen stays open.
						BaseModel item = new Gson().fromJson(
								response.toString(), BaseModel.class);

						if (StringUtils.isRepsonseSuccess(item
								.getResponse_state())) {
							ToastManager.showToast(item.getResponse_note());
							Log.e("发车单界面", "上传成功");
							// 删除所有生成的图片
							for (int i = 0; i < mCropImagePathList.size(); i++) {
								String path = mCropImagePathList.get(i);
								deleteImgFile(path);
							}
							// Clearing the list after deleting the files leaves nothing for
							// onDestroy to delete.
							mCropImagePathList.clear();
							// Sets needrefresh on the order detail screen when its static field
							// holds an instance.
							if (OrderDetailActivity.mOrderDetailActivity != null) {
								OrderDetailActivity.mOrderDetailActivity.needrefresh = true;
							}
							AppManager.getAppManager().finishActivity();
						} else {
							ToastManager.showToast(item.getResponse_note());
						}
					}
				});
	}

	/**
	 * Returns true only when filePath named an existing regular file and that file was deleted; a
	 * missing path or a directory returns false without logging.
	 */
	private boolean deleteImgFile(String filePath) {
		File file = new File(filePath);
		boolean bdelete = false;
		if (file.isFile() && file.exists()) {
			bdelete = file.delete();
			if (bdelete) {
				Log.e("发车单界面", "删除图片:" + filePath + "成功");
			} else {
				Log.e("发车单界面", "删除图片:" + filePath + "失败");
			}
		}
		return bdelete;
	}

	private void setOrderInspection(OrderInspectionResponse response) {
		mEditContent.setText(response.getNote());
	}

	/**
	 * Starts this screen with the extras ensureUi reads. FLAG_ACTIVITY_NEW_TASK is added for
	 * non-Activity contexts, as Android requires when starting an activity from outside an
	 * activity. A null note is left out, and ensureUi then sees no note.
	 */
	public static void goToThisActivity(Context context, long orderId,
			ArrayList<String> imgurllist, String note, long bFache) {
		Intent intent = new Intent();
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		intent.setClass(context, OrderStartPicActivity.class);
		intent.putExtra("intent_extra_order_id", orderId);
		intent.putStringArrayListExtra("imgurllist", imgurllist);
		if (note != null) {
			intent.putExtra("note", note);
		}
		intent.putExtra("bfache", bFache);
		context.startActivity(intent);
	}

}
