/*
 * Holds the wallet's three amounts and two status values as strings, along with the pay ways and
 * the latest ledger items. No setters exist, so values arrive only by direct field filling.
 * ItemsBean is also the base of BankDetailModel.ListBean, so changing its fields changes paged
 * ledger entries too.
 */
package com.ralbera.banche.ui.home.model;

import com.ralbera.banche.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Wallet sums, bound payout ways and the latest ledger items.
 */
public class WalletInfoModel extends BaseModel {

    /**
     * The amounts are strings, not numbers. Any sum or comparison needs parsing by the caller, and
     * an unset value is null.
     */
    private String total;
    private String balance;
    private String incoming;
    private String bankCardStatus;
    private String alipayAccountStatus;
    private List<PayWaysBean> payWays;
    private List<ItemsBean> items;

    public String getTotal() {
        return total;
    }

    public String getBalance() {
        return balance;
    }

    public String getIncoming() {
        return incoming;
    }

    public String getBankCardStatus() {
        return bankCardStatus;
    }

    public String getAlipayAccountStatus() {
        return alipayAccountStatus;
    }

    public List<PayWaysBean> getPayWays() {
        return payWays;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Serializable on its own, unlike the outer model, so a single pay way can be passed through
     * Java serialization without the wallet.
     */
    public static class PayWaysBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * This class is shared with BankDetailModel.ListBean. Its field set defines both wallet items
     * and paged ledger rows.
     */
    public static class ItemsBean implements Serializable {
        private String type;
        private String amendmentAmount;
        private String note;
        private String orderNo;
        private String payWay;
        /**
         * Like type and payWay, the state is a plain string with no fixed set of values enforced
         * here.
         */
        private String states;
        private String tradeNo;
        /**
         * The three timestamps are longs, so an unset one reads as 0 rather than null.
         */
        private long createdDate;
        private long desireCreatedDate;
        private long toAccountDate;

        public String getType() {
            return type;
        }

        public String getAmendmentAmount() {
            return amendmentAmount;
        }

        public String getNote() {
            return note;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayWay() {
            return payWay;
        }

        public String getStates() {
            return states;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public long getDesireCreatedDate() {
            return desireCreatedDate;
        }

        public long getToAccountDate() {
            return toAccountDate;
        }
    }
}
