/*
 * Plain mutable holder for an int accountLevel and two strings, auditStatus and remark, with no
 * checks on the values set.
 */
package com.chaos.customer.module.mine.bean;

public class AuthenStateBean {

    private int accountLevel;
    private String auditStatus;
    private String remark;

    public int getAccountLevel() {
        return accountLevel;
    }

    /**
     * Null becomes an empty string, so a caller can compare the result with equals without a null
     * check; this also means an unset status and an empty one look the same.
     */
    public String getAuditStatus() {
        return auditStatus==null?"":auditStatus;
    }

    public String getRemark() {
        return remark==null?"":remark;
    }

    public void setAccountLevel(int accountLevel) {
        this.accountLevel = accountLevel;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
