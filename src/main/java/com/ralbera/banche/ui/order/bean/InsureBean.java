/*
 * Holds the result of an insurance list query: an integer response state and a list of
 * InsuranceMsg. InsuranceListView.onQueryNext receives it. The list stays null until setList is
 * called.
 */
package com.ralbera.banche.ui.order.bean;

import com.ralbera.banche.model.InsuranceMsg;

import java.util.List;

public class InsureBean {

    private int response_state;
    private List<InsuranceMsg> list;

    public int getResponse_state() {
        return response_state;
    }

    public void setResponse_state(int response_state) {
        this.response_state = response_state;
    }

    public List<InsuranceMsg> getList() {
        return list;
    }

    public void setList(List<InsuranceMsg> list) {
        this.list = list;
    }


}
