/*
 * Lets a user attach up to four inspection photos and a note to an order, then posts them with the
 * order id as a depart or receipt inspection. Remote image URLs passed in the intent fill the
 * first slots and only open a preview. The remaining slots hold local photos (taken, picked or
 * cropped) followed by one add button. Slot state lives in oldimgsize, newimgsize and the parallel
 * lists mBitmapList and mCropImagePathList, and showorhideimageview must be re-run for each
 * affected slot after any of them changes. Saved local files are deleted after a successful
 * upload, and any still listed are deleted in onDestroy.
 */
package com.ralbera.banche.ui.order.ui.activity;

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
import android.view.View;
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
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.DisplayUtil;
import com.ralbera.banche.common.utils.FileUtils;
import com.ralbera.banche.common.utils.ImageUtils;
import com.ralbera.banche.common.utils.PhotoUtils;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.common.view.ActionSheet;
import com.ralbera.banche.common.view.YanchedanImageView;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.OrderInspectionResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.PreviewActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Serves as the click listener for all four image slots and tells them apart by view id.
 */
public class OrderStartPicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Note text read from the edit field when confirm is pressed; this is the value posted.
     */
    private String mContent;
    private long mOrderId;
    private EditText mEditContent;
    private View parentView;
    private String mRun;
    private String mOdometer;

    /**
     * The four image slots. On a slot it shows, showorhideimageview sets at most one of imgurl
     * (remote image) or imgpath (saved local file), and onClick picks the action sheet from
     * whichever is set.
     */
    private YanchedanImageView view1;
    private YanchedanImageView view2;
    private YanchedanImageView view3;
    private YanchedanImageView view4;
    /**
     * Saved local photo paths in the order of the slots that follow the remote ones. Index i is
     * drawn in slot oldimgsize+i+1 by showorhideimageview and stays in step with mBitmapList.
     * These are the files uploaded and later deleted.
     */
    private ArrayList<String> mCropImagePathList = new ArrayList<String>();
    /**
     * Bitmaps drawn in the local slots, at the same indices as mCropImagePathList.
     */
    private ArrayList<Bitmap> mBitmapList = new ArrayList<Bitmap>();
    /**
     * One-element list reused for every preview launch; it is cleared before each add.
     */
    private ArrayList<String> mfullimgPathList = new ArrayList<String>();
    /**
     * Options for an empty slot, loaded from R.array.array_photo. In the handler, index 0 takes a
     * picture and index 1 selects a photo.
     */
    private String[] mPhotos;
    /**
     * Options for a slot holding a local photo. In the handler, index 0 previews it and index 1
     * deletes it.
     */
    private String[] mPaizhaoPhotos = {"查看照片","删除照片"};
    /**
     * Note passed in the intent. It is also the baseline the edited text is compared against to
     * decide whether confirm has anything to post.
     */
    private String note = null;
    /**
     * Remote image URLs from the intent; at most the first four are drawn.
     */
    private ArrayList<String> imgurllist;
    /**
     * Number of remote images drawn, capped at 4.
     */
    private int oldimgsize = 0;
    /**
     * Occupied slots plus one for the add button: 1 when nothing is shown, 5 when all four slots
     * are full. Example: two remote URLs and one local photo give 2 + 1 + 1 = 4, so slot 4 shows
     * the add button.
     */
    private int newimgsize = 0;

    private boolean bHasAddbtn = false;
    /**
     * Id of the slot last tapped. The action-sheet callbacks and onActivityResult run after
     * onClick returns, so they read this to know which slot to change.
     */
    private int clickviewid = 0;

    /**
     * A value of 1 selects the depart title and request type DEPART; any other value means
     * receipt.
     */
    private long bFache = 0;
    /**
     * Set when a post starts and cleared in both response callbacks, so extra taps on confirm
     * during an upload only show a toast.
     */
    private boolean bUpload = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ensureUi, which looks up its views.
        setContentView(R.layout.activity_start_pic_layout);
        ensureUi();
    }


    /**
     * Hides the soft keyboard for the note field. It is called before the note is read and before
     * an action sheet opens, so the keyboard does not cover them.
     */
    private void closeInputMethod(){
        if(mEditContent != null){
            InputMethodManager imm = (InputMethodManager)this.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditContent.getWindowToken(),0);
        }
    }
    /**
     * Reads the intent extras, derives the slot counts, wires the title buttons, and finally calls
     * Init. Init must come last because it draws the slots from the counts computed here.
     */
    protected void ensureUi() {

        mOrderId = getIntent().getLongExtra("intent_extra_order_id", 0L);
        bFache = getIntent().getLongExtra("bfache",0L);
        imgurllist = getIntent().getStringArrayListExtra("imgurllist");
        if(bFache == 1)
            setTitleName("发车验货单");
        else
            setTitleName("接车验货单");

        // Slot counts from the URL list. 3 URLs give oldimgsize 3 and newimgsize 4, so slot 4 is
        // the add button. 6 URLs are capped to oldimgsize 4 and newimgsize 5, leaving no add
        // button. A null or empty list gives newimgsize 1, making slot 1 the add button.
        if(imgurllist != null && imgurllist.size() > 0){
            oldimgsize = imgurllist.size();
            if(oldimgsize >= 4){
                oldimgsize = 4;
                newimgsize = oldimgsize+1;
            }
            else{
                newimgsize = oldimgsize+1;
            }
        }
        else {
            newimgsize = 1;
        }

        note = getIntent().getStringExtra("note");
        mPhotos = getResources().getStringArray(R.array.array_photo);

        setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpHelper.cancelPressed(mContext);
                AppManager.getAppManager().finishActivity();
            }
        });


        mEditContent = (EditText) findViewById(R.id.content_pic);
        if(note != null) mEditContent.setText(note);

        // Only drivers or built-in users get the confirm button. For anyone else this screen has
        // no upload path.
        if (UserPreferences.getInstance(mContext).roleIsDriver()
                || UserPreferences.getInstance(mContext).isBuiltIn()) {
            setRTitleText("确定");
            setRButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeInputMethod();
                    mContent = mEditContent.getText().toString();
                    boolean hasChanges = true;
                    // Counts as unchanged only when no local photo was added and the note was
                    // empty and still is, or the text equals the original note. An unchanged sheet
                    // just closes. Example: note "a", text "a", no photos, so the screen finishes
                    // without posting.
                    if (mCropImagePathList != null && mCropImagePathList.size() == 0 && ((TextUtils.isEmpty(note) && TextUtils.isEmpty(mContent))|| (note != null && mContent != null && mContent.equals(note)))) {
                        hasChanges = false;
                    }
                    if (!hasChanges) {
                        AppManager.getAppManager().finishActivity();
                    } else {

                        // The guard flag is set before the request is built, so a second tap while
                        // the post is running only shows a toast.
                        if(bUpload == true){
                            ToastManager.showToast("正在上传");
                        }
                        else{
                            bUpload = true;
                            doPostOrderInspectionResponse(mOrderId, mContent);
                        }
                    }
                }
            });
        }
        Init();
    }

    /**
     * Draws one slot from the current counts. Slot k shows remote URL k when k <= oldimgsize.
     * Otherwise it shows local index k-1-oldimgsize, or the add button when k equals newimgsize,
     * and it is set invisible when k is greater than newimgsize. Slot 1 is never set invisible.
     */
    private void showorhideimageview(int viewid){

        switch (viewid) {
            case R.id.start_pic_image1:{

                if(1 <= oldimgsize){
                    view1.imgurl = imgurllist.get(0);
                    view1.imgpath = null;
                    if(TextUtils.isEmpty(view1.imgurl) == false){
                        // The width parameter is appended only for the thumbnail request. imgurl
                        // keeps the plain URL, which is what the full preview opens.
                        String url = view1.imgurl + "&width=150";
                        ImageLoader.getInstance()
                                .displayImage(url, view1,
                                        UIHelper.buildDisplaySimpleImageOptions(
                                                R.drawable.default_120, true));
                    }
                    view1.setVisibility(View.VISIBLE);

                }
                else{
                    view1.setVisibility(View.VISIBLE);
                    view1.setOnClickListener(this);
                    view1.imgurl = null;
                    // Slot 1 reaches this branch only when there are no remote images. Its local
                    // photo is therefore index 0, and newimgsize 1 means no local photo yet.
                    if(newimgsize == 1){
                        view1.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.add_pic));
                        view1.imgpath = null;
                    }
                    else{
                        view1.setImageBitmap(mBitmapList.get(0));
                        view1.imgpath = mCropImagePathList.get(0);
                    }
                }
            }
            break;
            case R.id.start_pic_image2:{

                if(1 <= oldimgsize-1){
                    view2.imgurl = imgurllist.get(1);
                    view2.imgpath = null;
                    view2.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(view2.imgurl) == false){
                        String url = view2.imgurl + "&width=150";
                        ImageLoader.getInstance()
                                .displayImage(url, view2,
                                        UIHelper.buildDisplaySimpleImageOptions(
                                                R.drawable.default_120, true));
                    }

                }
                else{
                    if(newimgsize > 1){
                        view2.setOnClickListener(this);
                        view2.imgurl = null;
                        view2.setVisibility(View.VISIBLE);
                        if(newimgsize == 2){
                            view2.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.add_pic));
                            view2.imgpath = null;
                        }
                        else{
                            // The local index is the slot position minus the remote count.
                            // Example: with one remote image, slot 2 shows local photo 0 (1 - 1).
                            view2.setImageBitmap(mBitmapList.get(1-oldimgsize));
                            view2.imgpath = mCropImagePathList.get(1-oldimgsize);
                        }
                    }else{
                        view2.setVisibility(View.INVISIBLE);
                    }


                }


            }
            break;
            case R.id.start_pic_image3:{

                if(1 <= oldimgsize-2){
                    view3.imgurl = imgurllist.get(2);
                    view3.imgpath = null;
                    view3.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(view3.imgurl) == false){
                        String url = view3.imgurl + "&width=150";
                        ImageLoader.getInstance()
                                .displayImage(url, view3,
                                        UIHelper.buildDisplaySimpleImageOptions(
                                                R.drawable.default_120, true));
                    }

                }
                else{
                    if(newimgsize > 2){
                        view3.setOnClickListener(this);
                        view3.imgurl = null;
                        view3.setVisibility(View.VISIBLE);
                        if(newimgsize == 3){
                            view3.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.add_pic));
                            view3.imgpath = null;
                        }
                        else{
                            view3.setImageBitmap(mBitmapList.get(2-oldimgsize));
                            view3.imgpath = mCropImagePathList.get(2-oldimgsize);
                        }
                    }else{
                        view3.setVisibility(View.INVISIBLE);
                    }

                }
            }

            break;
            case R.id.start_pic_image4:{

                if(1 <= oldimgsize-3){
                    view4.imgurl = imgurllist.get(3);
                    view4.imgpath = null;
                    view4.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(view4.imgurl) == false){
                        String url = view4.imgurl + "&width=150";
                        ImageLoader.getInstance()
                                .displayImage(url, view4,
                                        UIHelper.buildDisplaySimpleImageOptions(
                                                R.drawable.default_120, true));
                    }

                }
                else{
                    if(newimgsize > 3){
                        view4.setOnClickListener(this);
                        view4.imgurl = null;
                        view4.setVisibility(View.VISIBLE);
                        if(newimgsize == 4){
                            view4.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.add_pic));
                            view4.imgpath = null;
                        }
                        else{
                            view4.setImageBitmap(mBitmapList.get(3-oldimgsize));
                            view4.imgpath = mCropImagePathList.get(3-oldimgsize);
                        }
                    }else{
                        view4.setVisibility(View.INVISIBLE);
                    }

                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * Binds the four slots, makes this activity their listener, then draws each slot in order from
     * the counts ensureUi derived.
     */
    public void Init() {

        view1 = (YanchedanImageView) findViewById(R.id.start_pic_image1);
        view2 = (YanchedanImageView) findViewById(R.id.start_pic_image2);
        view3 = (YanchedanImageView) findViewById(R.id.start_pic_image3);
        view4 = (YanchedanImageView) findViewById(R.id.start_pic_image4);
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);

        showorhideimageview(R.id.start_pic_image1);
        showorhideimageview(R.id.start_pic_image2);
        showorhideimageview(R.id.start_pic_image3);
        showorhideimageview(R.id.start_pic_image4);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.start_pic_image1:
            case R.id.start_pic_image2:
            case R.id.start_pic_image3:
            case R.id.start_pic_image4:{
                closeInputMethod();
                // Saved here because the action-sheet callbacks and onActivityResult need it after
                // this method returns.
                clickviewid = v.getId();
                YanchedanImageView cimage= null;
                switch (v.getId()) {
                    case R.id.start_pic_image1:
                        cimage = view1;
                        break;
                    case R.id.start_pic_image2:
                        cimage = view2;
                        break;
                    case R.id.start_pic_image3:
                        cimage = view3;
                        break;
                    case R.id.start_pic_image4:
                        cimage = view4;
                        break;
                    default:
                        break;
                }
                if(cimage != null) {
                    // A remote image opens only a preview (last argument false, where local
                    // previews pass true) and skips both action sheets. The break leaves the outer
                    // switch.
                    if (cimage.imgurl != null) {
                        mfullimgPathList.clear();
                        mfullimgPathList.add(cimage.imgurl);
                        PreviewActivity.goToThisActivity(mActivity,mfullimgPathList,0 , false);
                        break;
                    }

                    // A slot holding a saved local photo offers view or delete instead of capture.
                    if (cimage.imgpath != null) {

                        AlertDialogUtils.showActionSheet(mActivity,
                                new ActionSheet.ActionSheetListener() {
                                    @Override
                                    public void onOtherButtonClick(
                                            ActionSheet actionSheet, int index) {
                                        if (index == 0) {

                                            YanchedanImageView cviewmage= null;
                                            // The slot is looked up again from clickviewid because
                                            // this callback runs later, after onClick has
                                            // returned.
                                            mfullimgPathList.clear();
                                            //查看图片
                                            switch (clickviewid) {
                                                case R.id.start_pic_image1:
                                                    cviewmage = view1;
                                                    break;
                                                case R.id.start_pic_image2:
                                                    cviewmage = view2;
                                                    break;
                                                case R.id.start_pic_image3:
                                                    cviewmage = view3;
                                                    break;
                                                case R.id.start_pic_image4:
                                                    cviewmage = view4;
                                                    break;
                                                default:
                                                    break;
                                            }
                                            if(cviewmage != null){
                                                if(cviewmage.imgpath != null){
                                                    mfullimgPathList.add(cviewmage.imgpath);
                                                    PreviewActivity.goToThisActivity(mActivity,mfullimgPathList,0 , true);
                                                }
                                            }
                                        } else if (index == 1) {
                                            //删除图片
                                            switch (clickviewid) {
                                                case R.id.start_pic_image1:
                                                {
                                                    // Deleting slot 1 removes local index 0, lowers
                                                    // newimgsize and redraws every slot so later photos
                                                    // shift up. Example: two local photos and newimgsize
                                                    // 3 drop to 2. Slot 1 then shows the former second
                                                    // photo, slot 2 shows the add button, and slot 3 is
                                                    // hidden.
                                                    if(mCropImagePathList.size() > 0){
                                                        deleteImgFile(mCropImagePathList.get(0));
                                                        mCropImagePathList.remove(0);
                                                        mBitmapList.remove(0);
                                                    }
                                                    newimgsize--;
                                                    showorhideimageview(R.id.start_pic_image1);
                                                    showorhideimageview(R.id.start_pic_image2);
                                                    showorhideimageview(R.id.start_pic_image3);
                                                    showorhideimageview(R.id.start_pic_image4);

                                                }

                                                    break;
                                                case R.id.start_pic_image2:{

                                                    // The range check limits removal to a valid local
                                                    // index. The count still drops and slots 2 to 4 are
                                                    // redrawn, so the photos after the deleted one move
                                                    // up a slot.
                                                    if(mCropImagePathList.size() > 0 && 1-oldimgsize >= 0 && 1-oldimgsize < mCropImagePathList.size()){
                                                        deleteImgFile(mCropImagePathList.get(1-oldimgsize));
                                                        mCropImagePathList.remove(1-oldimgsize);
                                                        mBitmapList.remove(1-oldimgsize);
                                                    }
                                                    newimgsize--;
                                                    showorhideimageview(R.id.start_pic_image2);
                                                    showorhideimageview(R.id.start_pic_image3);
                                                    showorhideimageview(R.id.start_pic_image4);

                                                }
                                                    break;
                                                case R.id.start_pic_image3:{

                                                    if(mCropImagePathList.size() > 0 && 2-oldimgsize >= 0&& 2-oldimgsize < mCropImagePathList.size()){
                                                        deleteImgFile(mCropImagePathList.get(2-oldimgsize));
                                                        mCropImagePathList.remove(2-oldimgsize);
                                                        mBitmapList.remove(2-oldimgsize);
                                                    }
                                                    newimgsize--;
                                                    showorhideimageview(R.id.start_pic_image3);
                                                    showorhideimageview(R.id.start_pic_image4);

                                                }
                                                    break;
                                                case R.id.start_pic_image4:{

                                                    // Removes local index 3 - oldimgsize when it is in
                                                    // range. Example: from a full row (newimgsize 5),
                                                    // deleting slot 4 leaves 4, and slot 4 redraws as
                                                    // the add button.
                                                    if(mCropImagePathList.size() > 0 && 3-oldimgsize >= 0&& 3-oldimgsize < mCropImagePathList.size()){
                                                        deleteImgFile(mCropImagePathList.get(3-oldimgsize));
                                                        mCropImagePathList.remove(3-oldimgsize);
                                                        mBitmapList.remove(3-oldimgsize);
                                                    }

                                                    newimgsize--;
                                                    showorhideimageview(R.id.start_pic_image4);
                                                }
                                                    break;
                                                default:
                                                    break;
                                            }

                                        }

                                    }

                                    @Override
                                    public void onDismiss(ActionSheet actionSheet,
                                                          boolean isCancel) {

                                    }
                                }, mPaizhaoPhotos);
                        break;
                    }
                }
                // An empty slot offers taking or choosing a photo. onActivityResult reads
                // clickviewid to pick the slot to fill.
                AlertDialogUtils.showActionSheet(mActivity,
                        new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onOtherButtonClick(
                                    ActionSheet actionSheet, int index) {
                                if (index == 0) {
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

            }
            break;

        }


    }


    @Override
    protected void onRestart() {

        super.onRestart();


    }

    @Override
    protected void onDestroy() {
        AppLog.e("验车单界面","ondestroy");
        // Deletes any local photo files still listed. A successful upload has already cleared the
        // list, so no file is deleted twice.
        for(int i = 0 ; i < mCropImagePathList.size(); i++){
            deleteImgFile(mCropImagePathList.get(i));
        }
        if(view1 != null){
            view1 = null;
        }
        if(view2 != null){
            view2 = null;
        }
        if(view3 != null){
            view3 = null;
        }
        if(view4 != null){
            view4 = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored, leaving the slots unchanged.
        if (resultCode != Activity.RESULT_OK) {
        }else{
            switch (requestCode) {
                case 1001:

                {
                    // Any exception here is logged and shown as a toast, leaving the slots as
                    // they were.
                    try {
                        // Decodes the temp capture file at screen size, saves that copy through
                        // savePhotoToSDCard and recycles it, then builds a separate small bitmap
                        // from the same file to draw. The saved path is what gets uploaded. The
                        // null-result returns only log.
                        Uri uri = FileUtils.getTempUri();
                        if (uri != null) {
                            Bitmap bitmap = PhotoUtils.createFullscreenBitmap(uri.getPath(),
                                    DisplayUtil.getScreenWidth(mContext),
                                    DisplayUtil.getScreenHeight(mContext));
                            if (bitmap == null) {
                                AppLog.e("验货单", "拍照生成bitmap失败");
                                return;
                            }

                            String imagepath = PhotoUtils
                                    .savePhotoToSDCard(bitmap);
                            bitmap.recycle();
                            if (imagepath == null) {
                                AppLog.e("验货单", "拍照存储图片失败");
                                return;
                            }


                            Bitmap thumbBitmap = PhotoUtils.createsmallBitmap(uri.getPath(),
                                    DisplayUtil.getScreenWidth(mContext),
                                    DisplayUtil.getScreenHeight(mContext));

                            // If the local lists already hold an entry at this slot's position, it
                            // is replaced. Otherwise the photo is appended and newimgsize grows by
                            // one, for example from 2 to 3, so the next slot becomes the add
                            // button. Slot 4 sets newimgsize to 5 outright because no add button
                            // follows it.
                            switch (clickviewid) {
                                case R.id.start_pic_image1:{

                                    if(mBitmapList.size() > 0){
                                        mBitmapList.set(0,thumbBitmap);
                                        mCropImagePathList.set(0,imagepath);
                                    }
                                    else{
                                        mBitmapList.add(thumbBitmap);
                                        mCropImagePathList.add(imagepath);
                                        newimgsize++;
                                    }

                                }

                                    break;
                                case R.id.start_pic_image2:{

                                    if(mBitmapList.size() > 1){
                                        mBitmapList.set(1,thumbBitmap);
                                        mCropImagePathList.set(1,imagepath);
                                    }
                                    else{
                                        mBitmapList.add(thumbBitmap);
                                        mCropImagePathList.add(imagepath);
                                        newimgsize++;
                                    }

                                }

                                    break;
                                case R.id.start_pic_image3:{

                                    if(mBitmapList.size() > 2){
                                        mBitmapList.set(2,thumbBitmap);
                                        mCropImagePathList.set(2,imagepath);
                                    }
                                    else{
                                        mBitmapList.add(thumbBitmap);
                                        mCropImagePathList.add(imagepath);
                                        newimgsize++;
                                    }

                                }
                                    break;
                                case R.id.start_pic_image4:{

                                    if(mBitmapList.size() > 3){
                                        mBitmapList.set(3,thumbBitmap);
                                        mCropImagePathList.set(3,imagepath);
                                    }
                                    else{
                                        mBitmapList.add(thumbBitmap);
                                        mCropImagePathList.add(imagepath);
                                    }
                                    newimgsize = 5;

                                }
                                    break;
                                default:
                                    break;
                            }

                            // Redraws the filled slot, then the next one so it turns into the add
                            // button. Slot 4 has no next slot.
                            showorhideimageview(clickviewid);
                            switch (clickviewid) {
                                case R.id.start_pic_image1:{
                                    showorhideimageview(R.id.start_pic_image2);
                                }
                                break;
                                case R.id.start_pic_image2:{
                                    showorhideimageview(R.id.start_pic_image3);
                                }
                                break;
                                case R.id.start_pic_image3:{
                                    showorhideimageview(R.id.start_pic_image4);
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        AppLog.e("验货单", "拍照存储图片失败");
                        ToastManager.showToast("拍照存储图片失败");
                    }
                }
                break;
                case 1000:
                {
                    try {

                        // The returned content Uri is resolved to a file path through the
                        // MediaStore DATA column. A null cursor or null path ends the handler
                        // after only a log line.
                        Uri mImageCaptureUri = data.getData();
                        if (mImageCaptureUri != null) {
                            String[] proj = { MediaStore.Images.Media.DATA };
                            Cursor cursor = getContentResolver().query(
                                    mImageCaptureUri, proj, null, null, null);
                            if(cursor == null){
                                AppLog.e("验货单", "相册获取路径失败");
                                return;
                            }

                            String picturePath = null;
                            try {
                            if (cursor.moveToFirst()) {
                                int column_index = cursor
                                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                picturePath = cursor.getString(column_index);
                            }
                            } finally {
                            // Closed in finally so the cursor is released even when
                            // getColumnIndexOrThrow throws.
                            cursor.close();
                            }
                            if(picturePath == null){
                                AppLog.e("验货单", "相册获取路径失败");
                                return;
                            }

                            // Same save-then-thumbnail steps as the camera case, but both read
                            // from the picked file's own path rather than the temp Uri.
                            Bitmap bitmap = PhotoUtils.createFullscreenBitmap(picturePath, DisplayUtil.getScreenWidth(mContext), DisplayUtil.getScreenHeight(mContext));
                            if (bitmap == null) {
                                AppLog.e("验货单", "相册保存图片失败");
                                return;
                            }

                            String imagepath = PhotoUtils
                                    .savePhotoToSDCard(bitmap);
                            if (imagepath == null) {
                                AppLog.e("验货单", "相册保存图片失败");
                                return;
                            }
                            bitmap.recycle();

                            Bitmap thumbBitmap = PhotoUtils.createsmallBitmap(picturePath,
                                    DisplayUtil.getScreenWidth(mContext),
                                    DisplayUtil.getScreenHeight(mContext));

                            // Same slot update as the camera result: replace at the slot's
                            // position when an entry exists, else append and grow newimgsize. Slot
                            // 4 sets the count to 5.
                            switch (clickviewid) {
                                case R.id.start_pic_image1:{

                                    if(mBitmapList.size() > 0){
                                        mBitmapList.set(0,thumbBitmap);
                                        mCropImagePathList.set(0,imagepath);
                                    }
                                    else{
                                        mBitmapList.add(thumbBitmap);
                                        mCropImagePathList.add(imagepath);
                                        newimgsize++;
                                    }

                                }

                                break;
                                case R.id.start_pic_image2:{

                                    if(mBitmapList.size() > 1){
                                        mBitmapList.set(1,thumbBitmap);
                                        mCropImagePathList.set(1,imagepath);
                                    }
                                    else{
                                        mBitmapList.add(thumbBitmap);
                                        mCropImagePathList.add(imagepath);
                                        newimgsize++;
                                    }

                                }

                                break;
                                case R.id.start_pic_image3:{

                                    if(mBitmapList.size() > 2){
                                        mBitmapList.set(2,thumbBitmap);
                                        mCropImagePathList.set(2,imagepath);
                                    }
                                    else{
                                        mBitmapList.add(thumbBitmap);
                                        mCropImagePathList.add(imagepath);
                                        newimgsize++;
                                    }

                                }
                                break;
                                case R.id.start_pic_image4:{

                                    if(mBitmapList.size() > 3){
                                        mBitmapList.set(3,thumbBitmap);
                                        mCropImagePathList.set(3,imagepath);
                                    }
                                    else{
                                        mBitmapList.add(thumbBitmap);
                                        mCropImagePathList.add(imagepath);
                                    }
                                    newimgsize = 5;

                                }
                                break;
                                default:
                                    break;
                            }

                            showorhideimageview(clickviewid);
                            switch (clickviewid) {
                                case R.id.start_pic_image1:{
                                    showorhideimageview(R.id.start_pic_image2);
                                }
                                break;
                                case R.id.start_pic_image2:{
                                    showorhideimageview(R.id.start_pic_image3);
                                }
                                break;
                                case R.id.start_pic_image3:{
                                    showorhideimageview(R.id.start_pic_image4);
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        AppLog.e("验货单", "相册保存图片失败");
                        ToastManager.showToast("相册保存图片失败");
                    }
                }
                break;
                case 1002:
                {
                    try {
                        Uri croppedImage = FileUtils.getCropTempUri();
                        if (croppedImage != null) {
                            // Cropped result is decoded to fit 500 by 800. That one bitmap is both
                            // saved and drawn, with no separate thumbnail and no recycle.
                            // Exceptions here are only printed, with no toast.
                            Bitmap bitmap = PhotoUtils.createFullscreenBitmap(
                                    croppedImage.getPath(), 500, 800);
                            if (bitmap == null) {
                                AppLog.e("验货单", "裁剪生成bitmap失败");
                                return;
                            }
                            String imagepath = PhotoUtils.savePhotoToSDCard(bitmap);
                            if (imagepath == null) {
                                AppLog.e("验货单", "裁剪存储图片失败");
                                return;
                            }

                            // Same slot update as the other two results, using the cropped bitmap
                            // itself as the slot image.
                            switch (clickviewid) {
                                case R.id.start_pic_image1:{

                                    if(mBitmapList.size() > 0){
                                        mBitmapList.set(0,bitmap);
                                        String filename = imagepath;
                                        mCropImagePathList.set(0,filename);
                                    }
                                    else{
                                        mBitmapList.add(bitmap);
                                        String filename = imagepath;
                                        mCropImagePathList.add(filename);
                                        newimgsize++;
                                    }

                                }
                                break;
                                case R.id.start_pic_image2:{

                                    if(mBitmapList.size() > 1){
                                        mBitmapList.set(1,bitmap);
                                        String filename = imagepath;
                                        mCropImagePathList.set(1,filename);
                                    }
                                    else{
                                        mBitmapList.add(bitmap);
                                        String filename = imagepath;
                                        mCropImagePathList.add(filename);
                                        newimgsize++;
                                    }

                                }
                                break;
                                case R.id.start_pic_image3:{

                                    if(mBitmapList.size() > 2){
                                        mBitmapList.set(2,bitmap);
                                        String filename = imagepath;
                                        mCropImagePathList.set(2,filename);
                                    }
                                    else{
                                        mBitmapList.add(bitmap);
                                        String filename = imagepath;
                                        mCropImagePathList.add(filename);
                                        newimgsize++;
                                    }

                                }
                                break;
                                case R.id.start_pic_image4:{

                                    if(mBitmapList.size() > 3){
                                        mBitmapList.set(3,bitmap);
                                        String filename = imagepath;
                                        mCropImagePathList.set(3,filename);
                                    }
                                    else{
                                        mBitmapList.add(bitmap);
                                        String filename = imagepath;
                                        mCropImagePathList.add(filename);

                                    }
                                    newimgsize = 5;

                                }
                                break;
                                default:
                                    break;
                            }

                            showorhideimageview(clickviewid);
                            switch (clickviewid) {
                                case R.id.start_pic_image1:{
                                    showorhideimageview(R.id.start_pic_image2);
                                }
                                break;
                                case R.id.start_pic_image2:{
                                    showorhideimageview(R.id.start_pic_image3);
                                }
                                break;
                                case R.id.start_pic_image3:{
                                    showorhideimageview(R.id.start_pic_image4);
                                }
                                break;
                                default:
                                    break;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                default:
                    break;
            }

        }

    }

    /**
     * 上传验货单
     */
    private void doPostOrderInspectionResponse(long orderId, String note) {
        // Builds a multipart request from the order id, the note, the type and the saved local
        // files. Remote images from the intent are not sent again.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("note", note);
        // A bFache of 1 posts type DEPART; any other value posts RECEIPT.
        if (bFache == 1)
            params.put("type", "DEPART");
        else
            params.put("type", "RECEIPT");
        if(mCropImagePathList != null){
            // A missing file is skipped; the remaining files are still added and the request is
            // sent with the note and every file found.
            int n = 0;
            // n counts only the files actually added, so the field indices stay contiguous.
            // Example: if the first path is missing, the second file is sent as loadPhotoFiles[0].
            for(int i = 0 ; i< mCropImagePathList.size(); i++){
                String path = mCropImagePathList.get(i);
                try {
                    params.put("loadPhotoFiles[" + n + "]", new File(path));
                    n++;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // The request goes to the inspection endpoint built by Settings.generateRequestUrl, and
        // the handler below drives the loading dialog and the upload flag.
        RequestApi.doPostOrderInspection(
                Settings.generateRequestUrl("/mobile/order/inspection"),
                params, new JsonFailureHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog shows once the request starts; both outcomes below
                        // dismiss it.
                        setLoadingDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable,JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,errorResponse);
                        // Clearing the flag lets the user press confirm again after a transport
                        // failure.
                        bUpload = false;
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers,
                                          JSONObject jsonObject) {
                        super.onSuccess(i, headers, jsonObject);
                        bUpload = false;
                        dismissLoadingDialog();
                        // The response body is mapped to BaseModel, and its state decides success.
                        // The response note is shown as a toast in both outcomes.
                        BaseModel result = new Gson().fromJson(jsonObject.toString(),
                                BaseModel.class);
                        if (StringUtils.isRepsonseSuccess(result.getResponse_state())) {

                            ToastManager.showToast(result.getResponse_note());
                            AppLog.e("发车单界面", "response=" + jsonObject.toString());
                            AppLog.e("发车单界面", "上传成功");
                            //上传成功,删除上传文件
                            for(int j = 0 ; j < mCropImagePathList.size(); j++){
                                String s = mCropImagePathList.get(j);
                                deleteImgFile(s);
                            }
                            // The list is cleared after its files are deleted so onDestroy finds
                            // nothing left to delete.
                            mCropImagePathList.clear();

                            // Flags the order detail screen to refresh, then closes this one.
                            OrderDetailActivity.needrefresh = true;
                            AppManager.getAppManager().finishActivity();
                        }
                        else{
                            // On a rejected response the files and list are kept, so pressing
                            // confirm again resends the same photos.
                            ToastManager.showToast(result.getResponse_note());
                        }
                    }
                });
    }

    //删除文件
    private boolean deleteImgFile(String path) {
        // Returns true only when an existing regular file was deleted. A missing path or a
        // directory returns false without touching anything.
        File file = new File(path);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists()) {
            boolean bdelete = file.delete();
            if(bdelete){
                AppLog.e("发车单界面","删除图片:"+path+"成功");
            }
            else{
                AppLog.e("发车单界面","删除图片:"+path+"失败");
            }
            return bdelete;

        } else {
            return false;
        }
    }

    private void setOrderInspection(OrderInspectionResponse response) {
        // Puts the response's note into the edit field.
        mEditContent.setText(response.getNote());
    }

    public static void goToThisActivity(Context context, long orderId, ArrayList<String> imgurllist, String note, long bFache) {
        // Starts this screen with the order id, remote URLs, note and depart flag.
        // FLAG_ACTIVITY_NEW_TASK is added for a non-Activity context, as Android requires there.
        // The note extra is written only when non-null, so ensureUi leaves the field empty when it
        // is missing. A null URL list makes slot 1 the add button.
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, OrderStartPicActivity.class);
        intent.putExtra("intent_extra_order_id", orderId);
        intent.putStringArrayListExtra("imgurllist",imgurllist);
        if(note != null)
            intent.putExtra("note",note);
        intent.putExtra("bfache",bFache);

        context.startActivity(intent);
    }
}
