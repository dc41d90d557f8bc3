/*
 * Holds one page of assignable drivers inside the server envelope, with totalPage so the caller
 * can tell whether more pages follow.
 */
package com.ralbera.banche.model;

import java.util.List;

public class AssignDriversListResponse extends BaseModel {

    private int totalPage;
    private List<AssignDriversModelResponse> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<AssignDriversModelResponse> getList() {
        return list;
    }
}
