/*
 * Wraps a list of OrderTrackItemResponse entries, stored and returned as given and null until
 * setList runs.
 */
package com.ralbera.banche.model;

import java.util.List;

public class OrderTrackListResponse extends BaseModel {

    private List<OrderTrackItemResponse> list;

    public List<OrderTrackItemResponse> getList() {
        return list;
    }

    public void setList(List<OrderTrackItemResponse> list) {
        this.list = list;
    }
}
