/*
 * Wraps a list of IMAccountModel entries, null until setList runs, with a getter and setter.
 */
package com.ralbera.banche.model;

import java.util.List;

public class OrderMemberBean extends BaseModel {

    private List<IMAccountModel> list;

    public List<IMAccountModel> getList() {
        return list;
    }

    public void setList(List<IMAccountModel> list) {
        this.list = list;
    }
}
