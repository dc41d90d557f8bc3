/*
 * Runs the form for publishing a vehicle-transport listing, and the form changes with the user's
 * role. Drivers, and managers opened with dispatch type 2, send a short route listing to
 * /mobile/resource. All other users also enter shipper, receiver, car, insurance and a frame
 * photo, then send to /mobile/desire/issue_v2. Start and end points come back from a location
 * picker in onActivityResult. When both are set and at least 1 km apart, a driving route search
 * gives the whole-kilometre distance, and a valuation request turns that distance into four
 * prices. The route radios and the special checkbox pick one of those prices into the total field,
 * and a pay-check request made at startup decides the button label and where a customer goes after
 * a successful submit.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.ralbera.banche.R;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.DateTimePickerDialog;
import com.ralbera.banche.common.utils.DisyplayUtils;
import com.ralbera.banche.common.utils.FileUtils;
import com.ralbera.banche.common.utils.ImageUtils;
import com.ralbera.banche.common.utils.PhotoUtils;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.common.view.ActionSheet;
import com.ralbera.banche.common.view.ActionSheet.ActionSheetListener;
import com.ralbera.banche.data.ResourceParam;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.LocationModel;
import com.ralbera.banche.model.NeedPayModel;
import com.ralbera.banche.model.PubNextResourceModel;
import com.ralbera.banche.model.ValuationResponse;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Registered as the click listener for most form views, and as the route-plan listener of mSearch.
 * Only the driving-route callback does any work.
 */
public class PubResourceActivity extends BaseActivity implements OnClickListener, OnGetRoutePlanResultListener {

    private static final String TAG = PubResourceActivity.class.getSimpleName();
    /**
     * A single ResourceParam is created in ensureUi and refilled on each submit tap. A field that
     * a later path does not overwrite keeps the value from an earlier attempt.
     */
    private ResourceParam item;
    private EditText mEditCompany, mEditChexingValue, mEditRemarkValue, mEditDeadTime,
            mEditTotal, mEditManagerTotel, mEditShijiHuozhuValue, mEditTxtSpecialType;
    /**
     * Labels for the photo action sheet, loaded from a string-array resource. The sheet handler
     * treats index 0 as the camera and index 1 as the gallery.
     */
    private String[] mPhotos;
    private Button mBtnNext;
    private LinearLayout mConsigneeLayout, mLineOneLayout;
    private RelativeLayout mFahuoLayout, mShouhuoLayout,
            mStartLayout, mEndLayout, distanceLayout,
            mPubDateLayout, mCarTypeLayout, totalLayout;
    private CheckBox isSpecial;
    private TextView consignorEditText, consigneeEditText, mEditStart, mEditEnd,
            mBaoXianLine, mtxtLine, mCheXingLine, mLine;
    private EditText mTxtDateValue, mEditDistance, mEditBaoxianJinValue;
    private RadioButton simpleBox, returnBox;
    /**
     * Address parts of the start point (suffix 1) and the end point (suffix 2), copied from the
     * picked LocationModel. Each part is set to "" when the picker leaves it empty.
     */
    private String mProvince1, mProvince2, mCity1, mCity2,
            mCounty1, mCounty2, mAddress1, mAddress2;
    /**
     * ensureUi sets both latitudes to -1, and a rejected pick sets them to -1 again. distance()
     * and onActivityResult treat -1 or any negative latitude as "not chosen yet".
     */
    private double mLat1, mLat2, mLon1, mLon2;
    private String receiverName, receiverPhone, shipperName,
            shipperPhone, mSelectTime, mCompany,
            mStartAddress, mEndAddress, mSelectDate;
    private ImageView kaiguanImage, mImageChejiahaoButton, mImgChejiaHao, mOpenImage;
    /**
     * Static handle to the live instance. It is set in onCreate and cleared in onDestroy only
     * while it still points at this instance, so an instance that is destroyed late cannot null
     * out a newer one.
     */
    static Activity mPubResourceActivity;
    private RelativeLayout mShowSpecialLayout;
    /**
     * Prices from the valuation response, stored as whole numbers. They stay 0 until the first
     * valuation succeeds, so any price shown before that reads "0".
     */
    private long singlePrice, returnPrice, singleSpecial, returnSpecial;
    private FrameLayout mFrameLayout;
    private EditText mManagerSpecial;
    private LinearLayout mManagerLayout;
    private boolean Special;
    private String mImgPhonePath = null;
    /**
     * Defaults to true until the pay-check response arrives. It sets the submit button's label and
     * decides whether a successful customer submit opens the payment screen or the order list.
     */
    private boolean isNeedPay = true;
    /**
     * Follows the special checkbox, and decides which price pair is used:
     * singleSpecial/returnSpecial instead of singlePrice/returnPrice.
     */
    private boolean isSpecialType = false;
    /**
     * The radios switch this between "SINGLE" and "RETURN". A manager's customer submit sends
     * "FIXED" in its place.
     */
    private String mRouteType = "SINGLE";
    private RoutePlanSearch mSearch = null;
    private DrivingRouteResult nowResultd = null;
    /**
     * The chosen price, held as a double and cast to long when written to mEditTotal. The total
     * field shows that text, and the customer submit reads the text back from the field.
     */
    private double total;
    /**
     * Picks which hint appears when a submit finds no route distance. A rejected start sets it to
     * true, a rejected end sets it to false, and it starts as true.
     */
    private boolean bStartNull = true;
    private boolean mLayoutOpen = false;
    private LinearLayout mTianjiaButton;
    private LinearLayout mTianjiaBxLayout1, mTianjiaBxLayout2;
    /**
     * Source list for the photo preview. Case 1002 clears it before adding, so it holds at most
     * the latest cropped photo.
     */
    private ArrayList<String> mCropImagePathList = new ArrayList<String>();
    /**
     * Read from the "intent_extra_tag" extra. goToThisActivityForResult(Activity, int) stores its
     * request code there, so a request code equal to DRIVERS_FLAG (2) opens a manager in driver
     * mode. The other launchers leave it at 0.
     */
    private int mDispatchType = 0;
    /**
     * true selects the pickup time 11:00 and false selects 17:00. The toggle image flips it.
     */
    private boolean timeIsMorning = true;
    /**
     * Copied from the user's preferences in ensureUi. Only built-in users may edit the total price
     * by hand.
     */
    private boolean isBuilin = false;
    private static int CUSTOMER_FLAG = 1;
    private static int DRIVERS_FLAG = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The pay-check request goes out before the layout is set. Its success handler writes to
        // mEditCompany and mBtnNext, which ensureUi assigns further down.
        super.onCreate(savedInstanceState);


