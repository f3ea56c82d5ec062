/*
 * Describes a tag style: two colors, a font color, a tag number, a weight and a map of content
 * strings. No getter substitutes a default, so unset strings and the map are null and weight is 0.
 */
package com.chaos.customer.module.home.bean;

import java.util.Map;

public class TagColorBean {

    private String colorFrom;
    private String colorTo;
    /**
     * getContent returns the stored map itself, so changes made through it alter this bean.
     */
    private Map<String,String> content;
    private String fontColor;
    private String tagsNo;
    private int weight;

    public String getColorFrom() {
        return colorFrom;
    }

    public String getColorTo() {
        return colorTo;
    }

    public Map<String, String> getContent() {
        return content;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getTagsNo() {
        return tagsNo;
    }

    public int getWeight() {
        return weight;
    }

    public void setColorFrom(String colorFrom) {
        this.colorFrom = colorFrom;
    }

    public void setColorTo(String colorTo) {
        this.colorTo = colorTo;
    }

    public void setContent(Map<String, String> content) {
        this.content = content;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setTagsNo(String tagsNo) {
        this.tagsNo = tagsNo;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
