/*
 * Edits the car brand in the user's profile, using the same single-input layout and update path as
 * the bank and Alipay screens. The current brand comes in through the "intent_extra_object" extra
 * and is shown in the input. Confirm reads the input and posts it under "car.brand" rather than a
 * "detail." key. Server replies are toasted, and only a success state finishes the screen.
 */
package com.ralbera.banche.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 设置 =》 品牌
 */
public class BrandActivity extends BaseActivity{

    /**
     * Written from the input on each confirm press.
     */
    private String mBrand;
    private EditText mEditNickName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick);
        // ensureUi depends on the layout being set, because it looks up the input by its nickname
        // id.
        ensureUi();
    }

    private void ensureUi(){
        setTitleName("品牌");
        setRTitleText("确定");
        setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        mEditNickName = (EditText)findViewById(R.id.nickname);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object"))){
            // Runs only for a non-null, non-zero-length extra. Otherwise the input stays as laid
            // out.
            mEditNickName.setText(getIntent().getStringExtra("intent_extra_object"));
        }

        setRButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBrand = mEditNickName.getText().toString();
                // Empty text never reaches the server; the user gets a prompt toast instead.
                if(!TextUtils.isEmpty(mBrand)){
                    doUserUpdateRequest(mBrand);
                }else{
                    ToastManager.showToast("请输入品牌");
                }
            }
        });
    }

    /**
     * 用户信息更新
     */
    private void doUserUpdateRequest(String mBrand){
        // The key "car.brand" selects which profile field the update changes. Everything else
        // matches the other setting screens.
        RequestApi.doUserUpdate(Settings.generateRequestUrl("/mobile/user/update"),"car.brand", mBrand, new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
            }

            // No message is shown on failure, and the screen stays open with the typed brand.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new Gson();
                BaseModel baseModel = gson.fromJson(response.toString(),BaseModel.class);
                // Only a success state finishes through AppManager. Both paths toast the server's
                // response_note.
                if(StringUtils.isRepsonseSuccess(baseModel.getResponse_state())){
                    ToastManager.showToast(baseModel.getResponse_note());
                    AppManager.getAppManager().finishActivity();
                }else{
                    ToastManager.showToast(baseModel.getResponse_note());
                }
            }
        });
    }
    public static void goToThisActivity(Context context,String nickName){
        Intent intent = new Intent();
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // ensureUi reads this same key. A null brand is allowed and leaves the input blank.
        intent.putExtra("intent_extra_object",nickName);
        intent.setClass(context,BrandActivity.class);
        context.startActivity(intent);
    }
}
