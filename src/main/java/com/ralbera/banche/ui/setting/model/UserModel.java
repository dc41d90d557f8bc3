/*
 * Maps a setting key to the matching UserSettingService call and returns its Observable without
 * subscribing to it. The Retrofit service is built once in the constructor and shared through a
 * lazily created singleton. Each call passes the value and the caller's token through unchanged.
 * The network request runs only when a subscriber attaches, as UserSettingPresenter does.
 */
package com.ralbera.banche.ui.setting.model;

import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.UserSettingService;
import com.ralbera.banche.model.BaseModel;

import rx.Observable;

/**
 * post数据的数据管理
 */

public class UserModel {
    private static UserModel instance;

    private UserSettingService mService;

    public UserModel() {
        mService = RetrofitManager.getInstance().create(UserSettingService.class);
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static UserModel getInstance() {
        if (instance == null) {
            instance = new UserModel();
        }
        return instance;
    }

    /**
     * A key with no matching case returns null. For example, the key "car.cargoInsuranceCoverage"
     * matches no case, and the caller then fails when it chains on the result.
     */
    public Observable<BaseModel> postData(String key, String value, String token) {
        Observable<BaseModel> baseModelObservable = null;
        switch (key) {
            case "brand":
                baseModelObservable = mService.postCarBrand(value, token);
                break;
            case "载重":
                baseModelObservable = mService.postCarLoadWeight(value, token);
                break;
            case "板长":
                // Only the board-length case passes this extra float constant to the service.
                baseModelObservable = mService.postCarLength(value, token, 1.1f);
                break;
            case "板宽":
                baseModelObservable = mService.postCarWidth(value, token);
                break;
            case "company":
                baseModelObservable = mService.postCompany(value, token);
                break;
            case "nick":
                baseModelObservable = mService.postNick(value, token);
                break;
            case "weixin":
                baseModelObservable = mService.postMicroMsg(value, token);
                break;
            case "bankaccount":
                baseModelObservable = mService.postBankName(value, token);
                break;
            case "bankcardno":
                baseModelObservable = mService.postBankNo(value, token);
                break;
            case "bankmaster":
                baseModelObservable = mService.postBankMaster(value, token);
                break;
            case "alipaybyuser":
                baseModelObservable = mService.postAliPayName(value, token);
                break;
            case "alipayno":
                baseModelObservable = mService.postAliPayId(value, token);
                break;
            case "buytoyear":
                baseModelObservable = mService.postBuyDate(value, token);
                break;
            case "platenumber":
                baseModelObservable = mService.postCarNumber(value, token);
                break;
        }
        return baseModelObservable;
    }
}
