/*
 * Lets the signed-in user rate an order on two fronts at once: the first rating bar rates the
 * other party and the second rates customer service. The other party is the customer when the user
 * is a driver, or a manager who is not the order's customer; otherwise it is the driver. onCreate
 * reads the order from the intent and asks the presenter for the stored evaluation. getNext then
 * locks each bar that already has a score, or wires it so choosing a score loads positive (5
 * stars) or negative (below 5) tag lists. Toggled tags and free text are posted as one form map,
 * and presenter callbacks close the loading dialog and the screen.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.CircleImageView;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.EvaluateResponse;
import com.ralbera.banche.model.NewEvaluateResponse;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.adapter.EvaluateAdapter;
import com.ralbera.banche.ui.order.contract.Evaluatecontract;
import com.ralbera.banche.ui.order.presenter.EvaluatePresenter;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

/**
 * Acts as the view side of the evaluate contract: the presenter answers through getNext,
 * queryNext, queryNext2 and the post callbacks, and each answer updates the two parallel halves
 * (fields without a suffix for the other party, fields ending in 2 for customer service).
 */
public class EvaluateActivity extends BaseActivity implements Evaluatecontract.View {

    @BindView(R.id.min_ratingbar)
    RatingBar minRatingbar;

    @BindView(R.id.tv_grade)
    TextView mTvGrade;

