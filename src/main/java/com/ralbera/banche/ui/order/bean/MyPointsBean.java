/*
 * Carries a points history: BaseModel's fields plus a list of entries. Each entry holds the points
 * amount, a description and the creation date, all kept as strings and exposed only through
 * getters.
 */
package com.ralbera.banche.ui.order.bean;

import com.ralbera.banche.model.BaseModel;

import java.util.List;

public class MyPointsBean extends BaseModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String integral;
        private String desc;
        private String createdDate;

        public String getIntegral() {
            return integral;
        }

        public String getDesc() {
            return desc;
        }

        public String getCreatedDate() {
            return createdDate;
        }
    }
}
