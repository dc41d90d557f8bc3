/*
 * Lets the user edit a shipper contact and a receiver contact, each made of a name and a phone
 * number, starting from a list passed in the launching intent, and submits them to the server.
 * ensureUi reads the extras, fills the fields and wires the two contact rows, which open
 * ContactListActivity for result; onActivityResult then swaps the picked entry into the shared
 * list. The confirm button validates the four fields in order and disables itself. With an id it
 * sends an update and then the save; otherwise it sends the save alone. On success completeContact
 * writes the edits back into the list, returns the list unless the position extra is -1000, and
 * closes the screen.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.PubResourcePreference;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.MyInputFilter;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.ContactModel;
import com.ralbera.banche.model.EventMsg;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.ContactListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 对接信息页面
 */
public class ContactInformationActivity extends BaseActivity {

    /**
     * These six fields are set by ButterKnife.bind in onCreate and are null before that call; they
     * must stay non-private so the binding class can assign them.
     */
    @BindView(R.id.et_depart_name)
    EditText etDepartName;
    @BindView(R.id.et_depart_number)
    EditText etDepartNumber;
    @BindView(R.id.rl_depart_contact)
    RelativeLayout rlDepartContact;
    @BindView(R.id.et_receive_name)
    EditText etReceiveName;
    @BindView(R.id.et_receive_number)
    EditText etReceiveNumber;
    @BindView(R.id.rl_receive_contact)
    RelativeLayout rlReceiveContact;
    private PubResourcePreference pubResourcePreference;
    /**
     * Slot 0 is always the shipper and slot 1 the receiver. The list comes from the intent, is
     * handed to the picker, has slots replaced by picker results, and is returned as the result.
     */
    private ArrayList<ContactModel> models;
    /**
     * 资源或者订单id
     */
    private long id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_information);
        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        pubResourcePreference = PubResourcePreference.getInstance(mContext);
        ensureUi();
    }

    private void ensureUi() {
        // Read first because setContactMsgFromSource and openContactList both use it; the
        // unchecked cast expects an ArrayList holding at least two entries.
        models = (ArrayList<ContactModel>) getIntent().getSerializableExtra("intent_extra_object");
        // Defaults to -1 when the extra is absent, which makes the confirm button skip the update
        // and only save.
        id = getIntent().getLongExtra("intent_extra_tag", -1);
        setTitleMsg();
        inputLimited();
        setContactMsgFromSource();
        openContactList();
    }

    private void openContactList() {
        // throttleFirst passes the first tap and drops others for one second: taps at 0 ms, 400 ms
        // and 1200 ms open the picker twice, at 0 ms and 1200 ms.
        RxView.clicks(rlDepartContact).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> ContactListActivity.goToThisActivityForResult(mActivity, models, 1023, "shipper"));
        RxView.clicks(rlReceiveContact).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> ContactListActivity.goToThisActivityForResult(mActivity, models, 1023, "receiver"));
    }

    /**
     * 回显数据
     */
    private void setContactMsgFromSource() {
        /**
         * 发车人
         */
        etDepartName.setText(TextUtils.isEmpty(models.get(0).getName()) ? "" : models.get(0).getName());
        // TextUtils.isEmpty also covers null, so a missing name or mobile shows as an empty field.
        etDepartNumber.setText(TextUtils.isEmpty(models.get(0).getMobile()) ? "" : models.get(0).getMobile());

        /**
         * 接车人
         */
        etReceiveName.setText(TextUtils.isEmpty(models.get(1).getName()) ? "" : models.get(1).getName());
        etReceiveNumber.setText(TextUtils.isEmpty(models.get(1).getMobile()) ? "" : models.get(1).getMobile());
    }

    /**
     * 输入限制
     */
    private void inputLimited() {
        // Names pass MyInputFilter and are capped at 10 characters by LengthFilter; the phone
        // fields get no filter here.
        etDepartName.setFilters(new InputFilter[]{new MyInputFilter(), new InputFilter.LengthFilter(10)});
        etReceiveName.setFilters(new InputFilter[]{new MyInputFilter(), new InputFilter.LengthFilter(10)});
    }

    private void setTitleMsg() {
        setLButtonOnClickListener(v -> AppManager.getAppManager().finishActivity());
        setTitleName("对接信息");
        // These are three independent checks, so when more than one role is true the last match
        // wins: manager over driver over customer.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setRTitleText("确定");

        // The checks run in the order shipper name, shipper phone, receiver name, receiver phone;
        // the first failure returns before anything is sent.
        setRButtonOnClickListener(v -> {
            AppLog.e("tel" + etDepartName.getText().toString().trim());
            // A true result from checkNull ends the submit; it receives R.string.contact_name
            // along with the trimmed name.
            if (StringUtils.checkNull(R.string.contact_name, new String[]{etDepartName.getText().toString().trim()})) {
                return;
            }
            AppLog.e("tel" + etDepartNumber.getText().toString().trim());
            if (!StringUtils.checkMobile(etDepartNumber.getText().toString())) {
                ToastManager.showToast("请输入正确发车人电话");
                return;
            }
            AppLog.e("tel" + etReceiveName.getText().toString().trim());
            if (StringUtils.checkNull(R.string.contact_name, new String[]{etReceiveName.getText().toString().trim()})) {
                return;
            }
            AppLog.e("tel" + etReceiveNumber.getText().toString().trim());
            if (!StringUtils.checkMobile(etReceiveNumber.getText().toString())) {
                ToastManager.showToast("请输入正确接车人电话");
                return;
            }
            // The same map object goes on to saveContactInfo after an update, so in that case the
            // save request also carries "id".
            Map<String, Object> map = new HashMap<>();
            map.put("token", UserPreferences.getInstance(mContext).getToken());
            //发车人
            map.put("shipperName", etDepartName.getText().toString().trim());
            map.put("shipperPhone", etDepartNumber.getText().toString().trim());
            //接车人
            map.put("receiverName", etReceiveName.getText().toString().trim());
            map.put("receiverPhone", etReceiveNumber.getText().toString().trim());
            // Disabled before any request so repeated taps cannot submit twice; only the onError
            // callbacks below re-enable it, because a successful save closes the screen.
            setRTextEnable(false);
            // With an id, the update request is sent first and the contact save follows once it
            // succeeds.
            if (id != -1) {
                map.put("id", id);
                updateResourceInfo(map);
            } else {
                saveContactInfo(map);
            }
        });
    }

    /**
     * 修改订单或者资源信息
     */
    private void updateResourceInfo(Map<String, Object> map) {
        // A position extra of -1000 selects "mobile/order/update"; any other value selects
        // "mobile/desire/update". The work runs on the io scheduler and the callbacks on the main
        // thread.
        RetrofitManager.getInstance()
                .create(Service.class)
                .updateOrderOrResourceInfo(getIntent().getIntExtra("intnet_extra_position", -1) == -1000 ? "mobile/order/update" : "mobile/desire/update", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Lets the user resubmit; when the update fails, no save request is made.
                        setRTextEnable(true);
                    }

                    @Override
                    public void onCompleted() {
                        /**
                         * 根据标识位发送事件
                         */
                        if (getIntent().getIntExtra("intnet_extra_position", -1) == -1000) {
                            // A position of -1000 posts "START", any other value except -1 posts
                            // "PAID", and -1 posts nothing; for example, position 3 posts
                            // EventMsg(true, 3, "PAID", false).
                            EventBus.getDefault().post(new EventMsg(true, getIntent().getIntExtra("intnet_extra_position", -1), "START", false));
                        } else if (getIntent().getIntExtra("intnet_extra_position", -1) != -1) {
                            EventBus.getDefault().post(new EventMsg(true, getIntent().getIntExtra("intnet_extra_position", -1), "PAID", false));
                        }
                        // Runs only from onCompleted, so the save starts after the update stream
                        // ends without error.
                        saveContactInfo(map);
                    }
                });
    }

    /**
     * 保存接口
     */
    private void saveContactInfo(Map<String, Object> map) {
        RetrofitManager.getInstance()
                .create(Service.class)
                .saveContact(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setRTextEnable(true);
                    }

                    @Override
                    public void onCompleted() {
                        // Triggered by stream completion rather than by an emitted item.
                        completeContact();
                    }
                });
    }

    /**
     * Writes the trimmed edits back into the shared list and resets the role flags by slot, so
     * slot 0 always leaves as shipper and slot 1 as receiver, whatever the picker returned.
     */
    private void completeContact() {
        /**
         * 填充发车人对象
         */
        models.get(0).setName(etDepartName.getText().toString().trim());
        models.get(0).setMobile(etDepartNumber.getText().toString().trim());
        models.get(0).setShipper(true);
        models.get(0).setReceiver(false);
        models.get(0).setHasNon(false);
        /**
         * 填充接车人对象
         */
        models.get(1).setName(etReceiveName.getText().toString().trim());
        models.get(1).setMobile(etReceiveNumber.getText().toString().trim());
        models.get(1).setShipper(false);
        models.get(1).setReceiver(true);
        models.get(1).setHasNon(false);
        /**
         * 标识位等于-1000是从订单页面过来的，不等于-1000是从列表过来的
         */
        if (getIntent().getIntExtra("intnet_extra_position", -1) != -1000) {
            // Reached for every position except -1000; with -1000 no result is set, so the caller
            // gets RESULT_CANCELED with no data.
            Intent intent = new Intent();
            intent.putExtra("intent_extra_object", models);
            setResult(RESULT_OK, intent);
        }
        // Closes the screen through AppManager, on the same path as the title's back button.
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Copies only the side named by type into its two fields and leaves the other side's typed
     * text alone; any other type changes nothing.
     */
    private void setContactMsgFromList(String type) {
        switch (type) {
            case "shipper":
                etDepartName.setText(models.get(0).getName());
                etDepartNumber.setText(models.get(0).getMobile());
                break;
            case "receiver":
                etReceiveName.setText(models.get(1).getName());
                etReceiveNumber.setText(models.get(1).getMobile());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request code 1023, the code used by both contact rows, are handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1023:
                    String type = data.getStringExtra("type");
                    // This local list shadows the field, hence this.models below; only the picked
                    // slot is taken from it.
                    ArrayList<ContactModel> models = (ArrayList) data.getSerializableExtra("intent_extra_object");
                    switch (type) {
                        case "shipper":
                            // The returned list must hold the picked contact at the same index: 0
                            // for a shipper pick, 1 for a receiver pick.
                            this.models.set(0, models.get(0));
                            break;
                        case "receiver":
                            this.models.set(1, models.get(1));
                            break;
                    }
                    setContactMsgFromList(type);
                    break;
            }
        }
    }

    /**
     * The extra keys must match the reads in ensureUi and the request callbacks exactly. An id of
     * -1 gives the save-only path, and a position of -1000 gives the order path with no result
     * returned.
     */
    public static void goToThisActivityForResult(Activity activity, ArrayList<ContactModel> models, int reuqestCode, long id, int position) {
        Intent intent = new Intent();
        if (!(activity instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_extra_object", models);
        intent.putExtra("intent_extra_tag", id);
        intent.putExtra("intnet_extra_position", position);
        intent.setClass(activity, ContactInformationActivity.class);
        activity.startActivityForResult(intent, reuqestCode);
    }
}
