/*
 * Holds a member-list response: a state code and a list of members, each with an account id, a
 * type code and a selection flag that starts false. getName turns type codes "1" to "11" into
 * fixed role labels, and any other code into a default label. OrderMemberAdapter joins that label
 * with the end of the account id to build each row's text.
 */
package com.netease.nim.uikit.business.contact.selector.bean;

import java.util.List;

public class OrderMemberBean {

    private int response_state;
    private List<MemberBean> list;

    public int getResponse_state() {
        return response_state;
    }

    public void setResponse_state(int response_state) {
        this.response_state = response_state;
    }

    public List<MemberBean> getList() {
        return list;
    }

    public void setList(List<MemberBean> list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing OrderMemberBean instance.
     */
    public class MemberBean {
        private boolean selected = false;
        private String accid;
        private String type;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            // type must be non-null, because a switch on a null String throws
            // NullPointerException. Matching is exact string equality, so "01" or " 1" fall to the
            // default.
            switch (getType()) {
                case "1":
                    return "客户";
                case "2":
                    return "接单司机";
                case "3":
                    return "运车司机";
                case "4":
                    return "发车人";
                case "5":
                    return "接车人";
                case "6":
                    return "发单人";
                case "7":
                    return "售后";
                case "8":
                    return "新定发车人";
                case "9":
                    return "新定接车人";
                case "10":
                    return "新定运车司机";
                case "11":
                    return "客服";
                default:
                     return "未知";
            }
        }
    }
}
