/*
 * Collects invoice details for an order in a form, then either hands them back to the calling
 * screen or submits them through the presenter. Three radio groups set flags for electronic versus
 * posted delivery, normal versus special invoice, and company versus personal header. These flags
 * decide which rows and required-field markers are shown, and they drive both the validation in
 * checkContent and the fields copied in setObj. Typing in the invoice-title field runs a server
 * search whose results appear in a drop-down popup, and choosing an entry fills the company, bank
 * and recipient fields. Confirming validates the form, copies it into a ValuationResponse with
 * each flag stored inverted, and then either returns it as the activity result or builds a
 * parameter map and submits it; a successful submit opens InvoicingActivity2.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.custom.view.SpringScrollView;
import com.example.zhouwei.library.CustomPopWindow;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.model.InVoicingBean;
import com.ralbera.banche.model.SearchInVoicingBean;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.constant.ConstantInvoicing;
import com.ralbera.banche.ui.home.presenter.InvoicingPresenter;
import com.ralbera.banche.ui.order.adapter.SearchListAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 开具发票
 */
public class InvoicingActivity extends BaseActivity<InvoicingPresenter> implements ConstantInvoicing.View {

    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_addressee)
    EditText etAddressee;
    @BindView(R.id.et_addressee_email)
    EditText etAddresseeEmail;
    @BindView(R.id.et_addressee_tel)
    EditText etAddresseeTel;
    @BindView(R.id.et_bank_account)
    EditText etBankAccount;
    @BindView(R.id.et_bank_deposit)
    EditText etBankDeposit;
    @BindView(R.id.et_duty_paragraph)
    EditText etDutyParagraph;
    @BindView(R.id.et_invoice_title)
    EditText etInvoiceTitle;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.iv_bank_account)
    ImageView ivBankAccount;
    @BindView(R.id.iv_bank_deposit)
    ImageView ivBankDeposit;
    @BindView(R.id.iv_tel)
    ImageView ivTel;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_addressee)
    LinearLayout llAddressee;
    @BindView(R.id.ll_addressee_email)
    LinearLayout llAddresseeEmail;
    @BindView(R.id.ll_addressee_tel)
    LinearLayout llAddresseeTel;
    @BindView(R.id.ll_bank_account)
    LinearLayout llBankAccount;
    @BindView(R.id.ll_bank_deposit)
    LinearLayout llBankDeposit;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.ll_duty_paragraph)
    LinearLayout llDutyParagraph;
    @BindView(R.id.ll_invoice_title)
    LinearLayout llInvoiceTitle;
    @BindView(R.id.ll_invoice_title_type)
    LinearLayout llInvoiceTitleType;
    @BindView(R.id.ll_kind)
    LinearLayout llKind;
    @BindView(R.id.ll_tel)
    LinearLayout llTel;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.rb_invoice_title_type1)
    RadioButton rbInvoiceTitleType1;
    @BindView(R.id.rb_invoice_title_type2)
    RadioButton rbInvoiceTitleType2;
    @BindView(R.id.rb_kind1)
    RadioButton rbKind1;
    @BindView(R.id.rb_kind2)
    RadioButton rbKind2;
    @BindView(R.id.rb_type1)
    RadioButton rbType1;
    @BindView(R.id.rb_type2)
    RadioButton rbType2;
    @BindView(R.id.rg_invoice_title_type)
    RadioGroup rgInvoiceTitleType;
    @BindView(R.id.rg_kind)
    RadioGroup rgKind;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.titlebar)
    TitleView titlebar;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.springScrollView)
    SpringScrollView springScrollView;
    /**
     * Adapter for the search popup; showPop builds a new one for each result set, and
     * doSearchMethod clears it when the title text becomes empty.
     */
    private SearchListAdapter adapter;
    /**
     * Entry last picked from the search popup; its fields are copied into the form.
     */
    private SearchInVoicingBean.ListBean listBean;

    int pagefrom;//0为返回结果给调用页面,否则直接提交

    /**
     * Initialised to true in ensureUi and changed afterwards only by the radio-group listeners;
     * checkContent and setObj read them to decide what to require and what to copy.
     */
    boolean isElectronics;//是否电子发票 true为是
    boolean isNormal;//是否普通发票 true为是
    boolean isCompany;//是否是公司 true为是
    /**
     * Order id taken from the "id" extra; it is sent as desireId when the form is submitted
     * directly.
     */
    String id;

    /**
     * Current search popup; it is null when none has been built or after a selection or an empty
     * result, and showPop recreates it for every search result.
     */
    CustomPopWindow mCustomPopWindow;
    protected RecyclerView recyclerview;

    /**
     * Kept in a field so the item-click handler can detach it and reattach it around its own
     * setText calls.
     */
    TextWatcher textWatcher;

    /**
     * Built with this view, so search and submit results come back through the four callback
     * methods below.
     */
    private ConstantInvoicing.Presenter mPresenter = new InvoicingPresenter(this);

    /**
     * Either the object passed in by the caller for editing or one created in setObj; it carries
     * the form data back in the result intent.
     */
    private ValuationResponse valuationResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicing);
        // Binding has to happen before ensureUi, which uses the bound views straight away.
        ButterKnife.bind(this);
        ensureUi();

    }

    private void ensureUi() {
        // Null when started through goToThisActivity, because only goToThisActivityForResult puts
        // this extra; setObj creates a fresh object in that case.
        valuationResponse = (ValuationResponse) getIntent().getSerializableExtra("intent_extra_tag");
        // goToThisActivityForResult never puts "from", so that path always gets 0 and returns its
        // result instead of submitting.
        pagefrom = getIntent().getIntExtra("from", 0);
        id = getIntent().getStringExtra("id");
        // The listeners fire only when the checked button changes, so these defaults stand until
        // the user picks another option.
        isElectronics = true;
        isNormal = true;
        isCompany = true;
        setTitleName("开具发票");
        // The three role checks are independent, so if more than one role matches, the icon set
        // last wins.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setLButtonOnClickListener(v -> AppManager.getAppManager().finishActivity(mActivity));
        rgKind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Electronic delivery shows the email row and hides the addressee row,
                    // matching what checkContent requires for each mode.
                    case R.id.rb_kind1:
                        isElectronics = true;
                        llAddressee.setVisibility(View.GONE);
                        llAddresseeEmail.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_kind2:
                        isElectronics = false;
                        llAddressee.setVisibility(View.VISIBLE);
                        llAddresseeEmail.setVisibility(View.GONE);
                        break;
                }
            }
        });
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // A normal invoice hides the markers on the bank, account, address and phone
                    // rows, because checkContent requires those fields only for the special type.
                    case R.id.rb_type1:
                        isNormal = true;
                        ivBankDeposit.setVisibility(View.GONE);
                        ivBankAccount.setVisibility(View.GONE);
                        ivAddress.setVisibility(View.GONE);
                        ivTel.setVisibility(View.GONE);
                        break;
                    case R.id.rb_type2:
                        isNormal = false;
                        ivBankDeposit.setVisibility(View.VISIBLE);
                        ivBankAccount.setVisibility(View.VISIBLE);
                        ivAddress.setVisibility(View.VISIBLE);
                        ivTel.setVisibility(View.VISIBLE);

                        break;
                }
            }
        });
        rgInvoiceTitleType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // A company header makes the special-invoice option selectable again and shows
                    // the company-detail block.
                    case R.id.rb_invoice_title_type1:
                        isCompany = true;
                        etInvoiceTitle.setHint("请填写需要开具发票的企业名称");
                        rbType2.setClickable(true);
                        rbType2.setTextColor(getResources().getColor(R.color.black));
                        llCompany.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_invoice_title_type2:
                        isCompany = false;
                        etInvoiceTitle.setHint("请填写需要开具发票的个人名称");
                        // A personal header can only have a normal invoice. Checking rbType1 fires
                        // the type listener when the button actually changes, and the explicit
                        // lines below keep the flag and icons consistent when it was already
                        // checked.
                        rbType1.setChecked(true);
                        rbType2.setClickable(false);
                        rbType2.setTextColor(getResources().getColor(R.color.color_999999));
                        isNormal = true;
                        ivBankDeposit.setVisibility(View.GONE);
                        ivBankAccount.setVisibility(View.GONE);
                        ivAddress.setVisibility(View.GONE);
                        ivTel.setVisibility(View.GONE);
                        llCompany.setVisibility(View.GONE);

                        break;
                }
            }
        });
        // Capitalises characters and turns off suggestions for the title, which also serves as the
        // search query.
        etInvoiceTitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including a programmatic setText, triggers a search unless the
                // watcher has been detached.
                doSearchMethod(s.toString());
            }
        };
        etInvoiceTitle.addTextChangedListener(textWatcher);
    }

    String content2 = "";
    int num;

    /**
     * Skips a call whose text matches the last one seen, starts a remote search for non-empty
     * text, and clears and dismisses the popup for empty text; results arrive in searchSuccess.
     * Example: typing A then B sends searches for "A" and "AB", and a repeat callback with "AB"
     * does nothing.
     */
    private void doSearchMethod(String s) {
        if (content2.equals(s) && num == s.length()) {
            return;
        }
        if (!TextUtils.isEmpty(s) && s.length() > 0) {
            //执行筛选
            mPresenter.searchInvoicing(UserPreferences.getInstance(mContext).getToken(), s);
        } else {
            if (adapter != null) {
                adapter.setNewData(null);
            }
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }

        }
        if (TextUtils.isEmpty(s)) {
            if (adapter != null) {
                adapter.setNewData(null);
            }
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
        }
        // Remembered for the repeat check at the top of the next call.
        num = s.length();
        content2 = s;
    }


    @OnClick({R.id.tv_close, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                AppManager.getAppManager().finishActivity(mActivity);
                break;
            case R.id.tv_sure:
                checkContent();
                break;
        }
    }

    /**
     * Checks required fields in a fixed order and stops with a prompt at the first empty one. The
     * title is always required; then the email for electronic delivery, or the phone and address
     * for posted delivery; then the tax number for a company; and for a company special invoice,
     * also the bank, account, address and phone. Only when every check passes is setObj called.
     */
    private void checkContent() {
        if (TextUtils.isEmpty(etInvoiceTitle.getText().toString().trim())) {
            ToastManager.showToast("请输入发票抬头");
        } else {
            if (isElectronics) {
                if (TextUtils.isEmpty(etAddresseeEmail.getText().toString().trim())) {
                    ToastManager.showToast("请输入收件人邮箱");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(etAddresseeTel.getText().toString().trim())) {
                    ToastManager.showToast("请输入收件人电话");
                    return;
                } else if (TextUtils.isEmpty(etAddressee.getText().toString().trim())) {
                    ToastManager.showToast("请输入收件人地址");
                    return;
                }
            }
            if (isCompany) {
                if (TextUtils.isEmpty(etDutyParagraph.getText().toString().trim())) {
                    ToastManager.showToast("请输入税号");
                    return;
                } else {
                    // A normal company invoice needs nothing beyond the tax number.
                    if (isNormal) {
                    } else {
                        if (TextUtils.isEmpty(etBankDeposit.getText().toString().trim())) {
                            ToastManager.showToast("请输入开户银行");
                            return;
                        } else if (TextUtils.isEmpty(etBankAccount.getText().toString().trim())) {
                            ToastManager.showToast("请输入银行账户");
                            return;
                        } else if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                            ToastManager.showToast("请输入企业地址");
                            return;
                        } else if (TextUtils.isEmpty(etTel.getText().toString().trim())) {
                            ToastManager.showToast("请输入企业电话");
                            return;
                        }
                    }
                }
            }
            setObj();

        }

    }

    private void setObj() {
        if (null == valuationResponse) {
            valuationResponse = new ValuationResponse();
        }
        // Each flag is stored inverted, so true means posted, special invoice and personal header.
        // Example: electronic, normal and company gives false, false, false.
        valuationResponse.setMailingMethod(!isElectronics);
        valuationResponse.setInvoiceType(!isNormal);
        valuationResponse.setHeadType(!isCompany);
        if (isCompany) {
            valuationResponse.setCompanyName(etInvoiceTitle.getText().toString().trim());
            valuationResponse.setDutyParagraph(etDutyParagraph.getText().toString().trim());
            // Optional company fields are copied only when filled, so an empty optional field is
            // not written to the object.
            if (!TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                valuationResponse.setCompanyAddress(etAddress.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(etBankDeposit.getText().toString().trim())) {
                valuationResponse.setBankOfDeposit(etBankDeposit.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(etBankAccount.getText().toString().trim())) {
                valuationResponse.setBankAccount(etBankAccount.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(etTel.getText().toString().trim())) {
                valuationResponse.setCompanyOfficeNumber(etTel.getText().toString().trim());
            }
            // For a special invoice the four fields are written unconditionally; checkContent has
            // already made sure they are non-empty.
            if (!isNormal) {
                valuationResponse.setCompanyAddress(etAddress.getText().toString().trim());
                valuationResponse.setCompanyOfficeNumber(etTel.getText().toString().trim());
                valuationResponse.setBankOfDeposit(etBankDeposit.getText().toString().trim());
                valuationResponse.setBankAccount(etBankAccount.getText().toString().trim());
            }
        } else {
            valuationResponse.setPersonalName(etInvoiceTitle.getText().toString().trim());
        }
        if (isElectronics) {
            valuationResponse.setRecipientMailBox(etAddresseeEmail.getText().toString().trim());
        } else {
            valuationResponse.setRecipientPhone(etAddresseeTel.getText().toString().trim());
            valuationResponse.setRecipientAddress(etAddressee.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etRemark.getText().toString().trim())) {
            valuationResponse.setInvoiceInNote(etRemark.getText().toString().trim());
        }

        // A pagefrom of 0 hands the object back to the caller; any other value submits it right
        // away.
        if (pagefrom == 0) {
            closePage();
        } else {
            // Keys mirror the object's fields and the flags are read back in their inverted form,
            // so a false isHeadType selects the company branch and a false isMailingMethod selects
            // email.
            Map<String, Object> map = new HashMap<>();
            map.put("token", UserPreferences.getInstance(mContext).getToken());
            map.put("desireId", id);
            map.put("uploadMethod", false);
            map.put("mailingMethod", valuationResponse.isMailingMethod());
            map.put("invoiceType", valuationResponse.isInvoiceType());
            map.put("headType", valuationResponse.isHeadType());
            if (!valuationResponse.isHeadType()) {
                //公司模式
                map.put("companyName", valuationResponse.getCompanyName());
                map.put("dutyParagraph", valuationResponse.getDutyParagraph());
                if (!TextUtils.isEmpty(valuationResponse.getCompanyAddress())) {
                    map.put("companyAddress", valuationResponse.getCompanyAddress());
                }
                if (!TextUtils.isEmpty(valuationResponse.getBankOfDeposit())) {
                    map.put("bankOfDeposit", valuationResponse.getBankOfDeposit());
                }
                if (!TextUtils.isEmpty(valuationResponse.getBankAccount())) {
                    map.put("bankAccount", valuationResponse.getBankAccount());
                }
                if (!TextUtils.isEmpty(valuationResponse.getCompanyOfficeNumber())) {
                    map.put("companyOfficeNumber", valuationResponse.getCompanyOfficeNumber());
                }
                // For a special invoice the four keys are put even if empty, replacing any values
                // set by the conditional puts above.
                if (valuationResponse.isInvoiceType()) {
                    //非普通发票
                    map.put("companyAddress", valuationResponse.getCompanyAddress());
                    map.put("companyOfficeNumber", valuationResponse.getCompanyOfficeNumber());
                    map.put("bankOfDeposit", valuationResponse.getBankOfDeposit());
                    map.put("bankAccount", valuationResponse.getBankAccount());
                }
            } else {
                //个人模式
                map.put("personalName", valuationResponse.getPersonalName());
            }
            if (!valuationResponse.isMailingMethod()) {
                //邮件发送
                map.put("recipientMailBox", valuationResponse.getRecipientMailBox());
            } else {
                //邮寄地址
                map.put("recipientPhone", valuationResponse.getRecipientPhone());
                map.put("recipientAddress", valuationResponse.getRecipientAddress());
            }
            if (!TextUtils.isEmpty(valuationResponse.getInvoiceInNote())) {
                map.put("invoiceInNote", valuationResponse.getInvoiceInNote());
            }
            // The outcome arrives in submitSuccess or submitError.
            mPresenter.submitInvoicing(map);

        }
    }

    private void closePage() {
        // Returns the filled object under the same extra key it was received with, so the caller
        // reads it from the RESULT_OK data.
        Intent i = new Intent();
        i.putExtra("intent_extra_tag", valuationResponse);
        setResult(RESULT_OK, i);
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Entry point for direct submission. Starting from a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when launching outside an activity task.
     */
    public static void goToThisActivity(Context cxt, int from, String id) {
        Intent i = new Intent();
        if (!(cxt instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("from", from);
        i.putExtra("id", id);
        i.setClass(cxt, InvoicingActivity.class);
        cxt.startActivity(i);
    }

    /**
     * Entry point for editing and returning: it puts the existing object and no "from" extra, so
     * the page ends through closePage and delivers the object for requestCode.
     */
    public static void goToThisActivityForResult(Activity activity, int requestCode, ValuationResponse valuationResponse) {
        Intent i = new Intent();
        if (!(activity instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("intent_extra_tag", valuationResponse);
        i.setClass(activity, InvoicingActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * State 1 means success, but the photo, ad links and desire id must all be non-empty before
     * InvoicingActivity2 opens and this page closes; otherwise a generic retry prompt is shown.
     * Any other state shows the server's note.
     */
    @Override
    public void submitSuccess(InVoicingBean bean) {
        if (bean.getResponse_state() == 1) {
            //请求成功
            if (bean.getAdLinks() == null || bean.getPhoto() == null || bean.getDesireId() == null || TextUtils.isEmpty(bean.getAdLinks()) || TextUtils.isEmpty(bean.getPhoto()) || TextUtils.isEmpty(bean.getDesireId())) {
                ToastManager.showToast("数据异常,请稍后重试");
            } else {
                InvoicingActivity2.goToThisActivity(mContext, bean.getPhoto(), bean.getAdLinks(), bean.getDesireId());
                AppManager.getAppManager().finishActivity(mActivity);
            }
        } else {
            ToastManager.showToast(bean.getResponse_note());
        }
    }

    @Override
    public void submitError(Throwable e) {
        // Shows the throwable's toString, meaning its class name plus message.
        ToastManager.showToast(e.toString());
    }

    @Override
    public void searchSuccess(SearchInVoicingBean bean) {
        // State 1 shows the results in the popup; any other state toasts the server note.
        if (bean.getResponse_state() == 1) {
            showPop(bean);
        } else {
            ToastManager.showToast(bean.getResponse_note());
        }
    }

    @Override
    public void searchError(Throwable e) {
        ToastManager.showToast(e.toString());
    }

    /**
     * Builds a fresh adapter, list and popup for each result set, dismissing any earlier popup. It
     * then shows the list under the title field, or drops the popup when there are no results.
     */
    private void showPop(SearchInVoicingBean bean) {
        adapter = new SearchListAdapter(mActivity);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        View contentView = LayoutInflater.from(this).inflate(R.layout.search_layout, null);
        recyclerview = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setHasFixedSize(true);

        recyclerview.setAdapter(adapter);
        // Any previous popup is dismissed, so the new popup shows this content view.
        if (mCustomPopWindow != null) {
            mCustomPopWindow.dissmiss();
            mCustomPopWindow = null;
        }
        if (mCustomPopWindow == null) {
            // Non-focusable, so the title field keeps focus and the keyboard while the list shows;
            // a touch outside closes the popup.
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .setFocusable(false)//是否获取焦点
                    .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                    .create();
        }
        // A null or empty list clears the adapter and drops the popup, so the next search starts
        // fresh.
        if (bean.getList() != null && bean.getList().size() > 0) {
            adapter.setNewData(bean.getList());
            mCustomPopWindow.showAsDropDown(etInvoiceTitle);
        } else {
            adapter.setNewData(null);
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
                mCustomPopWindow = null;
            }
        }
        // Picking an entry copies its non-empty values into the form and leaves the fields for
        // empty values unchanged.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll:
                        listBean = (SearchInVoicingBean.ListBean) adapter.getData().get(position);
                        if (!TextUtils.isEmpty(listBean.getCompanyName())) {
                            // Detaching the watcher stops the following setText from starting
                            // another search and reopening the popup.
                            etInvoiceTitle.removeTextChangedListener(textWatcher);
                        }
                        etInvoiceTitle.setText(listBean.getCompanyName());
                        if (!TextUtils.isEmpty(listBean.getDutyParagraph())) {
                            etDutyParagraph.setText(listBean.getDutyParagraph());
                        }
                        if (!TextUtils.isEmpty(listBean.getCompanyAddress())) {
                            etAddress.setText(listBean.getCompanyAddress());
                        }
                        if (!TextUtils.isEmpty(listBean.getBankOfDeposit())) {
                            etBankDeposit.setText(listBean.getBankOfDeposit());
                        }
                        // Bank account and recipient phone are numbers in which 0 means absent;
                        // they become text through concatenation with an empty string.
                        if (listBean.getBankAccount() != 0) {
                            etBankAccount.setText(listBean.getBankAccount() + "");
                        }
                        if (!TextUtils.isEmpty(listBean.getCompanyOfficeNumber())) {
                            etTel.setText(listBean.getCompanyOfficeNumber() + "");
                        }
                        if (!TextUtils.isEmpty(listBean.getRecipientMailBox())) {
                            etAddresseeEmail.setText(listBean.getRecipientMailBox());
                        }
                        if (listBean.getRecipientPhone() != 0) {
                            etAddresseeTel.setText(listBean.getRecipientPhone() + "");
                        }
                        if (!TextUtils.isEmpty(listBean.getRecipientAddress())) {
                            etAddressee.setText(listBean.getRecipientAddress());
                        }
                        if (!TextUtils.isEmpty(listBean.getNote())) {
                            etRemark.setText(listBean.getNote());
                        }
                        // Clears the list, closes the popup and reattaches the watcher, so later
                        // typing searches again.
                        adapter.setNewData(null);
                        mCustomPopWindow.dissmiss();
                        mCustomPopWindow = null;
                        etInvoiceTitle.addTextChangedListener(textWatcher);
                        break;
                }
            }
        });
    }
}
