/*
 * Holds an ad query result: an integer response state and a list of HomeADResponse. Both
 * OrderDetailContract.View and ResourceSubDetailContract.View receive it through their
 * querySuccess(OrderADBean) callbacks.
 */
package com.ralbera.banche.ui.order.bean;

import com.ralbera.banche.model.HomeADResponse;

import java.util.List;

public class OrderADBean {
    private int response_state;
    private List<HomeADResponse> list;

    public int getResponse_state() {
        return response_state;
    }

    public void setResponse_state(int response_state) {
        this.response_state = response_state;
    }

    public List<HomeADResponse> getList() {
        return list;
    }

    public void setList(List<HomeADResponse> list) {
        this.list = list;
    }
}
