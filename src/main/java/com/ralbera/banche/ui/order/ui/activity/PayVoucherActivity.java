/*
 * Lets a user view, edit and submit the payment vouchers of one order, where each voucher holds an
 * amount, a payment type code, a note and a screenshot. The order arrives as a serialized intent
 * extra. initialData turns its charges into two parallel lists, group titles and one-element child
 * lists, which MyExpandAdapter shows as an accordion of expandable rows with a footer. Editing is
 * allowed only in the START, RECEIVED and AUDIT_FAIL statuses, and built-in users also get a
 * fee-type selector, a premium field and a remark. Row taps store the tapped positions in fields
 * that later callbacks (onActivityResult, the delete dialog, requestToDel) read back, so those
 * taps must come before the picker or dialog they open.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ralbera.banche.common.utils.DoubleUtils;
import com.ralbera.banche.common.utils.FileUtils;
import com.ralbera.banche.common.utils.ImageUtils;
import com.ralbera.banche.common.utils.PhotoUtils;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.common.view.ActionSheet;
import com.ralbera.banche.common.view.SegmentView;
import com.ralbera.banche.common.view.YanchedanImageView;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.EventMsg;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.model.PayVoucherResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.PreviewActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 支付后拍照
 */
public class PayVoucherActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One single-element voucher list per group. Index i here pairs with the title at index i in
     * group, so every insert or remove in this class touches both lists together.
     */
    List<List<PayVoucherResponse>> child;
    /**
     * Group header titles: a translated payment type name, or the new-voucher label until the user
     * picks a type for that row.
     */
    List<String> group;
    private String[] mPhotos;
    /**
     * Display names of the payment types, shown in the action sheet and used as group titles; read
     * by the same index as mPayType, so the two resource arrays must list the types in the same
     * order.
     */
    private String[] mPayTypeArray;
    /**
     * Payment type codes stored on the voucher and sent as paytype; the entry at index k belongs
     * to the name at mPayTypeArray[k].
     */
    private String[] mPayType;
    MyExpandAdapter adapter;
    /**
     * Set by the child click listener and read later by onActivityResult and the photo delete
     * branch of isDelVoucher, after the picker or dialog returns.
     */
    private int groupIndex;
    private int childIndex;
    private OrderResponse orderResponse;
    /**
     * Read once from user preferences; it gates the submit-for-review button, the fee section in
     * the footer and the fee checks in uploadPayVoucher.
     */
    private boolean isBuiltIn;
    private SegmentView mSegmentView;
    private EditText mInsurancePrice;
    private EditText mCSRemark;
    /**
     * Paths of camera photos saved to local storage in this session; uploadPayVoucher deletes
     * these files after a successful upload.
     */
    private ArrayList<String> saveImgList = new ArrayList<>();
    private ArrayList<String> pathImgList = new ArrayList<>();
    /**
     * Paths of local copies made from album picks; deleted after a successful upload, like
     * saveImgList.
     */
    private ArrayList<String> diskImgList = new ArrayList<>();
    /**
     * True only for the editable statuses; it is copied into the adapter when the adapter is
     * built, so a later change here would not reach the rows.
     */
    private boolean isCanChange = false;
    /**
     * Group whose header icon was tapped last; whole-voucher deletion and the requestToDel success
     * callback remove the group at this index.
     */
    private int groupPosition;
    private String[] mLookPhoto;
    /**
     * Holds the chosen fee type as either "payfee" (a Boolean) or "realPayeeSpecial" (one of the
     * last two labels in strs). setTextContent seeds one key and each segment tap removes the
     * other key, so after the shown code at most one is present; uploadPayVoucher copies whichever
     * is set into the request.
     */
    private Map<String, Object> payFeeMap = new HashMap<>();
    /**
     * Dialog types passed to isDelVoucher: this one clears a single screenshot, VOUCHER_DEL_ORDER
     * removes the whole voucher group.
     */
    private static final int VOUCHER_DEL_PHOTO = 100;
    private static final int VOUCHER_DEL_ORDER = 200;
    /**
     * Order total, copied only when positive. While it stays 0, both amount checks in
     * uploadPayVoucher pass for any non-negative sum, because 0 > sum and 0 * 0.05 > sum are both
     * false.
     */
    private double total = 0;
    private static final String POINT = ".";
    /**
     * Tab labels of the fee segment view. The last two also serve as the realPayeeSpecial values
     * sent to the server, and setTextContent compares the stored value with strs[3] to pick the
     * starting tab.
     */
    private static final String[] strs = {"运费", "服务费", "不走的运费", "不走的服务费"};

    /**
     * Rebuilds both lists from the order's charges. With no charges it seeds one blank voucher
     * with id 0 under the new-voucher title, and ensuerUi then expands that single group. A null
     * pay type becomes an empty string first, because translateType switches on the string and a
     * switch on a null String throws.
     */
    public void initialData(OrderResponse response) {
        group = new ArrayList<>();
        child = new ArrayList<>();
        if (response.getOrderCharges() == null || response.getOrderCharges().size() < 1) {
            addInfo("新建凭证", new PayVoucherResponse(0, "", "", 0, ""));
        } else {
            for (int i = 0; i < response.getOrderCharges().size(); i++) {
                addInfo(translateType(TextUtils.isEmpty(response.getOrderCharges().get(i).getPayType())?"":response.getOrderCharges().get(i).getPayType()), response.getOrderCharges().get(i));
            }
        }
    }

    /**
     * Appends a title and a new one-element child list in the same call, which keeps group and
     * child index-aligned.
     */
    public void addInfo(String str, PayVoucherResponse childStr) {
        group.add(str);
        List<PayVoucherResponse> childStrs = new ArrayList<>();
        if (childStrs.size() > 0) {
            childStrs.clear();
        }
        childStrs.add(childStr);
        child.add(childStrs);
    }

    /**
     * Inflates the layout and hands all setup to ensuerUi, which reads the intent extra and builds
     * the list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_voucher);
        ensuerUi();
    }

    /**
     * Empties a list when it is non-null and has entries; null and empty lists are left alone.
     */
    private void clear(List list) {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Reads the order, fills the voucher lists, builds the footer and the adapter, and wires every
     * listener. The image lists are emptied first so that only files created in this run are
     * deleted after an upload.
     */
    private void ensuerUi() {
        clear(saveImgList);
        clear(diskImgList);
        isBuiltIn = UserPreferences.getInstance(mContext).isBuiltIn();
        // Precondition: the order must be stored under this key, as both goToThisActivity
        // overloads do; without it orderResponse is null and the next line throws.
        orderResponse = (OrderResponse) getIntent().getSerializableExtra("intent_extra_object");
        if (orderResponse.getTotal() > 0) {
            total = orderResponse.getTotal();
        }
        mPhotos = getResources().getStringArray(R.array.array_photo);
        mPayTypeArray = getResources().getStringArray(R.array.payvoucher);
        mPayType = getResources().getStringArray(R.array.payvoucher_py);
        mLookPhoto = getResources().getStringArray(R.array.photo_look);
        setTitleName("支付凭证");
        // The three role checks are independent, so if more than one role is true the icon from
        // the last matching check is the one that stays.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels HTTP requests tied to this context before closing, so a pending upload
                // or delete callback does not touch a finished screen.
                HttpHelper.cancelPressed(mContext);
                AppManager.getAppManager().finishActivity();
            }
        });
        // The submit-for-review button appears only for built-in users on an editable status. It
        // calls uploadPayVoucher with true, which also turns on the amount checks there, while a
        // tap on over_layout sends false and skips them.
        if (isBuiltIn && (orderResponse.getStatus().equals("START") || orderResponse.getStatus().equals("RECEIVED") || orderResponse.getStatus().equals("AUDIT_FAIL"))) {
            setRTitleText("提交审核");
            setRButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadPayVoucher(true);
                }
            });
        }
        initialData(orderResponse);
        final ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.expandlist);
        final View footerView = LayoutInflater.from(mContext).inflate(R.layout.pay_footer_layout, null);
        RelativeLayout uploadLayout = (RelativeLayout) footerView.findViewById(R.id.upload_layout);
        mSegmentView = (SegmentView) footerView.findViewById(R.id.segmentview);
        mSegmentView.setOrientation(0);//方向
        mSegmentView.setTabs(strs);//文字
        mInsurancePrice = (EditText) footerView.findViewById(R.id.insurance_price);
        mCSRemark = (EditText) footerView.findViewById(R.id.cs_remark);
        LinearLayout csPayLayout = (LinearLayout) footerView.findViewById(R.id.cs_pay_layout);
        //判断是否可以上传凭证
        if (orderResponse.getStatus().equals("START") || orderResponse.getStatus().equals("RECEIVED") || orderResponse.getStatus().equals("AUDIT_FAIL")) {
            LinearLayout overLayout;
            isCanChange = true;
            overLayout = (LinearLayout) findViewById(R.id.over_layout);
            overLayout.setVisibility(View.VISIBLE);
            // Measuring with UNSPECIFIED specs gives the bar's natural height before layout; that
            // height becomes the list's bottom margin so the last rows and the footer stay above
            // the bar.
            overLayout.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = overLayout.getMeasuredHeight();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, height);
            expandableListView.setLayoutParams(layoutParams);
            overLayout.setOnClickListener(this);
        }
        //如果是审批状态,而且不能编辑的话,就只显示审批结果
        if (isCanChange) {
            // Each tab choice clears the other key in payFeeMap: tabs 0 and 1 set payfee to true
            // or false, and tabs 2 and 3 store their own label from strs as realPayeeSpecial.
            mSegmentView.setOnItemCheckedListener(new SegmentView.OnItemCheckedListener() {
                @Override
                public void onCheck(RadioButton radioButton, int position, String text) {
                    switch (position) {
                        case 0:
                            if (payFeeMap.containsKey("realPayeeSpecial")){
                                payFeeMap.remove("realPayeeSpecial");
                            }
                            payFeeMap.put("payfee", true);
                            break;
                        case 1:
                            if (payFeeMap.containsKey("realPayeeSpecial")){
                                payFeeMap.remove("realPayeeSpecial");
                            }
                            payFeeMap.put("payfee", false);
                            break;
                        case 2:
                            if (payFeeMap.containsKey("payfee")){
                                payFeeMap.remove("payfee");
                            }
                            payFeeMap.put("realPayeeSpecial", strs[2]);
                            break;
                        case 3:
                            if (payFeeMap.containsKey("payfee")){
                                payFeeMap.remove("payfee");
                            }
                            payFeeMap.put("realPayeeSpecial", strs[3]);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            // Read-only mode: the tab indices passed depend on the stored payfee flag, 0 and 1
            // when it is null, 1 when it is true and 0 when it is false.
            if (orderResponse.isPayfee() == null){
                mSegmentView.clearListener(0,1);
            } else  if (orderResponse.isPayfee()) {
                mSegmentView.clearListener(1);
            } else {
                mSegmentView.clearListener(0);
            }
        }
        // setTextContent fills the fields before setTextChangeListener adds the price watcher, so
        // the stored premium is not run through the watcher's formatting.
        if (isBuiltIn) {
            csPayLayout.setVisibility(View.VISIBLE);
            setTextContent();
            setTextChangeListener();
        }
        // The footer is added before setAdapter is called, which older Android versions require
        // for list footers.
        expandableListView.addFooterView(footerView);
        //组头部点击
        View.OnClickListener ivGroupClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map;
                map = (Map) v.getTag();
                // Stored in the field because the delete confirmation runs later and isDelVoucher
                // and requestToDel read the position from here.
                groupPosition = (int) map.get("groupPosition");
                boolean isExpanded = (boolean) map.get("isExpanded");
                switch (v.getId()) {
                    case R.id.iv_goToChildLV://显示或隐藏子列表
                        // Toggles the tapped group; expanding one also collapses the others
                        // through the expand listener set below.
                        if (isExpanded) {
                            expandableListView.collapseGroup(groupPosition);
                        } else {
                            expandableListView.expandGroup(groupPosition);
                        }
                        break;
                    case R.id.img_del:
                        if (!isCanChange) {
                            ToastManager.showToast("不能删除");
                            return;
                        }
                        isDelVoucher(VOUCHER_DEL_ORDER, R.string.voucher_del_order);
                        break;
                    default:
                        break;
                }
            }
        };
        //子列表点击
        View.OnClickListener ivChildClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared on every tap so the preview receives only the image of the tapped row.
                pathImgList.clear();
                Map map = (Map) v.getTag();
                // These indices must be stored before the picker opens, because onActivityResult
                // writes the chosen image into child.get(groupIndex).get(childIndex).
                groupIndex = (int) map.get("groupPosition");
                childIndex = (int) map.get("childPosition");
                switch (v.getId()) {
                    case R.id.img_layout:
                        // No screenshot yet: offers taking a photo or choosing from the album, if
                        // editing is allowed. With a screenshot the sheet offers viewing it or
                        // deleting it instead.
                        if (TextUtils.isEmpty(child.get(groupIndex).get(childIndex).getPayScreenshot())) {
                            if (!isCanChange) {
                                ToastManager.showToast("不能修改图片");
                                return;
                            }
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
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                }
                            }, mPhotos);
                        } else {
                            AlertDialogUtils.showActionSheet(mActivity, new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                    if (index == 0) {
                                        // Local images are passed as file paths and server images
                                        // get the IMAGE_REQUEST_HOST prefix; isFromDisk tells
                                        // PreviewActivity which kind of path it receives.
                                        boolean isFromDisk = child.get(groupIndex).get(childIndex).isImgFromDisk();
                                        if (isFromDisk) {
                                            pathImgList.add(child.get(groupIndex).get(childIndex).getPayScreenshot());
                                        } else {
                                            pathImgList.add(Settings.IMAGE_REQUEST_HOST + child.get(groupIndex).get(childIndex).getPayScreenshot());
                                        }
                                        PreviewActivity.goToThisActivity(mActivity, pathImgList, 0, isFromDisk);
                                    }
                                    if (index == 1) {
                                        isDelVoucher(VOUCHER_DEL_PHOTO, R.string.voucher_del_photo);
                                    }
                                }

                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                                }
                            }, mLookPhoto);
                        }

                        break;
                    case R.id.pay_way_layout:
                        if (!isCanChange) {
                            ToastManager.showToast("不能修改支付方式");
                            return;
                        }
                        AlertDialogUtils.showActionSheet(mActivity, new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // The chosen index selects the same position in both arrays: the
                                // code goes onto the voucher and the display name becomes the
                                // group title. For example index 1 stores mPayType[1] and sets the
                                // title to mPayTypeArray[1]; any other index falls back to entry
                                // 0.
                                switch (index) {
                                    case 0:
                                        child.get(groupIndex).get(childIndex).setPayType(mPayType[0]);
                                        group.set(groupIndex, mPayTypeArray[0]);
                                        break;
                                    case 1:
                                        child.get(groupIndex).get(childIndex).setPayType(mPayType[1]);
                                        group.set(groupIndex, mPayTypeArray[1]);
                                        break;
                                    case 2:
                                        child.get(groupIndex).get(childIndex).setPayType(mPayType[2]);
                                        group.set(groupIndex, mPayTypeArray[2]);
                                        break;
                                    case 3:
                                        child.get(groupIndex).get(childIndex).setPayType(mPayType[3]);
                                        group.set(groupIndex, mPayTypeArray[3]);
                                        break;
                                    case 4:
                                        child.get(groupIndex).get(childIndex).setPayType(mPayType[4]);
                                        group.set(groupIndex, mPayTypeArray[4]);
                                        break;
                                    default:
                                        child.get(groupIndex).get(childIndex).setPayType(mPayType[0]);
                                        group.set(groupIndex, mPayTypeArray[0]);
                                        break;
                                }
                                // Redraws the header so the new type name shows at once.
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }
                        }, mPayTypeArray);
                        break;
                    default:
                        break;
                }
            }
        };
        // The adapter receives the same list objects, not copies, so edits to group and child
        // appear after notifyDataSetChanged; isCanChange is passed once at this point.
        adapter = new MyExpandAdapter(group, child, isCanChange, PayVoucherActivity.this, ivGroupClickListener, ivChildClickListener);
        expandableListView.setAdapter(adapter);
        // Only the seeded blank voucher is opened automatically; orders with saved charges start
        // with all groups collapsed.
        if (orderResponse.getOrderCharges() == null || orderResponse.getOrderCharges().size() < 1) {
            expandableListView.expandGroup(0);//展开第一组
        }
        // Keeps at most one group open: expanding group i collapses every other index.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                for (int count = 0; count < group.size(); count++) {
                    if (count != i) {
                        expandableListView.collapseGroup(count);
                    }
                }
            }
        });
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the soft keyboard as soon as the user starts a touch scroll; fling and
                // idle states leave it as it is.
                switch (scrollState) {//1表示在滑动
                    case SCROLL_STATE_TOUCH_SCROLL:
                        hideKeyboard();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // Returning false leaves child taps unhandled here; the image and pay-way views in
                // each row carry their own click listener.
                return false;
            }
        });
        uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a blank voucher with id 0 at the end under the new-voucher title, redraws,
                // and opens it, which also collapses any other open group.
                if (!isCanChange) {
                    ToastManager.showToast("不能添加");
                    return;
                }
                List<PayVoucherResponse> newChild = new ArrayList<>();
                newChild.add(new PayVoucherResponse(0, "", "", 0, ""));
                group.add(group.size(), "新建凭证");
                child.add(newChild);
                adapter.notifyDataSetChanged();
                expandableListView.expandGroup(group.size() - 1);
            }
        });
    }

    /**
     * 删除整个凭证图片
     * @param type 100:删除图片 200:删除整张凭证
     * @param delVoucher 提示内容的字符串资源id
     */
    private void isDelVoucher(final int type, int delVoucher) {
        // The first listener only dismisses the dialog; the second performs the action chosen by
        // type and then redraws the list.
        AlertDialogUtils.show(mActivity, "提示", delVoucher, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (type) {
                    case VOUCHER_DEL_PHOTO:
                        // Removes the local file when the path names an existing file (a server
                        // path fails that check in deleteImgFile and nothing is deleted), then
                        // clears the screenshot so the next tap on the image offers photo or album
                        // again.
                        if (!isCanChange) {
                            ToastManager.showToast("不能修改图片");
                        } else {
                            deleteImgFile(child.get(groupIndex).get(childIndex).getPayScreenshot());
                            child.get(groupIndex).get(childIndex).setPayScreenshot(null);
                        }
                        break;
                    case VOUCHER_DEL_ORDER:
                        // Id 0 marks a voucher never saved on the server, so it is only removed
                        // locally; a saved voucher goes to requestToDel and leaves the lists only
                        // after the server confirms.
                        if (child.get(groupPosition).get(0).getId() == 0) {
                            group.remove(groupPosition);
                            child.remove(groupPosition);
                        } else {
                            requestToDel(child.get(groupPosition).get(0).getId());
                        }
                        break;
                    default:
                        break;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void requestToDel(long orderId) {
        // Posts the voucher id to the remove endpoint. The loading dialog opens in onStart and
        // closes on both outcomes, and the server's note is shown as a toast either way.
        RequestApi.doPostDelVoucher(Settings.generateRequestUrl("/mobile/order/ordercharge/remove"), orderId, new JsonFailureHandler() {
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
                BaseModel baseModel = new Gson().fromJson(response.toString(), BaseModel.class);
                if (StringUtils.isRepsonseSuccess(baseModel.getResponse_state())) {
                    ToastManager.showToast(baseModel.getResponse_note());
                    // Removes the group at groupPosition from both lists and flags
                    // OrderDetailActivity to refresh when it is shown again.
                    group.remove(groupPosition);
                    child.remove(groupPosition);
                    OrderDetailActivity.needrefresh = true;
                    adapter.notifyDataSetChanged();
                } else {
                    ToastManager.showToast( baseModel.getResponse_note());
                }
            }
        });
    }

    /**
     * Renders each title as a group header and the single voucher under it as an editable row,
     * reading straight from the activity's lists. It keeps no copy of them, so the activity must
     * call notifyDataSetChanged after changing either list. Clickable views get position maps as
     * tags so the two shared listeners can find the row.
     */
    class MyExpandAdapter extends BaseExpandableListAdapter {
        private List<String> group;
        List<List<PayVoucherResponse>> child;
        Context mContext;
        View.OnClickListener ivGroupClickListener;
        View.OnClickListener ivChildClickListener;
        private boolean isCanChange;

        public MyExpandAdapter(List<String> group, List<List<PayVoucherResponse>> child, boolean isCanChange, Context context, View.OnClickListener ivGroupClickListener, View.OnClickListener ivChildClickListener) {
            this.group = group;
            this.child = child;
            this.isCanChange = isCanChange;
            this.mContext = context;
            this.ivGroupClickListener = ivGroupClickListener;
            this.ivChildClickListener = ivChildClickListener;
        }

        @Override
        public int getGroupCount() {
            return this.group.size();
        }

        @Override
        public int getChildrenCount(int i) {
            return child.get(i).size();
        }

        @Override
        public Object getGroup(int i) {
            return this.group.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            return child.get(i).get(i1);
        }

        /**
         * Ids are just positions and hasStableIds returns false, since groups are inserted and
         * removed and a position can point to a different voucher after each change.
         */
        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses the holder stored on a recycled header. The title shows the amount of the group's
         * first voucher when it is non-zero: a title T with money 12.5 renders as T12.50元, and
         * with money 0 only T is shown.
         */
        @Override
        public View getGroupView(final int i, final boolean b, View view, ViewGroup viewGroup) {
            final GroupHolder groupHolder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.group_item, null);
                groupHolder = new GroupHolder();
                groupHolder.ivGoToChildLv = (ImageView) view.findViewById(R.id.iv_goToChildLV);
                groupHolder.tvGroupName = (TextView) view.findViewById(R.id.tv_groupName);
                groupHolder.ivClose = (ImageView) view.findViewById(R.id.img_del);
                view.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) view.getTag();
            }
            double money = child.get(i).get(0).getMoney();
            String strMoney = group.get(i);
            if (money == 0) {
                groupHolder.tvGroupName.setText(strMoney);
            } else {
                groupHolder.tvGroupName.setText(String.format(Locale.getDefault(),"%s%.2f元",strMoney,money));
            }
            // The delete icon shows only when the group is open and editing is allowed; collapsed
            // editable headers use INVISIBLE so the icon keeps its space, and read-only headers
            // use GONE.
            if (b) {
                groupHolder.ivGoToChildLv.setImageResource(R.drawable.voucher_close);
                groupHolder.ivClose.setVisibility(isCanChange ? View.VISIBLE : View.GONE);
            } else {
                groupHolder.ivGoToChildLv.setImageResource(R.drawable.voucher_open);
                groupHolder.ivClose.setVisibility(isCanChange ? View.INVISIBLE : View.GONE);
            }
            // A new map on every bind, so the tag always holds the current position and expansion
            // state that ivGroupClickListener reads.
            Map map = new HashMap();
            map.put("groupPosition", i);
            map.put("isExpanded", b);
            groupHolder.ivGoToChildLv.setTag(map);
            groupHolder.ivClose.setTag(map);
            groupHolder.ivGoToChildLv.setOnClickListener(ivGroupClickListener);
            groupHolder.ivClose.setOnClickListener(ivGroupClickListener);
            return view;
        }

        /**
         * Binds the voucher at group i to a possibly recycled row, then attaches new watchers that
         * write edits straight into that voucher object.
         */
        @Override
        public View getChildView(final int i, final int i1, boolean b, View view, ViewGroup viewGroup) {
            ChildHolder cHolder = null;
            final PayVoucherResponse childStr = child.get(i).get(i1);
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.pay_voucher_item, null);
                cHolder = new ChildHolder(view);
                view.setTag(cHolder);
            } else {
                cHolder = (ChildHolder) view.getTag();
            }
            final ChildHolder finalCHolder = cHolder;
            finalCHolder.mPayAccount.clearFocus();
            finalCHolder.mRemark.clearFocus();
            // The previous watchers, kept in the tags, are removed before setText; otherwise
            // filling a recycled row would fire them and write this row's text into the voucher
            // the row showed before.
            if (finalCHolder.mPayAccount.getTag() instanceof TextWatcher) {
                finalCHolder.mPayAccount.removeTextChangedListener((TextWatcher) finalCHolder.mPayAccount.getTag());
            }
            if (finalCHolder.mRemark.getTag() instanceof  TextWatcher) {
                finalCHolder.mRemark.removeTextChangedListener((TextWatcher) finalCHolder.mRemark.getTag());
            }
            // A zero amount shows an empty field instead of 0.0.
            finalCHolder.mPayAccount.setText(((int) childStr.getMoney() == 0) ? "" : String.valueOf(childStr.getMoney()));
            finalCHolder.mPayWayTxt.setText(translateType(TextUtils.isEmpty(childStr.getPayType())?"":childStr.getPayType()));
            finalCHolder.mRemark.setText(TextUtils.isEmpty(childStr.getTransactNote())?"":childStr.getTransactNote());
            // Local files load through a file URI and server paths through IMAGE_REQUEST_HOST,
            // with add_pic passed to the display options builder.
            if (child.get(i).get(i1).isImgFromDisk()) {
                ImageLoader.getInstance().displayImage("file:///" + childStr.getPayScreenshot(), finalCHolder.mImgLayout, UIHelper.buildDisplaySimpleImageOptions(R.drawable.add_pic, false));
            } else {
                ImageLoader.getInstance().displayImage(Settings.IMAGE_REQUEST_HOST + childStr.getPayScreenshot(), finalCHolder.mImgLayout, UIHelper.buildDisplaySimpleImageOptions(R.drawable.add_pic, false));
            }
            Map map = new HashMap();
            map.put("groupPosition", i);
            map.put("childPosition", i1);
            finalCHolder.mImgLayout.setTag(map);
            finalCHolder.mPayWayLayout.setTag(map);
            // The base class's onTextChanged trims the text first; afterTextChanged then strips a
            // leading point and limits the length. At 8 characters it deletes the character just
            // typed, so typing 8 after 1234567 leaves 1234567 with the cursor back at its end.
            SimpeTextWather payAccountWatcher = new SimpeTextWather(finalCHolder.mPayAccount, true) {
                int editStart;
                int editEnd;
                @Override
                public void afterTextChanged(Editable s) {
                    editStart = finalCHolder.mPayAccount.getSelectionStart();
                    editEnd = finalCHolder.mPayAccount.getSelectionEnd();
                    int length = s.toString().length();
                    if (s.toString().startsWith(POINT)) {
                        s.replace(0, 1, "");
                        return;
                    }
                    if (length >= 8) {
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart - 1;
                        finalCHolder.mPayAccount.setText(s);
                        finalCHolder.mPayAccount.setSelection(tempSelection);
                        childStr.setMoney(Double.valueOf(s.toString()));
                    } else {
                        if (TextUtils.isEmpty(s.toString())) {
                            childStr.setMoney(0.0);
                        } else {
                            // Text that Double.valueOf cannot parse resets the amount to 0 and
                            // shows an out-of-range toast.
                            try {
                                childStr.setMoney(Double.valueOf(s.toString()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                childStr.setMoney(0.0);
                                ToastManager.showToast("输入金额超过范围");
                            }
                        }
                    }

                }
            };

            SimpeTextWather remarkWatcher = new SimpeTextWather(finalCHolder.mRemark, false) {
                @Override
                public void afterTextChanged(Editable s) {
                    // The note is stored on every change, so it is already on the voucher when
                    // uploadPayVoucher reads getTransactNote.
                    childStr.setTransactNote(s.toString());
                }
            };
            finalCHolder.mImgLayout.setOnClickListener(ivChildClickListener);
            finalCHolder.mPayWayLayout.setOnClickListener(ivChildClickListener);
            // Watchers are attached only in editable mode and saved in the tags so the next bind
            // can remove them; read-only rows drop their key listener so the fields take no
            // typing.
            if (this.isCanChange) {
                finalCHolder.mPayAccount.addTextChangedListener(payAccountWatcher);
                finalCHolder.mPayAccount.setTag(payAccountWatcher);
                finalCHolder.mRemark.addTextChangedListener(remarkWatcher);
                finalCHolder.mRemark.setTag(remarkWatcher);
            } else {
                finalCHolder.mPayAccount.setKeyListener(null);
                finalCHolder.mRemark.setKeyListener(null);
            }
            return view;
        }


        /**
         * Looks up the row's views once per inflated row so recycled rows skip findViewById.
         */
        class ChildHolder {
            YanchedanImageView mImgLayout;
            EditText mPayAccount;
            EditText mRemark;
            LinearLayout mPayWayLayout;
            TextView mPayWayTxt;

            ChildHolder(View view) {
                this.mPayAccount = (EditText) view.findViewById(R.id.pay_account);
                this.mPayWayLayout = (LinearLayout) view.findViewById(R.id.pay_way_layout);
                this.mPayWayTxt = (TextView) view.findViewById(R.id.pay_way_txt);
                this.mImgLayout = (YanchedanImageView) view.findViewById(R.id.img_layout);
                this.mRemark = (EditText) view.findViewById(R.id.remark);
            }
        }

        class GroupHolder {
            ImageView ivGoToChildLv;
            TextView tvGroupName;
            ImageView ivClose;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }
    }

    /**
     * Returns true only when the path names an existing regular file and the delete succeeds;
     * every other case returns false, including server-relative paths.
     */
    private boolean deleteImgFile(String path) {
        File imgFile = new File(path);
        if (imgFile.isFile() && imgFile.exists()) {
            boolean isSuccess = imgFile.delete();
            if (isSuccess) {
                AppLog.e("支付凭证", "删除图片:" + path + "成功");
            } else {
                AppLog.e("这副凭证", "删除图片:" + path + "失败");
            }
            return isSuccess;
        }
        return false;
    }


    /**
     * Picks the starting tab from the order and seeds payFeeMap, so an unchanged submit still
     * carries a fee type. An empty realPayeeSpecial uses the payfee flag: true selects tab 0,
     * false tab 1, and null passes 4 and stores nothing, so uploadPayVoucher asks for a payment
     * type until a tab is tapped. A non-empty value selects tab 3 when it equals strs[3] and tab 2
     * otherwise.
     */
    private void setTextContent() {
        Boolean isPayfee = orderResponse.isPayfee();
        try {
            if (TextUtils.isEmpty(orderResponse.getRealPayeeSpecial())){
                if (isPayfee == null) {
                    mSegmentView.setDefaultTab(4);
                } else {
                    mSegmentView.setDefaultTab(!isPayfee ? 1 : 0);
                    payFeeMap.put("payfee", orderResponse.isPayfee());
                }
            }else{
                if (orderResponse.getRealPayeeSpecial().equals(strs[3])){
                    mSegmentView.setDefaultTab(3);
                } else {
                    mSegmentView.setDefaultTab(2);
                }
                payFeeMap.put("realPayeeSpecial", orderResponse.getRealPayeeSpecial());
            }
        } catch (Exception e) {
            // Any exception during selection falls back to tab 3.
            mSegmentView.setDefaultTab(3);
        }
        // A premium of -1 means none; for example 150.0 is shown as 150.0, while -1 leaves the
        // field empty in editable mode and a single space otherwise.
        if (isHasPrice(orderResponse.getPremium())) {
            String price = String.valueOf(orderResponse.getPremium());
            mInsurancePrice.setText(price);
        } else {
            mInsurancePrice.setText(isCanChange ? "" : " ");
        }
        mCSRemark.setText(TextUtils.isEmpty(orderResponse.getOtherchargenote()) ? "" : orderResponse.getOtherchargenote());
    }


    /**
     * Read-only mode removes the key listeners so neither field can be typed into. In editable
     * mode the price watcher's own afterTextChanged is empty, so its only work is the base class's
     * format trimming in onTextChanged.
     */
    private void setTextChangeListener() {
        if (!isCanChange) {
            //文本框不能输入内容
            mInsurancePrice.setKeyListener(null);
            mCSRemark.setKeyListener(null);
            return;
        }
        mInsurancePrice.addTextChangedListener(new SimpeTextWather(mInsurancePrice, true) {
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Writes a picked or captured image into the voucher at groupIndex and childIndex, which the
     * child click listener set before the picker opened. Every failure path logs and returns,
     * leaving the voucher unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000: // 相册
                if (resultCode == RESULT_OK)
                    try {
                        // A null intent makes getData throw, and the catch below then marks the
                        // voucher as not having a local image.
                        Uri imageFileUri = data.getData();
                        if (imageFileUri != null) {
                            String path = null;
                            // 获取图片
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            // Resolves the content URI to a file path through the DATA column; a
                            // null cursor or an empty result ends the handling without changes.
                            Cursor c = getContentResolver().query(
                                    imageFileUri, filePathColumn, null, null, null);
                            if (c == null){
                                AppLog.e("验货单", "相册获取路径失败");
                                return;
                            }
                            if (c.moveToFirst()) {
                                int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                path = c.getString(columnIndex);
                            }
                            c.close();
                            if (path == null){
                                AppLog.e("验货单", "相册获取路径失败");
                                return;
                            }
                            // The picked image is scaled to the screen size and saved as a new
                            // file; that copy, not the album original, is attached and listed in
                            // diskImgList, so cleanup after upload deletes only the copy.
                            Bitmap bitmap = PhotoUtils.createFullscreenBitmapVoucher(path, DisplayUtil.getScreenWidth(mContext), DisplayUtil.getScreenHeight(mContext));
                            if (bitmap == null){
                                AppLog.e("验货单", "相册保存图片失败");
                                return;
                            }
                            path = PhotoUtils.savePhotoToSDCard(bitmap);
                            if (path == null){
                                AppLog.e("验货单", "相册保存图片失败");
                                return;
                            }
                            // The bitmap is freed once saved, since only the file path is kept
                            // from here on.
                            bitmap.recycle();
                            child.get(groupIndex).get(childIndex).setPayScreenshot(path);
                            child.get(groupIndex).get(childIndex).setImgFromDisk(true);
                            diskImgList.add(path);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On any error the voucher is marked as not from disk, so the adapter and
                        // uploadPayVoucher treat its path as a server path.
                        child.get(groupIndex).get(childIndex).setImgFromDisk(false);
                    }
                break;
            case 1001: // 拍照
                if (resultCode == RESULT_OK) {
                    try {
                        // The camera result is read from the temporary URI in FileUtils rather
                        // than from the intent, then scaled and saved like album picks.
                        Uri imageFileUri = FileUtils.getTempUri();
                        if (imageFileUri != null) {
                            Bitmap bitmap = PhotoUtils.createFullscreenBitmap(imageFileUri.getPath(), DisplayUtil.getScreenWidth(mContext), DisplayUtil.getScreenHeight(mContext));
                            if (bitmap == null){
                                AppLog.e("验货单", "拍照生成bitmap失败");
                                return;
                            }
                            String path = PhotoUtils.savePhotoToSDCard(bitmap);
                            bitmap.recycle();
                            if (path == null){
                                AppLog.e("验货单", "拍照保存图片失败");
                                return;
                            }
                            child.get(groupIndex).get(childIndex).setPayScreenshot(path);
                            child.get(groupIndex).get(childIndex).setImgFromDisk(true);
                            adapter.notifyDataSetChanged();
                            // Recorded so the saved file is deleted after a successful upload.
                            saveImgList.add(path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        child.get(groupIndex).get(childIndex).setImgFromDisk(false);
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Only the bottom over_layout bar is routed here; it saves the vouchers without the
     * submit-for-review flag.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.over_layout) {
            uploadPayVoucher(false);
        }
    }

    /**
     * Builds a multipart request with one indexed block per voucher, for example
     * orderchargedtos[0].paytype and orderchargedtos[1].money for two vouchers. Every voucher
     * needs a pay type, a non-zero amount and a screenshot; built-in users also need a fee type,
     * and with isupload true the amounts must reach a minimum. On success it sends an event,
     * deletes the local image copies and closes the screen.
     */
    private void uploadPayVoucher(final boolean isupload) {
        RequestParams params = new RequestParams();
        params.put("orderid", orderResponse.getId());
        params.put("isupload", isupload);
        boolean isEmpty = false;
        try {
            for (int i = 0; i < group.size(); i++) {
                //请填写支付方式,请输入金额,请补充缴费截图
                if (!TextUtils.isEmpty(child.get(i).get(0).getPayType())) {
                    params.put("orderchargedtos[" + i + "].paytype", child.get(i).get(0).getPayType());
                } else {
                    isEmpty = true;
                    ToastManager.showToast("请选择支付方式");
                    break;
                }
                // The amount is cast to int before the test, so an amount of 0.5 becomes 0 and is
                // reported as missing.
                if ((int)child.get(i).get(0).getMoney() != 0) {
                    params.put("orderchargedtos[" + i + "].money", child.get(i).get(0).getMoney());
                    params.put("orderchargedtos[" + i + "].transactnote", child.get(i).get(0).getTransactNote());
                    // Only saved vouchers carry an id; new ones (id 0) are sent without it.
                    if (child.get(i).get(0).getId() != 0) {
                        params.put("orderchargedtos[" + i + "].id", child.get(i).get(0).getId());
                    }
                } else {
                    isEmpty = true;
                    ToastManager.showToast("请输入金额");
                    break;
                }
                if (!TextUtils.isEmpty(child.get(i).get(0).getPayScreenshot())) {
                    // Only local images are attached as files; a screenshot already on the server
                    // passes the check and is not sent again.
                    if (child.get(i).get(0).isImgFromDisk()) {
                        params.put("orderchargedtos[" + i + "].payscreenshotfile", new File(child.get(i).get(0).getPayScreenshot()));
                    }
                } else {
                    isEmpty = true;
                    ToastManager.showToast("请补充缴费截图");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the params counts as a failed check and shows the
            // missing-screenshot toast.
            isEmpty = true;
            ToastManager.showToast("请补充缴费截图");
        }
        if (isBuiltIn) {
            // Amount check on submit for review: with payfee true the voucher sum must reach
            // total, with payfee false it must reach total * 0.05. For example total 2000 and
            // payfee false gives 100, so vouchers of 60 and 30 (sum 90) are rejected.
            // realPayeeSpecial skips this check.
            if (isupload) {
                double sum = 0;
                for (int i = 0; i < child.size(); i++) {
                    sum = sum + child.get(i).get(0).getMoney();
                }
                if (payFeeMap.containsKey("payfee")) {
                    if ((boolean)payFeeMap.get("payfee")) {
                        if (total > sum) {
                            ToastManager.showToast("凭证总金额小于总运费");
                            return;
                        }
                    } else {
                        AppLog.e("tottal", "=====" + DoubleUtils.mul(total, 0.05));
                        if (DoubleUtils.mul(total, 0.05) > sum) {
                            ToastManager.showToast("凭证总金额小于服务费");
                            return;
                        }
                    }
                }
            }
            // A fee type is required for built-in users; whichever key payFeeMap holds is sent
            // under the same name.
            if (payFeeMap.containsKey("payfee") || payFeeMap.containsKey("realPayeeSpecial")) {
                if (payFeeMap.containsKey("payfee")) {
                    params.put("payfee", payFeeMap.get("payfee"));
                }
                if (payFeeMap.containsKey("realPayeeSpecial")) {
                    params.put("realPayeeSpecial", payFeeMap.get("realPayeeSpecial"));
                }
            } else {
                ToastManager.showToast("请选择付款类型");
                return;
            }
            String priceString = mInsurancePrice.getText().toString().trim();
            // The premium is sent unless it is blank or exactly "0"; "0.0" still counts as a value
            // and is sent.
            if (!isPriceNull(priceString)) {
                params.put("premium", priceString);
            }
            if (!TextUtils.isEmpty(mCSRemark.getText().toString().trim())) {
                params.put("otherchargesnote", mCSRemark.getText().toString().trim());
            }
        } else {
            // For other users the only extra check is that at least one voucher exists.
            if (group.size() < 1) {
                ToastManager.showToast( "没有要上传的凭证");
                return;
            }
        }
        // The loop's result is checked only here, after the built-in checks, so one of those
        // checks can return first with its own toast.
        if (isEmpty) {
            return;
        }
        RequestApi.doPostOrderPayVoucher(Settings.generateRequestUrl("/mobile/order/uplodvoucher"), params, new JsonFailureHandler() {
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
                BaseModel baseModel = new Gson().fromJson(response.toString(), BaseModel.class);
                if (StringUtils.isRepsonseSuccess(baseModel.getResponse_state())) {
                    // The event carries the list position passed by the second goToThisActivity
                    // overload, or -1 when the first one was used.
                    EventBus.getDefault().post(new EventMsg(isupload, getIntent().getIntExtra("position", -1), orderResponse.getStatus(), isupload));
                    ToastManager.showToast( baseModel.getResponse_note());
                    long time = System.currentTimeMillis();
                    // Local image copies are deleted only after a confirmed upload; after a
                    // failure they stay so the user can submit again.
                    for (int i = 0; i < saveImgList.size(); i++) {
                        String path = saveImgList.get(i);
                        deleteImgFile(path);
                    }
                    for(String path:diskImgList) {
                        deleteImgFile(path);
                    }
                    clear(saveImgList);
                    clear(diskImgList);
                    AppLog.e("payvoucher", "耗时==========" + (System.currentTimeMillis() - time));
                    OrderDetailActivity.needrefresh = true;
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastManager.showToast( baseModel.getResponse_note());
                }
            }
        });
    }

    private void hideKeyboard() {
        // Without a focused view there is no window token to close the keyboard with, so nothing
        // is done.
        if (getCurrentFocus() != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * True for an empty string or exactly "0"; any other text, including "0.0", counts as a price.
     */
    private boolean isPriceNull(String price) {
        return TextUtils.isEmpty(price) || price.equals("0");
    }

    /**
     * Base watcher whose onTextChanged limits price input to a money format when isPrice is true;
     * subclasses add afterTextChanged. Each setText here fires the watchers again with the
     * corrected text, and the changed text no longer matches the rule that fired.
     */
    abstract class SimpeTextWather implements TextWatcher {
        EditText editText;
        boolean isPrice;

        SimpeTextWather(EditText editText, boolean isPrice) {
            this.editText = editText;
            this.isPrice = isPrice;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (isPrice) {
                if (s.toString().contains(POINT)) {
                    // Keeps at most two decimals: in 12.345 the point is at index 2 and 6 - 1 - 2
                    // = 3 > 2, so the text becomes subSequence(0, 5), which is 12.34.
                    if ((s.length() - 1 - s.toString().indexOf(POINT)) > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(POINT) + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A seven-character text ending in a point loses the point, so 123456. becomes
                // 123456.
                if (s.toString().length() == 7 && s.toString().trim().endsWith(POINT)) {
                    s = s.toString().substring(0, s.toString().indexOf(POINT));
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
                // A lone point is cleared and the remaining checks are skipped.
                if (s.toString().trim().substring(0).equals(POINT)) {
                    editText.setText("");
                    editText.setSelection(0);
                    return;
                }
                // A leading zero followed by a digit is dropped, so 05 becomes 5.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(POINT)) {
                        editText.setText(s.subSequence(1, s.length()));
                        editText.setSelection(editText.getText().length());
                    } else {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }
        }
    }

    /**
     * Maps a payment type code to its display name; an unknown code or an empty string returns an
     * empty string, which leaves a blank title. A null argument would throw in the switch, so
     * callers pass "" instead.
     */
    public String translateType(String type) {
        String s = "";
        switch (type) {
            case "ALI":
                s = "支付宝";
                break;
            case "WX":
                s = "微信";
                break;
            case "JSYH":
                s = "建设银行";
                break;
            case "GR":
                s = "个人";
                break;
            case "HZNX":
                s = "杭州农信";
                break;
            case "RCWL":
                s = "仁车物流";
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * 跳转到这个界面
     *
     * @param mActivity mActivity
     */
    public static void goToThisActivity(Context mActivity, OrderResponse orderResponse) {
        // Starts the screen with the order as the intent extra ensuerUi reads.
        // FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, since Android
        // requires it to start an activity from such a context.
        Intent intent = new Intent();
        if (!(mActivity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", orderResponse);
        intent.setClass(mActivity, PayVoucherActivity.class);
        mActivity.startActivity(intent);

    }

    /**
     * 跳转到这个界面
     *
     * @param mActivity mActivity
     * @param position  position
     */

    public static void goToThisActivity(Context mActivity, OrderResponse orderResponse, int position) {
        // Same as the other overload, and also stores the list position, which uploadPayVoucher
        // returns in its EventMsg after a successful upload.
        Intent intent = new Intent();
        if (!(mActivity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", orderResponse);
        intent.putExtra("position", position);
        intent.setClass(mActivity, PayVoucherActivity.class);
        mActivity.startActivity(intent);

    }

    /**
     * 判断是否有金额，-1 表示没有
     */
    private boolean isHasPrice(double value) {
        // The cast truncates toward zero, so -1.0 and -1.5 both count as no price, while 0 counts
        // as a price.
        return ((int) value != -1);
    }

}
