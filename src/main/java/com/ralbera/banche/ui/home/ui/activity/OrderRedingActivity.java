/*
 * Shows one posted order and lets the user add a red-envelope amount to it. On creation it asks
 * the presenter for the order list with only the user token. onNext then finds the entry whose id
 * matches the "id" stored in the "User" preferences and fills the summary views. The confirm view
 * sends the chosen amount, and isTrue is the shared flag that refuses another request until
 * onRedError clears it. Tapping the detail row builds a fresh bottom-sheet dialog whose cost rows
 * come from the red-envelope result or from the matching order.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.utils.PubResourceStrCompare;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.SwitchButton;
import com.ralbera.banche.model.JiaRedBagModel;
import com.ralbera.banche.model.OrderListResponse;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.contract.RedPaperContract;
import com.ralbera.banche.ui.order.presenter.RedPaperPresenter;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements the contract view: onNext fills the order summary, and onRedNext and onRedError
 * handle the red-envelope result.
 */
public class OrderRedingActivity extends BaseActivity<RedPaperPresenter> implements RedPaperContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_release_time)
    TextView tvReleaseTime;
    @BindView(R.id.tv_release_cost)
    TextView tvReleaseCost;
    @BindView(R.id.tv_vehicle_type)
    TextView tvVehicleType;
    @BindView(R.id.tv_begin_address)
    TextView tvBeginAddress;
    @BindView(R.id.tv_begin_city)
    TextView tvBeginCity;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.tv_end_city)
    TextView tvEndCity;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_red_envelopes)
    TextView tvRedEnvelopes;
    @BindView(R.id.tv_loading_time)
    TextView tvLoadingTime;
    @BindView(R.id.tv_validate_car)
    TextView mTvValidateCar;
    @BindView(R.id.rl_service_sub)
    RelativeLayout mTvServiceRed;

    @BindView(R.id.rl_service_layout)
    RelativeLayout mRlServiceLayout;

    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.tv_service_number)
    TextView mTvServiceNumber;


    /**
     * Preferences file "User"; showDialogContent reads the stored order id from it.
     */
    SharedPreferences sp;

    private JiaRedBagModel jiaRedBagModels;
    private OrderListResponse orderListResponse;

    /**
     * Presenter used for both requests in this class: the order list load in onCreate and the
     * red-envelope request from the confirm view.
     */
    private RedPaperContract.Presenter mPresenter = new RedPaperPresenter(this, mContext);
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.ettext)
    EditText ettext;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rl_chat)
    LinearLayout rlChat;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.common_location_ll)
    LinearLayout commonLocationLl;
    @BindView(R.id.tv_cost_type)
    TextView tvCostType;
    @BindView(R.id.tv_release_success)
    TextView tvReleaseSuccess;
    @BindView(R.id.ll_begin_location)
    LinearLayout llBeginLocation;
    @BindView(R.id.ll_end_location)
    LinearLayout llEndLocation;
    @BindView(R.id.iv_detailed)
    ImageView ivDetailed;
    @BindView(R.id.tv_detailed)
    TextView tvDetailed;
    @BindView(R.id.rbone)
    RadioButton rbone;
    @BindView(R.id.rbtwo)
    RadioButton rbtwo;
    @BindView(R.id.rbthree)
    RadioButton rbthree;
    @BindView(R.id.rbfour)
    RadioButton rbfour;
    @BindView(R.id.rbfive)
    RadioButton rbfive;
    @BindView(R.id.rl_detail_subitem)
    RelativeLayout rlDetailSubitem;
    @BindView(R.id.iv_begin_location_edit)
    ImageView ivBeginLocationEdit;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.iv_end_location_edit)
    ImageView ivEndLocationEdit;
    @BindView(R.id.iv_begin_location)
    ImageView ivBeginLocation;
    @BindView(R.id.iv_end_location)
    ImageView ivEndLocation;
    @BindView(R.id.am_pm_switch)
    SwitchButton mAmPmSwitch;

    /**
     * Rebuilt on every showPop and null until the detail row is first tapped; onNext checks it
     * before touching the dialog rows.
     */
    BottomSheetDialog bottomSheetDialog;

    /**
     * 明细查看dialog
     */
    LinearLayout mDetailCostItemLl;
    LinearLayout mDetailCostAllLl;
    RelativeLayout mCostRedDetailRl;
    TextView mCostBaseDetailName;
    TextView mCostBaseDetailTv;
    TextView mCostRedDetailTv;
    RelativeLayout mCostModelDetailRl;
    TextView mCostModelDetailTv;
    TextView mCostModelDetailTypeTv;
    RelativeLayout mCostCheckDetailRl;
    TextView mCostCheckDetailTv;
    RelativeLayout mCostWelfareDetailRl;
    TextView mCostWelfareDetailTv;
    TextView tvNameWelfareDetail;
    /**
     * Holds "12:00" while the switch is checked and "23:59" otherwise.
     */
    private String mSelectTime;

    /**
     * Raised when a red-envelope request is sent so a second tap is refused; onRedNext keeps it
     * true and onRedError clears it. It also chooses which data source showDialogContent uses.
     */
    private boolean isTrue;
    /**
     * Order id read from preferences in onNext; it stays 0 until onNext runs, so a red-envelope
     * request sent before then carries "0".
     */
    private long id;//自己的id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_reding);
        ButterKnife.bind(this);
        // The switch state and time start out matching the listener's mapping: when isAmOrPm() is
        // true the switch starts unchecked and the time is "23:59", the same value that unchecking
        // would set.
        mAmPmSwitch.setChecked(PubResourceStrCompare.isAmOrPm() ? false : true);
        mSelectTime = PubResourceStrCompare.isAmOrPm() ? "23:59" : "12:00";
        mAmPmSwitch.setOnCheckedChangeListener((compoundButton, select) -> {
            mSelectTime = select ? "12:00" : "23:59";
        });
        // Same preferences file that onNext and showDialogContent read the id from.
        sp = getSharedPreferences("User", Context.MODE_PRIVATE);//设置本地缓存
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only amount shows a prompt and sends nothing.
                if (TextUtils.isEmpty(ettext.getText().toString().trim())) {
                    ToastManager.showToast("请选择或填写红包金额");
                } else {
                    if (isTrue) {
                        ToastManager.showToast("已经加过红包了");
                    } else {
                        // Raised before the response arrives, so repeated taps while the request
                        // is in flight are also rejected.
                        isTrue = true;
                        HashMap<String, String> hashMap1 = new HashMap<String, String>();
                        hashMap1.put("token", UserPreferences.getInstance(mContext).getToken());
                        // Uses the id field, which onNext fills from the stored id.
                        hashMap1.put("id", id + "");
                        hashMap1.put("topRedEnvelope", ettext.getText().toString().trim());
                        mPresenter.loadAuditRedBag(hashMap1);
                    }
                }
            }
        });
        // Only the token is sent; which order gets displayed is decided in onNext by matching the
        // stored id.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("token", UserPreferences.getInstance(mContext).getToken());
        mPresenter.loadAuditStatus(false, hashMap);

        ettext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text equal to a preset amount leaves the radio group as it is, so setting "50"
                // from rbone keeps rbone checked. Any other text, including an edited or empty
                // value, unchecks every button and clears the group.
                switch (s.toString()) {
                    case "50":
                        break;
                    case "100":
                        break;
                    case "200":
                        break;
                    case "500":
                        break;
                    case "1000":
                        break;
                    default:
                        rbone.setChecked(false);
                        rbtwo.setChecked(false);
                        rbthree.setChecked(false);
                        rbfour.setChecked(false);
                        rbfive.setChecked(false);
                        rg.clearCheck();
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        setClickListener();
    }

    /**
     * 明细查看显示
     */
    private void setClickListener() {
        // throttleFirst passes the first click and drops further clicks for one second, so a quick
        // double tap opens one dialog.
        addComposite(RxView.clicks(rlDetailSubitem).
                throttleFirst(1, TimeUnit.SECONDS).
                subscribe(aVoid -> showPop()));
    }

    private void showPop() {
        // A new dialog and new row views are created each time, so the detail fields always refer
        // to the latest dialog.
        createBottomSheetDialog();
        if (!bottomSheetDialog.isShowing()) {
            // Rotation animation 1 plays on ivDetailed when the dialog opens; the cancel listener
            // set in createBottomSheetDialog plays animation 2.
            PubResourceStrCompare.startAnim(ivDetailed, mActivity,
                    R.anim.btn_rotate_anim_1, 1);
            bottomSheetDialog.show();
        }
    }

    private void createBottomSheetDialog() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View view = View.inflate(mContext, R.layout.detail_item_cost, null);
        mDetailCostItemLl = view.findViewById(R.id.detail_cost_item_ll);
        mDetailCostAllLl = view.findViewById(R.id.detail_cost_all_ll);
        mCostBaseDetailName = view.findViewById(R.id.tv_base_detail_name);
        mCostBaseDetailTv = view.findViewById(R.id.cost_base_detail_tv);
        mCostModelDetailRl = view.findViewById(R.id.cost_model_detail_rl);
        mCostModelDetailTv = view.findViewById(R.id.cost_model_detail_tv);
        mCostModelDetailTypeTv = view.findViewById(R.id.cost_model_detail_type_tv);
        mCostCheckDetailRl = view.findViewById(R.id.cost_check_detail_rl);
        mCostCheckDetailTv = view.findViewById(R.id.cost_check_detail_tv);
        mCostRedDetailRl = view.findViewById(R.id.cost_red_detail_rl);
        mCostRedDetailTv = view.findViewById(R.id.cost_red_detail_tv);
        mCostWelfareDetailRl = view.findViewById(R.id.cost_welfare_detail_rl);
        tvNameWelfareDetail = view.findViewById(R.id.tv_welfare_detail_name);
        mCostWelfareDetailTv = view.findViewById(R.id.cost_welfare_detail_tv);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setOnCancelListener(dialog ->
                PubResourceStrCompare.startAnim(ivDetailed, mActivity,
                        R.anim.btn_rotate_anim_2, 2));
        // Rows are filled only after every view above is looked up, because showDialogContent
        // writes to these fields.
        showDialogContent();
    }

    /**
     * 明细选择框内容显示
     */
    private void showDialogContent() {
        // Without an order list the dialog keeps the layout's default row states.
        if (null == orderListResponse || null == orderListResponse.getList()) {
            return;
        }
        mDetailCostItemLl.setVisibility(View.VISIBLE);

        // After a successful red-envelope add, the base freight and red-envelope fee come from
        // jiaRedBagModels and the red row is shown even for a zero fee. The remaining rows still
        // come from the matching order through other().
        if (isTrue && null != jiaRedBagModels) {//是否已加过红包
            mCostBaseDetailName.setText("基础运费");
            mCostBaseDetailTv.setText(String.format(Locale.getDefault(), "%.0f元", jiaRedBagModels.getBasicFreight()));
            mDetailCostAllLl.setVisibility(View.VISIBLE);
            mCostRedDetailRl.setVisibility(View.VISIBLE);
            // Uses one decimal, so a fee of 50 shows as "50.0元"; other() parses this text back.
            mCostRedDetailTv.setText(String.format(Locale.getDefault(), "%.1f元",
                    jiaRedBagModels.getRedEnvelopesFee()));
            // Every list entry with a matching id runs other(), so duplicate ids fill the rows
            // more than once and the last match wins.
            for (int i = 0; i < orderListResponse.getList().size(); i++) {
                long id = orderListResponse.getList().get(i).getId();
                if (this.id == id) {
                    other(i);
                }
            }
        } else {
            // Re-reads the stored id instead of using the id field; it defaults to 0 when the key
            // is absent.
            long id = sp.getLong("id", 0);//id
            for (int i = 0; i < orderListResponse.getList().size(); i++) {
                if (id == orderListResponse.getList().get(i).getId()) {
                    mCostBaseDetailName.setText("基础运费");
                    mCostBaseDetailTv.setText(String.format(Locale.getDefault(), "%.0f元",
                            orderListResponse.getList().get(i).getBasicFreight()));
                    Log.e("baseaaaa", String.format(Locale.getDefault(), "%.0f元",
                            orderListResponse.getList().get(i).getBasicFreight()));
                    mDetailCostAllLl.setVisibility(View.VISIBLE);
                    // On a fresh dialog the red text stays empty when the fee is not positive, and
                    // other() then hides the row.
                    if (orderListResponse.getList().get(i).getRedEnvelopesFee() > 0) {
                        mCostRedDetailRl.setVisibility(View.VISIBLE);
                        mCostRedDetailTv.setText(String.format(Locale.getDefault(), "%.1f元",
                                orderListResponse.getList().get(i).getRedEnvelopesFee()));
                    }
                    other(i);
                }
            }
        }
    }

    /**
     * Sets the welfare, red-envelope, special-trailer and car-check rows of the detail dialog for
     * list entry i. The welfare row needs a positive preferential day count, a positive fee and a
     * user that is not built-in; for example, fee 20 shows "-¥20".
     */
    private void other(int i) {
        if (orderListResponse.getList().get(i).getPreferentialDay() > 0 &&
                !UserPreferences.getInstance(mContext).isBuiltIn() &&
                orderListResponse.getList().get(i).getPreferentialFee() > 0) {
            mCostWelfareDetailRl.setVisibility(View.VISIBLE);
            mCostWelfareDetailTv.setText(String.format(Locale.getDefault(),
                    "-¥%.0f", orderListResponse.getList().get(i).getPreferentialFee()));
        } else {
            mCostWelfareDetailRl.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mCostRedDetailTv.getText().toString().trim())) {
            // Recovers the number from text like "50.0元": splitting at 元 gives "50.0". Commas
            // become dots because Locale.getDefault() may format the decimal separator as a comma,
            // which parseDouble rejects. A parsed zero leaves the visibility unchanged.
            double v = Double.parseDouble(mCostRedDetailTv.getText().toString().trim().split("元")[0].replace(',', '.'));
            if (0 != v) mCostRedDetailRl.setVisibility(View.VISIBLE);
        } else {
            mCostRedDetailRl.setVisibility(View.GONE);
        }
        // The trailer row shows the model name and the fee; for example, fee 150 shows "¥150元".
        if (orderListResponse.getList().get(i).isNeedSpecialTrailer()) {
            mCostModelDetailRl.setVisibility(View.VISIBLE);
            mCostModelDetailTypeTv
                    .setText(orderListResponse.getList().get(i).getSpecialTrailerModel());
            mCostModelDetailTv.setText(String.format(Locale.getDefault(), "¥%.0f元",
                    orderListResponse.getList().get(i).getSpecialTrailerFee()));
        } else {
            mCostModelDetailRl.setVisibility(View.GONE);
        }
        // The car-check row shows the price the same way; for example, 100 shows "¥100元".
        if (orderListResponse.getList().get(i).isNeedCarChecking()) {
            mCostCheckDetailRl.setVisibility(View.VISIBLE);
            mCostCheckDetailTv.setText(String.format(Locale.getDefault(), "¥%.0f元",
                    orderListResponse.getList().get(i).getValidateTheCarPrice()));
        } else {
            mCostCheckDetailRl.setVisibility(View.GONE);
        }
    }

    /**
     * 完成状态的适配
     */
    private void adaptationScroll() {
        // Removes the bottom margin of the service layout; the cast requires its parent to be a
        // RelativeLayout. measure(0, 0) measures with unspecified width and height.
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mRlServiceLayout.getLayoutParams();
        layoutParams.bottomMargin = 0;
        mRlServiceLayout.setLayoutParams(layoutParams);
        mRlServiceLayout.measure(0, 0);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(boolean isTruez, OrderListResponse orderListResponse) {
        // Kept for showDialogContent and other(), which index into this same list.
        this.orderListResponse = orderListResponse;
        SharedPreferences sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        // The stored id picks which list entry fills the screen; entries with other ids are
        // skipped.
        id = sp.getLong("id", 0);//id
        for (int i = 0; i < orderListResponse.getList().size(); i++) {
            long id = orderListResponse.getList().get(i).getId();
            if (this.id == id) {
                tvReleaseTime.setText(String.format("发布时间：%s",
                        DateUtils.longToStr("yyyy-MM-dd HH:mm:ss",
                                orderListResponse.getList().get(i).getCreatedDate())));
                // The shown total is red envelope + base freight − preferential fee + trailer fee
                // + car-check price; for example, 50 + 300 − 20 + 0 + 100 gives "¥430元".
                tvReleaseCost.setText(String.format(Locale.getDefault(), "¥%.0f元",
                        orderListResponse.getList().get(i).getRedEnvelopesFee() +
                                orderListResponse.getList().get(i).getBasicFreight() -
                                orderListResponse.getList().get(i).getPreferentialFee() +
                                orderListResponse.getList().get(i).getSpecialTrailerFee() +
                                orderListResponse.getList().get(i).getValidateTheCarPrice()));
                tvVehicleType.setText(orderListResponse.getList().get(i).getCarModel());
                tvLoadingTime.setText(String.format(Locale.getDefault(), "装车：%s",
                        DateUtils.longToStr("yyyy-MM-dd",
                                orderListResponse.getList().get(i).getDueDate())));
                tvBeginAddress.setText(orderListResponse.getList().get(i).getFromCounty() +
                        orderListResponse.getList().get(i).getFromAddress());
                tvBeginCity.setText(orderListResponse.getList().get(i).getFromProvince() +
                        orderListResponse.getList().get(i).getFromCity());
                tvEndAddress.setText(orderListResponse.getList().get(i).getToCounty() +
                        orderListResponse.getList().get(i).getToAddress());
                tvEndCity.setText(orderListResponse.getList().get(i).getToProvince() +
                        orderListResponse.getList().get(i).getToCity());
                tvMileage.setText(String.format(Locale.getDefault(), "%.0fkm",
                        orderListResponse.getList().get(i).getDistance()));
                tvRedEnvelopes.setText(orderListResponse.getList().get(i).getRedEnvelopesFee() > 0 ?
                        "红包" : "无红包");
                mTvValidateCar.setText(orderListResponse.getList().get(i).isNeedCarChecking() ?
                        "验车打款" : "无验车打款");
                // The service layout is shown only when a customer-service mobile is present; its
                // bottom margin is then removed and the nickname, or an empty string, is shown.
                mRlServiceLayout.setVisibility(TextUtils.isEmpty(orderListResponse
                        .getList().get(i).getCsMobile()) ? View.GONE : View.VISIBLE);
                mTvServiceRed.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(orderListResponse.getList().get(i).getCsMobile())) {
                    adaptationScroll();
                    mTvServiceNumber.setText(TextUtils.isEmpty(
                            orderListResponse.getList().get(i).getCsNickname()) ? "" :
                            orderListResponse.getList().get(i).getCsNickname());
                }
                // Dialog rows exist only after the detail row has been opened once; until then
                // only the summary views are updated.
                if (bottomSheetDialog == null) {
                    continue;
                }
                if (orderListResponse.getList().get(i).getPreferentialDay() > 0 &&
                        !UserPreferences.getInstance(mContext).isBuiltIn() &&
                        orderListResponse.getList().get(i).getPreferentialFee() > 0) {
                    mCostWelfareDetailRl.setVisibility(View.VISIBLE);
                    mCostWelfareDetailTv.setText(String.format(Locale.getDefault(),
                            "-¥%.0f", orderListResponse.getList().get(i).getPreferentialFee()));
                } else {
                    mCostWelfareDetailRl.setVisibility(View.GONE);
                }
                // The summary block is shown when there is a trailer with a positive fee, a car
                // check, or a positive red-envelope fee.
                if ((orderListResponse.getList().get(i).isNeedSpecialTrailer() &&
                        orderListResponse.getList().get(i).getSpecialTrailerFee() > 0) ||
                        orderListResponse.getList().get(i).isNeedCarChecking() ||
                        orderListResponse.getList().get(i).getRedEnvelopesFee() > 0) {
                    mDetailCostAllLl.setVisibility(View.VISIBLE);
                } else {
                    mDetailCostAllLl.setVisibility(View.GONE);
                }
                if (orderListResponse.getList().get(i).isNeedSpecialTrailer()) {
                    mCostModelDetailRl.setVisibility(View.VISIBLE);
                    mCostModelDetailTypeTv
                            .setText(orderListResponse.getList().get(i).getSpecialTrailerModel());
                    mCostModelDetailTv.setText(String.format(Locale.getDefault(), "¥%.0f元",
                            orderListResponse.getList().get(i).getSpecialTrailerFee()));
                } else {
                    mCostModelDetailRl.setVisibility(View.GONE);
                }
                if (orderListResponse.getList().get(i).isNeedCarChecking()) {
                    mCostCheckDetailRl.setVisibility(View.VISIBLE);
                    mCostCheckDetailTv.setText(String.format(Locale.getDefault(), "¥%.0f元",
                            orderListResponse.getList().get(i).getValidateTheCarPrice()));
                } else {
                    mCostCheckDetailRl.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRedNext(JiaRedBagModel JiaRedBagModel) {
        // Stored so that a detail dialog opened later shows this model's base freight and
        // red-envelope fee.
        this.jiaRedBagModels = JiaRedBagModel;
        ToastManager.showToast(JiaRedBagModel.getResponse_note());
        // The total cost is replaced by the estimate returned with the red-envelope result.
        tvReleaseCost.setText(String.format(Locale.getDefault(), "¥%.0f元",
                JiaRedBagModel.getEstimateFee()));
        isTrue = true;
    }

    @Override
    public void onRedError(Throwable e) {
        // Clearing the flag lets the user send the red-envelope request again.
        isTrue = false;
        ToastManager.showToast("加红包失败");
    }

    /**
     * Starts this screen with an explicit intent and no extras; the order shown is picked from the
     * stored preferences.
     */
    public static void goToThisActivity(Activity activity) {
        Intent intent = new Intent();
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(activity, OrderRedingActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.rbone, R.id.rbthree, R.id.rbtwo, R.id.rbfour, R.id.rbfive})
    public void onViewClicked(View view) {
        // Each preset button writes its amount into the input, and the text watcher keeps the
        // button checked because the text matches a preset. rbtwo maps to 100 and rbthree to 200.
        switch (view.getId()) {
            case R.id.rbone:
                ettext.setText("50");
                break;
            case R.id.rbthree:
                ettext.setText("200");
                break;
            case R.id.rbtwo:
                ettext.setText("100");
                break;
            case R.id.rbfour:
                ettext.setText("500");
                break;
            case R.id.rbfive:
                ettext.setText("1000");
                break;
        }
    }
}
