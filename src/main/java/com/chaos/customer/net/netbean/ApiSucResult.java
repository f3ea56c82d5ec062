/*
 * Carries one server answer with data already converted to T; unlike ApiGeneralResult, its getters
 * return fields exactly as stored, so a missing rspCd or rspInf comes back null rather than "".
 */
package com.chaos.customer.net.netbean;

/**
 * The server envelope {rspCd,rspInf,rspType,data,v,responseTm}, with data typed by T.
 */
public class ApiSucResult<T> {
    T data;

    String responseTm;

    String rspCd;   //结果码

    String rspInf;  //结果描述

    String rspType; //结果类型

    String v;

    public ApiSucResult() {
    }

    public T getData() {
        return data;
    }

    public String getResponseTm() {
        return responseTm;
    }

    public String getRspCd() {
        return rspCd;
    }

    public String getRspInf() {
        return rspInf;
    }

    public String getRspType() {
        return rspType;
    }

    public String getV() {
        return v;
    }

    /**
     * Only data, rspCd and rspInf have setters, so code can build or alter a result itself;
     * responseTm and v can only be read.
     */
    public void setData(T data) {
        this.data = data;
    }

    public void setRspCd(String rspCd) {
        this.rspCd = rspCd;
    }

    public void setRspInf(String rspInf) {
        this.rspInf = rspInf;
    }
}
