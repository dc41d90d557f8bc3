/*
 * Lets the user edit a vehicle model string, save it to the server and hand the new value back to
 * the screen that opened it. goToThisActivityForResult passes model, id and type as extras;
 * ensureUi reads them, fills the field and sets up the title bar. The right button checks for
 * non-empty text and calls updateCarModelContent, which posts to one of two endpoints. Only on
 * completion does it set the result, possibly post an EventBus message, and close the screen.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.EventMsg;
import com.ralbera.banche.ui.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServiceCarModelActivity extends BaseActivity {

  private String carModel;

  /**
   * -1 means no id was passed; then the request carries no id.
   */
  private long id;

  @BindView(R.id.carmodel)
  EditText mCarmodel;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_service_car_model);
    ButterKnife.bind(this);
    ensureUi();
  }

  private void ensureUi() {
    carModel = getIntent().getStringExtra("model");
    id = getIntent().getLongExtra("id",-1);
    mCarmodel.setText(carModel);
    setTitleName("车辆类型");
    // The role checks are separate ifs, so if several roles hold, the last match wins: manager
    // over driver over customer.
    if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
      setMiddelBackground(R.drawable.customer_icon);
    }
    if (UserPreferences.getInstance(mContext).roleIsDriver()) {
      setMiddelBackground(R.drawable.driver_icon);
    }
    if (UserPreferences.getInstance(mContext).roleIsManager()) {
      setMiddelBackground(R.drawable.dispatcher);
    }
    setLButtonOnClickListener(view -> {
      HttpHelper.cancelPressed(mContext);
      AppManager.getAppManager().finishActivity();
    });
    setRTitleText("确定");
    setRButtonOnClickListener(view -> {
      // Trimming makes whitespace-only input count as empty, so it shows a toast and nothing is
      // sent.
      final String content = mCarmodel.getText().toString().trim();
      if (TextUtils.isEmpty(content)) {
        ToastManager.showToast("请输入内容");
      } else {
        updateCarModelContent(content);
      }
    });
  }

  private void updateCarModelContent(final String content) {
    // Sent as token, carModel and, only when id is not -1, id.
    Map<String, Object> map = new HashMap<>();
    map.put("token", UserPreferences.getInstance(mContext).getToken());
    map.put("carModel", content);
    if (id!=-1){
      map.put("id", id);
    }

    // type -1000 updates an order, any other type a resource requirement
    RetrofitManager.getInstance().create(Service.class)
        .updateOrderOrResourceInfo(
            getIntent().getIntExtra("type", -1) == -1000 ? "mobile/order/update" :
                "mobile/desire/update", map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<BaseModel>(mContext) {
          // onNext only shows the server's note; an error goes to BaseSubscriber and, by the Rx
          // contract, skips onCompleted, so the screen stays open.
          @Override
          public void onNext(BaseModel model) {
            ToastManager.showToast(model.getResponse_note());
          }

          @Override
          public void onCompleted() {
            // A type other than -1 returns the new text under intent_extra_service_car_model; with
            // type -1 no result is set, so the caller gets RESULT_CANCELED.
            if ( getIntent().getIntExtra("type", -1) != -1) {
              Intent intent = new Intent();
              intent.putExtra("intent_extra_service_car_model", content);
              setResult(RESULT_OK, intent);
            }
            // The event is posted only for types other than -1 and -1000, carrying the type and
            // "PAID".
            if (getIntent().getIntExtra("type", -1) != -1&&getIntent().getIntExtra("type", -1) != -1000) {

              EventBus.getDefault().post(new EventMsg(true, getIntent().getIntExtra("type", -1),
                  "PAID", false));
            }
            AppManager.getAppManager().finishActivity();

          }
        });
  }

  /**
   * @param activity    activity
   * @param requestCode intentcode
   */
  public static void goToThisActivityForResult(Activity activity, int requestCode, String model,
                                               long id,int type) {
    // requestCode comes back in the caller's onActivityResult; type chooses the endpoint and
    // whether a result and an event are sent.
    Intent intent = new Intent();
    if (!(activity instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("model", model);
    intent.putExtra("id", id);
    intent.putExtra("type",type);
    intent.setClass(activity, ServiceCarModelActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }
}
