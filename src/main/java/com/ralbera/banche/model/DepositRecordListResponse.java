/*
 * Holds one page of deposit records inside the server envelope, with totalPage for paging.
 */
package com.ralbera.banche.model;

import java.util.List;

public class DepositRecordListResponse extends BaseModel {

    private List<DepositRecordResponse> list;
    private int totalPage;

    public List<DepositRecordResponse> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
