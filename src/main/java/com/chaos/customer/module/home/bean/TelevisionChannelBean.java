/*
 * Holds a channel entry. getName and getTypeId return an empty string instead of null, while
 * coverId is a plain int that reads 0 until set.
 */
package com.chaos.customer.module.home.bean;

public class TelevisionChannelBean {

    int coverId;
    String name;
    String typeId;

    public int getCoverId() {
        return coverId;
    }

    public String getName() {
        return name==null?"":name;
    }

    public String getTypeId() {
        return typeId==null?"":typeId;
    }

    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