    @BindView(R.id.ratingbar)
    RatingBar mRatingbar;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.tv_evaluate_explain)
    TextView mTvEvaluateExplain;

    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;

    @BindView(R.id.carmodel)
    TextView carModel;

    /**
     * Explanation texts indexed by whole star count in setLables and setLables2, so the array
     * needs at least six entries (indexes 0 to 5).
     */
    @BindArray(R.array.evaluatecontent)
    String[] evaluatecontent;

    @BindView(R.id.evalution_value)
    TextView mEvalutionValue;

    @BindView(R.id.edit_evalution)
    EditText editEvalution;

    @BindView(R.id.evalution_btn)
    Button mBtnEvaluation;

    @BindView(R.id.avatar)
    CircleImageView avatar;


    @BindView(R.id.ratingbar2)
    RatingBar mRatingbar2;

    @BindView(R.id.recyclerview2)
    RecyclerView recyclerView2;

    @BindView(R.id.tv_evaluate_explain2)
    TextView mTvEvaluateExplain2;

    @BindView(R.id.edit_evalution2)
    EditText editEvalution2;

    @BindView(R.id.evalution_value2)
    TextView mEvalutionValue2;

    /**
     * mAdapter feeds the first tag grid and mAdapter2 the second; both are created in initRecycler
     * and read when the button is pressed.
     */
    private EvaluateAdapter mAdapter;
    private EvaluateAdapter mAdapter2;

    /**
     * Current score of the first bar, set by its listener or loaded from the stored score in
     * setOrderContent; zero means nothing chosen, which the submit filter rejects. It is cast to
     * int when posted, so 4.5 is sent as 4.
     */
    private float mRating;
    private float mRating2;

    /**
     * Built at field initialisation with this activity as its view, before onCreate runs;
     * onDestroy unsubscribes it.
     */
    private Evaluatecontract.Presenter mPresenter = new EvaluatePresenter(this);

    /**
     * Tag cache for a 5-star choice on the first bar, filled by queryNext or by a stored
     * evaluation and reused on later picks so the server is asked only while it is empty.
     */
    private List<EvaluateResponse> goodList = new ArrayList<>();

    /**
     * Tag cache for a 1 to 4 star choice on the first bar; goodList2 and badList2 play the same
     * roles for the customer-service bar.
     */
    private List<EvaluateResponse> badList = new ArrayList<>();

    private List<EvaluateResponse> goodList2 = new ArrayList<>();

    private List<EvaluateResponse> badList2 = new ArrayList<>();


    /**
     * 被评价方
     */
    boolean isEvaluateCustomer, isEvaluateDriver, isEvaluateCs;

    /**
     * Order passed in by goToThisActivity; when it is null, getData returns early and no bar is
     * ever wired.
     */
    private OrderResponse mOrderResponse;
    /**
     * True when the last choice on the first bar was 5 stars. A 5 followed by a 3 swaps in the
     * negative tags and sets this false. A following 2 then returns before flushing, so the
     * negative grid and its toggles stay as they are.
     */
    private boolean lastSelectRate;
    private boolean lastSelectRate2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        // Must run before getData, because getData and every later role check read mOrderResponse,
        // which ensuerUi takes from the intent.
        ensuerUi();
        getData();
    }

    private void getData() {
        if (mOrderResponse == null) {
            return;
        }
        // The stored evaluation for this order comes back through getNext, the only place the
        // rating bars get listeners.
        mPresenter.getRateContent(UserPreferences.getInstance(mContext).getToken(), mOrderResponse.getId());

    }

    @Override
    public void getNext(NewEvaluateResponse response) {
        // Same role test as in prepareParams, setOrderContent and isEvaluateCustomer: driver, or
        // manager whose user id differs from the order's customer id. These copies must stay in
        // step or the bars, labels and posted keys will target different parties.
        if ((UserPreferences.getInstance(mContext).roleIsDriver()) || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() != mOrderResponse.getCustomerId())) {  //司机评价客户
            mEvalutionValue.setText("评价客户");
            mEvalutionValue2.setText("评价客服");
            // The bar stays editable when the response has no customer part or its stored star is
            // not above zero. When getCustomer() is null the call short-circuits, so the
            // isEvaluateCustomer field keeps its old value.
            if (response.getCustomer() == null || !isEvaluateCustomer(response)) {
                mRatingbar.setIsIndicator(false);
                mRatingbar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    mRating = rating;
                    // Exactly 5 counts as positive and asks for rateType 1; every other value
                    // falls to the negative branch with rateType 0.
                    if (rating == 5) {  //好评  5 -0
                        lastSelectRate = true;
                        if (goodList != null && goodList.size() > 0) {
                            setLables();
                            flushRatingContent(goodList);
                        } else {
                            // First positive pick: the list is empty, so tags are fetched for the
                            // rated party; queryNext fills goodList and shows it, and
                            // queryCompleted closes the dialog.
                            setLoadingDialog();
                            mPresenter.queryRateContent(UserPreferences.getInstance(mContext).getToken(), "ROLE_CUSTOMER", 1);
                        }
                    } else {                    //差评  1--4
                        if (badList != null && badList.size() > 0) {
                            setLables();
                            // Moving between two negative scores keeps the current grid and
                            // toggles; only a move away from 5 stars flushes the negative list.
                            if (!lastSelectRate)
                                return;
                            flushRatingContent(badList);
                        } else {
                            setLoadingDialog();
                            mPresenter.queryRateContent(UserPreferences.getInstance(mContext).getToken(), "ROLE_CUSTOMER", 0);
                        }
                        lastSelectRate = false;
                    }
                });
            } else {
                // Indicator mode makes the bar read-only because a score already exists.
                mRatingbar.setIsIndicator(true);
            }
            // Customer-service bar, wired exactly like the first bar but with the suffix-2 lists,
            // lastSelectRate2 and queryRateContent2, whose answer lands in queryNext2.
            if(response.getCs()==null||!isEvaluateCs(response)){
                mRatingbar2.setIsIndicator(false);
                mRatingbar2.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    mRating2 = rating;
                    if (rating == 5) {  //好评  5 -0
                        lastSelectRate2 = true;
                        if (goodList2 != null && goodList2.size() > 0) {
                            setLables2();
                            flushRatingContent2(goodList2);
                        } else {
                            setLoadingDialog();
                            mPresenter.queryRateContent2(UserPreferences.getInstance(mContext).getToken(), "ROLE_CS", 1);
                        }
                    } else {                    //差评  1--4
                        if (badList2 != null && badList2.size() > 0) {
                            setLables2();
                            if (!lastSelectRate2)
                                return;
                            flushRatingContent2(badList2);
                        } else {
                            setLoadingDialog();
                            mPresenter.queryRateContent2(UserPreferences.getInstance(mContext).getToken(), "ROLE_CS", 0);
                        }
                        lastSelectRate2 = false;
                    }
                });
            }
        } else if (UserPreferences.getInstance(mContext).roleIsCustomer()||(UserPreferences.getInstance(mContext).roleIsManager()&&UserPreferences.getInstance(mContext).getUserId()==mOrderResponse.getCustomerId())) { //客户评价司机
            // Customer side, or a manager who is the order's own customer; if the user matches
            // neither branch, no bar gets a listener but the grids and button are still set up
            // below.
            mEvalutionValue.setText("评价司机");
            mEvalutionValue2.setText("评价客服");
            // Same scheme as the customer case, but the first bar's tag set is requested for the
            // driver role.
            if (response.getDriver() == null || !isEvaluateDriver(response)) {
                mRatingbar.setIsIndicator(false);
                mRatingbar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    mRating = rating;
                    if (rating == 5) {  //好评  5 -0
                        lastSelectRate = true;
                        if (goodList != null && goodList.size() > 0) {
                            setLables();
                            flushRatingContent(goodList);
                        } else {
                            setLoadingDialog();
                            mPresenter.queryRateContent(UserPreferences.getInstance(mContext).getToken(), "ROLE_DRIVER", 1);
                        }

                    } else {                    //差评  1--4
                        if (badList != null && badList.size() > 0) {
                            setLables();
                            if (!lastSelectRate)
                                return;
                            flushRatingContent(badList);
                        } else {
                            setLoadingDialog();
                            mPresenter.queryRateContent(UserPreferences.getInstance(mContext).getToken(), "ROLE_DRIVER", 0);
                        }
                        lastSelectRate = false;
                    }
                });
            } else {
                mRatingbar.setIsIndicator(true);
            }
            if(response.getCs()==null||!isEvaluateCs(response)){
                mRatingbar2.setIsIndicator(false);
                mRatingbar2.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    mRating2 = rating;
                    if (rating == 5) {  //好评  5 -0
                        lastSelectRate2 = true;
                        if (goodList2 != null && goodList2.size() > 0) {
                            setLables2();
                            flushRatingContent2(goodList2);
                        } else {
                            setLoadingDialog();
                            mPresenter.queryRateContent2(UserPreferences.getInstance(mContext).getToken(), "ROLE_CS", 1);
                        }
                    } else {                    //差评  1--4
                        if (badList2 != null && badList2.size() > 0) {
                            setLables2();
                            if (!lastSelectRate2)
                                return;
                            flushRatingContent2(badList2);
                        } else {
                            setLoadingDialog();
                            mPresenter.queryRateContent2(UserPreferences.getInstance(mContext).getToken(), "ROLE_CS", 0);
                        }
                        lastSelectRate2 = false;
                    }
                });
            }
        }
        // Must come before setOrderContent, which flushes stored tags into mAdapter and mAdapter2;
        // those adapters exist only after initRecycler.
        initRecycler(response);
        setOnclickListener();
        setOrderContent(response);
    }

    private void ensuerUi() {
        mOrderResponse = (OrderResponse) getIntent().getSerializableExtra("intent_extra_object");
        // Defaults to true when the extra is absent, while goToThisActivity always writes it and
        // passes false unless told otherwise.
        isLocal = getIntent().getBooleanExtra("intent_extra_tag", true);

        setTitleName("评价");

        // Three separate checks rather than an else chain, so if more than one role is true the
        // later drawable wins.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }

        // Back button: a local launch only closes this screen; otherwise pending requests are
        // cancelled and the OrderDetailActivity screen is closed as well.
        setLButtonOnClickListener(view -> {
            if (isLocal) {
                AppManager.getAppManager().finishActivity();
            } else {
                HttpHelper.cancelPressed(mContext);
                AppManager.getAppManager().finishActivity();
                AppManager.getAppManager().finishActivity(OrderDetailActivity.class);
            }
        });
        setRTitleText("投诉");
        setRButtonOnClickListener(view -> ComplaintActivity.goToThisActivity(mActivity, mOrderResponse));

        // Only a toast; the screen stays open with unwired bars because getData returns early.
        if (mOrderResponse == null) {
            ToastManager.showToast("数据异常,请稍后再试");
        }
    }

    private void setOnclickListener() {
        // throttleFirst keeps the first tap in any 500 ms window, so a double tap posts once. The
        // filter needs both scores above zero; a side that was already rated passes because
        // setOrderContent loaded its stored star into the field.
        addComposite(RxView.clicks(mBtnEvaluation).throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        if (mRating == 0) {
                            ToastManager.showToast("请选择评价星级");
                            return false;
                        }
                        if(mRating2 == 0){
                            ToastManager.showToast("请选择评价星级");
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(aVoid -> {
                    StringBuilder builder = new StringBuilder();
                    StringBuilder builder2 = new StringBuilder();

                    // Joins enabled tags with a trailing separator: enabled A and C with B off
                    // gives "A;C;".
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (mAdapter.getData().get(i).isEnable()) {     //被选中的item
                            builder.append(mAdapter.getData().get(i).getContent());
                            builder.append(";");
                        }
                    }
                    for (int i = 0; i < mAdapter2.getData().size();i++){
                        if (mAdapter2.getData().get(i).isEnable()) {     //被选中的item
                            builder2.append(mAdapter2.getData().get(i).getContent());
                            builder2.append(";");
                        }
                    }

                    // Stays null when no tag is enabled, so prepareParams leaves that starContent
                    // key out.
                    String result = null;
                    String result2 = null;

                    if (!TextUtils.isEmpty(builder.toString())) {

                        result = builder.toString();
                        AppLog.e("选中内容=======" + result);
                    }

                    if (!TextUtils.isEmpty(builder2.toString())) {

                        result2 = builder2.toString();
                        AppLog.e("选中内容=======" +result2);
                    }

                    // The dialog is closed by postComplete or postError.
                    setLoadingDialog();
                    mPresenter.postEvaluateContent(prepareParams(result,result2));
                }));
    }

    /**
     * Builds the form fields for one post: keys are prefixed with the rated party (customer or
     * driver) plus cs for customer service, stars are sent as whole numbers, and empty tag strings
     * or blank trimmed texts are left out.
     */
    private Map prepareParams(String result,String result2) {


        Map map = new HashMap();
        map.put("token", UserPreferences.getInstance(mContext).getToken());
        map.put("orderId", String.valueOf(mOrderResponse.getId()));
        // Must match the role test in getNext so the posted prefix names the party whose bar the
        // user scored.
        if ((UserPreferences.getInstance(mContext).roleIsDriver()) || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() != mOrderResponse.getCustomerId())) {
            map.put("customer.star", String.valueOf((int) mRating));
            if (!TextUtils.isEmpty(result)) {
                map.put("customer.starContent", result);
            }
            // Blank or whitespace-only text is not sent; otherwise the trimmed text is.
            if (!TextUtils.isEmpty(editEvalution.getText().toString().trim())) {
                map.put("customer.content", editEvalution.getText().toString().trim());
            }
            map.put("cs.star", String.valueOf((int) mRating2));
            if (!TextUtils.isEmpty(result2)) {
                map.put("cs.starContent", result2);
            }
            if (!TextUtils.isEmpty(editEvalution2.getText().toString().trim())) {
                map.put("cs.content", editEvalution2.getText().toString().trim());
            }

        } else if (UserPreferences.getInstance(mContext).roleIsCustomer()||(UserPreferences.getInstance(mContext).roleIsManager()&&UserPreferences.getInstance(mContext).getUserId()==mOrderResponse.getCustomerId())) {
            // Customer side: the first bar's score and tags are sent under the driver prefix.
            map.put("driver.star", String.valueOf((int) mRating));
            if (!TextUtils.isEmpty(result)) {
                map.put("driver.starContent", result);
            }
            if (!TextUtils.isEmpty(editEvalution.getText().toString().trim())) {
                map.put("driver.content", editEvalution.getText().toString().trim());
            }
            map.put("cs.star", String.valueOf((int) mRating2));
            if (!TextUtils.isEmpty(result2)) {
                map.put("cs.starContent", result2);
            }
            if (!TextUtils.isEmpty(editEvalution2.getText().toString().trim())) {
                map.put("cs.content", editEvalution2.getText().toString().trim());
            }
        }

        // If neither role branch matched, the map holds only token and orderId.
        return map;
    }

    /**
     * Two-column grids; tapping a child view with id relayout flips that item's enable flag and
     * redraws only that row. The flag is what the submit handler reads. Each getNext call builds
     * fresh adapters.
     */
    private void initRecycler(NewEvaluateResponse response) {
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        mAdapter = new EvaluateAdapter(mContext);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.relayout) {
                ((EvaluateResponse) adapter.getData().get(position)).setEnable(!((EvaluateResponse) adapter.getData().get(position)).isEnable());
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView2.setLayoutManager(new GridLayoutManager(this,2));
        mAdapter2 = new EvaluateAdapter(mContext);
        recyclerView2.setAdapter(mAdapter2);

        mAdapter2.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.relayout) {
                ((EvaluateResponse) adapter.getData().get(position)).setEnable(!((EvaluateResponse) adapter.getData().get(position)).isEnable());
                adapter.notifyItemChanged(position);
            }
        });
    }

    //订单信息
    private void setOrderContent(NewEvaluateResponse response) {

        // Any exception inside the try, such as a response with no driver, customer or cs part, is
        // printed and the remaining setup is skipped.
        if (response == null) {
            return;
        }
        try {
            if (UserPreferences.getInstance(mContext).roleIsCustomer()||(UserPreferences.getInstance(mContext).roleIsManager()&&UserPreferences.getInstance(mContext).getUserId()==mOrderResponse.getCustomerId())) {
                if (response != null) {
                    // Stored scores replace the in-memory ones; a value of zero or below means
                    // this user has not rated yet.
                    mRating = response.getDriver().getStar();
                    mRating2 = response.getCs().getStar();
                    if (mRating <= 0) {    //我还没评价过,给我进行初始化操作
                        setCustomerNotEvaluate(response);

                    } else {                //我已经评价过,给我进行投诉等操作
                        setCustomerHadEvaluate(response);
                    }
                }

            } else if (UserPreferences.getInstance(mContext).roleIsDriver()||(UserPreferences.getInstance(mContext).roleIsManager()&&UserPreferences.getInstance(mContext).getUserId()!=mOrderResponse.getCustomerId())) {
                mRating = response.getCustomer().getStar();
                mRating2 = response.getCs().getStar();
                if (mRating <= 0) {    //我还没评价过,给我进行初始化操作
                    setDriverNotEvaluate(response);

                } else {               //我已经评价过,给我进行投诉等操作
                    // Label rows are hidden before the stored evaluation is shown.
                    llLabels.setVisibility(View.GONE);
                    llLabels2.setVisibility(View.GONE);
                    setDriverHadEvaluate(response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 司机已经评价过
     */
    private void setDriverHadEvaluate(NewEvaluateResponse response) {
        // Shows a stored evaluation of the customer: the customer's avatar, the saved score, and
        // text made of the saved content plus the saved tags joined by spaces. Content "ok" with
        // tags "A;B;" splits to A and B, because String.split drops trailing empty strings, and
        // shows "ok A B ".
        initCustomerMsg(response);
        mRatingbar.setRating(mRating);
        String[] driverContent = response.getCustomer().getStarContent().split(";");

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < driverContent.length; i++) {
            if (!TextUtils.isEmpty(driverContent[i])) {
                sb.append(driverContent[i] + " ");
            }
        }
        editEvalution.setText(response.getCustomer().getContent() + " " + sb.toString());

        //填充内容填充
        setRatingContent(goodList, driverContent, true);
        // Stored tags were added to goodList as enabled whatever the stored score, so the grid
        // shows them all as selected.
        flushRatingContent(goodList);

        // Repeats the same steps for the customer-service part, using the suffix-2 bar, text
        // field, list and adapter.
        mRatingbar2.setRating(mRating2);
        String[] driverContent2 = response.getCs().getStarContent().split(";");

        StringBuilder sb2 = new StringBuilder();
        for (int i = 0; i < driverContent2.length; i++) {
            if (!TextUtils.isEmpty(driverContent2[i])) {
                sb2.append(driverContent2[i] + " ");
            }
        }
        editEvalution2.setText(response.getCs().getContent() + " " + sb2.toString());

        setRatingContent2(goodList2, driverContent2, true);
        flushRatingContent2(goodList2);

    }

    /**
     * 司机尚未评价
     */
    private void setDriverNotEvaluate(NewEvaluateResponse response) {
        // No score yet: loads the avatar, sets both explanation texts from the current scores (0
        // gives index 0 in the hint color) and hides or shows the input views.
        initCustomerMsg(response);
        setLables();
        setVisibleOrGone();

        setLables2();
        setVisibleOrGone2();
    }

    /**
     * Loads the customer's photo from the image host path into the avatar, with a default drawable
     * as placeholder; nothing happens when the response has no customer.
     */
    private void initCustomerMsg(NewEvaluateResponse response) {
        if (response.getCustomer() == null) {
            return;
        }
        GlideImageLoader.displayImg(avatar, Settings.IMAGE_REQUEST_HOST + response.getCustomer().getUserBean().getPhoto(), R.drawable.default_120);

    }

    /**
     * Same as initCustomerMsg but for the driver's photo, used on the customer side.
     */
    private void initDriverMsg(NewEvaluateResponse response) {
        if (response.getDriver() == null) {
            return;
        }
        GlideImageLoader.displayImg(avatar, Settings.IMAGE_REQUEST_HOST + response.getDriver().getUserBean().getPhoto(), R.drawable.default_120);

    }

    /**
     * 客户已经评价过
     */
    private void setCustomerHadEvaluate(NewEvaluateResponse response) {
        // Customer-side mirror of setDriverHadEvaluate, reading the driver and cs parts of the
        // response.
        initDriverMsg(response);
        mRatingbar.setRating(mRating);
        String[] customerContent = response.getDriver().getStarContent().split(";");

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < customerContent.length; i++) {
            if (!TextUtils.isEmpty(customerContent[i])) {
                sb.append(customerContent[i] + " ");
            }
        }
        editEvalution.setText(response.getDriver().getContent() + " " + sb.toString());

        //填充内容填充
        setRatingContent(goodList, customerContent, true);
        flushRatingContent(goodList);

        mRatingbar2.setRating(mRating2);
        String[] driverContent2 = response.getCs().getStarContent().split(";");

        StringBuilder sb2 = new StringBuilder();
        for (int i = 0; i < driverContent2.length; i++) {
            if (!TextUtils.isEmpty(driverContent2[i])) {
                sb2.append(driverContent2[i] + " ");
            }
        }
        editEvalution2.setText(response.getCs().getContent() + " " + sb2.toString());

        setRatingContent2(goodList2, driverContent2, true);
        flushRatingContent2(goodList2);
    }

    /**
     * 客户尚未评价
     */
    private void setCustomerNotEvaluate(NewEvaluateResponse response) {
        // Customer-side mirror of setDriverNotEvaluate, loading the driver's avatar instead.
        initDriverMsg(response);
        setLables();
        setVisibleOrGone();

        setLables2();
        setVisibleOrGone2();

    }

    /**
     * Declared here instead of with the other views; ButterKnife.bind in onCreate binds them all
     * the same.
     */
    @BindView(R.id.ll_evalution)
    LinearLayout llEvalution;

    @BindView(R.id.ll_evalution2)
    LinearLayout llEvalution2;

    @BindView(R.id.ll_labels)
    LinearLayout llLabels;

    @BindView(R.id.ll_labels2)
    LinearLayout llLabels2;

    /**
     * Uses the flags set by the isEvaluate* methods. When the user has already rated, the label
     * row shows only while mRating is 0, the button is hidden and the text is read-only. Otherwise
     * all four views follow mRating > 0: at 0 they are gone, and after the first 5-star fetch
     * setRatingContent calls this again with 5, so they appear.
     */
    private void setVisibleOrGone() {
        if (isEvaluateCustomer || (isEvaluateDriver && isEvaluateCs)) {   //已评价过,给他呈现已评价过的状态
            llLabels.setVisibility(mRating > 0 ? View.GONE : View.VISIBLE);

            mBtnEvaluation.setVisibility(View.GONE);
            editEvalution.setEnabled(false);
            llEvalution.setVisibility(View.VISIBLE);
            editEvalution.setVisibility(View.VISIBLE);
        } else {
            llLabels.setVisibility(mRating > 0 ? View.VISIBLE : View.GONE);
            llEvalution.setVisibility(mRating > 0 ? View.VISIBLE : View.GONE);
            editEvalution.setVisibility(mRating > 0 ? View.VISIBLE : View.GONE);
            mBtnEvaluation.setVisibility(mRating > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shares mBtnEvaluation with setVisibleOrGone, so whichever runs last decides the button; in
     * both NotEvaluate methods this runs second, so the customer-service score wins.
     */
    private void setVisibleOrGone2() {
        if (isEvaluateCustomer || (isEvaluateDriver&&isEvaluateCs)) {   //已评价过,给他呈现已评价过的状态
            llLabels2.setVisibility(mRating2 > 0 ? View.GONE : View.VISIBLE);

            mBtnEvaluation.setVisibility(View.GONE);
            editEvalution2.setEnabled(false);
            llEvalution2.setVisibility(View.VISIBLE);
            editEvalution2.setVisibility(View.VISIBLE);
        } else {
            llLabels2.setVisibility(mRating2 > 0 ? View.VISIBLE : View.GONE);
            llEvalution2.setVisibility(mRating2 > 0 ? View.VISIBLE : View.GONE);
            editEvalution2.setVisibility(mRating2 > 0 ? View.VISIBLE : View.GONE);
            mBtnEvaluation.setVisibility(mRating2 > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * rateType 1 fills goodList and 0 fills badList, with new tags not selected. An empty tag
     * string only refreshes the label and views and leaves the list empty, so the next pick asks
     * the server again.
     */
    @Override
    public void queryNext(EvaluateResponse response, int rateType) {
        if (!TextUtils.isEmpty(response.getStarContent())) {
            String[] star = response.getStarContent().split(";");
            setRatingContent(rateType == 1 ? goodList : badList, star, false);
            flushRatingContent(rateType == 1 ? goodList : badList);
        } else {
            setLables();
            setVisibleOrGone();
        }
    }

    /**
     * Same as queryNext for the customer-service bar and its suffix-2 lists.
     */
    @Override
    public void queryNext2(EvaluateResponse response, int rateType) {
        if (!TextUtils.isEmpty(response.getStarContent())) {
            String[] star = response.getStarContent().split(";");
            setRatingContent2(rateType == 1 ? goodList2 : badList2, star, false);
            flushRatingContent2(rateType == 1 ? goodList2 : badList2);
        } else {
            setLables2();
            setVisibleOrGone2();
        }
    }

    /**
     * Appends without clearing, so loading the same tags twice lists them twice. An empty server
     * string splits to one empty entry and adds nothing. The flag b becomes each tag's initial
     * enable state.
     */
    private void setRatingContent(List<EvaluateResponse> Starlist, String[] content, boolean b) {
        EvaluateResponse response = null;
        if (content.length > 0 && !TextUtils.isEmpty(content[0])) {
            for (String bean : content) {
                response = new EvaluateResponse(b, bean);
                Starlist.add(response);
            }
        }
        setLables();
        setVisibleOrGone();
    }

    private void setRatingContent2(List<EvaluateResponse> Starlist, String[] content, boolean b) {
        EvaluateResponse response = null;
        if (content.length > 0 && !TextUtils.isEmpty(content[0])) {
            for (String bean : content) {
                response = new EvaluateResponse(b, bean);
                Starlist.add(response);
            }
        }
        setLables2();
        setVisibleOrGone2();
    }

    /**
     * Empties whatever the adapter holds before handing it the chosen list.
     */
    private void flushRatingContent(List<EvaluateResponse> Starlist) {
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            mAdapter.getData().clear();
        }
        mAdapter.setNewData(Starlist);
    }

    private void flushRatingContent2(List<EvaluateResponse> Starlist) {
        if (mAdapter2.getData() != null && mAdapter2.getData().size() > 0) {
            mAdapter2.getData().clear();
        }
        mAdapter2.setNewData(Starlist);
    }

    /**
     * Maps the whole star count to a text: 3.5 casts to 3 and uses index 3 in red, 0 uses index 0
     * in the hint color, and values outside 0 to 5 leave the text unchanged.
     */
    private void setLables() {
        switch ((int) mRating) {
            case 0:
                setExplain(evaluatecontent[0], R.color.color_hint);
                break;
            case 1:
                setExplain(evaluatecontent[1], R.color.red);
                break;
            case 2:
                setExplain(evaluatecontent[2], R.color.red);
                break;
            case 3:
                setExplain(evaluatecontent[3], R.color.red);
                break;
            case 4:
                setExplain(evaluatecontent[4], R.color.red);
                break;
            case 5:
                setExplain(evaluatecontent[5], R.color.red);
                break;
        }
    }

    private void setLables2() {
        switch ((int) mRating2) {
            case 0:
                setExplain2(evaluatecontent[0], R.color.color_hint);
                break;
            case 1:
                setExplain2(evaluatecontent[1], R.color.red);
                break;
            case 2:
                setExplain2(evaluatecontent[2], R.color.red);
                break;
            case 3:
                setExplain2(evaluatecontent[3], R.color.red);
                break;
            case 4:
                setExplain2(evaluatecontent[4], R.color.red);
                break;
            case 5:
                setExplain2(evaluatecontent[5], R.color.red);
                break;
        }
    }


    /**
     * The color argument is a resource id that is resolved to a color value before use.
     */
    private void setExplain(String content, int color) {
        mTvEvaluateExplain.setTextColor(this.getResources().getColor(color));
        mTvEvaluateExplain.setText(content);
    }

    private void setExplain2(String content, int color) {
        mTvEvaluateExplain2.setTextColor(this.getResources().getColor(color));
        mTvEvaluateExplain2.setText(content);
    }

    /**
     * Only closes the dialog; the list stays empty, so the next pick on that bar asks again.
     */
    @Override
    public void queryError(Throwable e) {
        dismissLoadingDialog();
    }

    @Override
    public void queryCompleted() {
        dismissLoadingDialog();
    }

    @Override
    public void queryError2(Throwable e) {
        dismissLoadingDialog();
    }

    @Override
    public void queryCompleted2() {
        dismissLoadingDialog();
    }

    /**
     * Shows the server's note; closing the screen waits for postComplete.
     */
    @Override
    public void postNext(BaseModel response) {
        ToastManager.showToast(response.getResponse_note());
    }

    /**
     * Runs after a post finishes without error and closes this screen.
     */
    @Override
    public void postComplete() {
        dismissLoadingDialog();
        AppManager.getAppManager().finishActivity();
    }

    /**
     * The dialog closes and the error text is shown, but the screen stays open so the user can
     * press the button again.
     */
    @Override
    public void postError(Throwable e) {
        dismissLoadingDialog();
        ToastManager.showToast(e.getMessage());
    }

    /**
     * Nothing is wired here, so after a failed fetch the bars get no listeners, since getNext
     * never runs.
     */
    @Override
    public void getError(Throwable e) {

    }

    @Override
    public void getCompleted() {

    }

    /**
     * Set from the intent in ensuerUi; decides whether the back button also closes
     * OrderDetailActivity.
     */
    private boolean isLocal;

    /**
     * 是否评价过客户
     */
    private boolean isEvaluateCustomer(NewEvaluateResponse response) {
        // Besides returning, stores the result in the field of the same name, which
        // setVisibleOrGone reads; for the customer side it returns false without touching the
        // field.
        if ((UserPreferences.getInstance(mContext).roleIsDriver()) || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() != mOrderResponse.getCustomerId())) {
            isEvaluateCustomer = response.getCustomer().getStar() > 0 ? true : false;
            return response.getCustomer().getStar() > 0 ? true : false;
        } else {
            return false;
        }
    }

    /**
     * 是否评价过司机
     */
    private boolean isEvaluateDriver(NewEvaluateResponse response) {
        // Customer-side counterpart: records in isEvaluateDriver whether the driver part holds a
        // positive star.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()||(UserPreferences.getInstance(mContext).roleIsManager()&&UserPreferences.getInstance(mContext).getUserId()==mOrderResponse.getCustomerId())) {
            isEvaluateDriver = response.getDriver().getStar() > 0 ? true : false;
            return response.getDriver().getStar() > 0 ? true : false;
        } else {
            return false;
        }
    }

    /**
     * 是否评价过客服
     */
    private boolean isEvaluateCs(NewEvaluateResponse response) {
        // Has no role check, since both sides rate customer service; it sets the field read by
        // setVisibleOrGone and setVisibleOrGone2.
        isEvaluateCs = response.getCs().getStar() > 0 ? true : false;
        return response.getCs().getStar()>0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops presenter subscriptions so late responses do not reach views of a destroyed
        // screen.
        mPresenter.unSubscribe();
        // Each list is cleared and nulled only when non-empty; the listeners' null checks cover a
        // list that has become null.
        if (goodList != null && goodList.size() > 0) {
            goodList.clear();
            goodList = null;
        }
        if (badList != null && badList.size() > 0) {
            badList.clear();
            badList = null;
        }
        if (goodList2 != null && goodList2.size() > 0){
            goodList2.clear();
            goodList2 = null;
        }
        if (badList2 != null && badList2.size() > 0 ){
            badList2.clear();
            badList2 = null;
        }
    }

    /**
     * Non-local launch: back also closes OrderDetailActivity.
     */
    public static void goToThisActivity(Context mContext, OrderResponse orderResponse) {
        goToThisActivity(mContext, orderResponse, false);
    }

    public static void goToThisActivity(Context mContext, OrderResponse orderResponse, boolean isLocal) {
        Intent intent = new Intent();
        // Starting an activity from a context that is not an Activity, such as a service or the
        // application, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Keys must match those read in ensuerUi; the order is passed as a Serializable extra.
        intent.putExtra("intent_extra_object", orderResponse);
        intent.putExtra("intent_extra_tag", isLocal);
        intent.setClass(mContext, EvaluateActivity.class);
        mContext.startActivity(intent);
    }
}
