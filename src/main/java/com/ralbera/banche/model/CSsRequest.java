/*
 * Holds a list of CSResponse entries, stored through setCsList and read back through getList.
 */
package com.ralbera.banche.model;

import java.util.List;

/**
 * 客服列表数据
 */
public class CSsRequest extends BaseModel {

    private List<CSResponse> list;

    public List<CSResponse> getList() {
        return list;
    }

    public void setCsList(List<CSResponse> list) {
        this.list = list;
    }

}
