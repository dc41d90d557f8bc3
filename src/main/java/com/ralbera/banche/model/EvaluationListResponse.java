/*
 * Holds one page of received ratings (EvaluationRsponse) inside the server envelope, with
 * totalPage for paging.
 */
package com.ralbera.banche.model;

import java.util.List;

public class EvaluationListResponse extends BaseModel {

    private List<EvaluationRsponse> list;
    private int totalPage;

    public List<EvaluationRsponse> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
