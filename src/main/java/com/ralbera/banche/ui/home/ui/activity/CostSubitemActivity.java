/*
 * Shows a cost breakdown screen where the user picks a vehicle option from nine check boxes (four
 * plate options and five special vehicle types) and returns the edited ValuationResponse to the
 * caller. A caller starts it with one of the static starters, which pack the response and extra
 * options into Intent extras. ensureUi reads those extras in onCreate, derives the starting
 * selection from the response flag and an optional chooseType, checks the matching boxes and shows
 * the total. Each click handler updates the shared selection fields (_FLAG_MODEL, chooseType,
 * mIsSpecial, mIsNormal, isBlue), shows its own price line, unchecks the other eight boxes and
 * recomputes the total. Tapping tvTrue runs setObj, which writes the chosen flag back into the
 * response and returns it with RESULT_OK.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.constant.OrderConstants;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.PubResourceStrCompare;
import com.ralbera.banche.common.view.TwoStateButton;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CostSubitemActivity extends BaseActivity {

    // region 变量声明
    private static final String POINT = ".";

    /**
     * Back button; its clicks are throttled in ensureUi and close the screen without setting a
     * result.
     */
    @BindView(R.id.left_button)
    ImageView mLeftButton;
    @BindView(R.id.btn_twostatebutton)
    TwoStateButton mTwoStateButton;

    /**
     * Shows the total, rewritten by setTotalCost after every selection change.
     */
    @BindView(R.id.service_total_et)
    EditText serviceTotalEt;
    /**
     * This row and rlRedEnvelopes are set to GONE at the end of ensureUi.
     */
    @BindView(R.id.ll_ycdk)
    LinearLayout llYcdk; //预存抵扣
    @BindView(R.id.rl_red_envelopes)
    RelativeLayout rlRedEnvelopes;
    /**
     * Confirm button; a throttled click runs setObj, which returns the result and finishes.
     */
    @BindView(R.id.tv_true)
    TextView tvTrue;
    /**
     * Each of the nine options below has a row layout, a CheckBox and a cost TextView; the cost
     * view is shown only while its box is checked, and setSelfVisibleOrInVisible fills it with the
     * price.
     */
    @BindView(R.id.yellow_rl_layout)
    RelativeLayout yellowRlLayout;
    @BindView(R.id.yellow_cb)
    CheckBox yellowCb;
    @BindView(R.id.yellow_cost_tv)
    TextView yellowCostTv;
    @BindView(R.id.yellow_cantboard_rl_layout)
    RelativeLayout yellowCantboardRlLayout;
    @BindView(R.id.yellow_cantboard_cb)
    CheckBox yellowCantboardCb;
    @BindView(R.id.yellow_cantboard_cost_tv)
    TextView yellowCantboardCostTv;
    @BindView(R.id.blue_rl_layout)
    RelativeLayout blueRlLayout;
    @BindView(R.id.blue_cb)
    CheckBox blueCb;
    @BindView(R.id.blue_cost_tv)
    TextView blueCostTv;
    @BindView(R.id.blue_cantboard_rl_layout)
    RelativeLayout blueCantboardRlLayout;
    @BindView(R.id.blue_cantboard_cb)
    CheckBox blueCantboardCb;
    @BindView(R.id.blue_cantboard_cost_tv)
    TextView blueCantboardCostTv;
    @BindView(R.id.tv_start_end_location)
    TextView mTvStartEndLocation;//始末地
    @BindView(R.id.tv_base_cost)
    TextView mTvBaseCost;//基本运费
    @BindView(R.id.rl_two_state_btn)
    RelativeLayout mRlTwoStateBtn; //返程空板车

    /**
     * For the five special types, the cost view shows an extra charge formatted as "+¥%s" instead
     * of a base price.
     */
    @BindView(R.id.five_rl_layout)
    RelativeLayout mFiveRlLayout; //5吨板车
    @BindView(R.id.five_cb) CheckBox mFiveCb;
    @BindView(R.id.five_cost_tv) TextView mFiveCostItem; //5吨板车

    @BindView(R.id.five_box_rl_layout)
    RelativeLayout mFiveBoxRlLayout; //5吨箱式
    @BindView(R.id.five_box_cb) CheckBox mFiveBoxCb;
    @BindView(R.id.five_box_cost_tv) TextView mFiveBoxCostItem; //5吨箱式

    @BindView(R.id.three_box_rl_layout)
    RelativeLayout mThreeBoxRlLayout; //3吨箱式
    @BindView(R.id.three_box_cb) CheckBox mThreeBoxCb;
    @BindView(R.id.three_box_cost_tv) TextView mThreeBoxCostItem; //3吨箱式

    @BindView(R.id.eight_rl_layout)
    RelativeLayout mEightRlLayout; //8吨板车
    @BindView(R.id.eight_cb) CheckBox mEightCb;
    @BindView(R.id.eight_cost_tv) TextView mEightCostItem; //8吨板车

    @BindView(R.id.platform_box_rl_layout)
    RelativeLayout mPlatformBoxRlLayout; //平台箱车
    @BindView(R.id.platform_box_cb) CheckBox mPlatformBoxCb;
    @BindView(R.id.platform_box_cost_tv) TextView mPlatformBoxCostItem; //平台箱车

    /**
     * Read from UserPreferences in ensureUi.
     */
    private boolean builtIn;
    /**
     * Truncated from the double extra "intent_extra_red", so 12.9 becomes 12.
     */
    private long redPrice ;  // 红包价格

    private boolean isShowing;
    /**
     * Holds the selected special type name, or "未选车型" when no special type is chosen; a plate
     * click resets it to "未选车型".
     */
    private String _FLAG_MODEL;
    /**
     * The same object received in the launch Intent; setSelfVisibleOrInVisible and setObj write
     * into it, and setObj sends it back as the result.
     */
    private ValuationResponse valuationResponse;

    /**
     * Set from the incoming flag in ensureUi, then by each special-type click to that box's
     * checked state; plate clicks clear it.
     */
    private boolean mIsSpecial; // 是否选择特殊车类型 true is 特殊类型
    /**
     * Set only by setSelected2 and the plate click handlers; special-type clicks clear it.
     */
    private boolean mIsNormal; // 是否选择普通车类型 true is 普通车类型
    /**
     * Copied from the response in ensureUi and written back unchanged by setObj; no handler
     * changes it.
     */
    private boolean mIsCheckCar; // 是否空车返程 true is use
    /**
     * Taken from the response distance in ensureUi.
     */
    private double mKm;
    boolean needInsurance; // 是否需要保险
    boolean needFapiao; // 是否需要发票
    /**
     * Starts from the "isBlue" extra and is forced true when the incoming flag contains "蓝牌". Blue
     * plate clicks set it true, yellow plate clicks and special types set it false, and unchecking
     * a blue plate leaves it unchanged.
     */
    boolean isBlue; // 是否黄牌还是蓝牌
    double invoiceFee; // 发票的费用
    /**
     * Filled from the "baofei" extra, which goPSA stores as a truncated long.
     */
    long baofei; // 保费
    boolean isNotAdd; // 发票是否是加在总的上面。

    boolean _fromFlag;
    /**
     * Replaced in ensureUi by the "chooseType" extra, which is null when the launch used a starter
     * that does not put it.
     */
    String chooseType = "";
    // endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, and bind must run before ensureUi,
        // because the bound view fields stay null until bind resolves them from the inflated
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_subitem);
        ButterKnife.bind(this);
        ensureUi();
    }

    private void ensureUi() {
        // throttleFirst drops extra taps within one second, so a double tap cannot finish two
        // activities.
        RxView.clicks(mLeftButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AppManager.getAppManager().finishActivity();
                    }
                });
        builtIn = UserPreferences.getInstance(mContext).isBuiltIn();
        // Every later step dereferences this without a null check, so the launch Intent must carry
        // a ValuationResponse under "intent_extra_tag"; all three starters put one.
        valuationResponse = (ValuationResponse) getIntent().getSerializableExtra("intent_extra_tag");
        _fromFlag = getIntent().getBooleanExtra("fromFlag", false);
        chooseType = getIntent().getStringExtra("chooseType");

        // Missing extras fall back to the defaults given, so a launch through
        // goToThisActivityForResult leaves these flags false and the amounts zero.
        needInsurance = getIntent().getBooleanExtra("needInsurance", false);
        needFapiao = getIntent().getBooleanExtra("needFapiao", false);
        invoiceFee = getIntent().getDoubleExtra("invoiceFee", 0);

        baofei = getIntent().getLongExtra("baofei", 0);
        isNotAdd = getIntent().getBooleanExtra("isNotAdd", false);
        isBlue = getIntent().getBooleanExtra("isBlue", false);

        mKm = valuationResponse.getDistance(); // 获得距离
        // The double extra is cast to long, which drops the fraction, for example 8.5 becomes 8.
        redPrice = (long) getIntent().getDoubleExtra("intent_extra_red", 0.0);

        // An empty or null flag becomes "未选车型", so the switch statements below always receive a
        // non-null string.
        _FLAG_MODEL = TextUtils.isEmpty(valuationResponse.getFlag()) ? "未选车型" : valuationResponse.getFlag();

        // A flag naming a blue plate is treated as a plate choice, not a special type, and forces
        // isBlue on even if the extra said otherwise.
        if (!_FLAG_MODEL.equals("未选车型") && _FLAG_MODEL.contains("蓝牌")) {
            mIsSpecial = false;
            isBlue = true;
        }


        // Any other real flag counts as a special type. For example, "5吨板" sets mIsSpecial true
        // and leaves isBlue as it came from the extra.
        if (!_FLAG_MODEL.equals("未选车型") && !valuationResponse.getFlag().contains("蓝牌")) {
            mIsSpecial = true;
        }
        mIsCheckCar = valuationResponse.isCheckCar();
        // setSelected checks a special-type box only when _FLAG_MODEL matches one of its five
        // names; the total is then computed before setSelected2 runs, so the isBlue value set by
        // setSelected2 does not reach this first total.
        setSelected(_FLAG_MODEL);
        setTotalCost(_FLAG_MODEL);

        // Guards the switch in setSelected2, which would throw on a null string when the extra was
        // absent.
        if (chooseType != null) {
            setSelected2(chooseType);
        }

        // The incoming flag is also tried as a plate name, so a flag such as "蓝牌落地" checks the
        // blue plate box and sets mIsNormal.
        setSelected2(_FLAG_MODEL);

        setClick();
        rlRedEnvelopes.setVisibility(View.GONE);
        llYcdk.setVisibility(View.GONE);
    }

    /**
     * Checks the special-type box named by flag and shows its extra charge; plate names and "未选车型"
     * match no case and change nothing.
     */
    private void setSelected(String flag) {

        switch (flag) {
            case "5吨板": //5吨板车
                mFiveCb.setChecked(true);
                setSelfVisibleOrInVisible(true, flag, mFiveCostItem);
                break;
            case "3吨箱式": //3吨箱车
                mThreeBoxCb.setChecked(true);
                setSelfVisibleOrInVisible(true, flag, mThreeBoxCostItem);
                break;
            case "平台箱车": //平台箱车
                mPlatformBoxCb.setChecked(true);
                setSelfVisibleOrInVisible(true, flag, mPlatformBoxCostItem);
                break;
            case "5吨箱式": //5吨箱车
                mFiveBoxCb.setChecked(true);
                setSelfVisibleOrInVisible(true, flag, mFiveBoxCostItem);
                break;
            case "8吨板": //8吨板车
                mEightCb.setChecked(true);
                setSelfVisibleOrInVisible(true, flag, mEightCostItem);
                break;
        }
    }

    /**
     * Checks the plate box named by flag, sets mIsNormal and shows the base price; any other
     * string, including special types and "", changes nothing.
     */
    private void setSelected2(String flag) {

        switch (flag) {
            case "黄牌落地":
                yellowCb.setChecked(true);
                mIsNormal = true;
                setSelfVisibleOrInVisible(true, flag, yellowCostTv);
                break;
            case "黄牌落/斜":
                yellowCantboardCb.setChecked(true);
                mIsNormal = true;
                setSelfVisibleOrInVisible(true, flag, yellowCantboardCostTv);
                break;
            case "蓝牌落地":
                blueCb.setChecked(true);
                mIsNormal = true;
                setSelfVisibleOrInVisible(true, flag, blueCostTv);
                break;
            case "蓝牌落/斜":
                blueCantboardCb.setChecked(true);
                mIsNormal = true;
                setSelfVisibleOrInVisible(true, flag, blueCantboardCostTv);
                break;
        }
    }

    /**
     * 设置价格
     */
    private void setTotalCost(final String flag) {
        // The last argument is true only when no special type is chosen and isBlue is set; a
        // special type forces it false. The value from PubResourceStrCompare is formatted with
        // "%s" as it comes.
        serviceTotalEt.setText(String.format(Locale.getDefault(), "%s", PubResourceStrCompare.getTotalCost(valuationResponse.getRouteType(), valuationResponse, flag, mIsCheckCar, !mIsSpecial && isBlue)));
        // Clearing focus keeps the field from holding input focus after its text is replaced.
        serviceTotalEt.clearFocus();

    }

    /**
     * Registers the nine mutually exclusive option handlers and the confirm handler. Setting a box
     * with setChecked does not fire RxView.clicks, so unchecking the other boxes never re-enters
     * these handlers.
     */
    private void setClick() {

        // Yellow plate, landing. isChecked() here reads the state after the tap has already
        // toggled the box, so a tap on a checked box means the user is clearing it.
        RxView.clicks(yellowCb).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isBlue = false;
                // A plate choice drops any special type, so _FLAG_MODEL is reset and mIsSpecial
                // cleared before the total is recomputed.
                _FLAG_MODEL = "未选车型";
                mIsSpecial = false;
                // On uncheck chooseType becomes "" and mIsNormal false, so setObj later returns
                // "未选车型" unless a special type is chosen.
                chooseType = yellowCb.isChecked() ? "黄牌落地" : "";
                mIsNormal = yellowCb.isChecked();
                // When checked, this also writes the price text, chooseType and isBlue; when
                // unchecked it only hides the cost view.
                setSelfVisibleOrInVisible(yellowCb.isChecked(), chooseType, yellowCostTv);
                yellowCb.setChecked(yellowCb.isChecked());
                // The eight lists name every option except this one, which keeps at most one box
                // checked after any click.
                setOtherInVisibleIfNeed(yellowCantboardCostTv, blueCostTv, blueCantboardCostTv, mThreeBoxCostItem, mFiveBoxCostItem, mPlatformBoxCostItem, mFiveCostItem, mEightCostItem);
                setOtherUnChecked(yellowCantboardCb, blueCb, blueCantboardCb,  mFiveCb, mThreeBoxCb, mPlatformBoxCb, mFiveBoxCb, mEightCb);

                // Recomputed with "未选车型" as the flag, so only the plate choice and isBlue affect
                // this total.
                setTotalCost(_FLAG_MODEL);

            }
        });

        // Same steps as the yellow landing handler, for the yellow ramp option; isBlue stays
        // false.
        RxView.clicks(yellowCantboardCb).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isBlue = false;
                _FLAG_MODEL = "未选车型";
                mIsSpecial = false;
                chooseType = yellowCantboardCb.isChecked() ? "黄牌落/斜" : "";
                mIsNormal = yellowCantboardCb.isChecked();
                setSelfVisibleOrInVisible(yellowCantboardCb.isChecked(), chooseType, yellowCantboardCostTv);
                yellowCantboardCb.setChecked(yellowCantboardCb.isChecked());
                setOtherInVisibleIfNeed(yellowCostTv, blueCostTv, blueCantboardCostTv, mThreeBoxCostItem, mFiveBoxCostItem, mPlatformBoxCostItem, mFiveCostItem, mEightCostItem);
                setOtherUnChecked(yellowCb, blueCb, blueCantboardCb, mFiveCb, mThreeBoxCb, mPlatformBoxCb, mFiveBoxCb, mEightCb);

                setTotalCost(_FLAG_MODEL);

            }
        });

        // Same steps as the yellow handlers, but isBlue is set true first, so a checked blue plate
        // makes setTotalCost pass true as its last argument.
        RxView.clicks(blueCb).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isBlue = true;
                _FLAG_MODEL = "未选车型";
                mIsSpecial = false;
                chooseType = blueCb.isChecked() ? "蓝牌落地" : "";
                mIsNormal = blueCb.isChecked();
                setSelfVisibleOrInVisible(blueCb.isChecked(), chooseType, blueCostTv);
                blueCb.setChecked(blueCb.isChecked());
                setOtherInVisibleIfNeed(yellowCostTv, yellowCantboardCostTv, blueCantboardCostTv, mThreeBoxCostItem, mFiveBoxCostItem, mPlatformBoxCostItem, mFiveCostItem, mEightCostItem);
                setOtherUnChecked(yellowCb, yellowCantboardCb, blueCantboardCb, mFiveCb, mThreeBoxCb, mPlatformBoxCb, mFiveBoxCb, mEightCb);

                setTotalCost(_FLAG_MODEL);

            }
        });

        // Same steps as the blue landing handler, for the blue ramp option.
        RxView.clicks(blueCantboardCb).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isBlue = true;
                _FLAG_MODEL = "未选车型";
                mIsSpecial = false;
                chooseType = blueCantboardCb.isChecked() ? "蓝牌落/斜" : "";
                mIsNormal = blueCantboardCb.isChecked();
                setSelfVisibleOrInVisible(blueCantboardCb.isChecked(), chooseType, blueCantboardCostTv);
                blueCantboardCb.setChecked(blueCantboardCb.isChecked());
                setOtherInVisibleIfNeed(yellowCostTv, yellowCantboardCostTv, blueCostTv, mThreeBoxCostItem, mFiveBoxCostItem, mPlatformBoxCostItem, mFiveCostItem, mEightCostItem);
                setOtherUnChecked(yellowCb, yellowCantboardCb, blueCb, mFiveCb, mThreeBoxCb, mPlatformBoxCb, mFiveBoxCb, mEightCb);

                setTotalCost(_FLAG_MODEL);

            }
        });

        // Special-type handler. It clears chooseType and mIsNormal so a plate choice cannot win in
        // setObj, and mIsSpecial follows the box's new checked state.
        RxView.clicks(mFiveCb).subscribe(new Action1<Void>() { // 5吨板车
            @Override
            public void call(Void aVoid) {

                chooseType = "";
                mIsNormal = false;
                // Unchecking sets the flag back to "未选车型", which also makes
                // setSelfVisibleOrInVisible skip its price branch.
                _FLAG_MODEL = mFiveCb.isChecked() ? "5吨板" : "未选车型";
                mIsSpecial = mFiveCb.isChecked();
                // When checked, this stores the extra charge into valuationResponse through
                // setSelectSpecialPrice and sets isBlue false.
                setSelfVisibleOrInVisible(mFiveCb.isChecked(), _FLAG_MODEL, mFiveCostItem);
                mFiveCb.setChecked(mFiveCb.isChecked());
                setOtherInVisibleIfNeed(yellowCostTv, yellowCantboardCostTv, blueCostTv, blueCantboardCostTv, mThreeBoxCostItem, mPlatformBoxCostItem, mFiveBoxCostItem, mEightCostItem);
                setOtherUnChecked(yellowCb, yellowCantboardCb, blueCb, blueCantboardCb, mThreeBoxCb, mPlatformBoxCb, mFiveBoxCb, mEightCb);

                // For example, after checking this box the total is computed with flag "5吨板" and a
                // last argument of false.
                setTotalCost(_FLAG_MODEL);

                AppLog.e("我是" + _FLAG_MODEL + "特殊车型" + mIsSpecial);
            }
        });

        // Same steps as the 5吨板 handler, for "3吨箱式".
        RxView.clicks(mThreeBoxCb).subscribe(new Action1<Void>() { // 3吨箱车
            @Override
            public void call(Void aVoid) {
                chooseType = "";
                mIsNormal = false;
                _FLAG_MODEL = mThreeBoxCb.isChecked() ? "3吨箱式" : "未选车型";
                mIsSpecial = mThreeBoxCb.isChecked();
                setSelfVisibleOrInVisible(mThreeBoxCb.isChecked(), _FLAG_MODEL, mThreeBoxCostItem);
                mThreeBoxCb.setChecked(mThreeBoxCb.isChecked());
                setOtherInVisibleIfNeed(yellowCostTv, yellowCantboardCostTv, blueCostTv, blueCantboardCostTv, mFiveCostItem, mPlatformBoxCostItem, mFiveBoxCostItem, mEightCostItem);
                setOtherUnChecked(yellowCb, yellowCantboardCb, blueCb, blueCantboardCb, mFiveCb, mPlatformBoxCb, mFiveBoxCb, mEightCb);

                setTotalCost(_FLAG_MODEL);

                AppLog.e("我是" + _FLAG_MODEL + "特殊车型" + mIsSpecial);
            }
        });

        // Same steps as the 5吨板 handler, for "平台箱车".
        RxView.clicks(mPlatformBoxCb).subscribe(new Action1<Void>() { // 平台箱车
            @Override
            public void call(Void aVoid) {

                chooseType = "";
                mIsNormal = false;
                _FLAG_MODEL = mPlatformBoxCb.isChecked() ? "平台箱车" : "未选车型";
                mIsSpecial = mPlatformBoxCb.isChecked();
                setSelfVisibleOrInVisible(mPlatformBoxCb.isChecked(), _FLAG_MODEL, mPlatformBoxCostItem);
                mPlatformBoxCb.setChecked(mPlatformBoxCb.isChecked());
                setOtherInVisibleIfNeed(yellowCostTv, yellowCantboardCostTv, blueCostTv, blueCantboardCostTv, mFiveCostItem, mThreeBoxCostItem, mFiveBoxCostItem, mEightCostItem);
                setOtherUnChecked(yellowCb, yellowCantboardCb, blueCb, blueCantboardCb, mFiveCb, mThreeBoxCb, mFiveBoxCb, mEightCb);

                setTotalCost(_FLAG_MODEL);

                AppLog.e("我是" + _FLAG_MODEL + "特殊车型" + mIsSpecial);

            }
        });

        // Same steps as the 5吨板 handler, for "5吨箱式".
        RxView.clicks(mFiveBoxCb).subscribe(new Action1<Void>() { // 5吨箱车
            @Override
            public void call(Void aVoid) {

                chooseType = "";
                mIsNormal = false;
                _FLAG_MODEL = mFiveBoxCb.isChecked() ? "5吨箱式" : "未选车型";
                mIsSpecial = mFiveBoxCb.isChecked();
                setSelfVisibleOrInVisible(mFiveBoxCb.isChecked(), _FLAG_MODEL, mFiveBoxCostItem);
                mFiveBoxCb.setChecked(mFiveBoxCb.isChecked());
                setOtherInVisibleIfNeed(yellowCostTv, yellowCantboardCostTv, blueCostTv, blueCantboardCostTv, mThreeBoxCostItem, mPlatformBoxCostItem, mFiveCostItem, mEightCostItem);
                setOtherUnChecked(yellowCb, yellowCantboardCb, blueCb, blueCantboardCb, mThreeBoxCb, mPlatformBoxCb, mFiveCb, mEightCb);

                setTotalCost(_FLAG_MODEL);

                AppLog.e("我是" + _FLAG_MODEL + "特殊车型" + mIsSpecial);
            }
        });


        // Same steps as the 5吨板 handler, for "8吨板".
        RxView.clicks(mEightCb).subscribe(new Action1<Void>() { // 8吨板车
            @Override
            public void call(Void aVoid) {
                chooseType = "";
                mIsNormal = false;
                _FLAG_MODEL = mEightCb.isChecked() ? "8吨板" : "未选车型";
                mIsSpecial = mEightCb.isChecked();
                setSelfVisibleOrInVisible(mEightCb.isChecked(), _FLAG_MODEL, mEightCostItem);
                mEightCb.setChecked(mEightCb.isChecked());
                setOtherInVisibleIfNeed(yellowCostTv, yellowCantboardCostTv, blueCostTv, blueCantboardCostTv, mThreeBoxCostItem, mPlatformBoxCostItem, mFiveBoxCostItem, mFiveCostItem);
                setOtherUnChecked(yellowCb, yellowCantboardCb, blueCb, blueCantboardCb, mThreeBoxCb, mPlatformBoxCb, mFiveBoxCb, mFiveCb);

                setTotalCost(_FLAG_MODEL);

                AppLog.e("我是" + _FLAG_MODEL + "特殊车型" + mIsSpecial);
            }
        });

        // Throttled to one event per second so a quick double tap on the confirm button does not
        // run setObj twice.
        RxView.clicks(tvTrue).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setObj();
            }
        });
    }

    /**
     * Unchecks each box given and skips null entries.
     */
    private void setOtherUnChecked(final CheckBox... args) {
        for (CheckBox arg : args) {
            if (arg != null) {
                arg.setChecked(false);
            }
        }
    }

    /**
     * Hides each cost view given; every entry is dereferenced, so none may be null.
     */
    private void setOtherInVisibleIfNeed(TextView... args) {
        for (TextView arg : args) {
            arg.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides tv2 and, only when isChecked, fills it by matching chooseType. Plate cases
     * also set the chooseType field and isBlue. Special cases write the extra charge into
     * valuationResponse, clear the chooseType field and set isBlue false. A string that matches no
     * case only changes visibility.
     */
    private void setSelfVisibleOrInVisible(boolean isChecked, final String chooseType, TextView tv2) {
        tv2.setVisibility(isChecked ? View.VISIBLE : View.GONE);



        if (isChecked) {
            switch (chooseType) {
                case "黄牌落地": { // 黄牌落地

                    // When the route type equals OrderConstants.types[1] the single-trip base
                    // price is shown, otherwise the return base price; the result is wrapped as
                    // "¥%s元".
                    tv2.setText(String.format(Locale.getDefault(), "¥%s元", valuationResponse.getRouteType().equals(OrderConstants.types[1]) ? valuationResponse.getSingleBasicPrice() : valuationResponse.getReturnBasicPrice()));
                    // Writes the field, not the parameter of the same name, so a call from
                    // setSelected2 leaves the plate name ready for setObj.
                    this.chooseType = "黄牌落地";
                    isBlue = false;

                    break;
                }
                case "黄牌落/斜": { // 黄牌斜坡

                    tv2.setText(String.format(Locale.getDefault(), "¥%s元", valuationResponse.getRouteType().equals(OrderConstants.types[1]) ? valuationResponse.getSingleBasicPrice() : valuationResponse.getReturnBasicPrice()));
                    this.chooseType = "黄牌落/斜";
                    isBlue = false;

                    break;
                }
                case "蓝牌落地": { // 蓝牌落地

                    // Blue plates use getBlueReturnBasicPrice for the non-single route instead of
                    // the yellow return price.
                    tv2.setText(String.format(Locale.getDefault(), "¥%s元", valuationResponse.getRouteType().equals(OrderConstants.types[1]) ? valuationResponse.getSingleBasicPrice() : valuationResponse.getBlueReturnBasicPrice()));
                    this.chooseType = "蓝牌落地";
                    isBlue = true;

                    break;
                }
                case "蓝牌落/斜": { // 蓝牌斜坡

                    tv2.setText(String.format(Locale.getDefault(), "¥%s元", valuationResponse.getRouteType().equals(OrderConstants.types[1]) ? valuationResponse.getSingleBasicPrice() : valuationResponse.getBlueReturnBasicPrice()));
                    this.chooseType = "蓝牌落/斜";
                    isBlue = true;

                    break;
                }
                case "5吨板": { // 5吨板车
                    tv2.setText(String.format(Locale.getDefault(), "+¥%s", valuationResponse.getFiveTonPlateExtraPrice()));
                    // The chosen extra charge is stored on the response, so it travels back to the
                    // caller with the result.
                    valuationResponse.setSelectSpecialPrice(valuationResponse.getFiveTonPlateExtraPrice());
                    this.chooseType = "";
                    isBlue = false;

                    break;
                }
                case "5吨箱式": { // 5T箱车
                    tv2.setText(String.format(Locale.getDefault(), "+¥%s", valuationResponse.getFiveTonsBoxTypeExtraPrice()));
                    valuationResponse.setSelectSpecialPrice(valuationResponse.getFiveTonsBoxTypeExtraPrice());
                    this.chooseType = "";
                    isBlue = false;

                    break;
                }
                case "8吨板": { // 8吨板车
                    tv2.setText(String.format(Locale.getDefault(), "+¥%s", valuationResponse.getEightTonPlateExtraPrice()));
                    valuationResponse.setSelectSpecialPrice(valuationResponse.getEightTonPlateExtraPrice());
                    this.chooseType = "";
                    isBlue = false;
                    break;
                }
                case "3吨箱式": { // 3T箱车
                    tv2.setText(String.format(Locale.getDefault(), "+¥%s", valuationResponse.getThreeTonsBoxTypeExtraPrice()));
                    valuationResponse.setSelectSpecialPrice(valuationResponse.getThreeTonsBoxTypeExtraPrice());
                    this.chooseType = "";
                    isBlue = false;

                    break;
                }
                case "平台箱车": { // 平台箱车
                    tv2.setText(String.format(Locale.getDefault(), "+¥%s", valuationResponse.getPlatformTypeExtraPrice()));
                    valuationResponse.setSelectSpecialPrice(valuationResponse.getPlatformTypeExtraPrice());
                    this.chooseType = "";
                    isBlue = false;

                    break;
                }
            }
        }
    }

    /**
     * Builds the returned flag with this precedence: a plate name if mIsNormal, otherwise the
     * special type if mIsSpecial, otherwise "未选车型". mIsNormal starts false and is set by the plate
     * click handlers and by setSelected2.
     */
    private void setObj() {
        // Example: with "3吨箱式" checked, mIsSpecial is true and the flag stays "3吨箱式"; with nothing
        // checked the flag becomes "未选车型".
        _FLAG_MODEL = mIsSpecial ? _FLAG_MODEL : "未选车型";
        valuationResponse.setFlag(_FLAG_MODEL);
        // Example: with "黄牌落/斜" checked, mIsNormal is true, so the next step replaces the flag
        // with "黄牌落/斜".
        chooseType = mIsNormal ? chooseType :  "";

        if (mIsNormal) {
            valuationResponse.setFlag(chooseType);
        }

        // Writes back the value read in ensureUi.
        valuationResponse.setCheckCar(mIsCheckCar);
        Intent intent = new Intent();
        // The result uses the same extra key as the launch Intent, so the caller reads the edited
        // response under "intent_extra_tag".
        intent.putExtra("intent_extra_tag", valuationResponse);
        setResult(RESULT_OK, intent);

        // Finishes through AppManager after setResult, so the caller receives RESULT_OK with this
        // Intent.
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Delegates with a red envelope amount of 0, so redPrice ends up 0.
     */
    public static void goToThisActivityForResult(Activity mContext, int requestCode, ValuationResponse object, boolean fromFlag) {
        goToThisActivityForResult(mContext, requestCode, object, fromFlag, 0);
    }

    /**
     * Puts no chooseType and none of the insurance or invoice extras, so ensureUi sees chooseType
     * null and falls back to the defaults for the rest.
     */
    public static void goToThisActivityForResult(Activity mContext, int requestCode, ValuationResponse object, boolean fromFlag, double red) {
        Intent intent = new Intent();
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_tag", object);
        intent.putExtra("fromFlag", fromFlag);
        intent.putExtra("intent_extra_red", red);
        intent.setClass(mContext, CostSubitemActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Also carries the insurance, invoice and isBlue options; isBlue becomes the starting value
     * that ensureUi may override from the flag.
     */
    public static void goToThisActivityForResultFromPSA(Activity mContext, int requestCode, ValuationResponse object, boolean fromFlag, double red, boolean needInsurance, boolean needFapiao, double longTotalCost, double invoiceFee, boolean isNotAdd, boolean isBlue) {
        Intent intent = new Intent();
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_tag", object);
        intent.putExtra("fromFlag", fromFlag);
        intent.putExtra("intent_extra_red", red);
        // longTotalCost is truncated to a long and stored as "baofei", for example 35.8 becomes
        // 35.
        intent.putExtra("baofei", (long) longTotalCost);
        intent.putExtra("needInsurance", needInsurance);
        intent.putExtra("needFapiao", needFapiao);
        intent.putExtra("invoiceFee", invoiceFee);
        intent.putExtra("isNotAdd", isNotAdd);
        intent.putExtra("isBlue", isBlue);
        intent.setClass(mContext, CostSubitemActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes a chooseType so ensureUi can check the matching plate box; with no red extra,
     * redPrice becomes 0.
     */
    public static void goToThisActivityForResultFromRSA2(Activity mContext, int requestCode, ValuationResponse object, boolean fromFlag, String chooseType) {
        Intent intent = new Intent();
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_tag", object);
        intent.putExtra("fromFlag", fromFlag);
        intent.putExtra("chooseType", chooseType);
        intent.setClass(mContext, CostSubitemActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }
}
