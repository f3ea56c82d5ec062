/*
 * Holds five rating-level counters named tooBad, bad, commonly, veryGood and excellent. Each is a
 * plain int that defaults to 0, and no total or share is computed here, so callers derive those
 * themselves.
 */
package com.chaos.customer.module.found.bean;

public class CommentOutlineBean {
    private int bad;
    private int commonly;
    private int excellent;
    private int tooBad;
    private int veryGood;

    public int getBad() {
        return bad;
    }

    public int getCommonly() {
        return commonly;
    }

    public int getExcellent() {
        return excellent;
    }

    public int getTooBad() {
        return tooBad;
    }

    public int getVeryGood() {
        return veryGood;
    }

    public void setBad(int bad) {
        this.bad = bad;
    }

    public void setCommonly(int commonly) {
        this.commonly = commonly;
    }

    public void setExcellent(int excellent) {
        this.excellent = excellent;
    }

    public void setTooBad(int tooBad) {
        this.tooBad = tooBad;
    }

    public void setVeryGood(int veryGood) {
        this.veryGood = veryGood;
    }
}
