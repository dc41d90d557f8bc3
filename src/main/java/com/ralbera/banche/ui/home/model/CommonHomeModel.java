/*
 * Wraps the Service interface built by RetrofitManager so callers get an RxJava Observable for
 * each backend call. Every method forwards its arguments to one Service method and adds no logic.
 * A shared instance comes from getmInstance, which uses double-checked locking on a volatile
 * field. The constructor is public, so instances made with new are separate from the shared one,
 * and each creates its own Service.
 */
package com.ralbera.banche.ui.home.model;

import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.model.AssignedBean;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.HomeADListResponse;
import com.ralbera.banche.model.IMAccountModel;
import com.ralbera.banche.model.JiaRedBagModel;
import com.ralbera.banche.model.NeedPayModel;
import com.ralbera.banche.model.OrderListResponse;
import com.ralbera.banche.model.PubNextResourceModel;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.model.UnReadModel;
import com.ralbera.banche.model.UserAuditStatusModel;
import com.ralbera.banche.model.UserDepositModel;
import com.ralbera.banche.model.UserInfoResourceResponse;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.order.bean.OrderADBean;

import java.util.Map;

import retrofit2.http.QueryMap;

import rx.Observable;

public class CommonHomeModel {

    /**
     * volatile makes the fully built instance visible to other threads once assigned, which the
     * unlocked first null check in getmInstance relies on.
     */
    private static volatile CommonHomeModel mInstance;
    /**
     * Created in the constructor; every request method goes through it.
     */
    private Service mService;

    public CommonHomeModel() {
        mService = RetrofitManager.getInstance().create(Service.class);
    }

    public static CommonHomeModel getmInstance() {
        // The first check skips locking once the instance exists. The second check inside the lock
        // stops two threads that both saw null from each creating one.
        if (null == mInstance) {
            synchronized (CommonHomeModel.class) {
                if (mInstance == null) {
                    mInstance = new CommonHomeModel();
                }
            }
        }
        return mInstance;
    }


    //查询具体的数据
    public Observable<ResourceListResponse> queryData(Map<String, String> maps) {
        return mService.getHomeResource(maps);
    }

    //查询具体的数据
    public Observable<ResourceListResponse> queryAllData(Map<String, String> maps) {
        return mService.getHomeAllResource(maps);
    }

    //首页广告
    public Observable<HomeADListResponse> queryHomeAd(Map<String, String> maps) {
        return mService.getAd(maps);
    }

    //查询某一个用户的简要信息
    public Observable<UserInfoResourceResponse> queryUserPart(long userId, String token) {
        return mService.getUserPartInfo(userId, token);
    }

    //获取未读消息
    public Observable<UnReadModel> queryUnReadMsg(String token) {
        return mService.getUnReadMsg(token);
    }


    /**
     * id comes before token here, while takingOrder takes token first.
     */
    public Observable<BaseModel> postLockDesire(long id, String token) {
        return mService.lockDesire(id, token);
    }

    public Observable<BaseModel> takingOrder(String token, long id) {
        return mService.grabASingle(token, id);
    }

    /**
     * 发布前检测权限
     */
    public Observable<NeedPayModel> payCheck(String KhhToken, double amount) {
        return mService.payCheck(KhhToken, amount);
    }

    /**
     * 客户发布计算费用后提交
     */
    public Observable<PubNextResourceModel> releaseSource(Map<String, Object> param) {
        return mService.releaseSource(param);
    }

    /**
     * Takes Map<String, Object> like releaseSource, unlike the String-valued maps of the query
     * methods, so callers can pass non-string values.
     */
    public Observable<ValuationResponse> computeValuate(Map<String, Object> param) {
        return mService.getPrice(param);
    }

    public Observable<IMAccountModel> queryIMAccount(String KhhToken) {
        return mService.queryIMAccount(KhhToken);
    }

    public Observable<UserDepositModel> queryDriverDeposit(String KhhToken) {
        return mService.getDeposit(KhhToken);
    }

    public Observable<AssignedBean> queryAssigned(String KhhToken) {
        return mService.queryAssigned(KhhToken);
    }

    /**
     * 获取审核点击结果(请求参数)
     */
    public Observable<BaseModel> assignRemindClick(@QueryMap Map<String, String> maps) {
        return mService.assignRemindClick(maps);
    }

    /**
     * 单独请求用户的审核信息
     */
    public Observable<UserAuditStatusModel> queryUserAuditStatus(String KhhToken) {
        return mService.queryUserAuditStatus(KhhToken);
    }

    /**
     * 钱包汇总接口
     */
    public Observable<WalletInfoModel> queryWalletInfo(String KhhToken) {
        return mService.queryWalletInfo(KhhToken);
    }

    /**
     * 提现请求
     */
    public Observable<BaseModel> queryWithdrawal(String KhhToken, String inputMoney, String password, String code) {
        return mService.queryWithdrawal(KhhToken, inputMoney, password, code);
    }
    public Observable<OrderListResponse> queryExpiringList(@QueryMap Map<String, String> param) {
        return mService.queryExpiringList(param);

    }

    public Observable<JiaRedBagModel> queryRedBag(@QueryMap Map<String, String> param) {
        return mService.queryRedBag(param);
    }

    /**
     * Returns OrderADBean rather than the HomeADListResponse used by queryHomeAd.
     */
    public Observable<OrderADBean> queryOrderAD(String KhhToken) {
        return mService.getAd2(KhhToken);
    }

    public Observable<ValuationResponse> getDetail(String resourceId, String type) {
       return mService.getDetail(resourceId,type);
    }

    public Observable<BaseModel> getCode(String KhhToken) {
        return mService.getCode(KhhToken);
    }

    /**
     * queryBankInfo and queryALiInfo share the BankInfoModel result type but call different
     * Service methods.
     */
    public Observable<BankInfoModel> queryBankInfo(String KhhToken) {
        return mService.queryBankInfo(KhhToken);
    }

    public Observable<BankInfoModel> queryALiInfo(String KhhToken) {
        return mService.queryALiInfo(KhhToken);
    }

    public Observable<BaseModel> submitPwd(String KhhToken, String oldPwd, String newPwd) {
        return mService.submitPwd(KhhToken, oldPwd, newPwd);
    }

    /**
     * The Object-valued map is forwarded unchanged, as in the other map-taking methods.
     */
    public Observable<BankDetailModel> queryBankDetail(@QueryMap Map<String, Object> param) {
        return mService.queryBankDetail(param);
    }

    public Observable<DriverModel> queryDriver(String KhhToken) {
        return mService.queryDriver(KhhToken);
    }
}
