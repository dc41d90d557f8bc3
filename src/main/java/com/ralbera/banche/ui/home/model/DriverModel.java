/*
 * Wraps a list of drivers, each only an int id and a true name. getList returns null when nothing
 * filled it.
 */
package com.ralbera.banche.ui.home.model;

import com.ralbera.banche.model.BaseModel;

import java.util.List;

public class DriverModel extends BaseModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String trueName;

        public int getId() {
            return id;
        }

        public String getTrueName() {
            return trueName;
        }
    }
}
