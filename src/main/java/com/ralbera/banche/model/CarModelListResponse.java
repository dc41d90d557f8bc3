/*
 * Holds one page of car shapes (CarModelResponse) inside the server envelope, with totalPage for
 * paging.
 */
package com.ralbera.banche.model;

import java.util.List;

public class CarModelListResponse extends BaseModel {

    private List<CarModelResponse> list;
    private int totalPage;

    public List<CarModelResponse> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