        doWhetherNeedPay();
        setContentView(R.layout.activity_pub_supply);
        mDispatchType = this.getIntent().getIntExtra("intent_extra_tag", 0);
        // The search object gets this activity as its listener before any search can start, so
        // results reach onGetDrivingRouteResult. onDestroy releases it.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        mPubResourceActivity = this;
        ensureUi();

    }

    /**
     * Any view's window token can hide the keyboard for the whole window, and mEditDeadTime's
     * token is used here. Focus is then cleared from the main text fields so none of them keeps
     * the cursor after a dialog or screen change.
     */
    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(mEditDeadTime.getWindowToken(), 0);
        mEditCompany.clearFocus();
        mEditChexingValue.clearFocus();
        mEditRemarkValue.clearFocus();
        mEditTotal.clearFocus();
        mEditManagerTotel.clearFocus();
        mEditDeadTime.clearFocus();
    }

    /**
     * Confirmation shown before leaving the driver-style form. The first button only dismisses the
     * dialog, and the second closes this activity through AppManager.
     */
    private void isDriver() {

        AlertDialogUtils.show(mActivity, "提示", "确定取消发布资源吗？",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppManager.getAppManager().finishActivity(mActivity);
                    }
                });
    }

    /**
     * Same flow as isDriver, with only the message changed for cargo listings.
     */
    private void isCustomer() {

        AlertDialogUtils.show(mActivity, "提示", "确定取消发布货源吗？",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppManager.getAppManager().finishActivity(mActivity);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back event, not on auto-repeats, so holding the key opens one
        // dialog. Returning true consumes the key, so the activity closes only through the
        // dialog's confirm button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            closeInputMethod();
            // Same role split as ensureUi. Drivers, and managers in dispatch type 2, get the
            // driver prompt, and everyone else gets the customer prompt.
            if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_DRIVER")) {

                isDriver();
            } else if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_MANAGER")) {
                if (mDispatchType == DRIVERS_FLAG) {
                    isDriver();
                } else {
                    isCustomer();
                }
            } else {
                isCustomer();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the driver title and makes the left title-bar button hide the keyboard and ask for
     * confirmation, instead of leaving at once.
     */
    private void leftDriverButton() {
        setTitleName("发布资源");
        setLButtonOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                closeInputMethod();

                isDriver();
            }
        });
    }

    private void leftCustomerButton() {
        setTitleName("发布货源");
        setLButtonOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                closeInputMethod();

                isCustomer();
            }
        });
    }

    /**
     * init assignment
     */
    private void ensureUi() {
        // Role routing: ROLE_DRIVER leads to the driver layout, ROLE_MANAGER with mDispatchType 2
        // leads to the driver layout, and any other role or dispatch type leads to the customer
        // layout.
        if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_DRIVER")) {
            leftDriverButton();
        } else if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_MANAGER")) {
            if (mDispatchType == DRIVERS_FLAG) {
                leftDriverButton();
            } else {
                leftCustomerButton();
            }
        } else {
            leftCustomerButton();
        }
        isBuilin = UserPreferences.getInstance(mContext).isBuiltIn();
        // Resets the route state: no distance, both latitudes at the -1 "unset" value, and the
        // morning time, which matches the unchecked toggle image.
        mKm = 0;
        mLat1 = -1;
        mLat2 = -1;
        mSelectTime = "11:00";
        mLayoutOpen = false;
        mPhotos = getResources().getStringArray(R.array.array_photo);
        totalLayout = (RelativeLayout) findViewById(R.id.total_layout);
        mShowSpecialLayout = (RelativeLayout) findViewById(R.id.special_type_layout);
        mManagerLayout = (LinearLayout) findViewById(R.id.diao_du_layout);
        mEditManagerTotel = (EditText) findViewById(R.id.input_diao_du_totel);
        mFrameLayout = (FrameLayout) findViewById(R.id.my_framelayout);
        mLine = (TextView) findViewById(R.id.siji_line);
        mTianjiaButton = (LinearLayout) findViewById(R.id.tianjia_button);
        mTianjiaBxLayout1 = (LinearLayout) findViewById(R.id.tiajia_up_layout);
        mTianjiaBxLayout2 = (LinearLayout) findViewById(R.id.tiajia_down_layout);
        mOpenImage = (ImageView) findViewById(R.id.open_image);
        mImageChejiahaoButton = (ImageView) findViewById(R.id.chejiahao_button);
        mBaoXianLine = (TextView) findViewById(R.id.baoxian_line);
        mEditChexingValue = (EditText) findViewById(R.id.chexing_value);
        mEditBaoxianJinValue = (EditText) findViewById(R.id.baoxian_jine_value);
        mEditShijiHuozhuValue = (EditText) findViewById(R.id.shiji_huozhu_value);
        mImgChejiaHao = (ImageView) findViewById(R.id.chejiahao);
        mCarTypeLayout = (RelativeLayout) findViewById(R.id.chexing_layout);
        mEditCompany = (EditText) findViewById(R.id.input_company);
        // A photo path passed by the caller is shown at once, and it is submitted as the frame
        // file unless a new crop replaces it.
        mImgPhonePath = this.getIntent().getStringExtra("intent_extra_path");
        mImageChejiahaoButton.setOnClickListener(this);
        kaiguanImage = (ImageView) findViewById(R.id.kaiguan);
        consignorEditText = (TextView) findViewById(R.id.input_fahuo_msg);
        consigneeEditText = (TextView) findViewById(R.id.input_shouhuo);
        mPubDateLayout = (RelativeLayout) findViewById(R.id.date_layout);
        simpleBox = (RadioButton) findViewById(R.id.simple);
        returnBox = (RadioButton) findViewById(R.id.return_box);
        isSpecial = (CheckBox) findViewById(R.id.special);
        mManagerSpecial = (EditText) findViewById(R.id.special_type_value);
        mFahuoLayout = (RelativeLayout) findViewById(R.id.fahuo_msg_layout);
        mShouhuoLayout = (RelativeLayout) findViewById(R.id.shouhuo_layout);
        mFahuoLayout.setOnClickListener(this);
        mShouhuoLayout.setOnClickListener(this);
        mBtnNext = (Button) findViewById(R.id.next_btn);
        mTxtDateValue = (EditText) findViewById(R.id.date_value);
        mEditStart = (TextView) findViewById(R.id.start);
        mEditEnd = (TextView) findViewById(R.id.end);
        distanceLayout = (RelativeLayout) findViewById(R.id.enernest_layout);
        mConsigneeLayout = (LinearLayout) findViewById(R.id.users_layout);
        mLineOneLayout = (LinearLayout) findViewById(R.id.line_one_layout);
        mEditDistance = (EditText) findViewById(R.id.km_value);
        mEditTotal = (EditText) findViewById(R.id.total_value);
        mtxtLine = (TextView) findViewById(R.id.line4);
        mCheXingLine = (TextView) findViewById(R.id.line_chexing);
        mEditRemarkValue = (EditText) findViewById(R.id.remark_value);
        mStartLayout = (RelativeLayout) findViewById(R.id.start_layout);
        mEndLayout = (RelativeLayout) findViewById(R.id.end_layout);

        mEditDeadTime = (EditText) findViewById(R.id.input_dead_time);
        // Valid hours default to 48. Both submit paths refuse an empty value here.
        mEditDeadTime.setText("48");

        // ====== 监听
        mBtnNext.setOnClickListener(this);
        mPubDateLayout.setOnClickListener(this);
        mTxtDateValue.setOnClickListener(this);
        mStartLayout.setOnClickListener(this);
        mEndLayout.setOnClickListener(this);
        mImgChejiaHao.setOnClickListener(this);
        // Switches between the two extra-info panels. mLayoutOpen starts as false, so the first
        // tap shows panel 2 and the line-one row, and the next tap shows panel 1 and the insurance
        // divider.
        mTianjiaButton.setOnClickListener(new OnClickListener() {
            boolean isFirst = false;

            @Override
            public void onClick(View v) {
                closeInputMethod();

                if (mLayoutOpen) {
                    if (!isFirst) {
                        isFirst = false;
                        mOpenImage.setImageResource(R.drawable.up);
                        mTianjiaBxLayout1.setVisibility(View.VISIBLE);
                        mTianjiaBxLayout2.setVisibility(View.GONE);
                        mLineOneLayout.setVisibility(View.GONE);
                        mBaoXianLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    mOpenImage.setImageResource(R.drawable.down);
                    mTianjiaBxLayout2.setVisibility(View.VISIBLE);
                    mTianjiaBxLayout1.setVisibility(View.GONE);
                    mLineOneLayout.setVisibility(View.VISIBLE);
                    mBaoXianLine.setVisibility(View.GONE);
                }
                // Flips the state after the views are switched, so the branch above always acts on
                // the state from before this tap.
                mLayoutOpen = !mLayoutOpen ? true : false;
            }
        });

        item = new ResourceParam();

        if (!TextUtils.isEmpty(mImgPhonePath)) {
            ImageLoader.getInstance().displayImage("file:///" + mImgPhonePath, mImgChejiaHao, UIHelper.buildDisplayImageOptions(R.drawable.chejiahao, false));
        }

        // The driver request sends none of receiver, price, distance, car type or insurance, so
        // their rows are hidden. The right title button is hidden as well.
        if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_DRIVER")) {
            mBtnNext.setVisibility(View.VISIBLE);
            mConsigneeLayout.setVisibility(View.GONE);
            totalLayout.setVisibility(View.GONE);
            distanceLayout.setVisibility(View.GONE);
            mLineOneLayout.setVisibility(View.GONE);
            mCarTypeLayout.setVisibility(View.GONE);
            mtxtLine.setVisibility(View.GONE);
            mCheXingLine.setVisibility(View.GONE);
            mFrameLayout.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            mBaoXianLine.setVisibility(View.GONE);
            mShowSpecialLayout.setVisibility(View.GONE);
            setRButtonGone();
        } else if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_MANAGER")) {

            if (mDispatchType == DRIVERS_FLAG) {
                mBtnNext.setVisibility(View.VISIBLE);
                mConsigneeLayout.setVisibility(View.GONE);
                totalLayout.setVisibility(View.GONE);
                distanceLayout.setVisibility(View.GONE);
                mLineOneLayout.setVisibility(View.GONE);
                mCarTypeLayout.setVisibility(View.GONE);
                mtxtLine.setVisibility(View.GONE);
                mCheXingLine.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
                mBaoXianLine.setVisibility(View.GONE);
                mShowSpecialLayout.setVisibility(View.GONE);
                setRButtonGone();
            } else {
                // Customer-mode managers get the dispatch total input instead of the normal total.
                // pubCustomerResourse reads the estimate from mEditManagerTotel for any manager.
                mManagerLayout.setVisibility(View.VISIBLE);
                totalLayout.setVisibility(View.GONE);
            }
        } else {
            setRButtonGone();
        }
        // mSelectDate is still null at this point, so the date field stays empty until the picker
        // sets it.
        mTxtDateValue.setText(mSelectDate);

        // Only ROLE_CUSTOMER users are sent on to ClientResourceActivity. Other roles get a
        // keyboard hide and nothing else.
        this.setRButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInputMethod();
                String roleName = UserPreferences.getInstance(mContext).getRoleName();
                if (!TextUtils.isEmpty(roleName) && roleName.equals("ROLE_CUSTOMER")) {
                    ClientResourceActivity.goToThisActivity(mActivity);
                }
            }
        });
        kaiguanImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                closeInputMethod();
                timeIsMorning = !timeIsMorning;
                if (timeIsMorning) {
                    kaiguanImage.setImageResource(R.drawable.toggle_btn_unchecked);
                    mSelectTime = "11:00";
                } else {
                    kaiguanImage.setImageResource(R.drawable.toggle_btn_checked);
                    mSelectTime = "17:00";
                }
            }
        });

        // Chooses one of four prices from the route type and this checkbox. For example, RETURN
        // with the box checked shows returnSpecial. Before any valuation all four are 0, so the
        // field shows "0".
        isSpecial.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                closeInputMethod();
                if (isChecked) {
                    isSpecialType = true;
                    if ((mRouteType != null) && (mRouteType.equals("SINGLE"))) {
                        total = singleSpecial;
                        // 长特惠价格
                        mEditTotal.setText(String.valueOf((long) total));
                    } else {
                        // 往返长特惠
                        total = returnSpecial;
                        mEditTotal.setText(String.valueOf((long) total));
                    }
                } else {
                    isSpecialType = false;
                    if ((mRouteType != null) && (mRouteType.equals("SINGLE"))) {
                        total = singlePrice;
                        mEditTotal.setText(String.valueOf((long) total));
                    } else {
                        total = returnPrice;
                        mEditTotal.setText(String.valueOf((long) total));
                    }
                }
            }
        });

        // The two radios are kept exclusive by hand: this one unchecks returnBox. returnBox's
        // listener then runs with isChecked false and does nothing.
        simpleBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                closeInputMethod();
                if (isChecked) {
                    mRouteType = "SINGLE";
                    returnBox.setChecked(false);
                    if (isSpecialType) {
                        // 长特惠价格
                        total = singleSpecial;
                        mEditTotal.setText(String.valueOf((long) total));
                    } else {
                        total = singlePrice;
                        mEditTotal.setText(String.valueOf((long) total));
                    }
                }
            }
        });
        // Called after the listener is attached. If the radio was unchecked, this runs the
        // listener, which sets SINGLE and writes the current single price.
        simpleBox.setChecked(true);

        // A return trip is accepted only after a route longer than 100 km. Otherwise the selection
        // is put back to single with the matching price.
        returnBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                closeInputMethod();
                if (isChecked) {
                    mRouteType = "RETURN";
                    simpleBox.setChecked(false);
                    // 回程板只允许超过100公里的路线
                    if (mKm > 100) {
                        if (isSpecialType) {
                            total = returnSpecial;
                            mEditTotal.setText(String.valueOf((long) total));
                        } else {
                            total = returnPrice;
                            mEditTotal.setText(String.valueOf((long) total));
                        }
                    } else {
                        ToastManager.showToast("距离小于100公里，不能选择回程板");
                        // Checking simpleBox also runs its own listener, which already sets SINGLE
                        // and the total. The block below writes the same values again.
                        returnBox.setChecked(false);
                        simpleBox.setChecked(true);
                        if (simpleBox.isChecked()) {
                            mRouteType = "SINGLE";
                            if (isSpecialType) {
                                total = singleSpecial;
                                mEditTotal.setText(String.valueOf((long) total));
                            } else {
                                total = singlePrice;
                                mEditTotal.setText(String.valueOf((long) total));
                            }
                        }
                    }
                }
            }
        });
        // Users who are not built-in see the computed price but cannot type over it.
        if (!isBuilin) {
            mEditTotal.setEnabled(false);
        }
    }

    /**
     * Posts the whole-kilometre distance to the valuation endpoint. On success it stores all four
     * prices and writes the one that matches the current route type and special flag. A failure or
     * a non-success state leaves the old prices and total in place.
     */
    public void doDistanceValuationRequest(final double distance) {
        String url = Settings.generateRequestUrl("/mobile/desire/valuation");
        RequestApi.doDistanceValuation(url, distance, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The check on item and the response state guards the price fields. A bad response
                // leaves them as they were.
                ValuationResponse item = new Gson().fromJson(response.toString(), ValuationResponse.class);
                if (item != null && StringUtils.isRepsonseSuccess(item.getResponse_state())) {

                    singlePrice = item.getSinglePrice();
                    returnPrice = item.getReturnPrice();
                    singleSpecial = item.getSingleSpecial();
                    returnSpecial = item.getReturnSpecial();

                    if ((mRouteType != null) && (mRouteType.equals("SINGLE"))) {
                        if (isSpecialType) {
                            total = singleSpecial;
                            mEditTotal.setText(String.valueOf((long) total));
                        } else {
                            total = singlePrice;
                            mEditTotal.setText(String.valueOf((long) total));
                        }
                    } else {
                        if (isSpecialType) {
                            total = returnSpecial;
                            mEditTotal.setText(String.valueOf((long) total));
                        } else {
                            total = returnPrice;
                            mEditTotal.setText(String.valueOf((long) total));
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether publishing needs payment, and gets the company name to fill in.
     * Nothing is changed on failure, so isNeedPay stays true.
     */
    public void doWhetherNeedPay() {
        String url = Settings.generateRequestUrl("/mobile/desire/payCheck");
        RequestParams params = new RequestParams();
        HttpHelper.doGet(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                NeedPayModel item = new Gson().fromJson(response.toString(), NeedPayModel.class);
                // On success, drivers and driver-mode managers always get "完成" (finish). Other
                // users get "下一步" (next) when payment is needed and "完成" when it is not.
                if (StringUtils.isRepsonseSuccess(item.getResponse_state())) {
                    isNeedPay = item.isNeedPay();

                    mCompany = item.getCompany();
                    mEditCompany.setText(mCompany);

                    if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_DRIVER")) {
                        mBtnNext.setText("完成");
                    } else if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_MANAGER")) {
                        if (mDispatchType == DRIVERS_FLAG) {
                            mBtnNext.setText("完成");
                        } else {
                            if (isNeedPay) {
                                mBtnNext.setText("下一步");
                            } else {
                                mBtnNext.setText("完成");
                            }
                        }
                    } else {
                        if (isNeedPay) {
                            mBtnNext.setText("下一步");
                        } else {
                            mBtnNext.setText("完成");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only when it still refers to this instance.
        if (mPubResourceActivity == this) {
            mPubResourceActivity = null;
        }
        super.onDestroy();
        // The route search is released last, so no more route callbacks arrive after this point.
        mSearch.destroy();
    }

    /**
     * Builds and sends the driver listing. Optional text fields are added only when not empty.
     * Checks run in this order: start coordinates, end coordinates, due date, valid hours. The
     * first failure shows a toast and returns before anything is sent.
     */
    private void doDriverPubResrouceRequest(ResourceParam item) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(item.from_province)) {
            params.put("from.province", item.from_province);
        }
        if (!TextUtils.isEmpty(item.from_city)) {
            params.put("from.city", item.from_city);
        }
        if (!TextUtils.isEmpty(item.from_county)) {
            params.put("from.county", item.from_county);
        }
        if (!TextUtils.isEmpty(item.from_address)) {
            params.put("from.address", item.from_address);
        }

        // Both values must be above 0. This rejects the -1 "unset" value, the 0 default for a
        // missing extra, and any point with a negative latitude or longitude.
        if ((item.from_lon > 0) && (item.from_lat > 0)) {
            params.put("from.lon", item.from_lon);
            params.put("from.lat", item.from_lat);
        } else {
            ToastManager.showToast("请选择地图起始位置");
            return;
        }
        if (!TextUtils.isEmpty(item.to_province)) {
            params.put("to.province", item.to_province);
        }
        if (!TextUtils.isEmpty(item.to_city)) {
            params.put("to.city", item.to_city);
        }
        if (!TextUtils.isEmpty(item.to_county)) {
            params.put("to.county", item.to_county);
        }
        if (!TextUtils.isEmpty(item.to_address)) {
            params.put("to.address", item.to_address);
        }

        if ((item.to_lon > 0) && (item.to_lat > 0)) {
            params.put("to.lon", item.to_lon);
            params.put("to.lat", item.to_lat);
        } else {
            ToastManager.showToast("请选择地图结束位置");
            return;
        }
        if (!TextUtils.isEmpty(item.dueDate)) {
            params.put("dueDate", item.dueDate);
        } else {
            ToastManager.showToast("请选择可装车日期");
            return;
        }

        if (!TextUtils.isEmpty(item.note)) {
            params.put("note", item.note);
        }
        if (!TextUtils.isEmpty(item.routeType)) {
            params.put("routeType", item.routeType);
        }

        if (!TextUtils.isEmpty(item.validHour)) {
            params.put("validHour", item.validHour);
        } else {
            ToastManager.showToast("请输入有效时间");
            return;
        }

        // dueTime is read from the form, but this request does not add it to the params.
        final String url = Settings.generateRequestUrl("/mobile/resource");

        // The loading dialog opens when the request starts and is closed on both failure and
        // success.
        RequestApi.doPubResource(url, params, new JsonFailureHandler() {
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
                BaseModel model = new Gson().fromJson(response.toString(), BaseModel.class);
                // On success, the server's note is shown, RESULT_OK is set for the caller, and the
                // screen closes. On failure, the note is shown and the form stays open for
                // changes.
                if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
                    ToastManager.showToast(model.getResponse_note());
                    PubResourceActivity.this.setResult(RESULT_OK);
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastManager.showToast(model.getResponse_note());
                }
            }

        });
    }

    // === 发货人发布
    private void pubCustomerResourse() {

        // 获取界面中的数据
        item.from_lon = mLon1;
        item.from_lat = mLat1;
        item.to_lon = mLon2;
        item.to_lat = mLat2;
        item.dueDate = mSelectDate;
        item.dueTime = mSelectTime;
        item.note = mEditRemarkValue.getText().toString();

        item.receiverName = receiverName;
        item.receiverPhone = receiverPhone;

        item.shipperName = shipperName;
        item.shipperPhone = shipperPhone;

        item.company = mEditCompany.getText().toString();
        item.carModel = mEditChexingValue.getText().toString();
        item.needSpecialTrailer = isSpecialType;
        if (item.needSpecialTrailer) {
            item.specialTrailerModel = "5吨板";
        } else {
            item.specialTrailerModel = "";
        }

        // The length check runs on the raw text before parsing. "1234567" is refused and "999999"
        // becomes 999999.0. Empty input is stored as -1, and the request sends insurance only when
        // it is above 0.
        String m = mEditBaoxianJinValue.getText().toString();
        if (m.length() > 6) {
            ToastManager.showToast("您输入的保额过大，请重新输入");
            return;
        }
        if (!TextUtils.isEmpty(m)) {
            try {
                item.carInsurance = Double.parseDouble(mEditBaoxianJinValue.getText().toString());
            } catch (NumberFormatException e) {
                ToastManager.showToast("保额格式不正确，请重新输入");
                return;
            }
        } else {
            item.carInsurance = -1;
        }

        // 实际货主
        item.carOwner = mEditShijiHuozhuValue.getText().toString();

        // 获取车架号
        item.carFrameFile = mImgPhonePath;

        if (!TextUtils.isEmpty(item.carFrameFile)) {
            // 首次拍的照片要显示
            ImageLoader.getInstance().displayImage("file:///" + item.carFrameFile, mImgChejiaHao, UIHelper.buildDisplaySimpleImageOptions(R.drawable.default_120, false));
        }

        // Any unexpected exception in the checks or while building the request is printed and
        // swallowed, so the user sees no message and nothing is sent.
        try {

            // 判断起始点
            if ((item.from_lon > 0) && (item.from_lat > 0)) {
            } else {
                ToastManager.showToast("请选择地图起始位置");
                return;
            }
            if ((item.to_lon > 0) && (item.to_lat > 0)) {
            } else {
                ToastManager.showToast("请选择地图结束位置");
                return;
            }

            // 判断可装车日期
            if (!TextUtils.isEmpty(item.dueDate)) {

            } else {
                ToastManager.showToast("请选择可装车日期");
                return;
            }

            if (TextUtils.isEmpty(item.note)) {

            }

            if (TextUtils.isEmpty(mEditChexingValue.getText().toString())) {
                ToastManager.showToast("请输入车辆型号");
                return;
            }
            if (TextUtils.isEmpty(mEditCompany.getText().toString())) {
                ToastManager.showToast("请输入公司名称");
                return;
            }

            // Only one of name or phone is needed. The check fails only when both are empty, and
            // the shipper check below works the same way.
            if ((TextUtils.isEmpty(item.receiverName)) && (TextUtils.isEmpty(item.receiverPhone))) {

                ToastManager.showToast("请输入接车人信息");
                return;
            }

            if ((TextUtils.isEmpty(item.shipperName)) && (TextUtils.isEmpty(item.shipperPhone))) {

                ToastManager.showToast("请输入发车人信息");
                return;
            }

            // 有效时间
            item.validHour = mEditDeadTime.getText().toString();
            if (!TextUtils.isEmpty(item.validHour)) {

            } else {
                ToastManager.showToast("请输入有效时间");
                return;
            }

            // mKm stays 0 until a route search succeeds, and a rejected start or end resets it to
            // 0. bStartNull picks which end the hint asks for.
            if (mKm < 1) {

                if (bStartNull) {
                    ToastManager.showToast("请输入起点");
                } else {
                    ToastManager.showToast("请输入终点");
                }
                return;
            }

            // Any manager reaching this point is in customer mode. The route is fixed to "FIXED"
            // and the fee is the typed dispatch total. Other roles send the selected route type
            // and the displayed price, as text.
            if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_MANAGER")) {
                String total = mEditManagerTotel.getText().toString();
                item.routeType = "FIXED";
                item.estimateFee = total;
            } else {

                String total = mEditTotal.getText().toString();
                item.routeType = mRouteType;
                item.estimateFee = total;
            }

            item.from_province = mProvince1;
            item.from_city = mCity1;
            item.from_county = mCounty1;
            item.from_address = mAddress1;

            item.to_province = mProvince2;
            item.to_city = mCity2;
            item.to_county = mCounty2;
            item.to_address = mAddress2;

            // Sent as a whole-kilometre string; for example, mKm 152 becomes "152".
            item.distance = String.valueOf(mKm);
            doCustomerPubResrouceRequest(item);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.next_btn:
            closeInputMethod();
            // The driver path only copies state into item. doDriverPubResrouceRequest then does
            // all the checking.
            if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_DRIVER")) {

                item.from_lon = mLon1;
                item.from_lat = mLat1;

                item.to_lon = mLon2;
                item.to_lat = mLat2;

                item.dueDate = mSelectDate;
                item.dueTime = mSelectTime;

                item.from_province = mProvince1;
                item.from_city = mCity1;
                item.from_county = mCounty1;
                item.from_address = mAddress1;

                item.to_province = mProvince2;
                item.to_city = mCity2;
                item.to_county = mCounty2;
                item.to_address = mAddress2;

                item.note = mEditRemarkValue.getText().toString();
                item.routeType = mRouteType;
                item.validHour = mEditDeadTime.getText().toString();

                doDriverPubResrouceRequest(item);
            } else if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_MANAGER")) {

                // A manager opened with dispatch type 2 publishes the same driver listing as a
                // driver.
                if (mDispatchType == DRIVERS_FLAG) {
                    // 调度的发布司机资源
                    item.from_lon = mLon1;
                    item.from_lat = mLat1;

                    item.from_province = mProvince1;
                    item.from_city = mCity1;
                    item.from_county = mCounty1;
                    item.from_address = mAddress1;

                    item.to_province = mProvince2;
                    item.to_city = mCity2;
                    item.to_county = mCounty2;
                    item.to_address = mAddress2;

                    item.to_lon = mLon2;
                    item.to_lat = mLat2;

                    item.dueDate = mSelectDate;
                    item.dueTime = mSelectTime;

                    item.note = mEditRemarkValue.getText().toString();
                    item.routeType = mRouteType;
                    item.validHour = mEditDeadTime.getText().toString();

                    doDriverPubResrouceRequest(item);
                } else {
                    pubCustomerResourse();
                }
            } else {
                pubCustomerResourse();
            }
            break;
        case R.id.start_layout:
            closeInputMethod();
            // Request codes 1011 and 1012 route the picker result into the start and end branches
            // of onActivityResult.
            ResourceLocationActivity.goToThisActivityForResult(mActivity, 1011);
            break;
        case R.id.end_layout:
            closeInputMethod();
            ResourceLocationActivity.goToThisActivityForResult(mActivity, 1012);
            break;
        case R.id.fahuo_msg_layout:
            closeInputMethod();
            // The current name and phone are passed to the editor so it opens pre-filled. Its
            // result comes back under 1013 (shipper) or 1014 (receiver).
            ConsignorActivity.goToThisActivityForResult(mActivity, 1013, shipperName, shipperPhone, -1, 0);
            break;
        case R.id.shouhuo_layout:
            closeInputMethod();
            ConsigneeActivity.goToThisActivityForResult(mActivity, 1014, receiverName, receiverPhone, -1, 0);
            break;
        case R.id.date_layout:
        case R.id.date_value:
            // DatePicker months start at 0, hence the +1. The shown text uses Chinese date units,
            // and the stored value is "year-month-day" with no zero padding; for example, month
            // index 2 and day 5 end in "-3-5".
            DateTimePickerDialog.showDatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    mTxtDateValue.setText(new StringBuilder().append(year).append("年").append(monthOfYear + 1).append("月").append(dayOfMonth).append("日"));
                    mSelectDate = new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString();

                }
            });
            break;
        case R.id.chejiahao:
            closeInputMethod();
            // The preview list is filled only by case 1002. A path passed in by the caller opens
            // the preview with an empty list.
            if (null != mImgPhonePath) {
                PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 0, true);
            }
            break;
        case R.id.chejiahao_button:
            closeInputMethod();
            // Index 0 starts the camera and index 1 opens the gallery. Any other index, and
            // dismissing the sheet, does nothing.
            AlertDialogUtils.showActionSheet(mActivity, new ActionSheetListener() {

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
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                }
            }, mPhotos);
            break;
        case R.id.dead_time_help:
            ValidTimeTipActivity.goToThisActivity(mContext);
            break;
        default:
            break;
        }
    }

    /**
     * Sends the customer listing as multipart params. The core fields are always added, even when
     * empty or null. Insurance is added only when above 0, the owner only when not empty, and the
     * frame photo only when a path exists.
     */
    private void doCustomerPubResrouceRequest(ResourceParam item) {

        RequestParams params = new RequestParams();
        params.put("from.province", item.from_province);
        params.put("from.city", item.from_city);
        params.put("from.county", item.from_county);
        params.put("from.address", item.from_address);

        params.put("from.lon", item.from_lon);
        params.put("from.lat", item.from_lat);
        params.put("to.province", item.to_province);
        params.put("to.city", item.to_city);
        params.put("to.county", item.to_county);
        params.put("to.address", item.to_address);

        params.put("to.lon", item.to_lon);
        params.put("to.lat", item.to_lat);

        params.put("dueDate", item.dueDate);
        params.put("dueTime", item.dueTime);
        params.put("note", item.note);
        params.put("routeType", item.routeType);
        params.put("receiverName", item.receiverName);
        params.put("receiverPhone", item.receiverPhone);

        params.put("distance", item.distance);
        params.put("estimateFee", item.estimateFee);

        params.put("validHour", item.validHour);

        params.put("carModel", item.carModel);
        params.put("needSpecialTrailer", item.needSpecialTrailer);
        params.put("specialTrailerModel", item.specialTrailerModel);

        params.put("company", item.company);
        params.put("shipperPhone", item.shipperPhone);
        params.put("shipperName", item.shipperName);

        if (item.carInsurance > 0) {
            params.put("carInsurance", item.carInsurance);
        }
        if (!TextUtils.isEmpty(item.carOwner)) {
            params.put("carOwner", item.carOwner);
        }
        if (item.carFrameFile != null) {
            try {
                // If the file cannot be opened, the error is printed and the request goes out
                // without the photo.
                params.put("carFrameFile", new File(item.carFrameFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        String url = Settings.generateRequestUrl("/mobile/desire/issue_v2");

        RequestApi.doPubResource(url, params, new JsonFailureHandler() {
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
                PubNextResourceModel model = new Gson().fromJson(response.toString(), PubNextResourceModel.class);
                // On success the server returns a desire number and an earnest amount. When
                // payment is needed, both go to the payment screen and this activity stays open.
                // Otherwise the order list opens and this screen closes.
                if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
                    String outTradeNo = model.getDesireNo();
                    float price = model.getEarnest();
                    if (isNeedPay) {

                        PubNextResourceActivity.goToThisActivity(mActivity, price, outTradeNo);
                    } else {
                        OrderListActivity.goToThisActivity(mActivity);
                        AppManager.getAppManager().finishActivity();
                    }
                } else {
                    ToastManager.showToast(model.getResponse_note());
                }
            }
        });
    }

    /**
     * Gives the straight-line distance in metres between the two picked points, or 0 when either
     * latitude is still -1. 0 is also returned when the utility gives -1, which shows a toast, and
     * when the result is negative or NaN, because !(m >= 0) is true for NaN.
     */
    private double distance() {
        double m = 0;
        if (mLat1 != -1 && mLat2 != -1) {
            LatLng pt1 = new LatLng(mLat1, mLon1);
            LatLng pt2 = new LatLng(mLat2, mLon2);
            m = DistanceUtil.getDistance(pt1, pt2);
            if (m == -1) {
                m = 0;
                ToastManager.showToast("转换错误");
            } else if (!(m >= 0)) {
                m = 0;
            }
        } else {
            m = 0;
        }
        return m;
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker or editor leaves every field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LocationModel temp = null;
        if (resultCode == Activity.RESULT_OK) {
            // 检查activity传来的数据

            switch (requestCode) {
            // Gallery pick: the chosen image's Uri comes from the result intent's data and is
            // passed on to cropping.
            case 1000:
                Uri uriGallery = intent.getData();
                ImageUtils.cropImage(mActivity, uriGallery, 1);
                break;
            // Camera shot: the photo is read from the shared temp Uri and passed on to cropping.
            case 1001:
                Uri uriCamera = FileUtils.getTempUri();
                ImageUtils.cropImage(mActivity, uriCamera, 1);
                break;
            // Crop result: the cropped file is decoded at screen size, saved to external storage,
            // and its path becomes the frame photo and the only preview entry. Any exception is
            // printed; if it happens before the assignment, the old path stays.
            case 1002:

                mCropImagePathList.clear();
                try {

                    Uri photoUri = FileUtils.getCropTempUri();
                    if (null != photoUri) {
                        Bitmap photo = PhotoUtils.createBitmap(photoUri.getPath(),
                                DisyplayUtils.getScreenWidth(mContext), DisyplayUtils.getScreenHeight(mContext));
                        String path = PhotoUtils.savePhotoToSDCard(photo);
                        mImgPhonePath = path;

                        mCropImagePathList.add(mImgPhonePath);
                        ImageLoader.getInstance().displayImage("file:///" + path, mImgChejiaHao, UIHelper.buildDisplayImageOptions(R.drawable.chejiahao, false));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1011:

                // Coordinates default to 0 when an extra is missing. They are stored before the
                // model is checked, so they change even when the model has neither province nor
                // city.
                temp = (LocationModel) intent.getSerializableExtra("intent_extra_object");
                mLat1 = intent.getDoubleExtra("intent_extra_latitude", 0);
                mLon1 = intent.getDoubleExtra("intent_extra_longitude", 0);
                if ((null != temp)
                        && ((!TextUtils.isEmpty(temp.getProvince())) || (!TextUtils.isEmpty(temp.getCity())))) {

                    if (!TextUtils.isEmpty(temp.getProvince())) {
                        mProvince1 = temp.getProvince();
                    } else {
                        mProvince1 = "";
                    }
                    if (!TextUtils.isEmpty(temp.getCity())) {
                        mCity1 = temp.getCity();
                    } else {
                        mCity1 = "";
                    }
                    if (!TextUtils.isEmpty(temp.getCounty())) {
                        mCounty1 = temp.getCounty();
                    } else {
                        mCounty1 = "";
                    }
                    if (!TextUtils.isEmpty(temp.getAddress())) {
                        mAddress1 = temp.getAddress();
                    } else {
                        mAddress1 = "";
                    }
                    mStartAddress = getQuanEndAddress(temp);
                    // With no end point yet (latitude below 0), only the start text is shown, and
                    // the old distance and price are cleared.
                    if (mLat2 < 0) {
                        mEditDistance.setText("");
                        mEditTotal.setText("");

                        mEditStart.setText(mStartAddress);

                    } else {
                        // 起点与终点必须相距超过1公里
                        if (distance() < 1000 || mLat1 < 0) {
                            mKm = 0;
                            mLat1 = -1;
                            bStartNull = true;
                            mEditDistance.setText("");
                            mEditTotal.setText("");
                            mEditStart.setText("");
                            ToastManager.showToast("请重新选择起点，与终点地址必须超过1公里");
                            simpleBox.setChecked(true);
                            returnBox.setChecked(false);
                        } else if (mLat1 * mLat2 > 0 && mLon1 * mLon2 > 0) {
                            PlanNode stNode = PlanNode.withLocation(new LatLng(mLat1, mLon1));
                            PlanNode enNode = PlanNode.withLocation(new LatLng(mLat2, mLon2));
                            boolean bsearch = mSearch
                                    .drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
                            // If the search cannot start, the method returns before showing the
                            // loading dialog or updating the start text.
                            if (!bsearch) {
                                ToastManager.showToast("计算距离失败");
                                return;
                            }
                            setLoadingDialog();
                            mEditDistance.setText("");
                            mEditStart.setText(mStartAddress);
                        } else {
                            mEditDistance.setText("");
                            mEditStart.setText(mStartAddress);
                        }
                    }
                }
                break;
            // Mirror of case 1011 for the end point. Here a rejection sets bStartNull to false, so
            // a later submit asks for the end point.
            case 1012:
                temp = (LocationModel) intent.getSerializableExtra("intent_extra_object");
                mLat2 = intent.getDoubleExtra("intent_extra_latitude", 0);
                mLon2 = intent.getDoubleExtra("intent_extra_longitude", 0);
                if ((null != temp)
                        && ((!TextUtils.isEmpty(temp.getProvince())) || (!TextUtils.isEmpty(temp.getCity())))) {

                    if (!TextUtils.isEmpty(temp.getProvince())) {
                        mProvince2 = temp.getProvince();
                    } else {
                        mProvince2 = "";
                    }
                    if (!TextUtils.isEmpty(temp.getCity())) {
                        mCity2 = temp.getCity();
                    } else {
                        mCity2 = "";
                    }
                    if (!TextUtils.isEmpty(temp.getCounty())) {
                        mCounty2 = temp.getCounty();
                    } else {
                        mCounty2 = "";
                    }
                    if (!TextUtils.isEmpty(temp.getAddress())) {
                        mAddress2 = temp.getAddress();
                    } else {
                        mAddress2 = "";
                    }

                    mEndAddress = getQuanEndAddress(temp);

                    if (mLat1 < 0) {
                        mEditDistance.setText("");
                        mEditTotal.setText("");
                        mEditEnd.setText(mEndAddress);
                    } else {
                        // 终点与起点必须相距超过1公里
                        if (distance() < 1000 || mLat2 < 0) {
                            bStartNull = false;
                            mKm = 0;
                            mLat2 = -1;
                            mEditTotal.setText("");
                            mEditDistance.setText("");
                            mEditEnd.setText("");
                            ToastManager.showToast("请重新选择终点，与起点地址必须超过1公里");
                            simpleBox.setChecked(true);
                            returnBox.setChecked(false);
                        } else if (mLat1 * mLat2 > 0 && mLon1 * mLon2 > 0) {
                            PlanNode stNode = PlanNode.withLocation(new LatLng(mLat1, mLon1));
                            PlanNode enNode = PlanNode.withLocation(new LatLng(mLat2, mLon2));
                            boolean bsearch = mSearch
                                    .drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
                            if (!bsearch) {
                                ToastManager.showToast("计算距离失败");
                                return;
                            }
                            setLoadingDialog();
                            mEditDistance.setText("");
                            mEditEnd.setText(mEndAddress);
                        } else {
                            mEditDistance.setText("");
                            mEditEnd.setText(mEndAddress);
                        }
                    }
                }
                break;
            case 1013:
                // The shipper editor returns name and phone under these keys. The summary text is
                // built by plain concatenation.
                shipperName = intent.getStringExtra("ntent_extra_consign_name");
                shipperPhone = intent.getStringExtra("ntent_extra_consign_tel");
                consignorEditText.setText("(" + shipperName + "   " + shipperPhone + ")");
                break;
            case 1014:
                receiverName = intent.getStringExtra("ntent_extra_consign_name");
                receiverPhone = intent.getStringExtra("ntent_extra_consign_tel");
                consigneeEditText.setText("(" + receiverName + "   " + receiverPhone + ")");
                break;
            default:
                break;
            }

        }
    }

    /**
     * Joins province, city, county and address, leaving out any empty part, and leaves out the
     * city when it equals the province. For example, province "A", city "A", county "B", address
     * "C" gives "ABC".
     */
    private String getQuanEndAddress(LocationModel item) {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(item.getProvince())) {
            buffer.append(item.getProvince());
        }
        if (!TextUtils.isEmpty(item.getCity())) {
            if (item.getCity().equals(item.getProvince())) {
                buffer.append("");
            } else {
                buffer.append(item.getCity());
            }
        }
        if (!TextUtils.isEmpty(item.getCounty())) {
            buffer.append(item.getCounty());
        }

        if (!TextUtils.isEmpty(item.getAddress())) {
            buffer.append(item.getAddress());
        }
        return buffer.toString();
    }

    /**
     * Whole kilometres from the latest driving route. 0 means no usable route yet, and it is sent
     * as the distance with customer listings.
     */
    private int mKm;

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // The dialog opened when the search started is closed first, so it closes on every
        // outcome, including errors.
        dismissLoadingDialog();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastManager.showToast("抱歉！未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // A successful result with no route lines returns without a toast and leaves the
            // distance unchanged.
            if (result.getRouteLines() == null || result.getRouteLines().size() < 1) {
                return;
            }
            nowResultd = result;
            if (nowResultd.getRouteLines().get(0) == null) {
                ToastManager.showToast("计算距离失败");
            } else {
                // The route length is in metres, and integer division drops the remainder: 152400
                // gives 152, while 999 gives 0 and is refused.
                int km = nowResultd.getRouteLines().get(0).getDistance();
                mKm = km / 1000;
                if (mKm < 1) {
                    mEditDistance.setText("");
                    ToastManager.showToast("请重新选择终点，与起点地址必须超过1公里");
                } else {
                    mEditDistance.setText(String.valueOf(mKm) + "  公里");
                    // Routes under 100 km cannot be return trips, so the selection is forced back
                    // to single before the new prices arrive.
                    if (mKm < 100) {
                        mRouteType = "SINGLE";
                        simpleBox.setChecked(true);
                        returnBox.setChecked(false);
                    }
                    // The valuation callback then refreshes the four prices and the total for this
                    // distance.
                    doDistanceValuationRequest(mKm);
                }
            }
        }
    }

    /**
     * Only drivingSearch is issued by this class, so this and the other non-driving callbacks have
     * nothing to handle.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult arg0) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult arg0) {
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult arg0) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {
    }

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK. No
     * tag extra is added, so mDispatchType stays 0.
     */
    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, PubResourceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launches from a fragment so the result returns to that fragment. No tag extra is added, so a
     * manager opens in customer mode.
     */
    public static void goToThisActivityForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), PubResourceActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void goToThisActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The request code doubles as the dispatch type. Passing 2 opens a manager in driver mode,
        // and the same code identifies the returned result.
        intent.putExtra("intent_extra_tag", requestCode);
        intent.setClass(context, PubResourceActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
