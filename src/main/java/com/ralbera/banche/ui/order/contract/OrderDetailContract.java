/*
 * Declares the order detail presenter and view. The presenter covers detail and member queries,
 * distance valuation, starting a receive, cancelling and updating an order, ads, and IM account
 * lookup and connection. Most requests take a parameter map. The view declares success or
 * completion callbacks for each action and shares the error callbacks queryFail, queryError and
 * queryIMError among them.
 */
package com.ralbera.banche.ui.order.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.IMAccountModel;
import com.ralbera.banche.model.OrderMemberBean;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.order.bean.OrderADBean;

import java.util.Map;

public interface OrderDetailContract {

    interface Presenter extends BasePresenter {
        /**
         * The remark is a long here but a String in queryOrderMembers.
         */
        void queryOrderDetail(long remark,String orderId);

        void queryOrderMembers(String remark,String orderId);

        void doDistanceValue(Map<String, Object> queryBody);

        /**
         * Its results go to changeStateSuccess and changeStateCompleted.
         */
        void Start2Receive(Map<String, Object> queryBody);

        void doCancelOrder(Map<String, Object> queryBody);

        void doUpdateOrder(Map<String, Object> queryBody);
        // 获取广告
        void queryOrderAD(String adType);

        void queryIMAccount(String userId);

        /**
         * The view's connectIMSuccess receives the result as a plain String rather than a model.
         */
        void orderConnectIM(String remark,Map<String, String> params);

    }

    interface View extends BaseView {
        void queryCompleted();

        /**
         * Overloaded with querySuccess(OrderADBean). Java picks the overload from the argument's
         * static type, so each caller must pass the exact model type.
         */
        void querySuccess(OrderResponse model);

        void queryFail(Throwable throwable);

        void queryPriceSuccess(ValuationResponse valuationResponse);

        void changeStateSuccess(BaseModel model);

        void connectIMSuccess(String res);

        void changeStateCompleted();

        void updateSuccess(BaseModel model);
        void updateCompleted();

        void cancelSuccess(BaseModel model);
        void cancelCompleted();

        void queryError(Throwable throwable);

        void queryIMError(Throwable e);

        void querySuccess(OrderADBean res);

        void queryMembersSuccess(OrderMemberBean orderMemberBean);
        //获取IM帐号
        void queryIMSuccess(IMAccountModel model);

    }
}
