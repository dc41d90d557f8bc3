/*
 * Holds a result object extending BaseModel with two flags and a tip text. Each has a plain getter
 * and setter; the flags default to false and the tip to null.
 */
package com.ralbera.banche.model;

/**
 * 功能：派单的访问结果
 */
public class UserAuditStatusModel extends BaseModel {

    private boolean jumpToUserInfo;
    private boolean needAudit;
    private String tip;

    public boolean isJumpToUserInfo() {
        return jumpToUserInfo;
    }

    public void setJumpToUserInfo(boolean jumpToUserInfo) {
        this.jumpToUserInfo = jumpToUserInfo;
    }

    public boolean isNeedAudit() {
        return needAudit;
    }

    public void setNeedAudit(boolean needAudit) {
        this.needAudit = needAudit;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
