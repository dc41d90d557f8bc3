/*
 * Shows an order's vehicle inspection record and, for drivers, lets it be edited and uploaded. The
 * record has six fixed photo slots, a grid of up to six extra photos, and a note. onCreate fills
 * everything from the intent that goToThisActivity builds. A tap on a slot either previews it in
 * the Album gallery or opens the Album picker with request code 1–7. onActivityResult stores the
 * picked paths and starts Biscuit compression, whose callbacks write the compressed files into
 * file1–file6 or arrFile. The upload button checks the change flags and the note, then
 * doPostOrderInspectionResponse sends them as a multipart request, with bUpload guarding against a
 * second submission.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.custom.view.MyEditText;
import com.google.gson.Gson;
import com.ralbera.banche.MyAppConfig;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.ConstantDef;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.FileUtils;
import com.ralbera.banche.common.utils.MediaLoader;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.adapter.GridAdapter;
import com.loopj.android.http.RequestParams;
import com.seek.biscuit.Biscuit;
import com.seek.biscuit.CompressException;
import com.seek.biscuit.CompressListener;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.util.DisplayUtils;
import com.yanzhenjie.album.widget.recyclerview.AlbumVerticalGirdDecoration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class SelectPictureActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titlebar)
    TitleView titlebar;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_add_pic)
    LinearLayout llAddPic;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    /**
     * Close icons for the six slots. Each becomes visible when its slot gets a freshly picked
     * image, and hides itself when tapped.
     */
    @BindView(R.id.iv_close1)
    ImageView ivClose1;
    @BindView(R.id.iv_close2)
    ImageView ivClose2;
    @BindView(R.id.iv_close3)
    ImageView ivClose3;
    @BindView(R.id.iv_close4)
    ImageView ivClose4;
    @BindView(R.id.iv_close5)
    ImageView ivClose5;
    @BindView(R.id.iv_close6)
    ImageView ivClose6;
    /**
     * The six fixed photo slots. In the upload they map in order to the front, back, left, right,
     * carFrame and dashboard file parameters.
     */
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.iv_5)
    ImageView iv5;
    @BindView(R.id.iv_6)
    ImageView iv6;
    /**
     * Note editor. onCreate makes it non-focusable, and it becomes editable only for the driver
     * role.
     */
    @BindView(R.id.content_pic)
    MyEditText mEditContent;
    /**
     * Note text read from the editor when upload is tapped; it is compared with note and sent as
     * the request's note parameter.
     */
    String mContent;

    /**
     * Inspection kind from the intent. The value 1 selects the departure title and type DEPART;
     * any other value, including the default 0 when the extra is absent, selects receipt and type
     * RECEIPT.
     */
    private long bFache = 0;
    /**
     * Order id sent with the upload; it is 0 when the intent carries no id.
     */
    private long mOrderId;
    /**
     * True while an upload request is outstanding. It is set just before
     * doPostOrderInspectionResponse runs and cleared on HTTP failure, on HTTP success, or when a
     * slot file is missing, so a second tap in between only shows a toast.
     */
    private boolean bUpload = false;
    /**
     * Note the screen was opened with, or null when the caller passed none. The upload handler
     * compares the edited text against it to decide whether the note changed.
     */
    private String note = null;


    /**
     * Adapter for the extra-photo grid; refreshImage hands it mImageList each time that list
     * changes.
     */
    private GridAdapter mGridAdapter;
    /**
     * Extra photo paths, kept at no more than six entries by the picker's selectCount and by the
     * size check when appending. arrFile holds the matching File at the same index.
     */
    private ArrayList<String> mImageList;
    /**
     * Per-slot image lists. Only element 0 is ever shown or uploaded, and null means the slot is
     * empty, which is what the close icons set.
     */
    private ArrayList<String> mImageList1;
    private ArrayList<String> mImageList2;
    private ArrayList<String> mImageList3;
    private ArrayList<String> mImageList4;
    private ArrayList<String> mImageList5;
    private ArrayList<String> mImageList6;

    /**
     * Recomputed by every previewImage call to record whether each slot holds a photo; the gallery
     * start index is shifted down once for each empty slot.
     */
    boolean choose1;
    boolean choose2;
    boolean choose3;
    boolean choose4;
    boolean choose5;
    boolean choose6;

    /**
     * Dirty flags. change1–change6 are set only when the picker returns for that slot; change is
     * set by picks into the extra grid and by deleteImage. Upload sends only flagged slots. When
     * every flag is false and the note is unchanged, the upload button simply closes the screen.
     */
    boolean change;
    boolean change1;
    boolean change2;
    boolean change3;
    boolean change4;
    boolean change5;
    boolean change6;
    boolean isHas;
    /**
     * Files for the extra photos, index-aligned with mImageList. Each entry starts as the picked
     * or passed path and is replaced by its compressed file when compression succeeds; deleteImage
     * removes the same index from both lists.
     */
    ArrayList<File> arrFile = new ArrayList<File>();
    /**
     * Compressed output for each slot. It is nulled when a new image is picked and set by that
     * slot's compression callback; while it is still null, upload falls back to the original
     * picked path.
     */
    File file1;
    File file2;
    File file3;
    File file4;
    File file5;
    File file6;


    /**
     * Views must be bound before any field access, and the grid adapter must exist before the
     * final refreshImage call, which reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);

        // Resets the shared static extra-photo counter so a value from a previous screen does not
        // carry over; it is raised below when extras were passed in.
        ConstantDef.ITEM_NUMBER = 0;
        //返回键监听
        setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen through AppManager without uploading anything.
                AppManager.getAppManager().finishActivity();
            }
        });

        mOrderId = getIntent().getLongExtra("intent_extra_order_id", 0);
        bFache = getIntent().getLongExtra("bfache", 0);
        if (bFache == 1) {
            setTitleName("发车验货单");
        } else {
            setTitleName("接车验货单");
        }
        // The three role checks are independent, so if more than one role matched, the later
        // check's icon would replace the earlier one.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }

        note = getIntent().getStringExtra("note");
        if (note != null) {
            mEditContent.setText(note);
        }

        // An extra that was never put, or was put as null, comes back as null here; every later
        // use of these lists checks for null first.
        mImageList1 = getIntent().getStringArrayListExtra("imgurllist1");
        mImageList2 = getIntent().getStringArrayListExtra("imgurllist2");
        mImageList3 = getIntent().getStringArrayListExtra("imgurllist3");
        mImageList4 = getIntent().getStringArrayListExtra("imgurllist4");
        mImageList5 = getIntent().getStringArrayListExtra("imgurllist5");
        mImageList6 = getIntent().getStringArrayListExtra("imgurllist6");
        mImageList = getIntent().getStringArrayListExtra("imgurllist");
        // Creates the folder that Biscuit writes compressed images into before any compression can
        // run.
        if (!new File(FileUtils.SDPATH).exists()) {
            new File(FileUtils.SDPATH).mkdirs();
        }
        // Only the first path of each slot list is displayed.
        if (mImageList1 != null && mImageList1.size() > 0) {
            Glide.with(this).load(mImageList1.get(0)).into(iv1);
        }
        if (mImageList2 != null && mImageList2.size() > 0) {
            Glide.with(this).load(mImageList2.get(0)).into(iv2);
        }
        if (mImageList3 != null && mImageList3.size() > 0) {
            Glide.with(this).load(mImageList3.get(0)).into(iv3);
        }
        if (mImageList4 != null && mImageList4.size() > 0) {
            Glide.with(this).load(mImageList4.get(0)).into(iv4);
        }
        if (mImageList5 != null && mImageList5.size() > 0) {
            Glide.with(this).load(mImageList5.get(0)).into(iv5);
        }
        if (mImageList6 != null && mImageList6.size() > 0) {
            Glide.with(this).load(mImageList6.get(0)).into(iv6);
        }
        // Builds arrFile in the same order as mImageList so that index i in both lists refers to
        // the same photo, which deleteImage and the upload loop depend on.
        if (mImageList != null && mImageList.size() > 0) {
            ConstantDef.ITEM_NUMBER = mImageList.size();
            for (int i = 0; i < mImageList.size(); i++) {
                arrFile.add(i, new File(mImageList.get(i)));

            }
        }
        // Read-only by default: the add row is hidden and the note is locked. Only a driver gets
        // the editable note, the add row and the upload button set up in the block below.
        llAdd.setVisibility(View.GONE);
        mEditContent.setFocusable(false);
        mEditContent.setFocusableInTouchMode(false);
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            mEditContent.setFocusable(true);
            mEditContent.setFocusableInTouchMode(true);
            llAdd.setVisibility(View.VISIBLE);
            setRTitleText("上传");
            //提交按钮点击事件监听
            setRButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeInputMethod();
                    mContent = mEditContent.getText().toString();
                    boolean note_change;

                    // Examples: note null with empty text counts as unchanged; note "abc" with
                    // text "abc" counts as unchanged; note "abc" with empty text counts as
                    // changed. mContent comes from toString, so it is never null here.
                    if ((TextUtils.isEmpty(note) && TextUtils.isEmpty(mContent)) || (note != null && mContent != null && mContent.equals(note))) {
                        note_change = false;
                    } else {
                        note_change = true;
                    }
                    // Nothing was picked, deleted or edited, so the screen closes without sending
                    // a request.
                    if (!change1 && !change2 && !change3 && !change4 && !change5 && !change6 && !change && !note_change) {
                        AppManager.getAppManager().finishActivity();
                    } else {
                        // The flag stays true until the request's handler or a missing-file return
                        // clears it, so repeated taps cannot start parallel uploads.
                        if (bUpload) {
                            ToastManager.showToast("正在上传");
                        } else {
                            bUpload = true;
                            doPostOrderInspectionResponse(mOrderId, mContent);
                        }
                    }
                }
            });
        }


        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.decoration_white, null);
        mRecyclerView.addItemDecoration(new AlbumVerticalGirdDecoration(drawable));

        // Cell width leaves room for four decoration strips, one at each edge and two between the
        // three columns. For example, a 1080 px screen with a 10 px divider gives (1080 - 40) / 3
        // = 346 px per cell.
        int width = (DisplayUtils.screenWidth - drawable.getIntrinsicWidth() * 4) / 3;
        // The adapter reports taps to previewImage with a position and an action code, and reports
        // delete taps to deleteImage with the position.
        mGridAdapter = new GridAdapter(this,
                (view, position, adapter) -> {
                    previewImage(position, adapter);
                },
                (view, position) -> {
                    deleteImage(position);
                }, width);
        mRecyclerView.setAdapter(mGridAdapter);

        // Applies the initial grid and add-row visibility for the extras passed in.
        refreshImage();
    }

    int currentPosition;
    int totalPhotoNumber;
    int photoNumber;

    /**
     * Opens the Album gallery over every filled slot, in slot order 1–6, followed by all extra
     * photos. It works out a 1-based position from the action, then subtracts one for each empty
     * slot before the target and passes position minus one as the gallery index. Example: only
     * slots 1 and 3 are filled and slot 3 is tapped, so 3 becomes 2 after skipping slot 2, and
     * index 1 is slot 3's photo. With all slots empty, the first extra gives 7 - 6 = 1, which is
     * index 0.
     */
    private void previewImage(int position, int action) {
        // Starts at six and drops by one per empty slot, so it ends as the number of filled slots.
        photoNumber = 6;
        // action 7 is the extra-photo grid, whose position is offset by the six fixed slots
        if (action == 7) {
            currentPosition = position + action;
        } else {
            currentPosition = action;
        }
        // Rebuilt on every call, so the gallery always reflects the current slot lists and extras.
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
        if (mImageList4 != null && mImageList4.size() != 0) {
            choose4 = true;
            mTotalImageList.add(mImageList4.get(0));
        } else {
            photoNumber--;
            choose4 = false;
        }
        if (mImageList5 != null && mImageList5.size() != 0) {
            choose5 = true;
            mTotalImageList.add(mImageList5.get(0));
        } else {
            photoNumber--;
            choose5 = false;
        }
        if (mImageList6 != null && mImageList6.size() != 0) {
            choose6 = true;
            mTotalImageList.add(mImageList6.get(0));
        } else {
            photoNumber--;
            choose6 = false;
        }
        if (mImageList != null && mImageList.size() > 0) {
            totalPhotoNumber = photoNumber + mImageList.size();
            for (int i = 0; i < mImageList.size(); i++) {
                mTotalImageList.add(mImageList.get(i));
            }
        }

        // Each slot case subtracts only for empty slots before it; the tapped slot itself is
        // always filled, because onClick previews a slot only when it has an image.
        switch (action) {
            case 1: {
                if (!choose1) {
                    currentPosition = currentPosition - 1;
                }
                break;
            }
            case 2: {
                if (!choose1) {
                    currentPosition = currentPosition - 1;
                }
                if (!choose2) {
                    currentPosition = currentPosition - 1;
                }
                break;
            }
            case 3: {
                if (!choose1) {
                    currentPosition = currentPosition - 1;
                }
                if (!choose2) {
                    currentPosition = currentPosition - 1;
                }
                if (!choose3) {
                    currentPosition = currentPosition - 1;
                }
                break;
            }
            case 4: {
                if (!choose1) {
                    currentPosition = currentPosition - 1;
                }
                if (!choose2) {
                    currentPosition = currentPosition - 1;
                }
                if (!choose3) {
                    currentPosition = currentPosition - 1;
                }
                if (!choose4) {
                    currentPosition = currentPosition - 1;
                }
                break;
            }
            case 5: {
                if (!choose1) {
                    currentPosition = currentPosition - 1;
                }
                if (!choose2) {
                    currentPosition = currentPosition - 1;
                }
                if (!choose3) {
                    currentPosition = currentPosition - 1;
                }
                if (!choose4) {
                    currentPosition = currentPosition - 1;
                }
                if (!choose5) {
                    currentPosition = currentPosition - 1;
                }
                break;
            }
            // Has no body, so it falls through into case 7 and subtracts for all six slots.
            case 6: {
            }
            case 7: {
                if (!choose1) {
                    currentPosition = currentPosition - 1;
                }
                if (!choose2) {
                    currentPosition = currentPosition - 1;
                }
                if (!choose3) {
                    currentPosition = currentPosition - 1;
                }
                if (!choose4) {
                    currentPosition = currentPosition - 1;
                }
                if (!choose5) {
                    currentPosition = currentPosition - 1;
                }
                if (!choose6) {
                    currentPosition = currentPosition - 1;
                }
                break;
            }
        }

        // Request code 8 has no case in onActivityResult, so returning from the gallery changes no
        // state.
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

    /**
     * Removes the same index from mImageList and arrFile to keep them aligned, and sets change so
     * the upload button sends the remaining extras. refreshImage hides the grid once the list is
     * empty.
     */
    private void deleteImage(int position) {
        mImageList.remove(position);
        arrFile.remove(position);
        change = true;
        refreshImage();
    }

    /**
     * Set by onClick immediately before choosePicture, which reads them. The picker hands
     * requestCode back to onActivityResult to identify the target slot, or 7 for the extra grid.
     */
    int selectCount;
    int requestCode;

    @OnClick({R.id.ll_add_pic, R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_close1,
            R.id.iv_close2, R.id.iv_close3, R.id.iv_close4, R.id.iv_close5, R.id.iv_close6})

    @Override
    public void onClick(View v) {
        // A slot that already has an image opens the gallery at that slot; an empty slot opens the
        // picker limited to one image. For customers choosePicture returns at once, so empty slots
        // do nothing.
        switch (v.getId()) {
            case R.id.iv_1: {
                if (mImageList1 != null && mImageList1.size() > 0) {
                    previewImage(0, 1);
                } else {
                    requestCode = 1;
                    selectCount = 1;
                    choosePicture(mImageList1);

                }

                break;
            }
            case R.id.iv_2: {
                if (mImageList2 != null && mImageList2.size() > 0) {
                    previewImage(0, 2);
                } else {
                    requestCode = 2;
                    selectCount = 1;
                    choosePicture(mImageList2);
                }
                break;
            }
            case R.id.iv_3: {
                if (mImageList3 != null && mImageList3.size() > 0) {
                    previewImage(0, 3);
                } else {
                    requestCode = 3;
                    selectCount = 1;
                    choosePicture(mImageList3);
                }
                break;
            }
            case R.id.iv_4: {
                if (mImageList4 != null && mImageList4.size() > 0) {
                    previewImage(0, 4);
                } else {
                    requestCode = 4;
                    selectCount = 1;
                    choosePicture(mImageList4);
                }
                break;
            }
            case R.id.iv_5: {
                if (mImageList5 != null && mImageList5.size() > 0) {
                    previewImage(0, 5);
                } else {
                    requestCode = 5;
                    selectCount = 1;
                    choosePicture(mImageList5);
                }
                break;
            }
            case R.id.iv_6: {
                if (mImageList6 != null && mImageList6.size() > 0) {
                    previewImage(0, 6);
                } else {
                    requestCode = 6;
                    selectCount = 1;
                    choosePicture(mImageList6);
                }
                break;
            }

            // Limits the picker to the free extra places, for example 6 - 4 = 2 when four extras
            // exist. refreshImage hides this row at six extras, so the count never reaches zero
            // here.
            case R.id.ll_add_pic: {
                requestCode = 7;
                if (mImageList == null || mImageList.size() == 0) {
                    selectCount = 6;
                } else {
                    selectCount = 6 - mImageList.size();
                }
                choosePicture(mImageList);
                break;
            }
            // Empties the slot and loads null so the view drops the old image. The slot's change
            // flag is left as it is; with the list null, the upload sends no file for this slot.
            case R.id.iv_close1: {
                ivClose1.setVisibility(View.GONE);
                mImageList1 = null;
                Glide.with(this).load(mImageList1).into(iv1);
                break;
            }
            case R.id.iv_close2: {
                ivClose2.setVisibility(View.GONE);
                mImageList2 = null;
                Glide.with(this).load(mImageList2).into(iv2);
                break;
            }
            case R.id.iv_close3: {
                ivClose3.setVisibility(View.GONE);
                mImageList3 = null;
                Glide.with(this).load(mImageList3).into(iv3);
                break;
            }
            case R.id.iv_close4: {
                ivClose4.setVisibility(View.GONE);
                mImageList4 = null;
                Glide.with(this).load(mImageList4).into(iv4);
                break;
            }
            case R.id.iv_close5: {
                ivClose5.setVisibility(View.GONE);
                mImageList5 = null;
                Glide.with(this).load(mImageList5).into(iv5);
                break;
            }
            case R.id.iv_close6: {
                ivClose6.setVisibility(View.GONE);
                mImageList6 = null;
                Glide.with(this).load(mImageList6).into(iv6);
                break;
            }
            default:
                break;
        }
    }

    boolean isZip1;
    boolean isZip2;
    boolean isZip3;
    boolean isZip4;
    boolean isZip5;
    boolean isZip6;
    boolean isZip;
    File file;

    /**
     * Returns without opening the picker for customers. Otherwise it initializes Album with the
     * app's image loader and the device locale on every call, then opens the picker with the
     * current requestCode and selectCount, camera capture enabled and nothing pre-checked.
     */
    private void choosePicture(ArrayList<String> integers) {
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
     * Pushes the current extras to the adapter and sets visibility. With no extras the grid is
     * hidden; with six or more the add row is hidden; in between both are shown. The add row is
     * toggled only for drivers, so it stays hidden for other roles.
     */
    private void refreshImage() {
        mGridAdapter.notifyDataSetChanged(mImageList);
        if (mImageList == null || mImageList.size() == 0) {
            if (UserPreferences.getInstance(mContext).roleIsDriver()) {
                llAdd.setVisibility(View.VISIBLE);
            }
            mRecyclerView.setVisibility(View.GONE);
        } else if (mImageList.size() >= 6) {
            if (UserPreferences.getInstance(mContext).roleIsDriver()) {
                llAdd.setVisibility(View.GONE);
            }
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            if (UserPreferences.getInstance(mContext).roleIsDriver()) {
                llAdd.setVisibility(View.VISIBLE);
            }
            mRecyclerView.setVisibility(View.VISIBLE);

        }
    }

    private ArrayList<String> mTotalImageList; // 全部需要预览的图片
    String newPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pingbanche/";

    /**
     * Makes sure the compression folder exists; an IOException is only printed. Any result code
     * other than RESULT_OK leaves the state untouched, and unknown request codes, including the
     * gallery's 8, fall to default.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            FileUtils.createSDDir();
        } catch (IOException e) {
            e.printStackTrace();
        }
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    // The slot counts as changed as soon as the pick returns. Its file field is
                    // cleared and fills in only when the asynchronous compression calls onSuccess;
                    // until then the upload sends the picked original.
                    change1 = true;
                    file1 = null;
                    ivClose1.setVisibility(View.VISIBLE);
                    // The picker was limited to one image for this slot, so the list holds the
                    // single picked path that get(0) displays.
                    mImageList1 = Album.parseResult(data);
                    Glide.with(this).load(mImageList1.get(0)).into(iv1);
                    for (int i = 0; i < mImageList1.size(); i++) {
                        String path = mImageList1.get(i);
                        //压缩
                        Biscuit.with(this)
                                .path(path)//设置文件原始路径  必须
                                .loggingEnabled(true)//是否记录日志
                                .originalName(false)//是否保存原文件名称  false为加上当前系统的毫秒值

                                .targetDir(FileUtils.SDPATH)//设置压缩后要保存的文件夹
                                .quality(MyAppConfig.picZip)
                                .listener(new CompressListener() {
                                    @Override
                                    public void onSuccess(String file) {
                                        isZip1 = true;
                                        file1 = new File(file);
                                    }


                                    @Override
                                    public void onError(CompressException e) {
                                        // A failed compression only shows a toast; file1 stays
                                        // null, so the upload sends the uncompressed picked file.
                                        ToastManager.showToast(e.getMessage());
                                    }
                                })//设置压缩结束监听回调
                                .build()
                                .asyncCompress();//开始压缩
                    }

                }
                break;
            }
            case 2: {
                // Same flow as slot 1. Slots 2, 5 and 6 keep the original file name on
                // compression, while slots 1, 3 and 4 do not.
                if (resultCode == Activity.RESULT_OK) {
                    change2 = true;
                    file2 = null;
                    ivClose2.setVisibility(View.VISIBLE);
                    mImageList2 = Album.parseResult(data);
                    Glide.with(this).load(mImageList2.get(0)).into(iv2);
                    for (int i = 0; i < mImageList2.size(); i++) {
                        String path = mImageList2.get(i);
                        Biscuit.with(this)
                                .path(path)//设置文件原始路径  必须
                                .loggingEnabled(true)//是否记录日志
                                .originalName(true)//是否保存原文件名称  false为加上当前系统的毫秒值

                                .targetDir(FileUtils.SDPATH)//设置压缩后要保存的文件夹
                                .quality(MyAppConfig.picZip)
                                .listener(new CompressListener() {
                                    @Override
                                    public void onSuccess(String file) {
                                        isZip2 = true;
                                        file2 = new File(file);
                                    }


                                    @Override
                                    public void onError(CompressException e) {
                                        ToastManager.showToast(e.getMessage());
                                    }
                                })//设置压缩结束监听回调
                                .build()
                                .asyncCompress();//开始压缩
                    }
                }
                break;
            }
            case 3: {
                if (resultCode == Activity.RESULT_OK) {
                    change3 = true;
                    file3 = null;
                    ivClose3.setVisibility(View.VISIBLE);
                    mImageList3 = Album.parseResult(data);
                    Glide.with(this).load(mImageList3.get(0)).into(iv3);
                    for (int i = 0; i < mImageList3.size(); i++) {
                        String path = mImageList3.get(i);
                        Biscuit.with(this)
                                .path(path)//设置文件原始路径  必须
                                .loggingEnabled(true)//是否记录日志
                                .originalName(false)//是否保存原文件名称  false为加上当前系统的毫秒值

                                .targetDir(FileUtils.SDPATH)//设置压缩后要保存的文件夹
                                .quality(MyAppConfig.picZip)
                                .listener(new CompressListener() {
                                    @Override
                                    public void onSuccess(String file) {
                                        isZip3 = true;
                                        file3 = new File(file);
                                    }


                                    @Override
                                    public void onError(CompressException e) {
                                        ToastManager.showToast(e.getMessage());
                                    }
                                })//设置压缩结束监听回调
                                .build()
                                .asyncCompress();//开始压缩
                    }
                }
                break;
            }
            case 4: {
                if (resultCode == Activity.RESULT_OK) {
                    change4 = true;
                    file4 = null;
                    ivClose4.setVisibility(View.VISIBLE);
                    mImageList4 = Album.parseResult(data);
                    Glide.with(this).load(mImageList4.get(0)).into(iv4);
                    for (int i = 0; i < mImageList4.size(); i++) {
                        String path = mImageList4.get(i);
                        Biscuit.with(this)
                                .path(path)//设置文件原始路径  必须
                                .loggingEnabled(true)//是否记录日志
                                .originalName(false)//是否保存原文件名称  false为加上当前系统的毫秒值

                                .targetDir(FileUtils.SDPATH)//设置压缩后要保存的文件夹
                                .quality(MyAppConfig.picZip)
                                .listener(new CompressListener() {
                                    @Override
                                    public void onSuccess(String file) {
                                        isZip4 = true;
                                        file4 = new File(file);
                                    }


                                    @Override
                                    public void onError(CompressException e) {
                                        ToastManager.showToast(e.getMessage());
                                    }
                                })//设置压缩结束监听回调
                                .build()
                                .asyncCompress();//开始压缩
                    }
                }
                break;
            }
            case 5: {
                if (resultCode == Activity.RESULT_OK) {
                    change5 = true;
                    file5 = null;
                    ivClose5.setVisibility(View.VISIBLE);
                    mImageList5 = Album.parseResult(data);
                    Glide.with(this).load(mImageList5.get(0)).into(iv5);
                    for (int i = 0; i < mImageList5.size(); i++) {
                        String path = mImageList5.get(i);
                        Biscuit.with(this)
                                .path(path)//设置文件原始路径  必须
                                .loggingEnabled(true)//是否记录日志
                                .originalName(true)//是否保存原文件名称  false为加上当前系统的毫秒值

                                .targetDir(FileUtils.SDPATH)//设置压缩后要保存的文件夹
                                .quality(MyAppConfig.picZip)
                                .listener(new CompressListener() {
                                    @Override
                                    public void onSuccess(String file) {
                                        isZip5 = true;
                                        file5 = new File(file);
                                    }


                                    @Override
                                    public void onError(CompressException e) {
                                        ToastManager.showToast(e.getMessage());
                                    }
                                })//设置压缩结束监听回调
                                .build()
                                .asyncCompress();//开始压缩
                    }
                }
                break;
            }
            case 6: {
                if (resultCode == Activity.RESULT_OK) {
                    change6 = true;
                    file6 = null;
                    ivClose6.setVisibility(View.VISIBLE);
                    mImageList6 = Album.parseResult(data);
                    Glide.with(this).load(mImageList6.get(0)).into(iv6);
                    for (int i = 0; i < mImageList6.size(); i++) {
                        String path = mImageList6.get(i);
                        Biscuit.with(this)
                                .path(path)//设置文件原始路径  必须
                                .loggingEnabled(true)//是否记录日志
                                .originalName(true)//是否保存原文件名称  false为加上当前系统的毫秒值

                                .targetDir(FileUtils.SDPATH)//设置压缩后要保存的文件夹
                                .quality(MyAppConfig.picZip)

                                .listener(new CompressListener() {
                                    @Override
                                    public void onSuccess(String file) {
                                        isZip6 = true;
                                        file6 = new File(file);
                                    }


                                    @Override
                                    public void onError(CompressException e) {
                                        ToastManager.showToast(e.getMessage());
                                    }
                                })//设置压缩结束监听回调
                                .build()
                                .asyncCompress();//开始压缩
                    }
                }
                break;
            }
            // With no existing extras, the picked list replaces mImageList outright. Otherwise
            // each picked path is appended only while fewer than six extras exist, and paths
            // containing "http" or already present are skipped.
            case 7: {
                if (resultCode == Activity.RESULT_OK) {
                    change = true;
                    if (mImageList == null || mImageList.size() == 0) {
                        mImageList = Album.parseResult(data);
                        for (int i = 0; i < mImageList.size(); i++) {
                            String path = mImageList.get(i);
                            // Adds the original file first so arrFile stays index-aligned before
                            // compression finishes; the callback later swaps in the compressed
                            // file at the same index.
                            arrFile.add(new File(path));
                            int finalI = i;
                            Biscuit.with(this)
                                    .path(path)//设置文件原始路径  必须
                                    .loggingEnabled(true)//是否记录日志
                                    .originalName(true)//是否保存原文件名称  false为加上当前系统的毫秒值

                                    .targetDir(FileUtils.SDPATH)//设置压缩后要保存的文件夹
                                    .quality(MyAppConfig.picZip)
                                    .listener(new CompressListener() {
                                        @Override
                                        public void onSuccess(String file) {
                                            // isZip is set by the callback of the photo picked
                                            // last in the loop, not necessarily by the last
                                            // compression to finish.
                                            if (finalI == mImageList.size() - 1) {
                                                isZip = true;
                                            }
                                            // Each compressed file replaces the entry at its
                                            // picked path's current index in arrFile.
                                            int index = mImageList.indexOf(path);
                                            // A path removed by deleteImage before its compression
                                            // finished gives index -1, so its compressed file is
                                            // dropped instead of overwriting another entry.
                                            if (index >= 0 && index < arrFile.size()) {
                                                arrFile.set(index, new File(file));
                                            }
                                        }


                                        @Override
                                        public void onError(CompressException e) {
                                            ToastManager.showToast(e.getMessage());
                                        }
                                    })//设置压缩结束监听回调
                                    .build()
                                    .asyncCompress();//开始压缩

                        }
                    } else {
                        // Appends in pick order until the list holds six. For example, with four
                        // extras and three picks, the first two are added and the third is ignored
                        // without a message.
                        for (int i = 0; i < Album.parseResult(data).size(); i++) {
                            if (mImageList.size() < 6) {
                                //图片去重

                                String path = Album.parseResult(data).get(i);
                                // Paths containing "http" are skipped silently, without the
                                // duplicate toast.
                                if (!path.contains("http")) {
                                    // A path already in the list is rejected with a toast, so
                                    // picking the same photo twice adds it only once.
                                    if (mImageList.contains(Album.parseResult(data).get(i))) {
                                        ToastManager.showToast("请勿添加重复照片");
                                    } else {
                                        // The path and its File are appended together so that both
                                        // lists grow in step.
                                        mImageList.add(Album.parseResult(data).get(i));
                                        arrFile.add(new File(path));
                                        int finalI1 = i;
                                        Biscuit.with(this)
                                                .path(path)//设置文件原始路径  必须
                                                .loggingEnabled(true)//是否记录日志
                                                .originalName(true)//是否保存原文件名称  false为加上当前系统的毫秒值

                                                .targetDir(FileUtils.SDPATH)//设置压缩后要保存的文件夹
                                                .quality(MyAppConfig.picZip)
                                                .listener(new CompressListener() {

                                                    @Override
                                                    public void onSuccess(String file) {
                                                        if (finalI1 == mImageList.size() - 1) {
                                                            isZip = true;
                                                        }
                                                        int index = mImageList.indexOf(path);
                                                        if (index >= 0 && index < arrFile.size()) {
                                                            arrFile.set(index, new File(file));
                                                        }
                                                    }


                                                    @Override
                                                    public void onError(CompressException e) {
                                                        ToastManager.showToast(e.getMessage());
                                                    }
                                                })//设置压缩结束监听回调
                                                .build()
                                                .asyncCompress();//开始压缩
                                    }
                                }
                            }
                        }
                        // Keeps the shared counter equal to the extra count after appending.
                        ConstantDef.ITEM_NUMBER = mImageList.size();
                    }
                    // Runs for both branches, so the grid and add row reflect the new extras.
                    refreshImage();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Packs the order id, the six slot lists, the extra list, the note and the bFache flag into
     * the extras that onCreate reads back under the same keys. Null lists are passed through and
     * come back as null.
     */
    public static void goToThisActivity(Context context, long orderId, ArrayList<String> mImageList1,
                                        ArrayList<String> mImageList2, ArrayList<String> mImageList3,
                                        ArrayList<String> mImageList4, ArrayList<String> mImageList5,
                                        ArrayList<String> mImageList6, ArrayList<String> mImageList,
                                        String note, long bFache) {
        Intent intent = new Intent();
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, SelectPictureActivity.class);
        intent.putExtra("intent_extra_order_id", orderId);
        intent.putStringArrayListExtra("imgurllist1", mImageList1);
        intent.putStringArrayListExtra("imgurllist2", mImageList2);
        intent.putStringArrayListExtra("imgurllist3", mImageList3);
        intent.putStringArrayListExtra("imgurllist4", mImageList4);
        intent.putStringArrayListExtra("imgurllist5", mImageList5);
        intent.putStringArrayListExtra("imgurllist6", mImageList6);
        intent.putStringArrayListExtra("imgurllist", mImageList);
        // The note is put only when non-null, so getStringExtra in onCreate returns null for a
        // missing note.
        if (note != null) {
            intent.putExtra("note", note);
        }

        intent.putExtra("bfache", bFache);


        context.startActivity(intent);
    }

    /**
     * 关闭键盘
     */
    private void closeInputMethod() {
        // Hides the soft keyboard through the note editor's window token before the note text is
        // read for upload.
        if (mEditContent != null) {
            InputMethodManager imMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imMethodManager.hideSoftInputFromWindow(mEditContent.getWindowToken(), 0);
        }
    }


    /**
     * 发货验货单上传
     *
     * @param orderId
     */
    private void doPostOrderInspectionResponse(long orderId, String note) {
        // Builds one multipart request holding the order id, note, type, changed slot files and
        // all extras, then posts it. Any slot file that does not exist aborts before sending and
        // clears bUpload so the user can retry.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("note", note);
        // bFache 1 means departure; every other value is sent as a receipt.
        if (bFache == 1) {
            params.put("type", "DEPART");
        } else {
            params.put("type", "RECEIPT");
        }
        // A slot is sent only if it was picked in this session and not cleared afterwards. The
        // compressed file is used when ready, otherwise the original picked path.
        if (change1 && mImageList1 != null) {
            try {
                // A missing file prints the exception and clears bUpload, and no request is
                // sent.
                params.put("front.file", file1 != null ? file1 : new File(mImageList1.get(0)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bUpload = false;
                return;
            }
        }
        if (change2 && mImageList2 != null) {
            try {
                params.put("back.file", file2 != null ? file2 : new File(mImageList2.get(0)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bUpload = false;
                return;
            }
        }
        if (change3 && mImageList3 != null) {
            try {
                params.put("left.file", file3 != null ? file3 : new File(mImageList3.get(0)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bUpload = false;
                return;
            }
        }
        if (change4 && mImageList4 != null) {
            try {
                params.put("right.file", file4 != null ? file4 : new File(mImageList4.get(0)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bUpload = false;
                return;
            }
        }
        if (change5 && mImageList5 != null) {
            try {
                params.put("carFrame.file", file5 != null ? file5 : new File(mImageList5.get(0)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bUpload = false;
                return;
            }
        }
        if (change6 && mImageList6 != null) {
            try {
                params.put("dashboard.file", file6 != null ? file6 : new File(mImageList6.get(0)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bUpload = false;
                return;
            }
        }
        // All current extras are sent, not just new ones, as loadPhotoFiles[0] through
        // loadPhotoFiles[n-1] taken from arrFile at the same index; for example, three extras give
        // keys [0], [1] and [2]. A missing extra file is only printed and the loop moves on,
        // unlike a slot file, which aborts the upload.
        if (change && mImageList != null) {
            for (int i = 0; i < mImageList.size(); i++) {
                // The single-element array only holds the indexed parameter name.
                String bak_cars_pictures_upload[] = {"loadPhotoFiles[" + i + "]"};
                Log.e("111111", mImageList + "的张数为" + arrFile.size());
                try {
                    params.put(bak_cars_pictures_upload[0], arrFile.get(i));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // The handler below always clears bUpload and dismisses the loading dialog, whether the
        // request fails or succeeds.
        RequestApi.doPostOrderInspection(
                Settings.generateRequestUrl("/mobile/order/inspection"),
                params,
                new JsonFailureHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows the loading dialog when the request starts; both outcomes dismiss
                        // it.
                        setLoadingDialog();
                    }

                    @Override
                    public void onFailure(
                            int statusCode, Header[] headers,
                            Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        // Clears the guard so the upload button can retry; all picked state is
                        // kept.
                        bUpload = false;
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(
                            int statusCode, Header[] headers,
                            JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // HTTP success still needs the body's response_state check below before
                        // the upload counts as accepted.
                        bUpload = false;
                        dismissLoadingDialog();
                        Gson gson = new Gson();
                        // The response is parsed into BaseModel for its state and the message
                        // shown to the user.
                        BaseModel baseModel = gson.fromJson(response.toString(), BaseModel.class);
                        //判断json是否成功
                        if (StringUtils.isRepsonseSuccess(baseModel.getResponse_state())) {
                            ToastManager.showToast(baseModel.getResponse_note());
                            AppLog.e("发车单界面", "上传成功");
                            // On an accepted upload the lists are emptied and the screen closes; a
                            // rejected upload only shows the server's message and keeps everything
                            // for another try.
                            if (mImageList != null) {
                                mImageList.clear();
                            }
                            if (mImageList1 != null) {
                                mImageList1.clear();
                            }
                            if (mImageList2 != null) {
                                mImageList2.clear();
                            }
                            if (mImageList3 != null) {
                                mImageList3.clear();
                            }
                            if (mImageList4 != null) {
                                mImageList4.clear();
                            }
                            if (mImageList5 != null) {
                                mImageList5.clear();
                            }
                            if (mImageList6 != null) {
                                mImageList6.clear();
                            }
                            // Sets the static flag on OrderSubDetailActivity before this screen
                            // finishes.
                            OrderSubDetailActivity.needrefresh = true;
                            AppManager.getAppManager().finishActivity();

                        } else {
                            // The server's message is shown and the screen stays open with its
                            // picked photos and note intact.
                            ToastManager.showToast(baseModel.getResponse_note());
                        }
                    }
                }
        );
    }
}
