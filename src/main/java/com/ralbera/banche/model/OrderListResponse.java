/*
 * Holds one page of orders (OrderResponse) inside the server envelope, with totalPage for paging.
 */
package com.ralbera.banche.model;

import java.util.List;

public class OrderListResponse extends BaseModel {

    private List<OrderResponse> list;
    private int totalPage;

    public List<OrderResponse> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
