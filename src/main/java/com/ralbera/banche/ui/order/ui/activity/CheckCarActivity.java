/*
 * Lets a user who is not a customer attach up to three inspection photos to an order, one per
 * slot, and upload them to "/mobile/order/receivingGoods". Tapping an empty slot opens the album
 * picker with request code 1 to 3. Tapping a filled slot opens a gallery preview of all filled
 * slots. onActivityResult stores the picked path, shows the thumbnail and starts an asynchronous
 * compression into FileUtils.SDPATH, whose output file is kept per slot. The submit button counts
 * the slots marked as changed, needs at least two, blocks double submits through bUpload, and
 * posts the compressed files with the order id. On success it closes the order list and detail
 * screens and opens the list again.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.custom.view.MyButton;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.MyAppConfig;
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
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.contract.CheckCarContract;
import com.ralbera.banche.ui.order.presenter.CheckCarlPresenter;
import com.loopj.android.http.RequestParams;
import com.seek.biscuit.Biscuit;
import com.seek.biscuit.CompressException;
import com.seek.biscuit.CompressListener;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class CheckCarActivity extends BaseActivity<CheckCarlPresenter> implements CheckCarContract.View, View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_close1)
    ImageView ivClose1;
    @BindView(R.id.ll_add_pic1)
    LinearLayout llAddPic1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_close2)
    ImageView ivClose2;
    @BindView(R.id.ll_add_pic2)
    LinearLayout llAddPic2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.iv_close3)
    ImageView ivClose3;
    @BindView(R.id.ll_add_pic3)
    LinearLayout llAddPic3;
    @BindView(R.id.login_btn)
    MyButton loginBtn;
    private CheckCarContract.Presenter mPresenter = new CheckCarlPresenter(this, mContext);
    private ArrayList<String> mImageList1;
    private ArrayList<String> mImageList2;
    private ArrayList<String> mImageList3;
    private ArrayList<String> mTotalImageList;
    /**
     * True while an upload request is being built or is in flight; every failure path, the
     * missing-file path and the success path set it back to false.
     */
    private boolean bUpload = false;
    String token;
    String id;
    String codeContent;
    /**
     * Filled-slot flags that previewImage recomputes on each call to map a slot number to its
     * index in the preview list.
     */
    boolean choose1;
    boolean choose2;
    boolean choose3;
    /**
     * Number of filled slots, counted down from 3 in previewImage.
     */
    int photoNumber;
    /**
     * Starts as the tapped slot (1 to 3) and is lowered by one for each empty slot at or before
     * it, giving a 1-based index into mTotalImageList.
     */
    int currentPosition;
    int selectCount;
    int requestCode;
    /**
     * Set when a slot gets a picture and cleared when its close icon is tapped; these decide both
     * the photo count on submit and which files are sent.
     */
    boolean change1 = false;
    boolean change2 = false;
    boolean change3 = false;
    int picNum;
    /**
     * Compressed output files, set asynchronously by the compression callbacks; a slot's file
     * stays null until its first compression succeeds.
     */
    File file1;
    File file2;
    File file3;
    /**
     * Set when a slot's compression succeeds.
     */
    boolean isZip1;
    boolean isZip2;
    boolean isZip3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_car);
        ButterKnife.bind(this);
        // The order id arrives as a long and is kept as a string for the request; a missing extra
        // gives "-1".
        id = getIntent().getLongExtra("intent_extra_order_id",-1L)+"";
        setClickListener();
    }

    private void setClickListener() {
        // throttleFirst lets through the first click and drops any others within one second.
        addComposite(RxView.clicks(ivBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            AppManager.getAppManager().finishActivity();
        }));
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is rebuilt on every press; for example, slots 1 and 3 filled and slot
                // 2 closed give picNum 2, which passes the check below.
                picNum = 0;
                if (change1)
                    picNum++;
                if (change2)
                    picNum++;
                if (change3)
                    picNum++;
                if (picNum < 2) {
                    ToastManager.showToast("请至少上传2张照片");
                    return;
                }
                // The photo count is checked before the busy flag, so pressing with too few photos
                // during an upload still shows the count message.
                if (bUpload) {
                    ToastManager.showToast("正在上传");
                    return;
                }
                bUpload = true;
                doPostOrderInspectionResponse(id);
            }
        });

    }

    /**
     * Presenter callback: closes the order list and detail screens and this one, then opens the
     * order list again with 1, while the direct upload success path below opens it with 0.
     */
    @Override
    public void querySuccess(BaseModel model) {
        ToastManager.showToast(model.getResponse_note());
        //刷新OrderListActivity数据
        AppManager.getAppManager().finishActivity(OrderListActivity.class);
        AppManager.getAppManager().finishActivity(OrderSubDetailActivity.class);
        AppManager.getAppManager().finishActivity();
        OrderListActivity.goToThisActivity(this, 1);
    }

    @Override
    public void queryFail(Throwable throwable) {
        ToastManager.showToast(throwable.getMessage());
    }


    @Override
    public void queryCompleted() {

    }


    public static void goToThisActivity(Context context, long id) {
        Intent intent = new Intent();
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, CheckCarActivity.class);
        intent.putExtra("intent_extra_order_id", id);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.ll_add_pic1, R.id.ll_add_pic2, R.id.ll_add_pic3,
            R.id.iv_close1, R.id.iv_close2, R.id.iv_close3})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_1:

                // A filled slot opens the preview at that slot; an empty one opens the picker, and
                // the slot number becomes the request code that onActivityResult uses to route the
                // result back.
                if (mImageList1 != null && mImageList1.size() > 0) {
                    previewImage(0, 1);
                } else {
                    requestCode = 1;
                    selectCount = 1;
                    choosePicture(mImageList1);
                }

                break;
            case R.id.iv_2:
                if (mImageList2 != null && mImageList2.size() > 0) {
                    previewImage(0, 2);
                } else {
                    requestCode = 2;
                    selectCount = 1;
                    choosePicture(mImageList2);
                }
                break;
            case R.id.iv_3:
                if (mImageList3 != null && mImageList3.size() > 0) {
                    previewImage(0, 3);
                } else {
                    requestCode = 3;
                    selectCount = 1;
                    choosePicture(mImageList3);
                }
                break;
            // Closing a slot clears its list and flag and loads null so Glide clears the image;
            // file1 is kept, but change1 being false keeps it out of the upload.
            case R.id.iv_close1:
                ivClose1.setVisibility(View.GONE);
                mImageList1 = null;
                change1 = false;
                Glide.with(this).load((String) null).into(iv1);
                break;
            case R.id.iv_close2:
                ivClose2.setVisibility(View.GONE);
                mImageList2 = null;
                change2 = false;
                Glide.with(this).load((String) null).into(iv2);
                break;
            case R.id.iv_close3:
                ivClose3.setVisibility(View.GONE);
                mImageList3 = null;
                change3 = false;
                Glide.with(this).load((String) null).into(iv3);
                break;
        }
    }

    /**
     * Customers return here without opening anything. For other roles the album library is set up
     * on every call, and the picker then starts with the current requestCode and selectCount
     * fields, so callers must set those first.
     */
    private void choosePicture(ArrayList<String> imageList) {
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            return;
        }
        Album.initialize(new AlbumConfig.Build()
                .setImageLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build());
        Album.album(this)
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

    /**
     * The preview list holds the filled slots in slot order, with empty slots skipped, so the slot
     * number has to be turned into a list index.
     */
    private void previewImage(int position, int tag) {
        photoNumber = 3;
        currentPosition = tag;
        mTotalImageList = new ArrayList<>();
        if (mImageList1 != null && mImageList1.size() != 0) {
            choose1 = true;
            mTotalImageList.add(mImageList1.get(0));
        } else {
            photoNumber--;
            choose1 = false;
        }
        if (mImageList2 != null && mImageList2.size() != 0) {
            choose2 = true;
            mTotalImageList.add(mImageList2.get(0));
        } else {
            photoNumber--;
            choose2 = false;
        }
        if (mImageList3 != null && mImageList3.size() != 0) {
            choose3 = true;
            mTotalImageList.add(mImageList3.get(0));
        } else {
            photoNumber--;
            choose3 = false;
        }
        // Each missing earlier picture shifts the preview index down by one
        switch (tag) {
            // The cases fall through on purpose. Example: tag 3 with slot 1 empty and slots 2 and
            // 3 filled: currentPosition starts at 3, case 3 and case 2 keep it, case 1 lowers it
            // to 2, and with the list [slot 2, slot 3] the gallery opens at index 1, which is slot
            // 3.
            case 3:
                if (!choose3) {
                    currentPosition--;
                }
            case 2:
                if (!choose2) {
                    currentPosition--;
                }
            case 1:
                if (!choose1) {
                    currentPosition--;
                }
        }
        // Request code 8 has no case in onActivityResult, so whatever the preview returns is
        // ignored.
        Album.gallery(this)
                .requestCode(8)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .navigationBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryBlack))
                .checkedList(mTotalImageList)
                .currentPosition(currentPosition - 1)
                .checkFunction(false)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The directory is created on every result; if that fails, the error is only logged and
        // the code goes on.
        try {
            FileUtils.createSDDir();
        } catch (IOException e) {
            e.printStackTrace();
        }
        switch (requestCode) {
            case 1:
                // Only RESULT_OK changes the slot; a cancelled pick leaves its picture, flag and
                // file as they were.
                if (resultCode == RESULT_OK) {
                    change1 = true;
                    iv1.setVisibility(View.VISIBLE);
                    ivClose1.setVisibility(View.VISIBLE);
                    // The parsed list is read at index 0 right away, so a successful pick must
                    // return at least one path.
                    mImageList1 = Album.parseResult(data);
                    Glide.with(this).load(mImageList1.get(0)).into(iv1);
                    //上传压缩过的图片
                    String path = "";
                    if (!new File(FileUtils.SDPATH).exists()) {
                        new File(FileUtils.SDPATH).mkdirs();
                    }
                    // selectCount is 1, so the loop normally runs once; if more paths came back,
                    // each finished compression would overwrite file1, and the last one to finish
                    // wins.
                    for (int i = 0; i < mImageList1.size(); i++) {
                        path = mImageList1.get(i);
                        Biscuit.with(this)
                                .path(path)
                                .loggingEnabled(true)
                                .originalName(false)
                                .quality(MyAppConfig.picZip)
                                .targetDir(FileUtils.SDPATH)
                                .listener(new CompressListener() {
                                    @Override
                                    public void onSuccess(String saveName) {
                                        // This callback may arrive after submit is pressed, and
                                        // until then file1 is still null or holds an earlier
                                        // picture's file.
                                        isZip1 = true;
                                        file1 = new File(saveName);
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
                    ivClose2.setVisibility(View.VISIBLE);
                    mImageList2 = Album.parseResult(data);
                    Glide.with(this).load(mImageList2.get(0)).into(iv2);
                    //上传压缩过的图片
                    String path = "";
                    if (!new File(FileUtils.SDPATH).exists()) {
                        new File(FileUtils.SDPATH).mkdirs();
                    }
                    for (int i = 0; i < mImageList2.size(); i++) {
                        path = mImageList2.get(i);
                        Biscuit.with(this)
                                .path(path)
                                .loggingEnabled(true)
                                .originalName(true)
                                .quality(MyAppConfig.picZip)
                                .targetDir(FileUtils.SDPATH)
                                .listener(new CompressListener() {
                                    @Override
                                    public void onSuccess(String saveName) {
                                        isZip2 = true;
                                        file2 = new File(saveName);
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
            case 3:
                if (resultCode == RESULT_OK) {
                    change3 = true;
                    iv3.setVisibility(View.VISIBLE);
                    ivClose3.setVisibility(View.VISIBLE);
                    mImageList3 = Album.parseResult(data);
                    Glide.with(this).load(mImageList3.get(0)).into(iv3);
                    //上传压缩过的图片
                    String path = "";
                    // This slot doesn't create SDPATH itself; it relies on FileUtils.createSDDir
                    // at the top of this method or on an earlier pick in slot 1 or 2.
                    for (int i = 0; i < mImageList3.size(); i++) {
                        path = mImageList3.get(i);
                        Biscuit.with(this)
                                .path(path)
                                .loggingEnabled(true)
                                .originalName(false)
                                .quality(MyAppConfig.picZip)
                                .targetDir(FileUtils.SDPATH)
                                .listener(new CompressListener() {
                                    @Override
                                    public void onSuccess(String saveName) {
                                        isZip3 = true;
                                        file3 = new File(saveName);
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
        }

    }

    /**
     * Builds a multipart request with the order id and one file per changed slot, each under its
     * own field name. It then posts through RequestApi rather than the presenter, so the result is
     * handled by the callbacks below and not by querySuccess.
     */
    private void doPostOrderInspectionResponse(String id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        if (change1 && mImageList1 != null) {
            try {
                // If put throws FileNotFoundException, the upload is cancelled and no request
                // is sent.
                params.put("vehicleInspectionSheetFile", file1);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bUpload = false;
                ToastManager.showToast("图片处理中，请稍后重试");
                return;
            }
        }
        // Same handling as slot 1: a file that can't be added resets bUpload so the user can press
        // again once compression has finished.
        if (change2 && mImageList2 != null) {
            try {
                params.put("groupPhotoOfPeopleAndCarsFile", file2);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bUpload = false;
                ToastManager.showToast("图片处理中，请稍后重试");
                return;
            }
        }
        if (change3 && mImageList3 != null) {
            try {
                params.put("receiverIdCardFile", file3);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bUpload = false;
                ToastManager.showToast("图片处理中，请稍后重试");
                return;
            }
        }
        // The loading dialog is shown in onStart and dismissed in each failure and success
        // callback.
        RequestApi.doPostOrderInspection(Settings.generateRequestUrl("/mobile/order/receivingGoods"),
                params, new JsonFailureHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        setLoadingDialog();
                    }

                    // Both failure overloads, for a JSON object body and for a JSON array body,
                    // reset the busy flag, so a retry is possible after any kind of error reply.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        bUpload = false;
                        dismissLoadingDialog();
                        ToastManager.showToast(throwable.getMessage());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        bUpload = false;
                        dismissLoadingDialog();
                        ToastManager.showToast(throwable.getMessage());
                    }

                    // An HTTP success can still be a refusal. The body is parsed into BaseModel,
                    // and its response_state decides whether the screens close or only the note is
                    // shown.
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        bUpload = false;
                        dismissLoadingDialog();
                        Gson gson = new Gson();
                        BaseModel model = gson.fromJson(response.toString(), BaseModel.class);
                        if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
                            ToastManager.showToast(model.getResponse_note());
                            // 刷新OrderListActivity数据
                            AppManager.getAppManager().finishActivity(OrderListActivity.class);
                            AppManager.getAppManager().finishActivity(OrderSubDetailActivity.class);
                            AppManager.getAppManager().finishActivity();
                            // Opens the list again with 0 after the screens above are finished, so
                            // the list is rebuilt with fresh data.
                            OrderListActivity.goToThisActivity(CheckCarActivity.this, 0);
                        } else {
                            ToastManager.showToast(model.getResponse_note());
                        }
                    }

                });
    }

}
