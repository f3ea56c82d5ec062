/*
 * Holds a generic network response envelope: an untyped data payload plus a response time, result
 * code, result description, result type and a v string, each read and written through plain
 * getters and setters.
 */
package com.chaos.customer.web.bean;

public class NetworkGeneralResultBean {
    Object data;

    String responseTm;

    String rspCd;   //结果码

    String rspInf;  //结果描述

    String rspType; //结果类型

    String v;

    /**
     * Returns the payload as stored, so it can be null, unlike the String getters.
     */
    public Object getData() {
        return data;
    }

    /**
     * Every String getter here maps null to an empty string, so callers can compare result codes
     * without null checks.
     */
    public String getResponseTm() {
        return responseTm==null?"":responseTm;
    }

    public String getRspCd() {
        return rspCd==null?"":rspCd;
    }

    public String getRspInf() {
        return rspInf==null?"":rspInf;
    }

    public String getRspType() {
        return rspType==null?"":rspType;
    }

    public String getV() {
        return v==null?"":v;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setResponseTm(String responseTm) {
        this.responseTm = responseTm;
    }

    public void setRspCd(String rspCd) {
        this.rspCd = rspCd;
    }

    public void setRspInf(String rspInf) {
        this.rspInf = rspInf;
    }

    public void setRspType(String rspType) {
        this.rspType = rspType;
    }

    public void setV(String v) {
        this.v = v;
    }
}
