/*
 * ListBean adds nothing to WalletInfoModel.ItemsBean, so a page entry has exactly a wallet item's
 * fields. totalPage stays 0 when unset.
 */
package com.ralbera.banche.ui.home.model;

import com.ralbera.banche.model.BaseModel;

import java.util.List;

/**
 * A page of the wallet ledger.
 */
public class BankDetailModel extends BaseModel {

    private List<ListBean> list;
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class ListBean extends WalletInfoModel.ItemsBean {
    }
}
