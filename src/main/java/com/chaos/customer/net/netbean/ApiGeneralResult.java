/*
 * Holds a server answer whose data is kept as raw JSON, so a caller can check the result code and
 * message first and later parse the string from getData into whatever type fits.
 */
package com.chaos.customer.net.netbean;

import com.google.gson.JsonElement;

/**
 * The server envelope read before its data type is known. data takes any JSON (object, array,
 * string or null) and is handed back as a String; the string getters return "" for null.
 */
public class ApiGeneralResult {
    JsonElement data;

    String responseTm;

    String rspCd;   //结果码

    String rspInf;  //结果描述

    String rspType; //结果类型

    String v;

    public String getData() {
        // A missing data field and an explicit JSON null both end up as "", so callers can't tell
        // them apart.
        if (data == null || data.isJsonNull()) {
            return "";
        }
        // A plain string comes back without its quotes, anything else as its JSON text.
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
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
}
