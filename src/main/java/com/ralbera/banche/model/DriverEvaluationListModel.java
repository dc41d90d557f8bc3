/*
 * Holds one page of driver ratings (DriverEvaluationModel) inside the server envelope, with
 * totalPage for paging.
 */
package com.ralbera.banche.model;

import java.util.List;

public class DriverEvaluationListModel extends BaseModel {

    private List<DriverEvaluationModel> list;
    private int totalPage;

    public List<DriverEvaluationModel> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
