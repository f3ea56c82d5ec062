/*
 * Pairs a point-type label with a selected flag that callers set through setSelected; the flag
 * starts false and the label reads "" when unset.
 */
package com.chaos.customer.module.found.bean;

/**
 * One selectable row of a point-type list.
 */
public class ViPointItemBean {
    private String itemName;
    private boolean selected;

    public String getItemName() {
        return itemName == null ? "" : itemName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
