/*
 * Carries a payment result and its status as two strings; both getters return an empty string when
 * the field is null.
 */
package com.chaos.customer.module.component.bean;

/**
 * 说明：支付结果
 */
public class OutlinePayResultBean {
    String result;
    String resultStatus;

    public String getResult() {
        return result==null?"":result;
    }

    public String getResultStatus() {
        return resultStatus==null?"":resultStatus;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
