/*
 * Declares a presenter that queries a prepayment amount by order and posts a WeChat pay request.
 * The view receives OrderPrePayModel and WXPayResponse. No extra error callbacks are declared
 * beyond those BaseView may already define.
 */
package com.ralbera.banche.ui.order.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.OrderPrePayModel;
import com.ralbera.banche.model.WXPayResponse;

public interface FinishPaymentContract {

    interface Presenter extends BasePresenter {

        // 查询 支付金额
        void queryOrderPrePay(long remark, String orderId);


        // 查询 微信 额外支付信息
        void postWXRquest(double remark, String orderId, String baseModel, String type);
    }

    interface View extends BaseView {

        void queryNext(OrderPrePayModel model);

        void postWXNext(WXPayResponse model);

    }
}
